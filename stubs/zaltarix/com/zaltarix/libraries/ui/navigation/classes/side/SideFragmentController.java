// Stand-in for the maker's library com.zaltarix.libraries (ui): content fragment with a left side menu.
package com.zaltarix.libraries.ui.navigation.classes.side;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zaltarix.libraries.ui.R;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.navigation.interfaces.side.IMenuFragment;

/**
 * Shows a content fragment over a left (menu) fragment. Opening the side slides the content to the
 * right by the menu's width (a percentage of the controller's width) and uncovers the menu; a tap
 * on the uncovered content closes it, and so does back. With dragging enabled the content can also
 * be dragged open from the left edge and dragged closed. The left fragment, when it is an
 * {@link IMenuFragment}, is told when the menu opens and closes.
 * <p>
 * The view is built in code: the left container (R.id.navigation_tmp_layout_id, hidden while the
 * side is closed), the content container (R.id.navigation_main_layout_id) and a shield over the
 * content that takes the taps while the side is open. Both fragments are children of this
 * controller and get it as context fragment.
 */
public class SideFragmentController extends AbstractFragment {

    private static final String LEFT_TAG = "SIDE_LEFT";
    private static final String CONTENT_TAG = "SIDE_CONTENT";
    private static final String SIDE_VISIBLE_BUNDLE_KEY = "SIDE_VISIBLE";
    private static final String LEFT_WIDTH_PERCENT_BUNDLE_KEY = "LEFT_WIDTH_PERCENT";
    private static final int ANIMATION_DURATION_MS = 250;
    private static final int DRAG_EDGE_DP = 24;

    private AbstractFragment leftFragment;
    private AbstractFragment contentFragment;
    private int leftWidthPercent = 80;
    private boolean draggingEnabled = true;
    private boolean sideVisible;

    private SideLayout sideLayout;

    public SideFragmentController() {
        super();
    }

