/*
 * Wraps a room group together with its hotel and supplier details as one list row model. The offer
 * drawers recognise it by its type and read only the room group.
 */
package com.valvanex.android.application.hotel.details.offers.cells;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;
import com.valvanex.android.domains.classes.hotels.Hotel;
import com.valvanex.android.domains.classes.hotels.RoomGroup;
import com.valvanex.android.domains.classes.hotels.SupplierHotelDetails;

import java.io.Serializable;

public class RoomGroupOfferDataHolder extends AbstractParcelable implements Serializable {

    /**
     * Also Serializable, with a fixed version id of 1.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Parcelable creator obtained from the shared AbstractParcelable helper for this class.
     */
    public static final Parcelable.Creator<RoomGroupOfferDataHolder> CREATOR = AbstractParcelable
            .getCreator(RoomGroupOfferDataHolder.class);

    // Property
    private Hotel hotel;
    private SupplierHotelDetails supplierHotelDetails;
    /**
     * Source of the group cell's name, price, preselection flag and rooms, whose offers supply the
     * meal plan, payment and occupancy text.
     */
    private RoomGroup roomGroup;

    public RoomGroupOfferDataHolder(Hotel hotel, SupplierHotelDetails supplierHotelDetails,
            RoomGroup roomGroup) {
        super();
        this.hotel = hotel;
        this.supplierHotelDetails = supplierHotelDetails;
        this.roomGroup = roomGroup;
    }

    public Hotel getHotel() {
        return this.hotel;
    }

    public void setHotel(Hotel hotel) {
        this.hotel = hotel;
    }

    public SupplierHotelDetails getSupplierHotelDetails() {
        return this.supplierHotelDetails;
    }

    public void setSupplierHotelDetails(SupplierHotelDetails supplierHotelDetails) {
        this.supplierHotelDetails = supplierHotelDetails;
    }

    public RoomGroup getRoomGroup() {
        return this.roomGroup;
    }

    public void setRoomGroup(RoomGroup roomGroup) {
        this.roomGroup = roomGroup;
    }

}
