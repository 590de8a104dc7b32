/*
 * Wraps a single Reservation in a CommonResult and adds it to the string form and to equality,
 * after the parent's own checks.
 */
package com.valvanex.android.domains.classes.results;

import android.os.Parcelable;

import com.valvanex.android.domains.classes.bookings.Reservation;

import java.io.Serializable;
import java.util.Locale;

public class ReservationResult extends CommonResult implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<ReservationResult> CREATOR = getCreator(ReservationResult.class);

    private Reservation reservation_;

    public ReservationResult() {
        super();
    }

    @Override
    public String toString() {
        // The parent's toString is embedded under #parent, so the text shows both the reservation
        // and the common result fields.
        return String.format(Locale.US, "ReservationResult [reservation_=%s, #parent=%s]", this.reservation_, super.toString());
    }

    @Override
    public boolean equals(Object obj) {
        boolean result;
        result = this == obj;
        if(!result) {
            // The parent's equals runs before the type check, and a failing parent comparison ends
            // the test without looking at the reservation.
            result = super.equals(obj) && obj instanceof ReservationResult;
            if(result) {
                ReservationResult listObj;
                listObj = (ReservationResult) obj;
                // Reservations compare through Reservation.equals, and two null reservations count
                // as equal.
                result = this.getReservation() != null ? this.getReservation().equals(listObj.getReservation()) : this.getReservation() == listObj.getReservation();
            }
        }

        return result;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }


    public Reservation getReservation() {
        return this.reservation_;
    }


    public void setReservation(Reservation reservation) {
        this.reservation_ = reservation;
    }
}