    public static SideFragmentController newInstance() {
        return new SideFragmentController();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            this.sideVisible = savedInstanceState.getBoolean(SIDE_VISIBLE_BUNDLE_KEY);
            this.leftWidthPercent = savedInstanceState.getInt(LEFT_WIDTH_PERCENT_BUNDLE_KEY, this.leftWidthPercent);
            Fragment left = this.getChildFragmentManager().findFragmentByTag(LEFT_TAG);
            if (left instanceof AbstractFragment) {
                this.leftFragment = (AbstractFragment) left;
                this.leftFragment.setContextFragment(this);
            }
            Fragment content = this.getChildFragmentManager().findFragmentByTag(CONTENT_TAG);
            if (content instanceof AbstractFragment) {
                this.contentFragment = (AbstractFragment) content;
                this.contentFragment.setContextFragment(this);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.sideLayout = new SideLayout(inflater.getContext());
        this.sideLayout.applySideVisible(this.sideVisible, false);

        boolean leftToAdd = this.leftFragment != null && this.leftFragment.getFragmentManager() == null;
        boolean contentToAdd = this.contentFragment != null && this.contentFragment.getFragmentManager() == null;
        if (leftToAdd || contentToAdd) {
            FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
            if (leftToAdd) {
                transaction.add(R.id.navigation_tmp_layout_id, this.leftFragment, LEFT_TAG);
            }
            if (contentToAdd) {
                transaction.add(R.id.navigation_main_layout_id, this.contentFragment, CONTENT_TAG);
            }
            transaction.commit();
        }
        return this.sideLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.sideLayout = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(SIDE_VISIBLE_BUNDLE_KEY, this.sideVisible);
        outState.putInt(LEFT_WIDTH_PERCENT_BUNDLE_KEY, this.leftWidthPercent);
    }

    /**
     * Sets the left (menu) fragment and its width in percent of the controller's width.
     */
    public void setLeftFragment(AbstractFragment leftFragment, int widthPercent) {
        this.leftWidthPercent = widthPercent;
        this.leftFragment = this.replaceChild(this.leftFragment, leftFragment, R.id.navigation_tmp_layout_id, LEFT_TAG);
        if (this.sideLayout != null) {
            this.sideLayout.requestLayout();
        }
    }

    public AbstractFragment getLeftFragment() {
        return this.leftFragment;
    }

    public void setContentFragment(AbstractFragment contentFragment) {
        this.contentFragment = this.replaceChild(this.contentFragment, contentFragment, R.id.navigation_main_layout_id, CONTENT_TAG);
    }

    public AbstractFragment getContentFragment() {
        return this.contentFragment;
    }

    /**
     * Enables or disables opening and closing the side by dragging the content.
     */
    public void setDraggingEnabled(boolean draggingEnabled) {
        this.draggingEnabled = draggingEnabled;
    }

    public boolean isSideVisible() {
        return this.sideVisible;
    }

    /**
     * Opens the side menu.
     */
    public void showLeftFragment(boolean animated) {
        this.setSideVisible(true, animated);
    }

    /**
     * Closes the side menu.
     */
    public void hideSideFragment(boolean animated) {
        this.setSideVisible(false, animated);
    }

    /**
     * Back closes an open side; otherwise the content fragment handles it.
     */
    @Override
    public boolean onBackPressed() {
        if (this.sideVisible) {
            this.hideSideFragment(true);
            return true;
        }
        return this.contentFragment != null && this.contentFragment.onBackPressed();
    }

    private void setSideVisible(boolean visible, boolean animated) {
        boolean changed = this.sideVisible != visible;
        this.sideVisible = visible;
        if (this.sideLayout != null) {
            this.sideLayout.applySideVisible(visible, animated);
        }
        if (changed && this.leftFragment instanceof IMenuFragment) {
            if (visible) {
                ((IMenuFragment) this.leftFragment).onMenuOpen();
            } else {
                ((IMenuFragment) this.leftFragment).onMenuClose();
            }
        }
    }

    /**
     * Puts the new child in place of the old one (at once when the controller is added, else when
     * its view is created) and returns it.
     */
    private AbstractFragment replaceChild(AbstractFragment oldChild, AbstractFragment newChild, int containerId, String tag) {
        if (newChild != null) {
            newChild.setContextFragment(this);
        }
        if (this.isAdded() && oldChild != newChild) {
            FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
            if (oldChild != null && oldChild.getFragmentManager() != null) {
                transaction.remove(oldChild);
            }
            if (newChild != null) {
                transaction.add(containerId, newChild, tag);
            }
            transaction.commitAllowingStateLoss();
        }
        return newChild;
    }

    /**
     * Root view of the controller: left container, content container and the content shield,
     * with the drag handling.
     */
    private final class SideLayout extends FrameLayout {

        private final FrameLayout leftContainer;
        private final FrameLayout contentContainer;
        private final View shield;
        private final int touchSlop;
        private final int dragEdge;
        private float downX;
        private float downY;
        private float downTranslation;
        private boolean dragging;

        SideLayout(Context context) {
            super(context);
            this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            this.dragEdge = Math.round(DRAG_EDGE_DP * context.getResources().getDisplayMetrics().density);

            // The left container comes first, so a lookup of its id from this view finds it
            // before any view inside the content.
            this.leftContainer = new FrameLayout(context);
            this.leftContainer.setId(R.id.navigation_tmp_layout_id);
            this.addView(this.leftContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            this.contentContainer = new FrameLayout(context);
            this.contentContainer.setId(R.id.navigation_main_layout_id);
            this.addView(this.contentContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            this.shield = new View(context);
            this.shield.setClickable(true);
            this.shield.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SideFragmentController.this.hideSideFragment(true);
                }
            });
            this.addView(this.shield, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            this.leftContainer.getLayoutParams().width = this.leftWidth(MeasureSpec.getSize(widthMeasureSpec));
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Keeps an open side at the new menu width.
            if (SideFragmentController.this.sideVisible && !this.dragging) {
                this.setContentTranslation(this.leftWidth(w));
            }
        }

        private int leftWidth(int width) {
            return width * SideFragmentController.this.leftWidthPercent / 100;
        }

        void applySideVisible(boolean visible, boolean animated) {
            float target = visible ? this.leftWidth(this.getWidth()) : 0f;
            this.contentContainer.animate().cancel();
            this.shield.animate().cancel();
            if (visible) {
                this.leftContainer.setVisibility(VISIBLE);
            }
            this.shield.setVisibility(visible ? VISIBLE : GONE);
            if (animated && this.isLaidOut()) {
                this.contentContainer.animate().translationX(target).setDuration(ANIMATION_DURATION_MS).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        SideLayout.this.hideLeftWhenClosed();
                    }
                });
                this.shield.animate().translationX(target).setDuration(ANIMATION_DURATION_MS);
            } else {
                this.setContentTranslation(target);
                this.hideLeftWhenClosed();
            }
        }

        private void setContentTranslation(float translation) {
            this.contentContainer.setTranslationX(translation);
            this.shield.setTranslationX(translation);
        }

        private void hideLeftWhenClosed() {
            if (!SideFragmentController.this.sideVisible && !this.dragging) {
                this.leftContainer.setVisibility(INVISIBLE);
            }
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            if (!SideFragmentController.this.draggingEnabled) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    this.downX = event.getX();
                    this.downY = event.getY();
                    this.downTranslation = this.contentContainer.getTranslationX();
                    this.dragging = false;
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getX() - this.downX;
                    float dy = event.getY() - this.downY;
                    boolean fromEdge = !SideFragmentController.this.sideVisible && this.downX <= this.dragEdge;
                    boolean onOpenContent = SideFragmentController.this.sideVisible && this.downX >= this.downTranslation;
                    if ((fromEdge || onOpenContent) && Math.abs(dx) > this.touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        this.dragging = true;
                        this.leftContainer.setVisibility(VISIBLE);
                        return true;
                    }
                    return false;
                default:
                    return false;
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!this.dragging) {
                return super.onTouchEvent(event);
            }
            int leftWidth = this.leftWidth(this.getWidth());
            float translation = Math.max(0f, Math.min(leftWidth, this.downTranslation + event.getX() - this.downX));
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    this.setContentTranslation(translation);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    this.dragging = false;
                    // Released past half of the menu width: the side opens, otherwise it closes.
                    if (translation > leftWidth / 2f) {
                        SideFragmentController.this.showLeftFragment(true);
                    } else {
                        SideFragmentController.this.hideSideFragment(true);
                    }
                    return true;
                default:
                    return true;
            }
        }
    }
}
