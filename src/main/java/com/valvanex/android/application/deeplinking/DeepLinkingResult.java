/*
 * Pairs the fragment a deep link should open with the string resource id of the menu title shown
 * for it.
 */
package com.valvanex.android.application.deeplinking;

import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;

public class DeepLinkingResult {
    private AbstractFragment fragment;
    /**
     * Android string resource id, such as R.string.menu_search, set by DeepLinkingManager.parse.
     */
    private int menuTitleRes;

    public DeepLinkingResult() {
    }

    public DeepLinkingResult(AbstractFragment fragment, int menuTitleRes) {
        this.fragment = fragment;
        this.menuTitleRes = menuTitleRes;
    }

    public int getMenuTitleRes() {
        return menuTitleRes;
    }

    public void setMenuTitleRes(int menuTitleRes) {
        this.menuTitleRes = menuTitleRes;
    }

    public AbstractFragment getFragment() {
        return fragment;
    }

    public void setFragment(AbstractFragment fragment) {
        this.fragment = fragment;
    }

}
