/*
 * Extends the base menu list with a sign-out entry placed right after the profile entry, but only
 * while a user is connected.
 */
package com.valvanex.android.application.menu;

import android.os.Parcelable;

import com.valvanex.android.R;

import java.util.List;

public class MenuFragment extends AbstractMenuFragment {

    @Override
    protected List<Parcelable> buildMenuItemList() {
        List<Parcelable> menuItems = super.buildMenuItemList();

        if (getUserManager().getConnectedUser() != null) {
            boolean inserted = false;
            // Items are matched by title resource id and cast to MenuItem, so every item must be
            // one. The inserted flag stops the loop at the first profile item, so only one
            // sign-out entry is added. Example: [home, profile, settings] becomes [home, profile,
            // sign out, settings]; with no profile item the list is unchanged.
            for (int i = 0; i < menuItems.size() && inserted == false; i++) {
                MenuItem currentMenuItem = (MenuItem) menuItems.get(i);
                if (currentMenuItem.getTitle() == R.string.menu_profile) {
                    menuItems.add(i + 1,
                            new MenuItem(R.string.menu_signout, R.color.l_steel, R.color.l_grape, R.drawable.profile_icon_menu, R.drawable.profile_icon_menu_active));
                    inserted = true;
                }
            }
        }

        return menuItems;
    }
}
