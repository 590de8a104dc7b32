/*
 * Shows a two-choice prompt before booking: sign in first, or continue without signing in. Each
 * button forwards its click to the IAlertDialogConnectFragmentListener given to newInstance.
 * Clicks do nothing when no listener is set.
 */
package com.valvanex.android.application.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.ui.classes.trackings.TrackedFragment;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.valvanex.android.R;
import com.valvanex.android.application.common.IAlertDialogFragmentListener;

public class AlertDialogConnectFragment extends TrackedFragment {

    /**
     * Held only in this field and not written to any bundle, so it is whatever setListener last
     * received.
     */
    private IAlertDialogConnectFragmentListener listener;

    public static AlertDialogConnectFragment newInstance(IAlertDialogConnectFragmentListener listener) {
        AlertDialogConnectFragment f = DependencyInjectorHelper.inject(AlertDialogConnectFragment.class);
        f.setListener(listener);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        searchView(R.id.fragment_alert_dialog_connect_signin_before_booking_button, v, DGTextView.class).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check makes a click a no-op when the fragment was created or rebuilt
                // without a listener.
                if (listener != null) {
                    listener.onSignInBeforeBookingClick();
                }
            }
        });

        searchView(R.id.fragment_alert_dialog_connect_continue_booking_without_signin_button, v, DGTextView.class).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onContinueBookingWithoutSignInClick();
                }
            }
        });

        return v;
    }

    public void setListener(IAlertDialogFragmentListener listener) {
        // The parameter is typed as the broader IAlertDialogFragmentListener, but the cast means
        // only an IAlertDialogConnectFragmentListener may be passed; any other implementation
        // throws ClassCastException here.
        this.listener = (IAlertDialogConnectFragmentListener) listener;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_alert_dialog_connect;
    }

    @Override
    public String getTrackedViewName() {
        return null;
    }
}
