// Stand-in for the maker's library com.zaltarix.libraries (ui): content of the navigation (top) bar.
package com.zaltarix.libraries.ui.classes.navigation;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What the navigation bar shows for a screen: a title (string resource or text) or a custom title
 * view, views on the left and on the right, and the background and title colors given as COLOR
 * RESOURCE ids (0 when unset). A screen builds one in getNavigationBarItem(Context).
 */
public class NavigationBarItem {

    private Integer title;
    private String titleString;
    private View titleView;
    private List<View> leftBarViews;
    private List<View> rightBarViews;
    private int backgroundColor;
    private int titleColor;

    /**
     * String resource id of the title, or null.
     */
    public Integer getTitle() {
        return this.title;
    }

    public void setTitle(Integer title) {
        this.title = title;
    }

    /**
     * Title text, used when no title resource is set.
     */
    public String getTitleString() {
        return this.titleString;
    }

    public void setTitleString(String titleString) {
        this.titleString = titleString;
    }

    /**
     * Custom view shown in place of the title text, or null.
     */
    public View getTitleView() {
        return this.titleView;
    }

    public void setTitleView(View titleView) {
        this.titleView = titleView;
    }

    /**
     * The item's own (mutable) list of left views, or null when none was set.
     */
    public List<View> getLeftBarViews() {
        return this.leftBarViews;
    }

    public void setLeftBarViews(View... leftBarViews) {
        this.leftBarViews = leftBarViews != null ? new ArrayList<>(Arrays.asList(leftBarViews)) : null;
    }

    /**
     * The item's own (mutable) list of right views, or null when none was set.
     */
    public List<View> getRightBarViews() {
        return this.rightBarViews;
    }

    public void setRightBarViews(View... rightBarViews) {
        this.rightBarViews = rightBarViews != null ? new ArrayList<>(Arrays.asList(rightBarViews)) : null;
    }

    /**
     * Color resource id of the bar background, 0 when unset.
     */
    public Integer getBackgroundColor() {
        return this.backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Color resource id of the title text, 0 when unset.
     */
    public Integer getTitleColor() {
        return this.titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}
