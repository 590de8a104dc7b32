/*
 * Cancel-state codes: -1 for fully, 0 for partly, 1 for not cancelled.
 */
package com.valvanex.android.domains.classes.bookings;

public interface ReservationCancelStatus {

    int COMPLETELY_CANCELLED = -1;

    int PARTIALLY_CANCELLED = 0;

    int NO_CANCELLATION = 1;
}
