/*
 * Listener for a currency dialog fragment that adds an argument-less onSelectedCurrency callback
 * to the base dialog listener.
 */
package com.valvanex.android.application.currencies;

import com.valvanex.android.application.common.IAlertDialogFragmentListener;

public interface IAlertDialogCurrencyFragmentListener extends IAlertDialogFragmentListener {

    public void onSelectedCurrency();

}
