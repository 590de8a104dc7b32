/*
 * Extends the dialog listener with positive and negative button callbacks keyed by tag.
 */
package com.valvanex.android.application.common;

public interface IAlertDialogDefaultChildFragmentListener extends IAlertDialogFragmentListener {

	public void onPositiveButtonClick(String listenerTag);

	public void onNegativeButtonClick(String listenerTag);

}
