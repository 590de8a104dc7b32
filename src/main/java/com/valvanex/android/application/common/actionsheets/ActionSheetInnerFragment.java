package com.valvanex.android.application.common.actionsheets;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.foundation.classes.utils.DimensionUtils;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.valvanex.android.R;
import com.valvanex.android.application.common.IActionSheetListener;
import com.valvanex.android.application.common.IAlertDialogFragmentListener;

import java.util.ArrayList;

/**
 * Use to show the action sheet inner fragment
 *
 */
public class ActionSheetInnerFragment extends AbstractFragment {

    /**
     * Key under which title, items and listener tag are saved and restored across recreation.
     */
    private static final String FRAGMENT_HOLDER_BUNDLE_KEY = "FRAGMENT_HOLDER";

    private ArrayList<Object> items;
    private IActionSheetListener listener;
    private int title;
    private String listenerTag;

    /**
     * Use to create a new instance of the {@link ActionSheetInnerFragment}
     * @param listener the listener
     * @param listenerTag the listener tag
     * @param title the title of the action sheet
     * @param items the items of the action sheet
     * @return the new instance of the {@link ActionSheetInnerFragment}
     */
    public static ActionSheetInnerFragment newInstance(IActionSheetListener listener, String listenerTag, int title, ArrayList<Object> items) {
        ActionSheetInnerFragment sf = DependencyInjectorHelper.inject(ActionSheetInnerFragment.class);
        sf.setListener(listener);
        sf.setListenerTag(listenerTag);
        sf.setItems(items);
        sf.setTitle(title);
        return sf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = super.onCreateView(inflater, container, savedInstanceState);

        // Creates Title
        DGTextView titleView = searchView(R.id.fragment_action_sheet_title, v, DGTextView.class);
        // The empty listener consumes taps on the title, so they do nothing instead of reaching
        // views behind it.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // do nothing, only consumes clicks on the title
            }
        });
        // title is a string resource id. A value of 0 or less keeps whatever text the layout
        // defines.
        if (this.title > 0) {
            titleView.setText(this.title);
        }

        // Creates buttons
        LinearLayout layout = searchView(R.id.fragment_action_sheet_buttons_layout, v, LinearLayout.class);
        // define here Padding
        int dp15 = DimensionUtils.convertDpToPxSize(getActivity().getApplicationContext(), 15);
        if (this.items != null) {
            for (int i = 0; i < this.items.size(); i++) {
                DGTextView textView;
                // Every item except the last uses the center style. The last uses the bottom style
                // with extra 15dp vertical padding. With 3 items, indices 0 and 1 are center and 2
                // is bottom.
                if (i < this.items.size() - 1) {
                    textView = (DGTextView) inflater.inflate(R.layout.action_sheet_center_button, layout, false);
                } else {
                    textView = (DGTextView) inflater.inflate(R.layout.action_sheet_bottom_button, layout, false);
                    textView.setPadding(0, dp15, 0, dp15);
                }
                // Items may be string resource ids (Integer) or literal Strings. Any other type
                // leaves the button with its layout text.
                if (this.items.get(i) instanceof Integer) {
                    textView.setText((Integer) this.items.get(i));
                } else if (this.items.get(i) instanceof String) {
                    textView.setText((String) this.items.get(i));
                }
                // The loop index is copied into a captured value for each button, so with 3 items
                // the clicks report positions 0, 1 and 2.
                int buttonIndex = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The position is the index in items. Neither the title nor the cancel
                            // button counts.
                            listener.onActionSheetActionClick(pos);
                        }
                        dismiss();
                    }

                    int pos = buttonIndex;
                });
                layout.addView(textView);
            }
        }

        // Creates Cancel Button
        View cancel = searchView(R.id.fragment_action_sheet_cancel, v);
        cancel.setPadding(0, dp15, 0, dp15);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

        return v;
    }

    /**
     * cancel the fragment
     */
    protected void cancel() {
        // When not hosted inside a DialogFragment, cancel does nothing, not even the listener
        // callback.
        if (getParentFragment() instanceof DialogFragment) {
            if (this.listener != null) {
                this.listener.onActionSheetCancelClick();
            }
            dismiss();
        }
    }

    private void dismiss() {
        if (getParentFragment() instanceof DialogFragment) {
            ((DialogFragment) getParentFragment()).dismiss();
        }
    }

    //--------------------
    // Setters Getters
    //--------------------

    /**
     * Set the listener of the action sheet
     * @param listener the listener
     */
    public void setListener(IAlertDialogFragmentListener listener) {
        // The listener must implement IActionSheetListener or this cast throws ClassCastException.
        this.listener = (IActionSheetListener) listener;
    }

    /**
     * Set the listener tag
     * @param listenerTag the listener tag
     */
    public void setListenerTag(String listenerTag) {
        this.listenerTag = listenerTag;
    }

    /**
     * Set the items of the action sheet
     * @param items the items of the action sheet
     */
    public void setItems(ArrayList<Object> items) {
        this.items = items;
    }

    /**
     * Set the title of the action sheet
     * @param title the title of the action sheet
     */
    public void setTitle(int title) {
        this.title = title;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_action_sheet_default;
    }

    //-------------------
    // BUNDLE
    //-------------------

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The listener itself is not part of the saved state. Only its tag is kept, alongside the
        // items and the title.
        bundle.putParcelable(FRAGMENT_HOLDER_BUNDLE_KEY, new ActionSheetInnerFragmentHolder(this.listenerTag, this.items, this.title));
    }

    @Override
    protected void onReceiveBundle(Bundle bundle) {
        super.onReceiveBundle(bundle);
        ActionSheetInnerFragmentHolder holder = bundle.getParcelable(FRAGMENT_HOLDER_BUNDLE_KEY);
        // With no saved holder, the values set by newInstance stay as they are.
        if (holder != null) {
            this.listenerTag = holder.getListenerTag();
            this.items = holder.getItems();
            this.title = holder.getTitle();
        }
    }

}
