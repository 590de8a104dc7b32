/*
 * Receives the country a user picks from a country list, besides the inherited alert-dialog
 * callbacks.
 */
package com.valvanex.android.application.countries;

import com.valvanex.android.application.common.IAlertDialogFragmentListener;
import com.valvanex.android.domains.classes.locations.Country;

public interface ISelectCountriesListener extends IAlertDialogFragmentListener {

    void onSelectCountry(Country country);
}
