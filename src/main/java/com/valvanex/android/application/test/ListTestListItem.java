package com.valvanex.android.application.test;

import android.os.Parcelable;

import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;

/**
 * Complex test list item
 */
public class ListTestListItem extends TestListItem {

    /**
     * This class has its own CREATOR so that it is restored as ListTestListItem.
     */
    public static final Parcelable.Creator<ListTestListItem> CREATOR = getCreator(ListTestListItem.class);
    /**
     * Final and set by either constructor: the layout inflated for each row, as opposed to the
     * list's own layout.
     */
    private final int cellLayout;

    /**
     * Constructor
     *
     * @param title      of the test sub list
     * @param viewTitle  of the Action Bar
     * @param layout     to use for the list view
     * @param cellLayout to use for each list item
     */
    public ListTestListItem(String title, String viewTitle, int layout, int cellLayout) {
        super(title, viewTitle, layout);
        this.cellLayout = cellLayout;
    }

    /**
     * Constructor
     *
     * @param title             of the test sub list
     * @param navigationBarItem to use for the list view
     * @param layout            to use for the list view
     * @param cellLayout        to use for each list item
     */
    public ListTestListItem(String title, NavigationBarItem navigationBarItem, int layout, int cellLayout) {
        // The navigation bar item is stored as given rather than built from a title string.
        super(title, navigationBarItem, layout);
        this.cellLayout = cellLayout;
    }

    /**
     * Famous get cell layout method
     *
     * @return the cell layout resource ID
     */
    public int getCellLayout() {
        return cellLayout;
    }

}
