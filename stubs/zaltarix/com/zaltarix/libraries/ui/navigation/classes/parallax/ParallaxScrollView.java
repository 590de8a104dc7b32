// Stand-in for the maker's library com.zaltarix.libraries (ui): scroll view of a ParallaxFragment.
package com.zaltarix.libraries.ui.navigation.classes.parallax;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.zaltarix.libraries.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical scroll view holding a {@link ParallaxRelativeLayout} with the header container
 * (R.id.navigation_tmp_layout_id), whose height is a percentage of this view's height, and the
 * content container (R.id.navigation_main_layout_id) below it, at least as high as this view so
 * that the header can scroll out entirely. Gestures starting on an ignored view (for example a
 * ViewPager in the header) are left to that view.
 */
public class ParallaxScrollView extends ScrollView {

    private final ParallaxRelativeLayout parallaxRelativeLayout;
    private final FrameLayout headerContainer;
    private final FrameLayout contentContainer;
    private final List<View> ignoredViews = new ArrayList<>();
    private final ParallaxFragment fragment;
    private boolean ignoringGesture;
    private boolean initialPositionApplied;

    ParallaxScrollView(Context context, ParallaxFragment fragment) {
        super(context);
        this.fragment = fragment;
        this.setFillViewport(true);

        this.parallaxRelativeLayout = new ParallaxRelativeLayout(context);
        this.addView(this.parallaxRelativeLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        this.headerContainer = new FrameLayout(context);
        this.headerContainer.setId(R.id.navigation_tmp_layout_id);
        this.parallaxRelativeLayout.addView(this.headerContainer, new ParallaxRelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0));

        this.contentContainer = new FrameLayout(context);
        this.contentContainer.setId(R.id.navigation_main_layout_id);
        ParallaxRelativeLayout.LayoutParams contentParams = new ParallaxRelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.addRule(ParallaxRelativeLayout.BELOW, R.id.navigation_tmp_layout_id);
        this.parallaxRelativeLayout.addView(this.contentContainer, contentParams);
    }

    /**
     * The scrolled layout, into which the app adds its layers.
     */
    public ParallaxRelativeLayout getParallaxRelativeLayout() {
        return this.parallaxRelativeLayout;
    }

    View getHeaderContainer() {
        return this.headerContainer;
    }

    void addIgnoredView(View view) {
        if (view != null && !this.ignoredViews.contains(view)) {
            this.ignoredViews.add(view);
        }
    }

    /**
     * Header height for the current view height.
     */
    int getHeaderHeight() {
        return this.getHeight() * this.fragment.getHeaderHeightPercentValue() / 100;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        this.headerContainer.getLayoutParams().height = height * this.fragment.getHeaderHeightPercentValue() / 100;
        this.contentContainer.setMinimumHeight(height);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!this.initialPositionApplied && this.getHeight() > 0) {
            this.initialPositionApplied = true;
            // The first layout opens at the initial position; the listener hears the header start
            // hiding.
            this.scrollTo(0, this.getHeaderHeight() * this.fragment.getHeaderHidePercentValue() / 100);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        this.parallaxRelativeLayout.applyScroll(t);
        this.fragment.onParallaxScrolled(oldt, t);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            this.ignoringGesture = this.isOnIgnoredView(event);
        }
        boolean ignoring = this.ignoringGesture;
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            this.ignoringGesture = false;
        }
        return !ignoring && super.onInterceptTouchEvent(event);
    }

    private boolean isOnIgnoredView(MotionEvent event) {
        Rect rect = new Rect();
        int x = Math.round(event.getRawX());
        int y = Math.round(event.getRawY());
        for (View view : this.ignoredViews) {
            if (view.isShown() && view.getGlobalVisibleRect(rect) && rect.contains(x, y)) {
                return true;
            }
        }
        return false;
    }
}
