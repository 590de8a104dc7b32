/*
 * Tablet menu that adds a header with the connected user's name and a logout button, and replaces
 * the navigation root when an entry is chosen. onCreateView finds the header views and fills them
 * through refreshHeaderMenu. refreshHeaderMenu runs again after the parent class handles each user
 * connect, disconnect or update callback. pushFragment and handleSettingsClick both call
 * pushFragmentAsRoot, but only pushFragment skips a fragment whose class is already visible.
 */
package com.valvanex.android.application.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.classes.navigation.FragmentControllerOptions;
import com.zaltarix.libraries.ui.classes.navigation.FragmentElement;
import com.zaltarix.libraries.ui.component.classes.DGImageView;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.zaltarix.libraries.ui.navigation.classes.NavigationFragmentController;
import com.valvanex.android.R;
import com.valvanex.android.application.search.SearchFragment;
import com.valvanex.android.application.settings.SettingsFragment;
import com.valvanex.android.domains.interfaces.users.IUserObservableListener;

import java.util.List;

/**
 * {@link TabletMenuFragment} {@link AbstractFragment} to display the app menu on tablets
 * 
 */
public class TabletMenuFragment extends AbstractMenuFragment implements IUserObservableListener {

    /**
     * Both header views are found in onCreateView; refreshHeaderMenu needs them, so it must not
     * run before the view exists.
     */
    private DGTextView userNameLabel;
    private DGImageView logoutButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        this.userNameLabel = this.searchView(R.id.fragment_menu_user_name, v, DGTextView.class);
        this.logoutButton = this.searchView(R.id.fragment_menu_logout_btn, v, DGImageView.class);

        this.refreshHeaderMenu();

        return v;
    }

    private void refreshHeaderMenu() {
        // When a user is connected, shows the first and last name joined by one space plus the
        // logout button. Otherwise both are hidden with GONE so they take no layout space. Each
        // call installs a new click listener, replacing the previous one.
        if (this.getUserManager().getConnectedUser() != null) {
            this.userNameLabel
                    .setText(this.getUserManager().getConnectedUser().getFirstName() + " " + this.getUserManager().getConnectedUser().getLastName());
            this.userNameLabel.setVisibility(View.VISIBLE);
            this.logoutButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    logoutUser();
                }
            });
            this.logoutButton.setVisibility(View.VISIBLE);
        } else {
            this.userNameLabel.setVisibility(View.GONE);
            this.logoutButton.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false for a null fragment, a missing controller, or a fragment of the same class as
     * the one already visible; SearchFragment is pushed even when already shown. Otherwise the
     * visible fragment is notified before the new one becomes root.
     */
    @Override
    protected boolean pushFragment(AbstractFragment fragment) {
        boolean result = true;
        if (fragment != null) {
            NavigationFragmentController navigationFragmentController = (NavigationFragmentController) this.getNavigationFragmentController();
            if (navigationFragmentController != null && (fragment.getClass().equals(SearchFragment.class)
                    || navigationFragmentController.getVisibleFragment() == null
                    || navigationFragmentController.getVisibleFragment().getClass().equals(fragment.getClass()) == false)) {
                if (navigationFragmentController.getVisibleFragment() != null) {
                    navigationFragmentController.getVisibleFragment().fragmentWillBePoped();
                }
                List<FragmentElement> list = navigationFragmentController.pushFragmentAsRoot(fragment, new FragmentControllerOptions(true));
                // Success means pushFragmentAsRoot returned a non-empty list; a null or empty list
                // gives false.
                result = list != null ? list.isEmpty() == false : false;
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    @Override
    protected void handleSettingsClick() {
        // Unlike pushFragment, this neither checks nor notifies the visible fragment, so a new
        // SettingsFragment becomes root even if one is already shown.
        this.getNavigationFragmentController().pushFragmentAsRoot(SettingsFragment.newInstance(), new FragmentControllerOptions(true));
    }

    @Override
    public void onUserConnected() {
        super.onUserConnected();
        this.refreshHeaderMenu();
    }

    @Override
    public void onUserDisconnected() {
        super.onUserDisconnected();
        this.refreshHeaderMenu();
    }

    @Override
    public void onUserUpdated() {
        super.onUserUpdated();
        this.refreshHeaderMenu();
    }
}
