/*
 * Callbacks through which a booking cart reports to its host: validation of start-booking data,
 * each outcome of the start-booking service, including a room no longer being available, and the
 * submit button's loading state.
 */
package com.valvanex.android.application.bookings.carts;

import com.valvanex.android.domains.classes.data.StartBookingData;

public interface IBookingCartFragmentListener {

    boolean isStartBookingDataValid(StartBookingData startBookingData);

    void onStartBookingDataInvalid(StartBookingData startBookingData);

    void onStartBookingServiceSuccess();

    void onStartBookingServiceRetry(Exception e);

    void onStartBookingServiceError(String errorMessage);

    void onStartBookingServiceError(int errorCode);

    void onStartBookingServiceRoomNoMoreAvailableError();

    void switchSubmitButtonLoadingState(boolean isLoading);
}
