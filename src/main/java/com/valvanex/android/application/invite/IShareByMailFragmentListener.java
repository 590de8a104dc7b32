/*
 * Listener for sharing by mail: alert dialog callbacks plus email-error and share-with-address
 * events.
 */
package com.valvanex.android.application.invite;

import com.valvanex.android.application.common.IAlertDialogFragmentListener;

public interface IShareByMailFragmentListener extends IAlertDialogFragmentListener{
	
	void onEmailError();
	void onShare(String email);
}
