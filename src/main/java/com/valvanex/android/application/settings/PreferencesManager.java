/*
 * Reads and writes user preferences in the default SharedPreferences of the shared application
 * context: locale, currency, distance unit, two pricing display flags and a profile picture URI.
 * The instance is obtained as a singleton through SingletonManager. Getters fall back to a default
 * when nothing is stored, and the locale and pricing-flag getters save that default at once, so
 * later reads return the same value. Setters write with commit(). The currency and picture setters
 * then notify IPreferencesObservableListener observers through a lazily injected
 * ObservableManager.
 */
package com.valvanex.android.application.settings;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.zaltarix.libraries.foundation.classes.applications.SharedApplicationContext;
import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.foundation.classes.observables.ObservableManager;
import com.zaltarix.libraries.foundation.classes.singletons.SingletonManager;
import com.zaltarix.libraries.foundation.interfaces.singletons.ApplicationEvent;
import com.zaltarix.libraries.foundation.interfaces.singletons.ISingleton;
import com.valvanex.android.R;
import com.valvanex.android.application.currencies.Currency;
import com.valvanex.android.application.currencies.CurrencyManager;
import com.valvanex.android.application.distanceunits.DistanceUnit;
import com.valvanex.android.application.distanceunits.DistanceUnitManager;
import com.valvanex.android.application.locales.LocalesManager;

import java.util.Locale;

public class PreferencesManager implements ISingleton {

    /**
     * Storage keys; renaming one leaves values already saved under the old name unread.
     */
    public static final String PREF_LOCALE = "PREF_LOCALE";
    public static final String PREF_LOCALE_COUNTRY = "PREF_LOCALE_COUNTRY";
    public static final String PREF_CURRENCY = "PREF_CURRENCY";
    public static final String PREF_PICTURE = "PREF_PICTURE";
    public static final String PREF_DISTANCE_UNIT = "PREF_DISTANCE_UNIT";
    public static final String PREF_AVERAGE_NIGHTLY_RATES = "PREF_AVERAGE_NIGHTLY_RATES";
    public static final String PREF_INCLUDING_TAX_AND_FEES = "PREF_INCLUDING_TAX_AND_FEES";

    /**
     * Created on first use by getObservableManager. addObserver, removeObserver and the notifying
     * setters all share this instance.
     */
    private ObservableManager observableManager;

    /**
     * Returns the instance held by SingletonManager; the UI classes in this package read
     * preferences through it.
     */
    public static PreferencesManager getSharedInstance() {
        return SingletonManager.getSharedInstance().getSingleton(PreferencesManager.class);
    }

    @Override
    public void handleApplicationEvent(ApplicationEvent applicationEvent) {

    }

    /* Preferred Locale */

    public Locale getPreferredLocale() {
        // The stored language and country together form the locale. An empty stored language is
        // the "not yet saved" marker.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(SharedApplicationContext.getSharedApplicationContext());
        String lang = settings.getString(PREF_LOCALE, "");
        String country = settings.getString(PREF_LOCALE_COUNTRY, "");
        Locale localeForLocale = null;
        // First run: the device configuration locale is mapped through LocalesManager and saved.
        // Later calls read it back from storage, even if the device language changes afterwards.
        if ( lang.equals ("") ) {
        	localeForLocale = LocalesManager.getSharedInstance().getLocaleForLocale( SharedApplicationContext.getSharedApplicationContext().getBaseContext().getResources().getConfiguration().locale );
        	setPreferredLocale ( localeForLocale );
        } else {
        	// A stored language "fr" with no stored country yields a language-only locale.
        	localeForLocale = new Locale(lang, country);
        }
        return localeForLocale;
    }

