/*
 * Lets the user pick a currency in a dialog but saves it only on confirmation. configureAdapter
 * loads every currency, turns on selection and marks the stored preferred currency, while row taps
 * change only the in-memory choice. The done button writes that choice to the preferences and
 * notifies the listener. Cancel asks the parent AlertDialogFragment to cancel and leaves the
 * stored preference untouched.
 */
package com.valvanex.android.application.currencies;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.zaltarix.libraries.ui.list.classes.adapters.AppendableListAdapter;
import com.zaltarix.libraries.ui.list.classes.fragments.AbstractAppendableListFragment;
import com.zaltarix.libraries.ui.list.interfaces.adapters.ICellDrawer;
import com.valvanex.android.R;
import com.valvanex.android.application.common.AlertDialogFragment;
import com.valvanex.android.application.common.IAlertDialogFragmentListener;
import com.valvanex.android.application.currencies.cells.CurrencyCellDrawer;
import com.valvanex.android.application.settings.PreferencesManager;

public class AlertDialogCurrencyFragment extends AbstractAppendableListFragment {

    private IAlertDialogCurrencyFragmentListener listener;
    /**
     * Pending choice, seeded from the preferences in configureAdapter and overwritten on each tap;
     * this is the value the done button saves.
     */
    private Currency selectedCurrency;

    public static AlertDialogCurrencyFragment newInstance(IAlertDialogCurrencyFragmentListener listener) {
        AlertDialogCurrencyFragment fragment = DependencyInjectorHelper.inject(AlertDialogCurrencyFragment.class);
        fragment.setListener(listener);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        searchView(R.id.fragment_alert_dialog_currency_cancel_button, v, DGTextView.class).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleCancelClick();
            }
        });
        searchView(R.id.fragment_alert_dialog_currency_done_button, v, DGTextView.class).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleDoneClick();
            }
        });
        return v;
    }

    @Override
    protected void configureAdapter() {
        super.configureAdapter();
        // Read before the list is filled, so the stored currency is both the highlighted row and
        // the value saved if the user presses done without tapping a row.
        selectedCurrency = PreferencesManager.getSharedInstance().getPreferredCurrency();
        getAdapter().appendData(CurrencyManager.getSharedInstance().getAllCurrencies(), null);
        getAdapter().setSelectionEnabled(true);
        getAdapter().setSelectedItem(selectedCurrency);
    }

    @Override
    public void onCellClick(AppendableListAdapter adapter, int index) {
        super.onCellClick(adapter, index);
        // The base handling runs first; the tapped currency is then kept only in this field and is
        // not persisted until done.
        selectedCurrency = (Currency) getAdapter().getItem(index);
    }

    private void handleCancelClick() {
        // Acts only when hosted in an AlertDialogFragment; elsewhere the cancel button does
        // nothing.
        if (getParentFragment() instanceof AlertDialogFragment) {
            ((AlertDialogFragment) getParentFragment()).cancel();
        }
    }

    private void handleDoneClick() {
        // Saves even when the choice is unchanged, then notifies the listener if one is set.
        PreferencesManager.getSharedInstance().setPreferredCurrency(selectedCurrency);
        if (listener != null) {
            listener.onSelectedCurrency();
        }
    }

    public void setListener(IAlertDialogFragmentListener listener) {
        // The argument must implement IAlertDialogCurrencyFragmentListener, otherwise the cast
        // throws ClassCastException.
        this.listener = (IAlertDialogCurrencyFragmentListener) listener;
    }

    @Override
    protected ICellDrawer createCellDrawer() {
        return new CurrencyCellDrawer(getContext());
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_alert_dialog_currency;
    }

    @Override
    public String getTrackedViewName() {
        return "Alert dialog currency";
    }

}
