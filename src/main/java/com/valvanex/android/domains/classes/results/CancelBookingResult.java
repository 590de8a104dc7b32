/*
 * Holds the outcome of a booking cancellation: the list of cancelled reservations plus the code
 * and message inherited from CommonResult. Instances can travel between Android components through
 * the shared CREATOR or Java serialization. The setter stores a copy of the caller's list, while
 * the add method creates the list on first use, so the field can be null, empty or filled.
 * Equality first requires the parent fields to match and then compares the lists.
 */
package com.valvanex.android.domains.classes.results;

import android.os.Parcelable;

import com.valvanex.android.domains.classes.bookings.CancelledReservation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CancelBookingResult extends CommonResult implements Serializable, Cloneable {

    @SuppressWarnings("all")
    private static final long serialVersionUID = 1L;

    @SuppressWarnings("all")
    public static final Parcelable.Creator<CancelBookingResult> CREATOR = getCreator(CancelBookingResult.class);

    @SuppressWarnings("all")
    private List<CancelledReservation> reservations_;

    @Override
    public String toString() {
        return String.format( Locale.US, "CancelBookingResult [reservations_=%s, #parent=%s]", this.reservations_, super.toString());
    }

    @Override
    @SuppressWarnings("all")
    public boolean equals(Object obj) {
        boolean isEqual = true;
        if (this == obj) {
            return isEqual;
        }
        if ( !super.equals(obj) || !( obj instanceof CancelBookingResult ) ) {
            isEqual = false;
        } else {
            CancelBookingResult convObj = (CancelBookingResult) obj;
            // Example: two results with code -1, no message and null lists are equal; if one list
            // is null and the other is empty, the reference check below makes them unequal.
            if ( getReservations() != null ) {
                isEqual = getReservations().equals(convObj.getReservations());
            } else if ( getReservations() != convObj.getReservations() ) {
                isEqual = false;
            }
        }
        return isEqual;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /*Getters and Setters*/

    public List<CancelledReservation> getReservations() {
        return this.reservations_;
    }

    public void setReservations(List<CancelledReservation> value) {
        // The copy means later changes to the caller's list do not reach this object, but the
        // getter returns the internal list itself.
        this.reservations_ = value != null ? new ArrayList<CancelledReservation>(value) : null;
    }

    public boolean containsReservation(CancelledReservation reservation) {
        return this.reservations_ != null ? this.reservations_.contains(reservation) : false;
    }

    public void addReservation(CancelledReservation reservation) {
        if(this.reservations_ == null){
            this.reservations_ = new ArrayList<>();
        }
        this.reservations_.add(reservation);
    }

    public CancelledReservation getReservation(int index) {
        // Only an index at or past the end yields null; a negative index is passed on to List.get.
        return this.reservations_ != null && index < this.reservations_.size() ? this.reservations_.get(index) : null;
    }

    public void removeReservation(CancelledReservation reservation) {
        if(this.reservations_ != null){
            this.reservations_.remove(reservation);
        }
    }

    public void removeAllReservations(){
        if(this.reservations_ != null){
            // Clearing leaves an empty list, not null, which matters to equals against a result
            // whose list was never set.
            this.reservations_.clear();
        }
    }

}
