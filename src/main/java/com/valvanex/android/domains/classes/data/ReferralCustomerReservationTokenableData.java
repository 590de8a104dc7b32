/*
 * Carries a reservation id alongside the customer id and token held by its parent, as a parcelable
 * and serializable value object. Text form, equality and cloning each defer to the parent first
 * and then add the reservation id.
 */
package com.valvanex.android.domains.classes.data;

import android.os.Parcelable;

import java.io.Serializable;
import java.util.Locale;

public class ReferralCustomerReservationTokenableData extends ReferralCustomerTokenableData implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * Declared again here with this class as argument, since Android looks up the CREATOR field on
     * the concrete class it unparcels.
     */
    public static final Parcelable.Creator<ReferralCustomerReservationTokenableData> CREATOR = getCreator(ReferralCustomerReservationTokenableData.class);

    private Integer reservationId_;

    @Override
    public String toString() {
        return String.format(Locale.US, "ReferralCustomerReservationTokenableData [reservationId_=%s, #parent=%s]", reservationId_, super.toString());
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = true;
        if (this != obj) {
            if (!super.equals(obj) || !(obj instanceof ReferralCustomerReservationTokenableData)) {
                result = false;
            } else {
                ReferralCustomerReservationTokenableData convObj = (ReferralCustomerReservationTokenableData) obj;
                // A null reservation id matches only another null one; a non-null id is compared
                // by value, so two separate Integer objects both holding 500 still match.
                if (this.getReservationId() != null) {
                    result = this.getReservationId().equals(convObj.getReservationId());
                } else if (this.getReservationId() != convObj.getReservationId()) {
                    result = false;
                }
            }
        }
        return result;
    }

    @SuppressWarnings("squid:S2975")
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public Integer getReservationId() {
        return reservationId_;
    }

    public void setReservationId(Integer v) {
        reservationId_ = v;
    }
}
