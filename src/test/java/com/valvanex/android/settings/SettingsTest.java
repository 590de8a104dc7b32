/*
 * Tests of the settings screens: each launches the app with the backend, moves through menu and
 * settings with the Ui helpers by id or text, changes one choice, then checks the hotel list, the
 * stored preferences or the currency conversions. searchLondon is shared by two tests and returns
 * the first shown hotel price, so prices before and after a currency change can be compared. The
 * language test rebuilds the activities the app starts by hand and restores the JVM's default
 * Locale afterwards.
 */
package com.valvanex.android.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.valvanex.android.AppHost;
import com.valvanex.android.R;
import com.valvanex.android.application.activities.PhoneMainActivity;
import com.valvanex.android.application.activities.SwitchActivity;
import com.valvanex.android.application.currencies.Currency;
import com.valvanex.android.application.currencies.CurrencyManager;
import com.valvanex.android.application.currencies.CurrencyUtils;
import com.valvanex.android.invite.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings on a phone, against the backend replacement: the currency, distance unit and price
 * choices and how the hotel list follows them, the language change and its restart, and the
 * currency rates the conversions use.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Waits through the splash like Screen.start, but neither sets a device location nor waits for
     * the Search fragment.
     */
    private Activity start() {
        AppHost.startBackend();
        Activity activity = AppHost.launch(null);
        AppHost.settle(7000);
        return activity;
    }

    private void openSettings() {
        // The menu button is tapped only when the settings entry is not already visible, so an
        // open menu is not tapped again.
        if (!Ui.shown(R.id.fragment_menu_user_settings)) {
            Ui.view(R.id.top_bar_menu_button).performClick();
            AppHost.settle(1000);
        }
        Ui.view(R.id.fragment_menu_user_settings).performClick();
        AppHost.settle(1000);
    }

    /**
     * Searches London from the search screen and answers the first hotel's price.
     */
    private String searchLondon() {
        Ui.menu("Search");
        // On a second call London is still the destination, so picking it again from the popular
        // tab is skipped.
        if (!Ui.shows("London")) {
            Ui.view(R.id.fragment_search_search_bar).performClick();
            AppHost.settle(1000);
            Ui.view(R.id.fragment_search_location_popular).performClick();
            Ui.expect("London");
            Ui.click("London");
            AppHost.settle(1000);
        }
        Ui.click("Search");
        // Waits for any price cell; the returned text is that of the first cell found.
        assertTrue(AppHost.waitFor(() -> Ui.shown(R.id.cell_hotel_price), 10000));
        return Ui.<TextView>view(R.id.cell_hotel_price).getText().toString();
    }

    @Test
    public void currencyChosenInSettingsShowsInTheHotelList() {
        Activity activity = this.start();
        String dollars = this.searchLondon();
        assertTrue(dollars, dollars.startsWith("$"));

        this.openSettings();
        Ui.view(R.id.fragment_settings_currency_layout).performClick();
        AppHost.settle(1000);
        // Picking the pound in the currency list; back returns to settings, whose row now shows
        // the name.
        Ui.click("United Kingdom Pound");
        activity.onBackPressed();
        AppHost.settle(1000);
        assertTrue(Ui.shows("United Kingdom Pound"));

        String pounds = this.searchLondon();
        assertTrue(pounds, pounds.startsWith("£"));
        // Expected pounds are dollars times this factor, such as "$100" giving 76.95; the 1.0
        // tolerance covers rounding of the shown prices.
        double expected = Double.parseDouble(dollars.substring(1)) * 0.7695346373;
        assertEquals(expected, Double.parseDouble(pounds.substring(1)), 1.0);
    }

    @Test
    public void distanceUnitAndPriceDisplayFollowTheList() {
        Activity activity = this.start();
        this.openSettings();
        Ui.view(R.id.fragment_settings_distance_layout).performClick();
        AppHost.settle(1000);
        Ui.click("Miles (mi)");
        activity.onBackPressed();
        AppHost.settle(1000);
        Ui.view(R.id.fragment_settings_price_layout).performClick();
        AppHost.settle(1000);
        // Both switches start with these labels before being tapped.
        assertEquals("Average nightly rates", Ui.<TextView>view(R.id.fragment_price_average_nightly_rates_switch).getText().toString());
        assertEquals("Including taxes and fees", Ui.<TextView>view(R.id.fragment_price_including_tax_and_fees_switch).getText().toString());
        // Total prices for the stay, taxes and fees included.
        Ui.view(R.id.fragment_price_average_nightly_rates_switch).performClick();
        // This tap turns taxes and fees included on, the second half of the total-price choice.
        Ui.view(R.id.fragment_price_including_tax_and_fees_switch).performClick();
        activity.onBackPressed();
        AppHost.settle(1000);
        assertTrue(Ui.shows("Miles"));

        this.searchLondon();
        // Distances in the list cell now end in " mi", and the bottom bar names the whole-stay,
        // tax-included price choice.
        assertTrue(Ui.<TextView>view(R.id.cell_hotel_distance_from_location).getText().toString().endsWith(" mi"));
        assertEquals("Prices for the whole stay, taxes and fees included",
                Ui.<TextView>view(R.id.fragment_hotel_list_bottom_info_bar).getText().toString());
        Ui.click("Filters");
        // The distance filter's top step is shown in miles.
        assertTrue(Ui.shows("50 mi+"));

        // The choices are stored, so the next start reads them again.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Each default passed here is the opposite of the expected value, so a missing key fails;
        // the miles choice is stored as 2.
        assertEquals(2, preferences.getInt("PREF_DISTANCE_UNIT", 0));
        assertEquals(false, preferences.getBoolean("PREF_AVERAGE_NIGHTLY_RATES", true));
        assertEquals(true, preferences.getBoolean("PREF_INCLUDING_TAX_AND_FEES", false));
    }

    @Test
    public void languageChangeRestartsTheAppInIt() {
        // The language change alters the JVM default Locale; restoring it in finally keeps later
        // tests in the same JVM unchanged.
        Locale before = Locale.getDefault();
        try {
            this.changeLanguageToFrench();
        } finally {
            Locale.setDefault(before);
        }
    }

    private void changeLanguageToFrench() {
        Activity activity = this.start();
        this.openSettings();
        Ui.view(R.id.fragment_settings_language_layout).performClick();
        AppHost.settle(1000);
        Ui.click("Français (France)");

        // Robolectric records started activities without running them, so each Intent is read and
        // built by hand: first SwitchActivity, which then starts PhoneMainActivity.
        Intent next = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(SwitchActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(SwitchActivity.class, next).setup();
        next = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(PhoneMainActivity.class.getName(), next.getComponent().getClassName());
        activity = Robolectric.buildActivity(PhoneMainActivity.class, next).setup().get();
        // After the splash, the Search screen must show the French "Arrivée".
        AppHost.settle(7000);
        assertTrue(AppHost.visibleTexts(activity.getWindow().getDecorView()).contains("Arrivée"));
        this.openSettings();
        assertTrue(Ui.shows("Français"));
        assertTrue(Ui.shows("Réglages"));

        // The next start of the application applies the stored language again.
        Resources resources = RuntimeEnvironment.getApplication().getBaseContext().getResources();
        // Resources are forced back to UK English and Application.onCreate is rerun as a new
        // start; the stored choice must bring French back.
        Configuration english = new Configuration(resources.getConfiguration());
        english.setLocale(Locale.UK);
        resources.updateConfiguration(english, resources.getDisplayMetrics());
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("fr", resources.getConfiguration().locale.getLanguage());
        assertEquals("Réglages", resources.getString(R.string.settings));
    }

    @Test
    public void currenciesConvertWithTheirRates() {
        this.start();
        CurrencyManager manager = CurrencyManager.getSharedInstance();
        // The backend's rates CSV has the same base and currencies as the bundled one.
        List<Currency> all = manager.getAllCurrencies();
        // Ten currencies, the first three in this order.
        assertEquals(10, all.size());
        assertEquals("EUR", all.get(0).getCode());
        assertEquals("USD", all.get(1).getCode());
        assertEquals("GBP", all.get(2).getCode());

        Currency pound = manager.getCurrency("GBP");
        Currency euro = manager.getCurrency("EUR");
        // 100 GBP gives 117.41 EUR within 0.01; converting back returns 100 within 1e-6, and
        // same-currency conversion leaves 42.5 exactly.
        assertEquals(117.41, CurrencyUtils.convert(100, pound, euro), 0.01);
        assertEquals(100, CurrencyUtils.convert(CurrencyUtils.convert(100, pound, euro), euro, pound), 1e-6);
        assertEquals(42.5, CurrencyUtils.convert(42.5, pound, manager.getCurrency("GBP")), 0);
        // Pound amounts show the symbol and two decimals.
        assertEquals("£10.00", CurrencyUtils.getFormattedString(10, pound));
        // An unknown code gives a currency without rates, shown by its code.
        Currency unknown = manager.getCurrency("XYZ");
        // A currency without rates converts any amount to 0, and is formatted with its code in
        // front.
        assertEquals(0, CurrencyUtils.convert(100, unknown, euro), 0);
        assertTrue(CurrencyUtils.getFormattedString(5, unknown).startsWith("XYZ"));
    }
}
