/*
 * Room cell holder for booking details that adds nothing beyond the supplier and room passed to
 * the base class, and exposes its own Parcelable CREATOR so Android can rebuild it.
 */
package com.valvanex.android.application.bookings.cells;

import android.os.Parcelable;

import com.valvanex.android.domains.classes.hotels.Room;
import com.valvanex.android.domains.classes.suppliers.Supplier;

public class BookingDetailsRoomCellHolder extends AbstractBookingRoomCellHolder {

    private static final long serialVersionUID = 1L;
    public static final Parcelable.Creator<BookingDetailsRoomCellHolder> CREATOR = getCreator(BookingDetailsRoomCellHolder.class);

    public BookingDetailsRoomCellHolder(Supplier supplier, Room room) {
        super(supplier, room);
    }
}
