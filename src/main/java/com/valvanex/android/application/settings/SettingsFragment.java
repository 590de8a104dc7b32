/*
 * Shows the settings screen. onCreateView takes its view from the base class, records a tracking
 * event, and fills the language, currency and distance-unit rows with current values from
 * PreferencesManager. It also wires five rows to push their detail fragments onto the navigation
 * controller. The three value labels are written only in onCreateView. getLayoutRes picks the
 * Arabic layout when the preferred language is "ar".
 */
package com.valvanex.android.application.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.foundation.classes.utils.StringUtils;
import com.zaltarix.libraries.ui.classes.navigation.FragmentControllerOptions;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.zaltarix.libraries.ui.classes.trackings.TrackedFragment;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.valvanex.android.R;
import com.valvanex.android.application.about.AboutFragment;
import com.valvanex.android.application.currencies.CurrencyFragment;
import com.valvanex.android.application.distanceunits.DistanceUnitFragment;
import com.valvanex.android.application.locales.LanguageFragment;
import com.valvanex.android.application.prices.PriceFragment;
import com.valvanex.android.application.tracking.TrackingManager;

import java.util.Locale;

public class SettingsFragment extends TrackedFragment {

    /**
     * Label views kept as fields; their text is set only during onCreateView.
     */
    private DGTextView languageLabel;
    private DGTextView currencyLabel;
    private DGTextView distanceUnitsLabel;

    /**
     * Instances come from the dependency injector rather than from a constructor.
     */
    public static SettingsFragment newInstance() {
        return DependencyInjectorHelper.inject(SettingsFragment.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        PreferencesManager preferencesManager = PreferencesManager.getSharedInstance();

        // Recorded each time onCreateView runs.
        TrackingManager.getSharedInstance().track("Settings displayed");

        searchView(R.id.fragment_settings_language_layout, v).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleLanguageClick();
            }
        });

        // On first run this call also saves the device-derived locale (see getPreferredLocale).
        Locale locale = preferencesManager.getPreferredLocale();
        languageLabel = searchView(R.id.fragment_settings_language_value, v, DGTextView.class);
        // The language name is shown in its own language, then capitalized: a French locale gives
        // "français", shown as "Français".
        languageLabel.setText(StringUtils.capitalize(locale.getDisplayLanguage(locale)));

        searchView(R.id.fragment_settings_currency_layout, v).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleCurrencyClick();
            }
        });

        currencyLabel = searchView(R.id.fragment_settings_currency_value, v, DGTextView.class);
        // The currency's display name comes from the Currency model returned by
        // getPreferredCurrency, which falls back to the default currency when needed.
        currencyLabel.setText(StringUtils.capitalize(preferencesManager.getPreferredCurrency().getDisplayName()));

        searchView(R.id.fragment_settings_distance_layout, v).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleDistanceClick();
            }
        });

        distanceUnitsLabel = searchView(R.id.fragment_settings_distance_value, v, DGTextView.class);
        // getName returns a string resource id, which getString resolves before capitalizing.
        distanceUnitsLabel.setText(StringUtils.capitalize(getString(preferencesManager.getPreferredDistanceUnit().getName())));

        searchView(R.id.fragment_settings_price_layout, v).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlePriceClick();
            }
        });

        searchView(R.id.fragment_settings_about_us_layout, v).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAboutUsClick();
            }
        });

        return v;
    }

    private void handleLanguageClick() {
        // Each row handler pushes its screen with the same FragmentControllerOptions(true).
        getNavigationFragmentController().pushFragment(LanguageFragment.newInstance(), new FragmentControllerOptions(true));
    }

    private void handleCurrencyClick() {
        getNavigationFragmentController().pushFragment(CurrencyFragment.newInstance(), new FragmentControllerOptions(true));
    }

    private void handleDistanceClick() {
        getNavigationFragmentController().pushFragment(DistanceUnitFragment.newInstance(), new FragmentControllerOptions(true));
    }

    private void handlePriceClick() {
        getNavigationFragmentController().pushFragment(PriceFragment.newInstance(), new FragmentControllerOptions(true));
    }

    private void handleAboutUsClick() {
        getNavigationFragmentController().pushFragment(AboutFragment.newInstance(), new FragmentControllerOptions(true));
    }

    @Override
    public NavigationBarItem getNavigationBarItem(Context context) {
        // The navigation bar shows only the translated settings title.
        NavigationBarItem item = new NavigationBarItem();
        item.setTitle(R.string.settings);
        return item;
    }

    @Override
    public String getTrackedViewName() {
        // Returns null; this screen's display is recorded by the explicit track call in
        // onCreateView.
        return null;
    }
    
    @Override
    protected int getLayoutRes() {
    	// The preferred locale is read each time a layout is requested, so this follows the latest
    	// saved language.
    	Locale prefLocale = PreferencesManager.getSharedInstance().getPreferredLocale();
        if ( prefLocale.getLanguage().equals("ar") ) {
        	return R.layout.fragment_settings_arabic;
        } else {
        	return R.layout.fragment_settings;
        }
    }
}
