package com.valvanex.android.application.widgets;

import com.valvanex.android.application.common.IAlertDialogFragmentListener;

import java.util.Date;

/**
 * Listener for date picker dialog fragment events
 */
public interface IDatePickerDialogFragmentListener extends IAlertDialogFragmentListener {

    /**
     * A date has been selected
     * @param elementTag The element tag
     * @param date The date
     */
    void onDateSet(int elementTag, Date date);
}
