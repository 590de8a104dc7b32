/*
 * Shows a single-choice list of string resources under an optional title and reports the tapped
 * row to an ISimplePickerListener together with an int tag. Callers create it with newInstance,
 * then supply data, an optional preselected item and the title and background styling through
 * setters before the view is built. onCreateView styles the title and list, configureAdapter fills
 * the adapter with one SimpleTextItem per resource ID, and onCellClick forwards the choice.
 * Styling, data and tag are written to the bundle and read back in onReceiveBundle; the listener,
 * context and selected item are not.
 */
package com.valvanex.android.application.common.pickers;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.zaltarix.libraries.ui.list.classes.adapters.AppendableListAdapter;
import com.zaltarix.libraries.ui.list.classes.fragments.AbstractAppendableListFragment;
import com.zaltarix.libraries.ui.list.interfaces.adapters.ICellDrawer;
import com.valvanex.android.R;
import com.valvanex.android.application.common.IAlertDialogFragmentListener;
import com.valvanex.android.application.settings.PreferencesManager;
import com.valvanex.android.application.test.SimpleTextCellDrawer;
import com.valvanex.android.application.test.SimpleTextItem;

import java.util.ArrayList;
import java.util.Locale;

public class SimplePicker extends AbstractAppendableListFragment {

    private static final String LAYOUT_HEIGHT_BUNDLE_KEY = "LAYOUT_HEIGHT";
    private static final String TITLE_BUNDLE_KEY = "TITLE_STRING";
    private static final String TITLE_TEXT_SIZE_BUNDLE_KEY = "TITLE_TEXT_SIZE";
    private static final String TITLE_FONT_BUNDLE_KEY = "TITLE_FONT";
    private static final String TITLE_COLOR_BUNDLE_KEY = "TITLE_COLOR";
    private static final String TITLE_BACKGROUND_COLOR_BUNDLE_KEY = "TITLE_BACKGROUND_COLOR";
    private static final String TITLE_BACKGROUND_RESOURCE_BUNDLE_KEY = "TITLE_BACKGROUND_RESOURCE";
    private static final String LIST_BACKGROUND_COLOR_BUNDLE_KEY = "LIST_BACKGROUND_COLOR";
    private static final String LIST_BACKGROUND_RESOURCE_BUNDLE_KEY = "LIST_BACKGROUND_RESOURCE";
    private static final String DATA_BUNDLE_KEY = "DATA";
    private static final String TAG_BUNDLE_KEY = "TAG";

    private Context context;
    /**
     * A string resource ID taken from data, not a list position.
     */
    private Integer selectedItem;
    /**
     * String resource IDs, one per row, in display order. It must be set before the view and
     * adapter are built, since both iterate over it.
     */
    private ArrayList<Integer> data;
    private int layoutHeight;
    /**
     * String resource ID for the title; 0 hides the title view entirely.
     */
    private int title;
    private int titleTextSize;
    private int titleFont;
    private int titleColor;
    private int titleBackgroundColor;
    private int titleBackgroundResource;
    private int listBackgroundColor;
    private int listBackgroundResource;
    private DGTextView titleView;
    /**
     * Caller-chosen int passed back with each choice so one listener can tell pickers apart; it is
     * separate from the fragment's string tag.
     */
    private int tag;
    private ISimplePickerListener listener;