    public void setPreferredLocale(Locale l) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(SharedApplicationContext.getSharedApplicationContext());
        // Language and country are saved in one edit. commit() writes to disk before returning,
        // blocking the calling thread meanwhile.
        settings.edit().putString ( PREF_LOCALE , l.getLanguage()).putString ( PREF_LOCALE_COUNTRY , l.getCountry()).commit();
    }

    /* Preferred Currency */

    public Currency getPreferredCurrency() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(SharedApplicationContext.getSharedApplicationContext());
        String currencyCode = settings.getString(PREF_CURRENCY, "");

        Currency c = null;

        // With no stored code, the system locale's currency is used. Currency.getInstance throws
        // for locales it cannot map, and that exception or a code CurrencyManager does not know
        // falls back to the default. This fallback is not saved.
        if ( currencyCode == null || currencyCode.equals("")) {
            try {
                java.util.Currency cur = java.util.Currency.getInstance(Resources.getSystem().getConfiguration().locale);
                c = CurrencyManager.getSharedInstance().getCurrency( cur.getCurrencyCode() );
                if ( c == null ) { c = CurrencyManager.getSharedInstance().getDefaultCurrency(); }
            } catch ( Exception e ) { c = CurrencyManager.getSharedInstance().getDefaultCurrency(); }
        } else {
            // A stored code that CurrencyManager cannot resolve also yields the default currency.
            c = CurrencyManager.getSharedInstance().getCurrency ( currencyCode );
            if ( c == null ) { c = CurrencyManager.getSharedInstance().getDefaultCurrency(); }
        }

        return c;
    }

    public void setPreferredCurrency(Currency c) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(SharedApplicationContext.getSharedApplicationContext());
        settings.edit().putString ( PREF_CURRENCY , c.getCode()).commit();
        // Observers are notified after the new code is stored, so a listener calling
        // getPreferredCurrency sees it. The method name is passed as a string and must match
        // IPreferencesObservableListener exactly.
        getObservableManager().notifyObservers(IPreferencesObservableListener.class, "onPreferredCurrencyChanged");
    }

    /* Preferred Distance Unit */

    public DistanceUnit getPreferredDistanceUnit() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(SharedApplicationContext.getSharedApplicationContext());
        // 0 means "not set" and selects DistanceUnitManager's default, which is not saved. Any
        // other stored id is resolved by DistanceUnit.getInstance.
        int duCode = settings.getInt(PREF_DISTANCE_UNIT, 0);

        return duCode == 0 ? DistanceUnitManager.getSharedInstance().getDefaultDistanceUnit() : DistanceUnit.getInstance(duCode);
    }

    public void setPreferredDistanceUnit(DistanceUnit c) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(SharedApplicationContext.getSharedApplicationContext());
        settings.edit().putInt(PREF_DISTANCE_UNIT, c.getId()).commit();
    }

    /* Preferred pricing average nightly rates */

    public boolean getPreferredAverageNightlyRates() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(SharedApplicationContext.getSharedApplicationContext());
        boolean nightlyRates;

        // contains tells "never set" apart from a stored false, so getBoolean's false default is
        // never used for a missing key.
        if ( settings.contains(PREF_AVERAGE_NIGHTLY_RATES) ) {
            nightlyRates = settings.getBoolean(PREF_AVERAGE_NIGHTLY_RATES, false);
        } else {
            //Default value for nightly rates setting depends on the locale
            //Get the user country and set the correct default value
            String country = Resources.getSystem().getConfiguration().locale.getCountry();
            // The country comes from the system configuration, not from the app's preferred
            // locale. Entries are compared case-insensitively, so an entry "GB" matches system
            // country "gb".
            String[] totalPriceCountries = SharedApplicationContext.getSharedApplicationContext().getResources().getStringArray(R.array.total_price_countries);

            //Country not among total price countries: default to true
            nightlyRates = true;

            // A match turns the default off; an empty array or no match keeps it true.
            if ( totalPriceCountries != null && totalPriceCountries.length > 0 ) {
                for ( String totalPriceCountry: totalPriceCountries ) {
                    if ( totalPriceCountry.toLowerCase().equals(country.toLowerCase()) ) {
                        nightlyRates = false;
                        break;
                    }
                }
            }

            // Saving the computed default fixes it from the first read, even if the system country
            // later changes.
            setPreferredAverageNightlyRates(nightlyRates);
        }

        return nightlyRates;
    }

    public void setPreferredAverageNightlyRates(boolean b) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(SharedApplicationContext.getSharedApplicationContext());
        settings.edit().putBoolean(PREF_AVERAGE_NIGHTLY_RATES, b).commit();
    }

    /* Preferred pricing including taxes and fees */

    public boolean getPreferredIncludingTaxAndFees() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(SharedApplicationContext.getSharedApplicationContext());
        boolean includeTaxAndFees;

        // Same pattern as the nightly-rate flag, but inverted: the default is false and becomes
        // true when the system country appears in tax_required_countries.
        if ( settings.contains(PREF_INCLUDING_TAX_AND_FEES) ) {
            includeTaxAndFees = settings.getBoolean(PREF_INCLUDING_TAX_AND_FEES, false);
        } else {
            //Default value for including taxes and fees depends on the locale
            //Get the user country and set the correct default value
            String country = Resources.getSystem().getConfiguration().locale.getCountry();
            String[] taxRequiredCountries = SharedApplicationContext.getSharedApplicationContext().getResources().getStringArray(R.array.tax_required_countries);

            //Country not among tax required countries: default to false
            includeTaxAndFees = false;

            if ( taxRequiredCountries != null && taxRequiredCountries.length > 0 ) {
                for ( String taxRequiredCountry: taxRequiredCountries ) {
                    if ( taxRequiredCountry.toLowerCase().equals(country.toLowerCase()) ) {
                        includeTaxAndFees = true;
                        break;
                    }
                }
            }

            // Saved immediately, so later reads take the stored branch.
            setPreferredIncludingTaxAndFees(includeTaxAndFees);
        }

        return includeTaxAndFees;
    }

    public void setPreferredIncludingTaxAndFees(boolean b) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(SharedApplicationContext.getSharedApplicationContext());
        settings.edit().putBoolean(PREF_INCLUDING_TAX_AND_FEES, b).commit();
    }

    /* Preferred User Picture */

    public Uri getPreferredUserPictureUri() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(SharedApplicationContext.getSharedApplicationContext());
        // An empty stored path means no picture and returns null, so callers must handle null.
        String path = settings.getString(PREF_PICTURE, "");
        return path.length() > 0 ? Uri.parse(path) : null;
    }

    public void setPreferredUserPictureUri(Uri uri) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(SharedApplicationContext.getSharedApplicationContext());
        // uri must be non-null. Its string form is stored and later reparsed by
        // getPreferredUserPictureUri, and listeners are notified only after it is stored.
        settings.edit().putString(PREF_PICTURE, uri.toString()).commit();
        getObservableManager().notifyObservers(IPreferencesObservableListener.class, "onUserPictureChanged");
    }

    /* Preferences Observers */

    private ObservableManager getObservableManager() {
        // Injected on first need, so registrations and later notifications go through the same
        // manager.
        if ( this.observableManager == null ) {
            this.observableManager = DependencyInjectorHelper.inject(ObservableManager.class);
        }
        return this.observableManager;
    }

    public void addObserver(Object listener) {
        // Registers under IPreferencesObservableListener, the same interface key the setters
        // notify on.
        getObservableManager().addObserver(listener, IPreferencesObservableListener.class);
    }

    public void removeObserver(Object listener) {
        getObservableManager().removeObserver(listener, IPreferencesObservableListener.class);
    }

}
