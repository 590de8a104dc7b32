package com.valvanex.android.application.bookings;

import com.valvanex.android.application.common.IAlertDialogFragmentListener;

/**
 * Listener for the AlertDialogCancelBookingFragment
 *
 */
public interface IAlertDialogCancelBookingFragmentListener extends IAlertDialogFragmentListener {

    /**
     * Notifies the listener of a click on the positive button
     *
     * @param position reservation position
     */
    public void onPositiveButtonClick(int position);
}
