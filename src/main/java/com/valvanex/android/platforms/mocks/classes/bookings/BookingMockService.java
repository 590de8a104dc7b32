/*
 * Provides a booking service that makes no service call of its own. Each request method ignores
 * its input data and, when given a listener, calls onResult at once on the caller's thread with a
 * TaskResponse wrapping an object from the shared ModelMockFactory. The class keeps no state
 * between calls, so any variation in results comes from the factory, not from earlier calls such
 * as startBooking before finalizeBooking.
 */
package com.valvanex.android.platforms.mocks.classes.bookings;

import com.zaltarix.libraries.foundation.classes.tasks.TaskResponse;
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
import com.valvanex.android.domains.interfaces.bookings.IBookingService;
import com.valvanex.android.platforms.mocks.classes.ModelMockFactory;

public class BookingMockService implements IBookingService {

  @Override
  public void cancel() {
  }

  @Override
  public boolean isStarted() {
    return false;
  }

  @Override
  public void startBooking(StartBookingData aStartBookingData, ITaskResultListener<ReservationResult> aResultListener) {
    // A null listener makes the call do nothing at all; the factory is not touched either.
    if (aResultListener != null) {
      aResultListener.onResult(new TaskResponse<>(ModelMockFactory.getSharedInstance().newReservationResult()));
    }
  }

  @Override
  public void finalizeBooking(FinalizeBookingData aFinalizeBookingData, ITaskResultListener<ReservationResult> aResultListener) {
    if (aResultListener != null) {
      aResultListener.onResult(new TaskResponse<>(ModelMockFactory.getSharedInstance().newReservationResult()));
    }
  }

  @Override
  public void getReservations(BookingsCriteria aBookingsCriteria, ITaskResultListener<LoggedReservationsResult> aResultListener) {
    // The BookingsCriteria is never read, so every filter gives the same kind of list result from
    // newLoggedReservationsResult.
    if (aResultListener != null) {
      aResultListener.onResult(new TaskResponse<>(ModelMockFactory.getSharedInstance().newLoggedReservationsResult()));
    }
  }

  @Override
  public void getReservation(ReservationIdentifiableData aReservationIdentifiableData, ITaskResultListener<LoggedReservationResult> aResultListener) {
    // The reservation identifier is ignored; any id returns the factory's logged reservation
    // result.
    if (aResultListener != null) {
      aResultListener.onResult(new TaskResponse<>(ModelMockFactory.getSharedInstance().newLoggedReservationResult()));
    }
  }

  @Override
  public void cancelBooking(CancelBookingData aCancelBookingData, ITaskResultListener<CancelBookingResult> aResultListener) {
    if (aResultListener != null) {
      aResultListener.onResult(new TaskResponse<>(ModelMockFactory.getSharedInstance().newCancelBookingResult()));
    }
  }
}
