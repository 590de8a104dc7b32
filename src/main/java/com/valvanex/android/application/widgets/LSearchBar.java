package com.valvanex.android.application.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltarix.libraries.foundation.classes.tasks.TimerTask;
import com.valvanex.android.R;
import com.valvanex.android.application.settings.PreferencesManager;

import java.util.Locale;

/**
 * View that displays a custom search bar
 */
public class LSearchBar extends RelativeLayout {

    /**
     * Bundle key for the search terms
     */
    private static final String SEARCH_TERMS_BUNDLE_KEY = "SEARCH_TERMS";

    /**
     * The text the user is looking for
     */
    private String searchText;

    /**
     * The threshold to launch the search
     */
    private int threshold = 2;

    /**
     * The search bar listener
     */
    private LSearchBarListener searchBarListener;

    /**
     * The search bar hint resource
     */
    private int hint;

    /**
     * The search field
     */
    private EditText searchField;

    /**
     * The search publish task
     */
    private TimerTask publishTask = new TimerTask(600, new Runnable() {
        @Override
        public void run() {
            // post() runs the check on the view's UI thread, whichever thread the timer fires on,
            // so the EditText is read there.
            LSearchBar.this.post(new Runnable() {
                @Override
                public void run() {
                    if (LSearchBar.this.searchBarListener != null) {
                        Editable s = LSearchBar.this.searchField.getText();
                        // The threshold is read when the task runs. With the default of 2, "a" is
                        // published as null and "ab" as "ab".
                        if (s.length() >= LSearchBar.this.threshold) {
                            LSearchBar.this.searchBarListener.onSearchFieldTextChanged(s.toString());
                        } else {
                            LSearchBar.this.searchBarListener.onSearchFieldTextChanged(null);
                        }
                    }
                }
            });
        }
    });

    /**
     * Constructor
     *
     * @param context The context
     * @param layout Layout resource id (unused)
     */
    public LSearchBar(Context context, int layout) {
        super(context);
        init(context, null);
    }

    /**
     * Constructor
     *
     * @param context The context
     * @param attrs The attribute set
     */
    public LSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Constructor
     *
     * @param context The context
     * @param attrs The attribute set
     * @param defStyle The defstyle
     */
    public LSearchBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Locale prefLocale = PreferencesManager.getSharedInstance().getPreferredLocale();
        // Arabic picks a separate layout. Both layouts must hold an EditText with id
        // fragment_search_bar_search, or the cast below fails.
        if (prefLocale.getLanguage().equals("ar")) {
            inflater.inflate(R.layout.search_bar_arabic, LSearchBar.this, true);
        } else {
            inflater.inflate(R.layout.search_bar, LSearchBar.this, true);
        }

        // In the layout editor no listeners are wired and searchField stays null.
        if (!isInEditMode()) {
            searchField = (EditText) findViewById(R.id.fragment_search_bar_search);

            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The cancel button follows the field's emptiness on every change: any text
                    // shows it, an empty field hides it.
                    if (searchBarListener != null) {
                        if (s != null && s.length() > 0) {
                            searchBarListener.showCancelButton();
                        } else {
                            searchBarListener.hideCancelButton();
                        }
                    }

                    // The publish task is reset even with no listener set; the listener is checked
                    // only when the task runs.
                    publishTask.reset();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {


                }
            });

            searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean handled = false;
                    // Search, Done and Go all submit. Other actions return false so default
                    // handling continues.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_GO) {
                        handled = true;
                        hideKeyboard();

                        if (searchBarListener != null) {
                            // The submitted text is kept in searchText. Below the threshold the
                            // listener gets null instead.
                            searchText = searchField.getText().toString();
                            if (searchText.length() >= threshold) {
                                searchBarListener.onSearchRequested(searchText);
                            } else {
                                searchBarListener.onSearchRequested(null);
                            }
                        }
                    }
                    return handled;
                }
            });

            if (searchText != null) {
                searchField.setText(searchText);
            }

            // A hint resource id of 0 means no hint.
            if (getHint() > 0) {
                searchField.setHint(getHint());
            }
        }
    }

    /**
     * Hides keyboard
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
    }

    /**
     * Set search bar text
     * @param text The text to be set
     */
    public void setSearchBarText(String text) {
        searchField.setText(text);
    }

    /**
     * Get search threshold
     * @return The threshold
     */
    public int getThreshold() {
        return threshold;
    }

    /**
     * Set search threshold
     * @param threshold The threshold
     */
    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    /**
     * Get search bar listener
     * @return The search bar listener
     */
    public LSearchBarListener getSearchBarListener() {
        return searchBarListener;
    }

    /**
     * Set search bar listener
     * @param searchBarListener The search bar listener
     */
    public void setSearchBarListener(LSearchBarListener searchBarListener) {
        this.searchBarListener = searchBarListener;
    }

    /**
     * Get the search bar hint
     * @return The hint
     */
    public int getHint() {
        return hint;
    }

    /**
     * Set the search bar hint
     * @param hint The hint
     */
    public void setHint(int hint) {
        this.hint = hint;

        // The hint is stored even when it is not applied; ids of 0 or less are never set on the
        // field.
        if (searchField != null && hint > 0) {
            searchField.setHint(hint);
        }
    }

    /**
     * Get the search bar text
     * @return The text
     */
    public String getText() {
        return this.searchField.getText().toString();
    }

    /**
     * Set the search bar text
     * @param text The text
     */
    public void setText(String text) {
        this.searchField.setText(text);
    }

    /**
     * Set the search bar input type
     * @param inputType input type
     */
    public void setInputType(int inputType) {
        // 0, which is InputType.TYPE_NULL, and negative values are ignored.
        if (inputType > 0 && searchField != null) {
            this.searchField.setInputType(inputType);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // The enabled and clickable states are passed on to the inner field, which handles the
        // input.
        searchField.setEnabled(enabled);
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);

        searchField.setClickable(clickable);
    }

    /**
     * Get the search field
     * @return The search field
     */
    public EditText getSearchField() {
        return searchField;
    }
}