    public static SimplePicker newInstance(Context context, ISimplePickerListener listener, int tag) {
        // Created with a plain constructor; the listener and context set here are not saved with
        // the instance state.
        SimplePicker fragment = new SimplePicker();
        fragment.setContext(context);
        fragment.setListener(listener);
        fragment.setTag(tag);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // A height of 0 or less keeps the layout's own height.
        if (this.layoutHeight > 0) {
            v.getLayoutParams().height = this.layoutHeight;
        }

        // An empty click listener makes the root clickable, so taps on it are consumed rather than
        // reaching views behind.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Do nothing
            }
        });

        this.titleView = this.searchView(R.id.fragment_simple_picker_title, v, DGTextView.class);
        if (title > 0) {
            this.titleView.setText(title);
            // Each style value of 0 means unset and keeps the layout's styling, so transparent
            // black (color 0) cannot be chosen through these setters.
            if (this.titleTextSize != 0) {
                this.titleView.setTextSize(this.titleTextSize);
            }
            if (this.titleFont != 0) {
                this.titleView.setFont(this.titleFont);
            }
            if (this.titleColor != 0) {
                this.titleView.setTextColor(this.titleColor);
            }
            // A background resource takes precedence; the color is used only when no resource is
            // set.
            if (this.titleBackgroundResource != 0) {
                this.titleView.setBackgroundResource(this.titleBackgroundResource);
            } else if (this.titleBackgroundColor != 0) {
                this.titleView.setBackgroundColor(this.titleBackgroundColor);
            }
            // Consumes taps on the title so they do not fall through to what lies beneath it.
            this.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Do nothing
                }
            });
        } else {
            this.titleView.setVisibility(View.GONE);
        }
        ListView listView = this.searchView(android.R.id.list, v, ListView.class);
        // Same precedence as for the title: the resource first, the color only when no resource is
        // given.
        if (listBackgroundResource != 0) {
            listView.setBackgroundResource(this.listBackgroundResource);
        } else if (listBackgroundColor != 0) {
            listView.setBackgroundColor(this.listBackgroundColor);
        }
        ArrayList<String> strData = new ArrayList<>();
        for (Integer strRes : this.data) {
            strData.add(this.getContext().getString(strRes));
        }
        return v;
    }

    @Override
    protected void configureAdapter() {
        super.configureAdapter();
        this.getAdapter().setSelectionEnabled(true);
        //Data
        ArrayList<SimpleTextItem> items = new ArrayList<>();
        // Rows appear in the order of data, and each item is built from its resource ID alone.
        for (Integer in : this.data) {
            items.add(new SimpleTextItem(in));
        }
        this.getAdapter().appendData(items, null);
        if (this.selectedItem != null) {
            // The preselection is passed as a new SimpleTextItem built from the stored resource
            // ID, not as a reference to one of the appended items.
            this.getAdapter().setSelectedItem(new SimpleTextItem(selectedItem));
        }
    }

    @Override
    protected ICellDrawer createCellDrawer() {
        return new SimpleTextCellDrawer(this.getActivity());
    }

    @Override
    public void onCellClick(AppendableListAdapter adapter, int position) {
        super.onCellClick(adapter, position);
        if (this.listener != null) {
            // The third argument is the clicked item's resource ID, read back from the adapter.
            // The picker is not dismissed here, which leaves that to the listener or the host.
            this.listener.onSimplePickerChoice(this.tag, position, ((SimpleTextItem) adapter.getItem(position)).getTitleRes());
        }
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setListener(IAlertDialogFragmentListener listener) {
        // A non-null listener must implement ISimplePickerListener or the cast throws a
        // ClassCastException; null disables reporting.
        this.listener = (ISimplePickerListener)listener;
    }

    public void setData(ArrayList<Integer> data) {
        this.data = data;
    }

    public void setLayoutHeight(int layoutHeight) {
        this.layoutHeight = layoutHeight;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public void setTitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    public void setTitleFont(int titleFont) {
        this.titleFont = titleFont;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitleBackgroundColor(int titleBackgroundColor) {
        this.titleBackgroundColor = titleBackgroundColor;
    }

    public void setTitleBackgroundResource(int titleBackgroundResource) {
        this.titleBackgroundResource = titleBackgroundResource;
    }

    public int getListBackgroundColor() {
        return this.listBackgroundColor;
    }

    public void setListBackgroundColor(int listBackgroundColor) {
        this.listBackgroundColor = listBackgroundColor;
    }

    public int getListBackgroundResource() {
        return this.listBackgroundResource;
    }

    public void setListBackgroundResource(int listBackgroundResource) {
        this.listBackgroundResource = listBackgroundResource;
    }

    @Override
    protected int getLayoutRes() {
        // A preferred language of Arabic selects a separate layout; every other language uses the
        // default one.
        Locale prefLocale = PreferencesManager.getSharedInstance().getPreferredLocale();
        return prefLocale.getLanguage().equals("ar") ? R.layout.fragment_simple_picker_default_arabic : R.layout.fragment_simple_picker_default;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt(LAYOUT_HEIGHT_BUNDLE_KEY, this.layoutHeight);
        bundle.putInt(TITLE_BUNDLE_KEY, this.title);
        bundle.putInt(TITLE_TEXT_SIZE_BUNDLE_KEY, this.titleTextSize);
        bundle.putInt(TITLE_FONT_BUNDLE_KEY, this.titleFont);
        bundle.putInt(TITLE_COLOR_BUNDLE_KEY, this.titleColor);
        bundle.putInt(TITLE_BACKGROUND_COLOR_BUNDLE_KEY, this.titleBackgroundColor);
        bundle.putInt(TITLE_BACKGROUND_RESOURCE_BUNDLE_KEY, this.titleBackgroundResource);
        bundle.putInt(LIST_BACKGROUND_COLOR_BUNDLE_KEY, this.listBackgroundColor);
        bundle.putInt(LIST_BACKGROUND_RESOURCE_BUNDLE_KEY, this.listBackgroundResource);
        // Data is stored as an Integer list so that it survives the round trip through the bundle.
        // selectedItem is not saved, so a recreated picker shows no preselection unless it is set
        // again.
        bundle.putIntegerArrayList(DATA_BUNDLE_KEY, this.data);
        bundle.putInt(TAG_BUNDLE_KEY, this.tag);
    }

    @Override
    protected void onReceiveBundle(Bundle bundle) {
        super.onReceiveBundle(bundle);
        // All keys are read unconditionally: a bundle missing them yields 0 for each int and null
        // for data.
        this.layoutHeight = bundle.getInt(LAYOUT_HEIGHT_BUNDLE_KEY);
        this.title = bundle.getInt(TITLE_BUNDLE_KEY);
        this.titleTextSize = bundle.getInt(TITLE_TEXT_SIZE_BUNDLE_KEY);
        this.titleFont = bundle.getInt(TITLE_FONT_BUNDLE_KEY);
        this.titleColor = bundle.getInt(TITLE_COLOR_BUNDLE_KEY);
        this.titleBackgroundColor = bundle.getInt(TITLE_BACKGROUND_COLOR_BUNDLE_KEY);
        this.titleBackgroundResource = bundle.getInt(TITLE_BACKGROUND_RESOURCE_BUNDLE_KEY);
        this.listBackgroundColor = bundle.getInt(LIST_BACKGROUND_COLOR_BUNDLE_KEY);
        this.listBackgroundResource = bundle.getInt(LIST_BACKGROUND_RESOURCE_BUNDLE_KEY);
        this.data = bundle.getIntegerArrayList(DATA_BUNDLE_KEY);
        this.tag = bundle.getInt(TAG_BUNDLE_KEY);
    }

    @Override
    public String getTrackedViewName() {
        return null;
    }

    /**
     * Takes a string resource ID from data, not a row position.
     */
    public void setSelectedItem (int selectedItem) {
        this.selectedItem = selectedItem;
    }
}
