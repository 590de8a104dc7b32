package com.valvanex.android.application.bookings;

import com.valvanex.android.application.common.IAlertDialogFragmentListener;
import com.valvanex.android.application.hotel.HotelHolder;

/**
 * Listener for the AlertDialogBookingNotAvailableOtherHotelsChoiceFragment
 */
public interface IAlertDialogBookingNotAvailableOtherHotelsChoiceFragmentListener extends IAlertDialogFragmentListener {

    /**
     * Notifies the listener that the logged user would like to see a similar hotel.
     * @param similarHotel The similar hotel the user wants to see
     */
    public void onSimilarHotelClick(HotelHolder similarHotel);

    /**
     * Notifies the listener that the logged user would like to perform a new search.
     */
    public void onNewSearchClick();

    /**
     * Notifies the listener that the service for the similar hotels has failed
     * @param errorMessage The error message
     */
    public void onSimilarHotelsServiceFailed(String errorMessage);

    /**
     * Notifies the listener that the service for the similar hotels has failed
     * @param exception The exception
     */
    public void onSimilarHotelsServiceFailed(Exception exception);
}
