/*
 * Shows a list of 150 EmptyListItem rows, each drawn by TestCellDrawer with a cell layout chosen
 * by the caller, inside a screen layout also chosen by the caller. newInstance sets the fields
 * directly and also copies both layout ids into the arguments Bundle. getLayoutRes and
 * createCellDrawer fall back to those arguments when their field is still 0, which is the case for
 * a fragment built without newInstance setting the fields.
 */
package com.valvanex.android.application.test;

import android.content.Context;
import android.os.Bundle;

import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.zaltarix.libraries.ui.list.classes.fragments.AbstractAppendableListFragment;
import com.zaltarix.libraries.ui.list.interfaces.adapters.ICellDrawer;

import java.util.ArrayList;

public class TestListViewFragment extends AbstractAppendableListFragment {

    /**
     * Bundle keys under which newInstance stores the two layout ids.
     */
    private static final String ARG_LAYOUT_RES = "layoutRes";
    private static final String ARG_CELL_LAYOUT_RES = "cellLayoutRes";

    private int layoutRes;
    private NavigationBarItem navigationBarItem;
    private int cellLayoutRes;
    
    /**
     * The layout resources are also kept in the arguments Bundle. The navigation bar item lives only
     * in a plain field, so a fragment recreated by the system starts with null for it.
     */
    public static TestListViewFragment newInstance(NavigationBarItem navigationBarItem, int layoutRes, int cellLayoutRes) {
        TestListViewFragment fragment = new TestListViewFragment();
        fragment.setNavigationBarItem(navigationBarItem);
        fragment.setLayoutRes(layoutRes);
        fragment.setCellLayoutRes(cellLayoutRes);
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_RES, layoutRes);
        args.putInt(ARG_CELL_LAYOUT_RES, cellLayoutRes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        // Zero means unset; the value read from the arguments is cached in the field, so the
        // lookup runs at most until a non-zero id is found.
        if (this.layoutRes == 0 && getArguments() != null) {
            this.layoutRes = getArguments().getInt(ARG_LAYOUT_RES);
        }
        return this.layoutRes;
    }

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @Override
    public NavigationBarItem getNavigationBarItem(Context context) {
        return navigationBarItem;
    }
    
    @Override
    protected void configureAdapter() {
        // The superclass setup runs first, then 150 placeholder items are appended in a single
        // appendData call with null as the second argument.
        super.configureAdapter();
        ArrayList<EmptyListItem> items = new ArrayList<>();
        for (int i = 0; i < 150; ++i) {
            items.add(new EmptyListItem());
        }
        this.getAdapter().appendData(items, null);
    }

    @Override
    protected ICellDrawer createCellDrawer() {
        // Same fallback as getLayoutRes; if the arguments also hold 0, the drawer receives 0 as
        // its cell layout.
        if (this.cellLayoutRes == 0 && getArguments() != null) {
            this.cellLayoutRes = getArguments().getInt(ARG_CELL_LAYOUT_RES);
        }
        return new TestCellDrawer(this.getContext(), this.cellLayoutRes);
    }

    @Override
    public String getTrackedViewName() {
        // Returns null as the tracked view name.
        return null;
    }

    public void setCellLayoutRes(int cellLayoutRes) {
        this.cellLayoutRes = cellLayoutRes;
    }

    public void setNavigationBarItem(NavigationBarItem navigationBarItem) {
        this.navigationBarItem = navigationBarItem;
    }
}
