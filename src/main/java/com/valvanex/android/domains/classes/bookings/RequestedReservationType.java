/*
 * Integer filter codes: -1 for past, 0 for all, 1 for future bookings.
 */
package com.valvanex.android.domains.classes.bookings;

public interface RequestedReservationType {

    int PAST_BOOKINGS =-1;

    int ALL_BOOKINGS = 0;

    int FUTURE_BOOKINGS =1;
}
