/*
 * Carries a single logged reservation with the code and message from CommonResult, and can be
 * parceled or serialized. Equality adds a null-safe comparison of the reservation to the parent's
 * check.
 */
package com.valvanex.android.domains.classes.results;

import android.os.Parcelable;

import com.valvanex.android.domains.classes.bookings.LoggedReservation;

import java.io.Serializable;
import java.util.Locale;

public class LoggedReservationResult extends CommonResult implements Serializable, Cloneable {

    @SuppressWarnings("all")
    private static final long serialVersionUID = 1L;

    @SuppressWarnings("all")
    public static final Parcelable.Creator<LoggedReservationResult> CREATOR = getCreator(LoggedReservationResult.class);

    @SuppressWarnings("all")
    private LoggedReservation reservation_;

    @Override
    public String toString() {
        return String.format( Locale.US, "LoggedReservationResult [reservation_=%s, #parent=%s]", this.reservation_, super.toString());
    }

    @Override
    @SuppressWarnings("all")
    public boolean equals(Object obj) {
        boolean isEqual = true;
        if (this == obj) {
            return isEqual;
        }
        // The type check rejects other result classes even when their code and message match.
        if ( !super.equals(obj) || !( obj instanceof LoggedReservationResult ) ) {
            isEqual = false;
        } else {
            LoggedReservationResult convObj = (LoggedReservationResult) obj;
            if ( getReservation() != null ) {
                // The reservation's own equals decides the match; when this field is null, the
                // other must be null too.
                isEqual = getReservation().equals(convObj.getReservation());
            } else if ( getReservation() != convObj.getReservation() ) {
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

    public LoggedReservation getReservation() {
        return this.reservation_;
    }

    public void setReservation(LoggedReservation value) {
        // Stored by reference, so later changes made through the passed object show up here.
        this.reservation_ = value;
    }

}
