package com.valvanex.android.application.test;

import android.os.Parcelable;

import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;

/**
 * Base test list item
 */
public class TestListItem extends SimpleTextItem {

    /**
     * This class has its own CREATOR so that it is restored as TestListItem.
     */
    public static final Parcelable.Creator<TestListItem> CREATOR = getCreator(TestListItem.class);

    private int layout;
    /**
     * transient, so Java serialization leaves it null on restore. Callers of getNavigationBarItem
     * should allow for null.
     */
    private transient NavigationBarItem navigationBarItem;

    /**
     * Constructor
     *
     * @param title     of the item
     * @param viewTitle of the view
     * @param layout    of the fragment
     */
    public TestListItem(String title, String viewTitle, int layout) {
        // The title goes to SimpleTextItem, so titleRes stays 0 and the list shows this string.
        super(title);
        this.layout = layout;
        // A fresh item is built carrying only the view title.
        this.navigationBarItem = new NavigationBarItem();
        this.navigationBarItem.setTitleString(viewTitle);
    }

    /**
     * Constructor
     *
     * @param title             of the item
     * @param navigationBarItem to use for the list view
     * @param layout            of the fragment
     */
    public TestListItem(String title, NavigationBarItem navigationBarItem, int layout) {
        super(title);
        this.layout = layout;
        // Stored as given, with no copy, so it may be null or shared with the caller.
        this.navigationBarItem = navigationBarItem;
    }

    /**
     * Famous get layout method
     *
     * @return the layout resource ID
     */
    public int getLayout() {
        return layout;
    }

    /**
     * Famous set layout method
     *
     * @param layout will be set to the object layout
     */
    public void setLayout(int layout) {
        this.layout = layout;
    }

    /**
     * Famous get navigationBar item method
     *
     * @return the navigation bar item
     */
    public NavigationBarItem getNavigationBarItem() {
        return navigationBarItem;
    }

    /**
     * Famous set navigationBar item method
     *
     * @param navigationBarItem will be set to the object navigation bar item
     */
    public void setNavigationBarItem(NavigationBarItem navigationBarItem) {
        this.navigationBarItem = navigationBarItem;
    }

}
