/*
 * Callback contract for an action sheet: chosen action index, or cancel.
 */
package com.valvanex.android.application.common;

public interface IActionSheetListener extends IAlertDialogFragmentListener {

	public void onActionSheetActionClick(int actionIndex);

	public void onActionSheetCancelClick();

}
