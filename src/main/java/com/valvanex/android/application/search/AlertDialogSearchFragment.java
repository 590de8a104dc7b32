/*
 * Hotel search form shown inside an alert dialog, built on AbstractSearchFragment's shared form
 * handling. Its cancel button closes the enclosing dialog. Its update button runs the base search
 * handling and then tells the listener the criteria changed. The location field opens a nested
 * dialog whose picker reports back through onDestinationSelected. The listener is optional;
 * without one, an update changes the criteria and notifies no one.
 */
package com.valvanex.android.application.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.valvanex.android.R;
import com.valvanex.android.application.common.AlertDialogFragment;
import com.valvanex.android.application.common.AlertDialogNavigationFragmentController;
import com.valvanex.android.application.common.IAlertDialogFragmentListener;
import com.valvanex.android.application.search.location.ISearchLocationFragmentListener;
import com.valvanex.android.application.search.location.SearchLocationFragment;
import com.valvanex.android.application.settings.PreferencesManager;
import com.valvanex.android.domains.classes.criteria.SearchHotelsCriteria;

import java.util.Locale;

public class AlertDialogSearchFragment extends AbstractSearchFragment implements ISearchLocationFragmentListener {

    public static final String ALERT_DIALOG_NAVIGATION_DIALOG_TAG = "ALERT_DIALOG_NAVIGATION";

    private IAlertDialogSearchFragmentListener listener;

    public static AlertDialogSearchFragment newInstance(SearchHotelsCriteria criteria) {
        AlertDialogSearchFragment f = DependencyInjectorHelper.inject(AlertDialogSearchFragment.class);
        f.setCriteria(criteria);
        return f;
    }

    public static AlertDialogSearchFragment newInstance(SearchHotelsCriteria criteria, IAlertDialogSearchFragmentListener listener) {
        // Delegates to the one-argument factory, so both paths get the same injected instance and
        // criteria, and then attaches the listener.
        AlertDialogSearchFragment f = AlertDialogSearchFragment.newInstance(criteria);
        f.setListener(listener);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // Both buttons are looked up in the view returned by the base class, so the layout chosen
        // by getLayoutRes must contain these two ids.
        DGTextView cancel = this.searchView(R.id.fragment_search_cancel, v, DGTextView.class);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialogSearchFragment.this.handleCancelClick();
            }
        });

        DGTextView validate = this.searchView(R.id.fragment_search_update, v, DGTextView.class);
        validate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialogSearchFragment.this.handleSearchClick();
            }
        });

        return v;
    }

    @Override
    protected void handleLocationClick() {
        // The location picker gets this fragment as its listener and runs inside a navigation
        // dialog on the child fragment manager, so it is stacked over this dialog instead of
        // replacing it. The shared tag identifies that nested dialog.
        AlertDialogNavigationFragmentController.newInstance(SearchLocationFragment.newInstance(this.getCriteria(), this, true)).show(this.getChildFragmentManager(), AlertDialogSearchFragment.ALERT_DIALOG_NAVIGATION_DIALOG_TAG);
    }

    @Override
    public void onDestinationSelected() {
        // Only the location label is redrawn, from the current criteria.
        this.refreshLocationTextView();
    }

    private void handleCancelClick() {
        // Does nothing when the parent fragment is not an AlertDialogFragment.
        if (this.getParentFragment() instanceof AlertDialogFragment) {
            ((AlertDialogFragment)this.getParentFragment()).cancel();
        }
    }

    @Override
    protected void handleSearchClick() {
        // The base handling runs first, so the criteria are updated before the listener hears
        // about it. A null listener just skips the notification.
        super.handleSearchClick();
        if (this.listener != null) {
            this.listener.onSearchCriteriaUpdated();
        }
    }

    public void setListener(IAlertDialogFragmentListener listener) {
        // The cast throws ClassCastException for a listener that is not an
        // IAlertDialogSearchFragmentListener. Null passes and leaves the fragment without a
        // listener.
        this.listener = (IAlertDialogSearchFragmentListener)listener;
    }

    @Override
    protected int getLayoutRes() {
        Locale prefLocale = PreferencesManager.getSharedInstance().getPreferredLocale();
        // A preferred language with code "ar" picks the separate Arabic layout; any other language
        // uses the default one.
        return prefLocale.getLanguage().equals("ar") ? R.layout.fragment_alert_dialog_search_arabic : R.layout.fragment_alert_dialog_search;
    }

    @Override
    public String getTrackedViewName() {
        // Needs an attached context. The name is the localized search menu title with a fixed
        // suffix.
        return this.getContext().getString(R.string.menu_search) + " - Alert dialog";
    }
}
