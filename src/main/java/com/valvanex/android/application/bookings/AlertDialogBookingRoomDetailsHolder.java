package com.valvanex.android.application.bookings;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;
import com.valvanex.android.application.currencies.Currency;

import java.io.Serializable;
import java.util.Date;

/**
 * What the booking room details dialog (AlertDialogBookingRoomDetailsFragment) shows for one room
 * of the cart: the room name (e.g. "2 X Deluxe"), the stay dates, the total price with its
 * currency and the taxes included in it. Any of them may be null.
 */
public class AlertDialogBookingRoomDetailsHolder extends AbstractParcelable implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<AlertDialogBookingRoomDetailsHolder> CREATOR = getCreator(AlertDialogBookingRoomDetailsHolder.class);

    private String roomName;
    private Date checkIn;
    private Date checkOut;
    private Double totalPrice;
    private Double taxes;
    private Currency currency;

    public AlertDialogBookingRoomDetailsHolder() {
        super();
    }

    public String getRoomName() {
        return this.roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public Date getCheckIn() {
        return this.checkIn;
    }

    public void setCheckIn(Date checkIn) {
        this.checkIn = checkIn;
    }

    public Date getCheckOut() {
        return this.checkOut;
    }

    public void setCheckOut(Date checkOut) {
        this.checkOut = checkOut;
    }

    public Double getTotalPrice() {
        return this.totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Double getTaxes() {
        return this.taxes;
    }

    public void setTaxes(Double taxes) {
        this.taxes = taxes;
    }

    public Currency getCurrency() {
        return this.currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }
}
