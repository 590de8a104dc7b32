/*
 * Holds one surcharge as a nullable type code, amount, Currency and description, with plain
 * accessors, a null-aware equals over all four fields, a toString of them, and Parcelable and
 * Serializable support through CREATOR and serialVersionUID.
 */
package com.valvanex.android.domains.classes.hotels;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;
import com.valvanex.android.application.currencies.Currency;

import java.io.Serializable;
import java.util.Locale;

public class RoomOfferSurcharge extends AbstractParcelable implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<RoomOfferSurcharge> CREATOR = getCreator(RoomOfferSurcharge.class);

    /**
     * A bare Integer; nothing in this class limits which codes may be stored.
     */
    private Integer type_;
    private Double amount_;
    /**
     * Java serialization writes this non-transient field, so when it is non-null Currency must
     * itself be serializable, or writing fails with NotSerializableException.
     */
    private Currency currency_;
    private String description_;

    public RoomOfferSurcharge() {
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "RoomOfferSurcharge [type_=%s, amount_=%s, currency_=%s, description_=%s]",
                this.type_,
                this.amount_,
                this.currency_,
                this.description_);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RoomOfferSurcharge)) {
            return false;
        }

        RoomOfferSurcharge convObj = (RoomOfferSurcharge)obj;

        // Fields are checked in order and evaluation stops at the first mismatch; currency
        // equality is whatever Currency.equals defines, and amounts use Double.equals, so 0.0 and
        // -0.0 count as different while two NaN amounts match.
        return (this.getType() != null ? this.getType().equals(convObj.getType()) : this.getType() == convObj.getType())
                && (this.getAmount() != null ? this.getAmount().equals(convObj.getAmount()) : this.getAmount() == convObj.getAmount())
                && (this.getCurrency() != null ? this.getCurrency().equals(convObj.getCurrency()) : this.getCurrency() == convObj.getCurrency())
                && (this.getDescription() != null ? this.getDescription().equals(convObj.getDescription()) : this.getDescription() == convObj.getDescription());
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public Integer getType() {
        return this.type_;
    }

    public void setType(Integer type) {
        this.type_ = type;
    }

    public Double getAmount() {
        return this.amount_;
    }

    public void setAmount(Double amount) {
        this.amount_ = amount;
    }

    public Currency getCurrency() {
        return this.currency_;
    }

    public void setCurrency(Currency currency) {
        this.currency_ = currency;
    }

    public String getDescription() {
        return this.description_;
    }

    public void setDescription(String description) {
        this.description_ = description;
    }
}
