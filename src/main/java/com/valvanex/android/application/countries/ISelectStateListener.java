/*
 * Receives the state a user picks from a state list, besides inherited alert-dialog callbacks.
 */
package com.valvanex.android.application.countries;

import com.valvanex.android.application.common.IAlertDialogFragmentListener;

public interface ISelectStateListener extends IAlertDialogFragmentListener {

    void onSelectState(CountryState countryState);
}
