package com.valvanex.android.domains.classes.criteria;

import android.os.Parcelable;

import com.valvanex.android.domains.classes.data.UserTokenableData;

import java.io.Serializable;
import java.util.Locale;

/**
 * The credit card criteria.
 */
public class CreditCardCriteria extends UserTokenableData implements Serializable, Cloneable {

    /**
     * Kept at 1L; changing it breaks deserialization of previously serialized instances.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Android finds CREATOR on the concrete class, so this subclass declares its own.
     */
    public static final Parcelable.Creator<CreditCardCriteria> CREATOR = getCreator(CreditCardCriteria.class);

    private String cardId_;

    /**
     * Default constructor.
     */
    public CreditCardCriteria() {
    }

    /**
     * Gets a string representation of this instance.
     *
     * @return a string representation of this instance.
     */
    @Override
    public String toString() {
        return String.format(Locale.US, "CreditCardCriteria [cardId_=%s, #parent=%s]",
                this.cardId_, super.toString()
        );
    }

    /**
     * Indicates whether some other object is "equal to" this one.
     *
     * @param obj the reference object with which to compare.
     *
     * @return true, if this object is the same as the obj argument, false otherwise.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = true;

        if (this != obj) {
            // The parent's equals must hold first, so inherited state must match too.
            if (super.equals(obj) && (obj instanceof CreditCardCriteria)) {
            	final CreditCardCriteria convObj = (CreditCardCriteria)obj;

                // String comparison is exact and case-sensitive; two nulls match.
                result = (((this.getCardId() != null) ? this.getCardId().equals(convObj.getCardId()) : this.getCardId() == convObj.getCardId()));
            }
            else {
                result = false;
            }
        }

        return result;
    }

    /**
     * Creates and returns a copy of this object.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getCardId() {
        return cardId_;
    }

    public void setCardId(String v) {
        cardId_ = v;
    }
}
