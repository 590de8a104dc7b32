/*
 * Callback contract through which SimplePicker reports a tapped row: the caller's int tag, the row
 * position and the row's string resource.
 */
package com.valvanex.android.application.common.pickers;

import com.valvanex.android.application.common.IAlertDialogFragmentListener;

public interface ISimplePickerListener extends IAlertDialogFragmentListener {

    void onSimplePickerChoice(int tag, int position, Integer titleRes);
}
