/*
 * Settings screen holding two price switches, one for average nightly rates and one for including
 * tax and fees, kept in step with PreferencesManager. onCreateView loads each stored value into
 * its switch before attaching that switch's listener. After that, every toggle is written straight
 * back to the preferences, with no separate save step. The layout variant is chosen by the
 * preferred locale's language.
 */
package com.valvanex.android.application.prices;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.zaltarix.libraries.ui.classes.trackings.TrackedFragment;
import com.valvanex.android.R;
import com.valvanex.android.application.settings.PreferencesManager;

import java.util.Locale;

public class PriceFragment extends TrackedFragment {

    /**
     * Instances come from DependencyInjectorHelper rather than from a direct constructor call.
     */
    public static PriceFragment newInstance() {
        return DependencyInjectorHelper.inject(PriceFragment.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root view comes from the superclass, and both switches are looked up inside it.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        CompoundButton averageNightlyRatesSwitch = searchView(R.id.fragment_price_average_nightly_rates_switch, v, CompoundButton.class);
        // The stored value is applied before the listener exists, so setting the initial state
        // does not trigger a write back to preferences.
        averageNightlyRatesSwitch.setChecked(this.getPreferencesManager().getPreferredAverageNightlyRates());
        averageNightlyRatesSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean state) {
                // Each change is persisted immediately with the new checked state.
                PriceFragment.this.getPreferencesManager().setPreferredAverageNightlyRates(state);
            }
        });
        CompoundButton includingTaxAndFeesSwitch = searchView(R.id.fragment_price_including_tax_and_fees_switch, v, CompoundButton.class);
        includingTaxAndFeesSwitch.setChecked(this.getPreferencesManager().getPreferredIncludingTaxAndFees());
        includingTaxAndFeesSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean state) {
                // Same immediate write-through as the first switch, for the tax-and-fees
                // preference.
                PriceFragment.this.getPreferencesManager().setPreferredIncludingTaxAndFees(state);
            }
        });
        return v;
    }


    /**
     * The single access point for the shared preferences singleton used by both switches and their
     * listeners.
     */
    public PreferencesManager getPreferencesManager() {
        return PreferencesManager.getSharedInstance();
    }

    @Override
    public NavigationBarItem getNavigationBarItem(Context context) {
        NavigationBarItem nbi = new NavigationBarItem();
        nbi.setTitle(R.string.title_price);
        return nbi;
    }

    @Override
    protected int getLayoutRes() {
        // Language code "ar" selects the Arabic layout; all other languages use the default one.
        Locale prefLocale = PreferencesManager.getSharedInstance().getPreferredLocale();
        return prefLocale.getLanguage().equals("ar") ? R.layout.fragment_price_arabic : R.layout.fragment_price;
    }

    @Override
    public String getTrackedViewName() {
        return "Settings - price";
    }
}
