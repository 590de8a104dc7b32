package com.valvanex.android.application.test;

import android.os.Parcelable;

/**
 * Simple test list item
 */
public class NoResultTestListItem extends TestListItem {

    /**
     * This class has its own CREATOR so that it is restored as NoResultTestListItem.
     */
    public static final Parcelable.Creator<NoResultTestListItem> CREATOR = getCreator(NoResultTestListItem.class);

    private final int drawableRes;
    private final int messageRes;

    /**
     * Constructor
     *
     * @param title      to display
     * @param messageRes to display
     * @param drawableRes to display
     */
    public NoResultTestListItem(String title, int messageRes, int drawableRes) {
        // The title is reused as the view title, and the layout is 0.
        super(title, title, 0);
        this.drawableRes = drawableRes;
        this.messageRes = messageRes;
    }

    /**
     * Famous get drawableRes  method
     *
     * @return the test drawableRes
     */
    public int getDrawableRes() {
        return drawableRes;
    }

    /**
     * Famous get messageRes  method
     *
     * @return the test messageRes
     */
    public int getMessageRes() {
        return messageRes;
    }
}
