/*
 * Keeps the guests of one cart room on top of the supplier and room held by the base holder. The
 * guest list is created on first read or add, so callers can add without a null check. CREATOR is
 * the Parcelable factory Android looks up by name to rebuild the holder from a Parcel.
 */
package com.valvanex.android.application.bookings.cells;

import android.os.Parcelable;

import com.valvanex.android.domains.classes.hotels.Room;
import com.valvanex.android.domains.classes.suppliers.Supplier;

import java.util.ArrayList;

public class BookingCartRoomCellHolder extends AbstractBookingRoomCellHolder {

    private static final long serialVersionUID = 1L;
    public static final Parcelable.Creator<BookingCartRoomCellHolder> CREATOR = getCreator(BookingCartRoomCellHolder.class);

    private ArrayList<BookingRoomCellGuestHolder> guests;

    public BookingCartRoomCellHolder(Supplier supplier, Room room) {
        super(supplier, room);
    }

    public ArrayList<BookingRoomCellGuestHolder> getGuests() {
        if (this.guests == null) {
            this.guests = new ArrayList<BookingRoomCellGuestHolder>();
        }
        return this.guests;
    }

    /**
     * A null list is accepted here; the next getGuests or addGuest call replaces it with an empty
     * one.
     */
    public void setGuests(ArrayList<BookingRoomCellGuestHolder> guests) {
        this.guests = guests;
    }

    public void addGuest(BookingRoomCellGuestHolder guest) {
        if (this.guests == null) {
            this.guests = new ArrayList<BookingRoomCellGuestHolder>();
        }
        this.guests.add(guest);
    }
    
    /**
     * Returns null for a negative or out-of-range position, or when no list exists yet, and does
     * not create the list.
     */
    public BookingRoomCellGuestHolder getGuest(int position) {
    	if (this.guests != null && position < this.guests.size() && 0 <= position) {
            return this.guests.get(position);
        }
        return null;
    }
}
