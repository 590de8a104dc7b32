/*
 * Wraps a single reservation id as a parcelable and serializable value, directly under the
 * library's parcelable base rather than under the referral token types.
 */
package com.valvanex.android.domains.classes.data;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;

import java.io.Serializable;
import java.util.Locale;

public class ReservationIdentifiableData extends AbstractParcelable implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<ReservationIdentifiableData> CREATOR = AbstractParcelable.getCreator(ReservationIdentifiableData.class);

    private Integer reservationId_;

    @Override
    public String toString() {
        return String.format(Locale.US, "ReservationIdentifiableData [reservationId_=%s]", reservationId_);
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = true;
        if (this != obj) {
            // Any subclass instance passes this check, as only the reservation id is compared; a
            // null obj fails it and returns false.
            if (!(obj instanceof ReservationIdentifiableData)) {
                result = false;
            } else {
                ReservationIdentifiableData convObj = (ReservationIdentifiableData) obj;
                // Ids compare by value: an Integer holding 7 equals another Integer holding 7 even
                // when they are separate objects; null equals only null.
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
        // Adds no copying; the Integer id is immutable, so sharing it with the copy is enough.
        return super.clone();
    }

    public Integer getReservationId() {
        return reservationId_;
    }

    public void setReservationId(Integer v) {
        reservationId_ = v;
    }
}
