/*
 * Callbacks for AlertDialogConnectFragment's two buttons: sign in before booking, or continue
 * booking without signing in.
 */
package com.valvanex.android.application.login;

import com.valvanex.android.application.common.IAlertDialogFragmentListener;

public interface IAlertDialogConnectFragmentListener extends IAlertDialogFragmentListener {

    void onSignInBeforeBookingClick();

    void onContinueBookingWithoutSignInClick();
}
