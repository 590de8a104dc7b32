/*
 * Holds a list of credit cards plus the code and message from CommonResult, for parceling or
 * serialization. The setter copies the list, the add method creates it on demand, and the remove
 * methods leave a null list alone. The indexed getter returns null instead of throwing when there
 * is no list or the index is past the end.
 */
package com.valvanex.android.domains.classes.results;

import android.os.Parcelable;

import com.valvanex.android.domains.classes.payments.CreditCard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CreditCardsResult extends CommonResult implements Serializable, Cloneable {

    @SuppressWarnings("all")
    private static final long serialVersionUID = 1L;

    @SuppressWarnings("all")
    public static final Parcelable.Creator<CreditCardsResult> CREATOR = getCreator(CreditCardsResult.class);

    @SuppressWarnings("all")
    private List<CreditCard> creditCards_;

    @Override
    public String toString() {
        return String.format( Locale.US, "CreditCardsResult [creditCards_=%s, #parent=%s]", this.creditCards_, super.toString());
    }

    @Override
    @SuppressWarnings("all")
    public boolean equals(Object obj) {
        boolean isEqual = true;
        if (this == obj) {
            return isEqual;
        }
        if ( !super.equals(obj) || !( obj instanceof CreditCardsResult ) ) {
            isEqual = false;
        } else {
            CreditCardsResult convObj = (CreditCardsResult) obj;
            if ( getCreditCards() != null ) {
                // Example: lists [A] and [A] from two separate setCreditCards calls are equal,
                // because List.equals compares elements, not the list objects.
                isEqual = getCreditCards().equals(convObj.getCreditCards());
            } else if ( getCreditCards() != convObj.getCreditCards() ) {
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

    public List<CreditCard> getCreditCards() {
        return this.creditCards_;
    }

    public void setCreditCards(List<CreditCard> value) {
        // Copying into a new ArrayList keeps the stored list resizable even when the caller passes
        // a fixed-size or unmodifiable list.
        this.creditCards_ = value != null ? new ArrayList<CreditCard>(value) : null;
    }

    public boolean containsCreditCard(CreditCard creditCard) {
        return this.creditCards_ != null ? this.creditCards_.contains(creditCard) : false;
    }

    public void addCreditCard(CreditCard creditCard) {
        // Lazy creation lets addCreditCard work on a fresh result whose list was never set.
        if(this.creditCards_ == null){
            this.creditCards_ = new ArrayList<>();
        }
        this.creditCards_.add(creditCard);
    }

    public CreditCard getCreditCard(int index) {
        // Example: with two cards, index 1 returns the second card and index 2 returns null.
        return this.creditCards_ != null && index < this.creditCards_.size() ? this.creditCards_.get(index) : null;
    }

    public void removeCreditCard(CreditCard creditCard) {
        if(this.creditCards_ != null){
            this.creditCards_.remove(creditCard);
        }
    }

    public void removeAllCreditCards(){
        if(this.creditCards_ != null){
            this.creditCards_.clear();
        }
    }

}
