package com.valvanex.android.application.creditcards;

import com.valvanex.android.application.common.IAlertDialogFragmentListener;
import com.valvanex.android.domains.classes.payments.CreditCardType;

/**
 * Listener for a chosen card type; it also gets the alert dialog callbacks it extends.
 */
public interface ISelectCreditCardTypeListener extends IAlertDialogFragmentListener {
    /**
     * Callback when credit card type is selected
     * @param creditCardType selected credit card type
     */
    void onCreditCardTypeSelected(CreditCardType creditCardType);
}
