/*
 * Main navigation bar variant that never adds the side-menu button but keeps the default colours.
 */
package com.valvanex.android.application.topbar;

public class LTabletNavigationBarFragment extends LNavigationBarFragment {

    @Override
    public boolean shouldShowLeftMenuButton() {
        return false;
    }
}
