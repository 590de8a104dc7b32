package com.valvanex.android.application.test;

import android.content.Context;

import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.zaltarix.libraries.ui.list.classes.fragments.AbstractAppendableListFragment;
import com.zaltarix.libraries.ui.list.interfaces.adapters.ICellDrawer;

import java.util.ArrayList;

/**
 * List fragment filled with placeholder rows to try out a cell layout.
 */
public class TestListViewFragment extends AbstractAppendableListFragment {

    private int layoutRes;
    private NavigationBarItem navigationBarItem;
    private int cellLayoutRes;
    
    /**
     * The values live in plain fields, not in the arguments Bundle, so a fragment recreated by the
     * system starts with 0 and null.
     */
    public static TestListViewFragment newInstance(NavigationBarItem navigationBarItem, int layoutRes, int cellLayoutRes) {
        TestListViewFragment fragment = new TestListViewFragment();
        fragment.setNavigationBarItem(navigationBarItem);
        fragment.setLayoutRes(layoutRes);
        fragment.setCellLayoutRes(cellLayoutRes);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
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
        // The data is appended after the base set-up runs.
        super.configureAdapter();
        ArrayList<EmptyListItem> items = new ArrayList<>();
        // 150 EmptyListItem rows carry no data. Each is drawn by TestCellDrawer purely from
        // cellLayoutRes.
        for (int i = 0; i < 150; ++i) {
            items.add(new EmptyListItem());
        }
        this.getAdapter().appendData(items, null);
    }

    @Override
    protected ICellDrawer createCellDrawer() {
        return new TestCellDrawer(this.getContext(), this.cellLayoutRes);
    }

    @Override
    public String getTrackedViewName() {
        return null;
    }

    public void setCellLayoutRes(int cellLayoutRes) {
        this.cellLayoutRes = cellLayoutRes;
    }

    public void setNavigationBarItem(NavigationBarItem navigationBarItem) {
        this.navigationBarItem = navigationBarItem;
    }
}
