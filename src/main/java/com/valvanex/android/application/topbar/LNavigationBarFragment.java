/*
 * Main navigation bar that adds a side-menu button to the start of an item's left views and
 * supplies default background and title colours before handing the item to the base class. The
 * button toggles a SideFragmentController found on the context fragment or one level above it.
 * checkMenuButton keeps the button from being added twice when the same item is set again.
 * Subclasses can turn the button off through shouldShowLeftMenuButton.
 */
package com.valvanex.android.application.topbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.zaltarix.libraries.ui.component.classes.DGImageView;
import com.zaltarix.libraries.ui.navigation.classes.NavigationBarFragment;
import com.zaltarix.libraries.ui.navigation.classes.side.SideFragmentController;
import com.valvanex.android.R;

import java.util.List;

public class LNavigationBarFragment extends NavigationBarFragment {

    public static LNavigationBarFragment newInstance() {
        LNavigationBarFragment nbf = DependencyInjectorHelper.inject(LNavigationBarFragment.class);
        return nbf;

    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void setNavigationBarItem(NavigationBarItem navigationBarItem) {
        Context context;

        if (navigationBarItem != null) {
            // The context comes from the context fragment's activity, so the bar must be attached
            // to a fragment that has an activity.
            context = this.getContextFragment().getActivity();

            List<View> leftViews = navigationBarItem.getLeftBarViews();
            if (this.shouldShowLeftMenuButton() && !this.checkMenuButton(leftViews)) {
                // Both the id and the tag are set to top_bar_menu_button, so checkMenuButton can
                // recognise the button by either one.
                View menuButton = inflateView(context, R.layout.top_bar_img_button_view);
                menuButton.setId(R.id.top_bar_menu_button);
                menuButton.setTag(R.id.top_bar_menu_button);
                ((DGImageView) menuButton).setImageDrawable(this.getResources().getDrawable(R.drawable.side_menu));
                menuButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SideFragmentController side = null;
                        // The side controller is looked up at click time, first on the context
                        // fragment and then on that fragment's own context fragment. If neither is
                        // one, the click does nothing.
                        if (LNavigationBarFragment.this.getContextFragment() instanceof SideFragmentController) {
                            side = (SideFragmentController) LNavigationBarFragment.this.getContextFragment();
                        } else if (LNavigationBarFragment.this.getContextFragment().getContextFragment() instanceof SideFragmentController) {
                            side = (SideFragmentController) LNavigationBarFragment.this.getContextFragment().getContextFragment();
                        }

                        if (side != null) {
                            if (side.isSideVisible()) {
                                side.hideSideFragment(true);
                            } else {
                                side.showLeftFragment(true);
                            }
                        }
                    }
                });
                // With no left views, the button becomes the only one; otherwise it is inserted at
                // index 0 so it sits before the existing views.
                if (leftViews == null) {
                    navigationBarItem.setLeftBarViews(menuButton);
                } else {
                    leftViews.add(0, menuButton);
                }
            }

            // Zero or negative counts as unset, and the default is a colour resource id, not a
            // resolved colour.
            if (navigationBarItem.getBackgroundColor() <= 0) {
                navigationBarItem.setBackgroundColor(R.color.l_grape);
            }

            if (navigationBarItem.getTitleColor() <= 0) {
                navigationBarItem.setTitleColor(R.color.white);
            }
        }
        super.setNavigationBarItem(navigationBarItem);
    }

    @SuppressLint("ResourceAsColor")
    private boolean checkMenuButton(List<View> views) {
        if (views != null) {
            for (View v : views) {
                if (v.getId() == R.id.top_bar_menu_button || (v.getTag() != null && v.getTag().equals(R.id.top_bar_menu_button))) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean shouldShowLeftMenuButton() {
        return true;
    }
}
