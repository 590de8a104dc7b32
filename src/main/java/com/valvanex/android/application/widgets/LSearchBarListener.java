package com.valvanex.android.application.widgets;

/**
 * Defines the search bar actions callbacks
 */
public interface LSearchBarListener {
    /**
     * Called when the user changes the search text
     * @param text The search text or null if the search is below the search threshold
     */
    void onSearchFieldTextChanged(String text);

    /**
     * Called when the user hit the keyboard search button
     * @param text The search text or null if the search is below the search threshold
     */
    void onSearchRequested(String text);

    /**
     * Called when the text is not empty and need to show the cancel button
     */
    void showCancelButton();

    /**
     * Called when the text field is empty and need to hide the cancel button
     */
    void hideCancelButton();
}
