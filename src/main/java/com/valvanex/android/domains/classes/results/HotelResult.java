/*
 * Carries a single hotel with the code and message from CommonResult, for parceling or
 * serialization. Equality adds a null-safe check of the hotel to the parent's comparison.
 */
package com.valvanex.android.domains.classes.results;

import android.os.Parcelable;

import com.valvanex.android.domains.classes.hotels.Hotel;

import java.io.Serializable;
import java.util.Locale;

public class HotelResult extends CommonResult implements Serializable, Cloneable {

    @SuppressWarnings("all")
    private static final long serialVersionUID = 1L;

    @SuppressWarnings("all")
    public static final Parcelable.Creator<HotelResult> CREATOR = getCreator(HotelResult.class);

    @SuppressWarnings("all")
    private Hotel hotel_;

    @Override
    public String toString() {
        return String.format( Locale.US, "HotelResult [hotel_=%s, #parent=%s]", this.hotel_, super.toString());
    }

    @Override
    @SuppressWarnings("all")
    public boolean equals(Object obj) {
        boolean isEqual = true;
        if (this == obj) {
            return isEqual;
        }
        // A differing code or message ends the check before the hotel is looked at.
        if ( !super.equals(obj) || !( obj instanceof HotelResult ) ) {
            isEqual = false;
        } else {
            HotelResult convObj = (HotelResult) obj;
            if ( getHotel() != null ) {
                // The hotel's own equals decides the match; a null hotel matches only another null
                // hotel.
                isEqual = getHotel().equals(convObj.getHotel());
            } else if ( getHotel() != convObj.getHotel() ) {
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

    public Hotel getHotel() {
        return this.hotel_;
    }

    public void setHotel(Hotel value) {
        // Stored by reference, so changes made through the caller's Hotel show up here.
        this.hotel_ = value;
    }

}
