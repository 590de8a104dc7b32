package com.valvanex.android.application.test;

import android.content.Context;

import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;

/**
 * Shows any layout resource under the given navigation bar item.
 */
public class TestViewFragment extends AbstractFragment {

    private int layoutRes;
    private NavigationBarItem navigationBarItem;

    /**
     * Set through setters rather than the arguments Bundle, so a fragment recreated by the system
     * has layout 0 and no navigation bar item.
     */
    public static TestViewFragment newInstance(NavigationBarItem navigationBarItem, int layoutRes) {
        TestViewFragment fragment = new TestViewFragment();
        fragment.setNavigationBarItem(navigationBarItem);
        fragment.setLayoutRes(layoutRes);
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

    public void setNavigationBarItem(NavigationBarItem navigationBarItem) {
        this.navigationBarItem = navigationBarItem;
    }
}
