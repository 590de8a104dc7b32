package com.valvanex.android.application.creditcards;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;
import com.valvanex.android.domains.classes.payments.CreditCard;

import java.io.Serializable;

/**
 * Shared box for the card chosen to pay a booking. BookingCartFragment passes the same holder to
 * the card list and card form screens, which put the card the user picks, sets as default or
 * creates into it, so the cart shows that card when it comes back.
 */
public class CreditCardHolder extends AbstractParcelable implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<CreditCardHolder> CREATOR = getCreator(CreditCardHolder.class);

    private CreditCard creditCard;

    public CreditCardHolder() {
        super();
    }

    public CreditCardHolder(CreditCard creditCard) {
        this.creditCard = creditCard;
    }

    /**
     * May be null, e.g. while the card list removes the held card.
     */
    public CreditCard getCreditCard() {
        return this.creditCard;
    }

    public void setCreditCard(CreditCard creditCard) {
        this.creditCard = creditCard;
    }
}
