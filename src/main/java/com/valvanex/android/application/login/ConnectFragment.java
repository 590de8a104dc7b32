/*
 * Entry screen offering sign-in or registration. Each button pushes a newly obtained
 * SignInFragment or RegisterFragment onto the navigation controller hosting this fragment, with
 * the same FragmentControllerOptions flag for both.
 */
package com.valvanex.android.application.login;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.ui.classes.navigation.FragmentControllerOptions;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.zaltarix.libraries.ui.classes.trackings.TrackedFragment;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.valvanex.android.R;

public class ConnectFragment extends TrackedFragment {

    public static ConnectFragment newInstance() {
        ConnectFragment f = DependencyInjectorHelper.inject(ConnectFragment.class);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        this.searchView(R.id.fragment_connect_sign_in, v, DGTextView.class).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getNavigationFragmentController is called at click time, not in onCreateView, so
                // it returns the controller hosting the fragment when the user taps.
                getNavigationFragmentController().pushFragment(SignInFragment.newInstance(), new FragmentControllerOptions(true));
            }
        });

        // Register
        this.searchView(R.id.fragment_connect_register, v, DGTextView.class).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNavigationFragmentController().pushFragment(RegisterFragment.newInstance(), new FragmentControllerOptions(true));
            }
        });

        return v;
    }

    @Override
    public NavigationBarItem getNavigationBarItem(Context context) {
        NavigationBarItem nbi = new NavigationBarItem();
        // The bar uses the register title even though the screen also offers sign-in.
        nbi.setTitle(R.string.register);
        return nbi;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_connect;
    }

    @Override
    public String getTrackedViewName() {
        return null;
    }

}
