/*
 * Carries a single credit card along with the code and message from CommonResult, and can be
 * parceled or serialized. Equality adds a null-safe comparison of the card to the parent's check.
 */
package com.valvanex.android.domains.classes.results;

import android.os.Parcelable;

import com.valvanex.android.domains.classes.payments.CreditCard;

import java.io.Serializable;
import java.util.Locale;

public class CreditCardResult extends CommonResult implements Serializable, Cloneable {

    @SuppressWarnings("all")
    private static final long serialVersionUID = 1L;

    @SuppressWarnings("all")
    public static final Parcelable.Creator<CreditCardResult> CREATOR = getCreator(CreditCardResult.class);

    @SuppressWarnings("all")
    private CreditCard creditCard_;

    @Override
    public String toString() {
        return String.format( Locale.US, "CreditCardResult [creditCard_=%s, #parent=%s]", this.creditCard_, super.toString());
    }

    @Override
    @SuppressWarnings("all")
    public boolean equals(Object obj) {
        boolean isEqual = true;
        if (this == obj) {
            return isEqual;
        }
        // A CommonResult with matching code and message still fails here because it is not a
        // CreditCardResult.
        if ( !super.equals(obj) || !( obj instanceof CreditCardResult ) ) {
            isEqual = false;
        } else {
            CreditCardResult convObj = (CreditCardResult) obj;
            if ( getCreditCard() != null ) {
                // The card's own equals decides the match; when this card is null, the other must
                // also be null.
                isEqual = getCreditCard().equals(convObj.getCreditCard());
            } else if ( getCreditCard() != convObj.getCreditCard() ) {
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

    public CreditCard getCreditCard() {
        return this.creditCard_;
    }

    public void setCreditCard(CreditCard value) {
        // The card is stored by reference, so later changes made through the caller's object show
        // up here.
        this.creditCard_ = value;
    }

}
