/*
 * Pairs one room with one of its offers, plus hotel and supplier details, as a list row model. The
 * offer drawers pick it out by its type and read only the room and the offer.
 */
package com.valvanex.android.application.hotel.details.offers.cells;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;
import com.valvanex.android.domains.classes.hotels.Hotel;
import com.valvanex.android.domains.classes.hotels.Room;
import com.valvanex.android.domains.classes.hotels.RoomOffer;
import com.valvanex.android.domains.classes.hotels.SupplierHotelDetails;

import java.io.Serializable;

public class RoomOfferDataHolder extends AbstractParcelable implements Serializable {

    /**
     * Also Serializable, with a fixed version id of 1.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Parcelable creator obtained from the shared AbstractParcelable helper for this class.
     */
    public static final Parcelable.Creator<RoomOfferDataHolder> CREATOR = AbstractParcelable
            .getCreator(RoomOfferDataHolder.class);

    // Property
    private Hotel hotel;
    private SupplierHotelDetails supplierHotelDetails;
    /**
     * Supplies the cell's name, first picture and available room count; a null room stops the cell
     * from being filled.
     */
    private Room room;
    /**
     * Supplies the preselected count, price, meal plan, prepaid flag and occupancy; a null offer
     * leaves the cell unfilled.
     */
    private RoomOffer offer;

    public RoomOfferDataHolder(Hotel hotel, SupplierHotelDetails supplierHotelDetails, Room room,
            RoomOffer offer) {
        super();
        this.hotel = hotel;
        this.supplierHotelDetails = supplierHotelDetails;
        this.room = room;
        this.offer = offer;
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

    public Room getRoom() {
        return this.room;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    public RoomOffer getOffer() {
        return this.offer;
    }

    public void setOffer(RoomOffer offer) {
        this.offer = offer;
    }

}
