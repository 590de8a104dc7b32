package com.valvanex.android.application.test;

import android.content.Context;
import android.os.Bundle;

import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;

/**
 * Shows any layout resource under the given navigation bar item.
 */
public class TestViewFragment extends AbstractFragment {

    private static final String ARG_LAYOUT_RES = "layoutRes";

    private int layoutRes;
    private NavigationBarItem navigationBarItem;

    /**
     * The layout is also kept in the arguments Bundle so a fragment recreated by the system keeps it;
     * the navigation bar item is set through a setter only, so a recreated fragment has none.
     */
    public static TestViewFragment newInstance(NavigationBarItem navigationBarItem, int layoutRes) {
        TestViewFragment fragment = new TestViewFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_RES, layoutRes);
        fragment.setArguments(args);
        fragment.setNavigationBarItem(navigationBarItem);
        fragment.setLayoutRes(layoutRes);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        if (this.layoutRes == 0 && getArguments() != null) {
            return getArguments().getInt(ARG_LAYOUT_RES);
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

    public void setNavigationBarItem(NavigationBarItem navigationBarItem) {
        this.navigationBarItem = navigationBarItem;
    }
}
