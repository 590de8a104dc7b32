package com.valvanex.android.application.creditcards;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;
import com.valvanex.android.domains.classes.payments.CreditCardType;

/**
 * Row of the card type picker (SelectCreditCardTypeFragment): one card type, drawn by
 * CardTypeItemCellDrawer with its label and icon.
 */
public class CreditCardTypeItem extends AbstractParcelable {

    public static final Parcelable.Creator<CreditCardTypeItem> CREATOR = getCreator(CreditCardTypeItem.class);

    private CreditCardType creditCardType;

    public CreditCardTypeItem() {
        super();
    }

    public CreditCardTypeItem(CreditCardType creditCardType) {
        this.creditCardType = creditCardType;
    }

    public CreditCardType getCreditCardType() {
        return this.creditCardType;
    }
}
