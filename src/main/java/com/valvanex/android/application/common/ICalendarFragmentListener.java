package com.valvanex.android.application.common;

import java.util.Date;

/**
 * The date arrives only when the calendar's confirm button is pressed.
 */
public interface ICalendarFragmentListener extends IAlertDialogFragmentListener {

    /**
     * This method will be invoked when a date is selected.
     *
     * @param tag The tag given when the listener was added.
     * @param date The date selected
     */
    public void onDateSet(int tag, Date date);

}
