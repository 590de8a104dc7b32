package com.valvanex.android.application.bookings.cells;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;
import com.valvanex.android.domains.classes.hotels.Room;
import com.valvanex.android.domains.classes.suppliers.Supplier;

import java.io.Serializable;

/**
 * Model of one room cell of a booking (drawn by BookingRoomCellDrawer): the booked room and the
 * supplier it is booked with. The cart and booking details screens use their own subclasses.
 */
public abstract class AbstractBookingRoomCellHolder extends AbstractParcelable implements Serializable {

    private static final long serialVersionUID = 1L;

    private Supplier supplier;
    private Room room;

    public AbstractBookingRoomCellHolder(Supplier supplier, Room room) {
        this.supplier = supplier;
        this.room = room;
    }

    public Supplier getSupplier() {
        return this.supplier;
    }

    public Room getRoom() {
        return this.room;
    }
}
