/*
 * Callback contract through which MonthYearDateFragment hands back the confirmed date, together
 * with the caller's string tag.
 */
package com.valvanex.android.application.common.pickers;

import com.valvanex.android.application.common.IAlertDialogFragmentListener;

import java.util.Date;

public interface IMonthYearDateFragmentListener extends IAlertDialogFragmentListener {

    void onDateSelected(String tag, Date date);
}
