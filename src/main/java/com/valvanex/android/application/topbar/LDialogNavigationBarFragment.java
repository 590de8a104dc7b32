/*
 * Navigation bar for dialogs that fills in a default grape background and a white title colour
 * whenever the item leaves either one unset (zero or negative), then hands the item to the base
 * class. A null item is passed through unchanged.
 */
package com.valvanex.android.application.topbar;

import android.annotation.SuppressLint;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.zaltarix.libraries.ui.navigation.classes.NavigationBarFragment;
import com.valvanex.android.R;

public class LDialogNavigationBarFragment extends NavigationBarFragment {

    public static LDialogNavigationBarFragment newInstance() {
        LDialogNavigationBarFragment nbf = DependencyInjectorHelper.inject(LDialogNavigationBarFragment.class);
        return nbf;

    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void setNavigationBarItem(NavigationBarItem navigationBarItem) {

        if (navigationBarItem != null) {
            // The colour resource id itself is stored rather than a resolved colour, which the
            // ResourceAsColor suppression allows.
            if (navigationBarItem.getBackgroundColor() <= 0) {
                navigationBarItem.setBackgroundColor(R.color.l_grape);
            }

            if (navigationBarItem.getTitleColor() <= 0) {
                navigationBarItem.setTitleColor(R.color.white);
            }
        }
        super.setNavigationBarItem(navigationBarItem);
    }



}
