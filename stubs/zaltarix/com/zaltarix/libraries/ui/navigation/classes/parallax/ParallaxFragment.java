// Stand-in for the maker's library com.zaltarix.libraries (ui): header fragment above a content fragment with a parallax scroll.
package com.zaltarix.libraries.ui.navigation.classes.parallax;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.zaltarix.libraries.foundation.classes.loggers.LogManager;
import com.zaltarix.libraries.ui.R;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.navigation.interfaces.parallax.IParallaxFragmentListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A header fragment above a content fragment, both in a {@link ParallaxScrollView}. The header is
 * {@link #setHeaderHeightPercent} percent of the scroll view's height high and scrolls at
 * {@link #setHeaderAcceleration} of the scroll speed. The initial position hides
 * {@link #setHeaderHidePercent} percent of the header; {@link #moveToFullHeader()} scrolls to the
 * top (header fully shown) and {@link #moveToInitialPosition()} back. The listener is told when the
 * scroll reaches or leaves the top (header fully shown) and when the header scrolls completely out
 * of sight or comes back.
 * <p>
 * The scroll view is put first (under the other views) in the root of {@link #getLayoutRes()}, or
 * alone in a FrameLayout when there is no layout. The header and content fragments are children of
 * this fragment.
 */
public class ParallaxFragment extends AbstractFragment {

    private static final String HEADER_TAG = "PARALLAX_HEADER";
    private static final String CONTENT_TAG = "PARALLAX_CONTENT";
    private static final String HEADER_HEIGHT_PERCENT_BUNDLE_KEY = "PARALLAX_HEADER_HEIGHT_PERCENT";
    private static final String HEADER_HIDE_PERCENT_BUNDLE_KEY = "PARALLAX_HEADER_HIDE_PERCENT";
    private static final String HEADER_ACCELERATION_BUNDLE_KEY = "PARALLAX_HEADER_ACCELERATION";

    private AbstractFragment headerFragment;
    private AbstractFragment contentFragment;
    private int headerHeightPercent = 50;
    private int headerHidePercent;
    private float headerAcceleration = 0.5f;
    private IParallaxFragmentListener parallaxListener;
    private ParallaxScrollView parallaxScrollView;
    private final List<View> ignoredViews = new ArrayList<>();

    public ParallaxFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            this.headerHeightPercent = savedInstanceState.getInt(HEADER_HEIGHT_PERCENT_BUNDLE_KEY, this.headerHeightPercent);
            this.headerHidePercent = savedInstanceState.getInt(HEADER_HIDE_PERCENT_BUNDLE_KEY, this.headerHidePercent);
            this.headerAcceleration = savedInstanceState.getFloat(HEADER_ACCELERATION_BUNDLE_KEY, this.headerAcceleration);
            Fragment header = this.getChildFragmentManager().findFragmentByTag(HEADER_TAG);
            if (header instanceof AbstractFragment) {
                this.setHeaderFragment((AbstractFragment) header);
            }
            Fragment content = this.getChildFragmentManager().findFragmentByTag(CONTENT_TAG);
            if (content instanceof AbstractFragment) {
                this.setContentFragment((AbstractFragment) content);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, container, savedInstanceState);
        this.parallaxScrollView = new ParallaxScrollView(inflater.getContext(), this);
        this.parallaxScrollView.getParallaxRelativeLayout().setHeader(this.parallaxScrollView.getHeaderContainer(),
                this.headerAcceleration);
        for (View view : this.ignoredViews) {
            this.parallaxScrollView.addIgnoredView(view);
        }
        ViewGroup.LayoutParams fill = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        View root;
        if (layout instanceof ViewGroup && !(layout instanceof ScrollView) && !(layout instanceof HorizontalScrollView)
                && !(layout instanceof AdapterView)) {
            ((ViewGroup) layout).addView(this.parallaxScrollView, 0, fill);
            root = layout;
        } else {
            if (layout != null) {
                LogManager.w(this.getClass().getSimpleName() + ": the layout root cannot hold the parallax scroll view");
            }
            FrameLayout frame = new FrameLayout(inflater.getContext());
            frame.addView(this.parallaxScrollView, fill);
            root = frame;
        }

        boolean headerToAdd = this.headerFragment != null && this.headerFragment.getFragmentManager() == null;
        boolean contentToAdd = this.contentFragment != null && this.contentFragment.getFragmentManager() == null;
        if (headerToAdd || contentToAdd) {
            FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
            if (headerToAdd) {
                transaction.add(R.id.navigation_tmp_layout_id, this.headerFragment, HEADER_TAG);
            }
            if (contentToAdd) {
                transaction.add(R.id.navigation_main_layout_id, this.contentFragment, CONTENT_TAG);
            }
            transaction.commit();
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.parallaxScrollView = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(HEADER_HEIGHT_PERCENT_BUNDLE_KEY, this.headerHeightPercent);
        outState.putInt(HEADER_HIDE_PERCENT_BUNDLE_KEY, this.headerHidePercent);
        outState.putFloat(HEADER_ACCELERATION_BUNDLE_KEY, this.headerAcceleration);
    }

    public AbstractFragment getHeaderFragment() {
        return this.headerFragment;
    }

    /**
     * Sets the header fragment; to be called before the view is created.
     */
    public void setHeaderFragment(AbstractFragment headerFragment) {
        this.headerFragment = headerFragment;
        if (headerFragment != null) {
            headerFragment.setContextFragment(this);
        }
    }

    public AbstractFragment getContentFragment() {
        return this.contentFragment;
    }

    /**
     * Sets the content fragment; to be called before the view is created.
     */
    public void setContentFragment(AbstractFragment contentFragment) {
        this.contentFragment = contentFragment;
        if (contentFragment != null) {
            contentFragment.setContextFragment(this);
        }
    }

    /**
     * Header height in percent of the scroll view's height.
     */
    public void setHeaderHeightPercent(int headerHeightPercent) {
        this.headerHeightPercent = headerHeightPercent;
        if (this.parallaxScrollView != null) {
            this.parallaxScrollView.requestLayout();
        }
    }

    /**
     * Percentage of the header hidden at the initial position.
     */
    public void setHeaderHidePercent(int headerHidePercent) {
        this.headerHidePercent = headerHidePercent;
    }

    /**
     * Speed of the header relative to the scroll (1 scrolls with the content, 0.5 at half speed).
     */
    public void setHeaderAcceleration(float headerAcceleration) {
        this.headerAcceleration = headerAcceleration;
        if (this.parallaxScrollView != null) {
            this.parallaxScrollView.getParallaxRelativeLayout().setHeader(this.parallaxScrollView.getHeaderContainer(),
                    headerAcceleration);
        }
    }

    public void setParallaxListener(IParallaxFragmentListener parallaxListener) {
        this.parallaxListener = parallaxListener;
    }

    /**
     * The scroll view; null when there is no view.
     */
    public ParallaxScrollView getParallaxScrollView() {
        return this.parallaxScrollView;
    }

    /**
     * Leaves the gestures that start on this view (a ViewPager, for example) to the view.
     */
    public void addIgnoredView(View view) {
        if (view == null || this.ignoredViews.contains(view)) {
            return;
        }
        this.ignoredViews.add(view);
        if (this.parallaxScrollView != null) {
            this.parallaxScrollView.addIgnoredView(view);
        }
    }

    /**
     * True when the scroll is at the top: the whole header is shown.
     */
    public boolean isHeaderFullyShown() {
        return this.parallaxScrollView != null && this.parallaxScrollView.getScrollY() <= 0;
    }

    /**
     * True when the header has scrolled completely out of sight.
     */
    public boolean isHeaderFullyHidden() {
        return this.parallaxScrollView != null && this.parallaxScrollView.getHeaderHeight() > 0
                && this.parallaxScrollView.getScrollY() >= this.parallaxScrollView.getHeaderHeight();
    }

    /**
     * Scrolls to the initial position, where the hide percentage of the header is hidden.
     */
    public void moveToInitialPosition() {
        if (this.parallaxScrollView != null) {
            this.parallaxScrollView.scrollTo(0, this.parallaxScrollView.getHeaderHeight() * this.headerHidePercent / 100);
        }
    }

    /**
     * Scrolls to the top, where the whole header is shown.
     */
    public void moveToFullHeader() {
        if (this.parallaxScrollView != null) {
            this.parallaxScrollView.scrollTo(0, 0);
        }
    }

    int getHeaderHeightPercentValue() {
        return this.headerHeightPercent;
    }

    int getHeaderHidePercentValue() {
        return this.headerHidePercent;
    }

    /**
     * Tells the listener which thresholds the scroll crossed.
     */
    void onParallaxScrolled(int oldScrollY, int scrollY) {
        IParallaxFragmentListener listener = this.parallaxListener;
        if (listener == null || this.parallaxScrollView == null) {
            return;
        }
        int headerHeight = this.parallaxScrollView.getHeaderHeight();
        if (oldScrollY > 0 && scrollY <= 0) {
            listener.onHeaderFullyShown();
        } else if (oldScrollY <= 0 && scrollY > 0) {
            listener.onHeaderStartedHiding();
        }
        if (headerHeight > 0) {
            if (oldScrollY < headerHeight && scrollY >= headerHeight) {
                listener.onHeaderFullyHidden();
            } else if (oldScrollY >= headerHeight && scrollY < headerHeight) {
                listener.onHeaderStartedShowing();
            }
        }
    }
}
