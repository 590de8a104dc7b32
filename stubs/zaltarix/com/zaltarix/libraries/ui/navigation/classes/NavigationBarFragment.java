// Stand-in for the maker's library com.zaltarix.libraries (ui): top bar of a navigation controller.
package com.zaltarix.libraries.ui.navigation.classes;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;

import java.util.List;

/**
 * Top bar shown by a {@link NavigationFragmentController} above its stack. It renders the
 * {@link NavigationBarItem} of the visible fragment: left views, then the title (the item's title
 * view, or its title resource or text in a centred TextView), then right views, on the item's
 * background color, with the item's title color (both color resources; 0 keeps the defaults). A
 * null item hides the bar. The bar is built in code (subclasses give no layout).
 */
public class NavigationBarFragment extends AbstractFragment {

    private static final int BAR_HEIGHT_DP = 50;
    private static final int TITLE_TEXT_SIZE_SP = 18;

    private NavigationBarItem navigationBarItem;
    private RelativeLayout barView;
    private LinearLayout leftContainer;
    private LinearLayout rightContainer;
    private FrameLayout titleContainer;

    public NavigationBarFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        float density = context.getResources().getDisplayMetrics().density;

        this.barView = new RelativeLayout(context);
        this.barView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(BAR_HEIGHT_DP * density)));

        this.leftContainer = new LinearLayout(context);
        this.leftContainer.setId(View.generateViewId());
        this.leftContainer.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        this.barView.addView(this.leftContainer, leftParams);

        this.rightContainer = new LinearLayout(context);
        this.rightContainer.setId(View.generateViewId());
        this.rightContainer.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.barView.addView(this.rightContainer, rightParams);

        this.titleContainer = new FrameLayout(context);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        titleParams.addRule(RelativeLayout.RIGHT_OF, this.leftContainer.getId());
        titleParams.addRule(RelativeLayout.LEFT_OF, this.rightContainer.getId());
        this.barView.addView(this.titleContainer, titleParams);

        this.render();
        return this.barView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.barView = null;
        this.leftContainer = null;
        this.rightContainer = null;
        this.titleContainer = null;
    }

    /**
     * Shows the item (null hides the bar). Before the bar's view exists the item is kept and shown
     * when the view is created.
     */
    public void setNavigationBarItem(NavigationBarItem navigationBarItem) {
        this.navigationBarItem = navigationBarItem;
        this.render();
    }

    private void render() {
        if (this.barView == null) {
            return;
        }
        this.leftContainer.removeAllViews();
        this.rightContainer.removeAllViews();
        this.titleContainer.removeAllViews();

        NavigationBarItem item = this.navigationBarItem;
        if (item == null) {
            this.barView.setVisibility(View.GONE);
            return;
        }
        this.barView.setVisibility(View.VISIBLE);
        Context context = this.barView.getContext();

        Integer backgroundColor = item.getBackgroundColor();
        if (backgroundColor != null && backgroundColor > 0) {
            this.barView.setBackgroundColor(ContextCompat.getColor(context, backgroundColor));
        } else {
            this.barView.setBackground(null);
        }

        NavigationBarFragment.addViews(this.leftContainer, item.getLeftBarViews());
        NavigationBarFragment.addViews(this.rightContainer, item.getRightBarViews());

        View titleView = item.getTitleView();
        if (titleView == null) {
            TextView titleText = new TextView(context);
            titleText.setSingleLine(true);
            titleText.setEllipsize(TextUtils.TruncateAt.END);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, TITLE_TEXT_SIZE_SP);
            Integer title = item.getTitle();
            if (title != null && title > 0) {
                titleText.setText(title);
            } else {
                titleText.setText(item.getTitleString());
            }
            Integer titleColor = item.getTitleColor();
            if (titleColor != null && titleColor > 0) {
                titleText.setTextColor(ContextCompat.getColor(context, titleColor));
            }
            titleView = titleText;
        }
        NavigationBarFragment.detach(titleView);
        this.titleContainer.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private static void addViews(LinearLayout container, List<View> views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                NavigationBarFragment.detach(view);
                container.addView(view);
            }
        }
    }

    /**
     * Removes the view from the bar it was shown in before.
     */
    private static void detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
