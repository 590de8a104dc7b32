/*
 * Declares the booking operations on reservations: start, look up one, look up many by criteria,
 * finalize and cancel. Each method takes a request object and an ITaskResultListener, and returns
 * nothing, so results reach the caller only through that listener. Start and finalize both report
 * a ReservationResult. A single lookup reports a LoggedReservationResult, a criteria lookup
 * reports a LoggedReservationsResult, and cancelling reports a CancelBookingResult.
 */
package com.valvanex.android.domains.interfaces.bookings;

import com.zaltarix.libraries.foundation.interfaces.tasks.ICancelableTask;
import com.zaltarix.libraries.foundation.interfaces.tasks.ITaskResultListener;
import com.valvanex.android.domains.classes.criteria.BookingsCriteria;
import com.valvanex.android.domains.classes.data.CancelBookingData;
import com.valvanex.android.domains.classes.data.FinalizeBookingData;
import com.valvanex.android.domains.classes.data.ReservationIdentifiableData;
import com.valvanex.android.domains.classes.data.StartBookingData;
import com.valvanex.android.domains.classes.results.CancelBookingResult;
import com.valvanex.android.domains.classes.results.LoggedReservationResult;
import com.valvanex.android.domains.classes.results.LoggedReservationsResult;
import com.valvanex.android.domains.classes.results.ReservationResult;

/**
 * Extending ICancelableTask means each implementation must also provide that interface's members
 * alongside the five booking calls. A caller can therefore handle booking requests and that task
 * contract through one reference.
 */
public interface IBookingService extends ICancelableTask {

    /**
     * Start a booking
     * @param startBookingData
     * @param listener
     */
    void startBooking(StartBookingData startBookingData, ITaskResultListener<ReservationResult> listener);

    /**
     * Get a reservation
     * @param reservationIdentifiableData
     * @param listener
     */
    void getReservation(ReservationIdentifiableData reservationIdentifiableData, ITaskResultListener<LoggedReservationResult> listener);

    /**
     * Get reservations
     * @param criteria
     * @param listener
     */
    void getReservations(BookingsCriteria criteria, ITaskResultListener<LoggedReservationsResult> listener);

    /**
     * Finalize a booking
     * @param finalizeBookingData
     * @param listener
     */
    void finalizeBooking(FinalizeBookingData finalizeBookingData, ITaskResultListener<ReservationResult> listener);

    /**
     * Cancel a booking
     * @param cancelBookingData
     * @param listener
     */
    void cancelBooking(CancelBookingData cancelBookingData, ITaskResultListener<CancelBookingResult> listener);
}
