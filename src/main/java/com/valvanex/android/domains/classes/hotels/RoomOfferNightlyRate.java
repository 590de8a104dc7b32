/*
 * Holds one nightly entry as a nullable date and rate, with accessors, null-aware equals over both
 * fields, a toString of both, and Parcelable and Serializable support.
 */
package com.valvanex.android.domains.classes.hotels;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;

public class RoomOfferNightlyRate extends AbstractParcelable implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<RoomOfferNightlyRate> CREATOR = getCreator(RoomOfferNightlyRate.class);

    /**
     * Date is mutable and the getter and setter pass the same instance through, so changing a
     * returned or supplied Date changes this object and its equals result.
     */
    private Date date_;
    private Double rate_;

    public RoomOfferNightlyRate() {
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "RoomOfferNightlyRate [date_=%s, rate_=%s]",
                this.date_,
                this.rate_);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RoomOfferNightlyRate)) {
            return false;
        }

        RoomOfferNightlyRate convObj = (RoomOfferNightlyRate)obj;

        // Date.equals compares millisecond instants, so two Dates on the same day at different
        // times are unequal; a null date or rate matches only null.
        return (this.getDate() != null ? this.getDate().equals(convObj.getDate()) : this.getDate() == convObj.getDate())
                && (this.getRate() != null ? this.getRate().equals(convObj.getRate()) : this.getRate() == convObj.getRate());
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public Date getDate() {
        return this.date_;
    }

    public void setDate(Date date) {
        this.date_ = date;
    }

    public Double getRate() {
        return this.rate_;
    }

    public void setRate(Double rate) {
        this.rate_ = rate;
    }
}
