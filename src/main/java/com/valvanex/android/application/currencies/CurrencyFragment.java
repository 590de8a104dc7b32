/*
 * Shows every known currency as a list with the preferred one marked, and saves a tapped currency
 * as the new preference at once with no confirm step. The layout switches to a dedicated Arabic
 * variant when the preferred language is Arabic.
 */
package com.valvanex.android.application.currencies;

import android.content.Context;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.zaltarix.libraries.ui.list.classes.adapters.AppendableListAdapter;
import com.zaltarix.libraries.ui.list.classes.fragments.AbstractAppendableListFragment;
import com.zaltarix.libraries.ui.list.interfaces.adapters.ICellDrawer;
import com.valvanex.android.R;
import com.valvanex.android.application.currencies.cells.CurrencyCellDrawer;
import com.valvanex.android.application.settings.PreferencesManager;

import java.util.Locale;

public class CurrencyFragment extends AbstractAppendableListFragment {

    public static CurrencyFragment newInstance() {
        return DependencyInjectorHelper.inject(CurrencyFragment.class);
    }

    @Override
    protected void configureAdapter() {
        super.configureAdapter();
        getAdapter().appendData(CurrencyManager.getSharedInstance().getAllCurrencies(), null);
        getAdapter().setSelectionEnabled(true);
        // The stored preference marks the selected row when the list is built.
        getAdapter().setSelectedItem(PreferencesManager.getSharedInstance().getPreferredCurrency());
    }

    @Override
    public void onCellClick(AppendableListAdapter adapter, int index) {
        super.onCellClick(adapter, index);
        Currency cur = (Currency)adapter.getItem(index);
        // Persisted on every tap, even a tap on the current choice; the adapter is then refreshed
        // so the rows redraw against the new selection.
        PreferencesManager.getSharedInstance().setPreferredCurrency(cur);
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected ICellDrawer createCellDrawer() {
        return new CurrencyCellDrawer(getContext());
    }

    @Override
    public NavigationBarItem getNavigationBarItem(Context context) {
        NavigationBarItem item = new NavigationBarItem();
        item.setTitle(R.string.currency);
        return item;
    }

    @Override
    protected int getLayoutRes() {
        Locale prefLocale = PreferencesManager.getSharedInstance().getPreferredLocale();
        // Locale.getLanguage gives the lowercase language code without region, so "ar" matches any
        // Arabic locale.
        return prefLocale.getLanguage().equals("ar") ? R.layout.fragment_currency_arabic : R.layout.fragment_currency;
    }


    @Override
    public String getTrackedViewName() {
        return null;
    }

}
