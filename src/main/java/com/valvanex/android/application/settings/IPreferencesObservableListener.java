/*
 * Callbacks that PreferencesManager invokes by method name after saving the currency or the user
 * picture.
 */
package com.valvanex.android.application.settings;

public interface IPreferencesObservableListener {

    void onPreferredCurrencyChanged();
    void onUserPictureChanged();

}
