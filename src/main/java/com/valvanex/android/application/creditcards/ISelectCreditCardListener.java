package com.valvanex.android.application.creditcards;

import com.valvanex.android.application.common.IAlertDialogFragmentListener;
import com.valvanex.android.domains.classes.payments.CreditCard;

/**
 * Listener for a chosen card; it also gets the alert dialog callbacks it extends.
 */
public interface ISelectCreditCardListener extends IAlertDialogFragmentListener {
    /**
     * Callback when a credit card is selected
     * @param creditCard selected credit card
     */
    void onCreditCardSelected(CreditCard creditCard);
}
