/*
 * Shown to an invite visitor who is not connected: it offers two buttons, one that pushes the
 * sign-in screen and one that pushes the registration screen. It picks an Arabic or default layout
 * from the preferred locale and reports itself to tracking under a fixed view name.
 */
package com.valvanex.android.application.invite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.ui.classes.navigation.FragmentControllerOptions;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.valvanex.android.R;
import com.valvanex.android.application.login.RegisterFragment;
import com.valvanex.android.application.login.SignInFragment;
import com.valvanex.android.application.settings.PreferencesManager;

import java.util.Locale;

public class InviteSignInFragment extends AbstractInviteFragment {

    /**
     * The fragment comes from the dependency injector rather than a constructor, and it needs no
     * arguments.
     */
    public static InviteSignInFragment newInstance() {
        InviteSignInFragment fragment = DependencyInjectorHelper.inject(InviteSignInFragment.class);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass inflates the layout chosen by getLayoutRes; the button ids below must
        // exist in both layouts.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        DGTextView view  = this.searchView(R.id.fragment_invite_signin_gift_text,v,DGTextView.class);
        DGTextView signInButton = this.searchView(R.id.fragment_invite_signin_signin,v,DGTextView.class);
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleSignInClick();
            }
        });
        DGTextView registerButton = this.searchView(R.id.fragment_invite_signin_register_to_start,v,DGTextView.class);
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleRegisterClick();
            }
        });
        return v;
    }

    private void handleSignInClick()  {
        // Pushes the sign-in screen onto the navigation stack, so pressing back returns to this
        // screen.
        getNavigationFragmentController().pushFragment(SignInFragment.newInstance(),new FragmentControllerOptions(true));
    }

    private void handleRegisterClick()  {
        // Pushes the registration screen the same way as sign-in.
        getNavigationFragmentController().pushFragment(RegisterFragment.newInstance(),new FragmentControllerOptions(true));

    }


    @Override
    public void onCancel(String tag) {

    }

    @Override
    protected int getLayoutRes() {
        Locale prefLocale = PreferencesManager.getSharedInstance().getPreferredLocale();
        // Arabic layout only when the preferred language code is exactly "ar".
        return prefLocale.getLanguage().equals("ar") ? R.layout.fragment_invite_signin_arabic : R.layout.fragment_invite_signin;
    }

    @Override
    public String getTrackedViewName() {
        // This name identifies the screen to tracking.
        return "Invite & earn - not connected";
    }
}
