/*
 * Shows a searchable list of countries and hands the tapped one to a listener. Countries either
 * come from the caller through newInstance, or, when none were given, are fetched from the
 * location service in the preferred locale's language. loadData presents a loading screen, fills
 * availableCountries and calls configureAdapter to append them; onDataLoaded then calls
 * dismissFragment, or presents a no-result screen when no rows arrived. Typed text filters
 * availableCountries into processedCountries by accent-insensitive substring, and refreshAdapter
 * shows that subset, or the full list when it is empty. A cell tap notifies the listener, then
 * pops the fragment and dismisses a dialog parent.
 */
package com.valvanex.android.application.countries;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.foundation.classes.tasks.TaskResponse;
import com.zaltarix.libraries.foundation.interfaces.tasks.ITaskResultListener;
import com.zaltarix.libraries.ui.classes.navigation.FragmentControllerOptions;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.zaltarix.libraries.ui.list.classes.adapters.AppendableListAdapter;
import com.zaltarix.libraries.ui.list.classes.fragments.AbstractAppendableListFragment;
import com.zaltarix.libraries.ui.list.interfaces.adapters.ICellDrawer;
import com.valvanex.android.R;
import com.valvanex.android.application.common.AlertDialogFragmentBuilder;
import com.valvanex.android.application.common.IAlertDialogFragmentListener;
import com.valvanex.android.application.common.NoResultFragment;
import com.valvanex.android.application.countries.cells.SelectCountriesCellDrawer;
import com.valvanex.android.application.loading.LoadingFragment;
import com.valvanex.android.application.settings.PreferencesManager;
import com.valvanex.android.application.widgets.LSearchBar;
import com.valvanex.android.application.widgets.LSearchBarListener;
import com.valvanex.android.domains.classes.data.LanguageIdentifiableData;
import com.valvanex.android.domains.classes.locations.Country;
import com.valvanex.android.domains.classes.results.CountriesResult;
import com.valvanex.android.domains.interfaces.locations.ILocationService;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Locale;

public class SelectCountriesFragment extends AbstractAppendableListFragment implements LSearchBarListener {

    private static final String AVAILABLE_COUNTRIES_BUNDLE_KEY = "AVAILABLE_COUNTRIES";
    private ISelectCountriesListener listener;
    private ArrayList<Country> availableCountries;
    private ILocationService locationService;
    private LSearchBar searchBar;
    private DGTextView cancelSearchButton;
    /**
     * Handed to the cell drawer; true unless a caller turns it off, so calling codes show by
     * default.
     */
    private boolean displayCallingCode = true;
    /**
     * Lowercased last query, written back into the search bar when the view is recreated.
     */
    private String searchText;
    /**
     * Subset of availableCountries matching the current query; an empty list means the full list
     * is shown.
     */
    private ArrayList<Country> processedCountries;

    /**
     * Built through DependencyInjectorHelper rather than a constructor; every other factory chains
     * through this one.
     */
    public static SelectCountriesFragment newInstance() {
        return DependencyInjectorHelper.inject(SelectCountriesFragment.class);
    }

    public static SelectCountriesFragment newInstance(ISelectCountriesListener listener) {
        SelectCountriesFragment fragment = newInstance();
        fragment.setListener(listener);

        return fragment;
    }

    public static SelectCountriesFragment newInstance(ISelectCountriesListener listener,
                                                      ArrayList<Country> availableCountries) {
        SelectCountriesFragment fragment = newInstance(listener);
        fragment.setAvailableCountries(availableCountries);

        return fragment;
    }

    /**
     * Like the two-argument factory, but also sets whether each cell shows the calling code.
     */
    public static SelectCountriesFragment newInstance(ISelectCountriesListener listener, ArrayList<Country> countries, boolean canDisplayCallingCode) {

        SelectCountriesFragment fragment = newInstance(listener);
        fragment.setAvailableCountries(countries);
        fragment.setDisplayCallingCode(canDisplayCallingCode);
        return fragment;
    }

    /**
     * Lets the search match "é" against "e"; a null argument makes Normalizer.normalize throw, so
     * it is only given lowercased names and queries.
     */
    public static String flattenToAscii(String string) {
        return Normalizer.normalize(string, Normalizer.Form.NFD)
                .replaceAll("[^\\p{ASCII}]", "");
    }

    public ArrayList<Country> getProcessedCountries() {
        if (this.processedCountries == null) {
            this.processedCountries = new ArrayList<>();
        }
        return processedCountries;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View v = super.onCreateView(inflater, container, savedInstanceState);

        // Fetches from the service only when no countries were supplied or restored.
        if (getAvailableCountries().isEmpty()) {
            loadData();
        }

        searchBar = this.searchView(R.id.fragment_search_country_edittext, v, LSearchBar.class);
        searchBar.setHint(R.string.search_for_a_country);
        // Puts back the query typed before the view was destroyed.
        if (searchText != null) {
            searchBar.setText(searchText);
        }
        searchBar.setSearchBarListener(this);

        cancelSearchButton = this.searchView(R.id.fragment_search_country_cancel, v, DGTextView.class);
        cancelSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleCancelSearch();
            }
        });

        return v;
    }

    private void handleCancelSearch() {
        // Resets the stored query too, so a recreated view does not bring back the old search.
        searchText = "";
        searchBar.setText(searchText);
    }

    public void loadData() {

        // Presented before the request; onDataLoaded or onExceptionOccurred later dismisses it or
        // replaces it.
        this.presentFragment(LoadingFragment.newInstance());

        // Asks for country names in the user's preferred language; a French locale, for example,
        // sends the language id "fr".
        Locale locale = PreferencesManager.getSharedInstance().getPreferredLocale();
        LanguageIdentifiableData languageIdentifiableData = new LanguageIdentifiableData();
        languageIdentifiableData.setLanguageId(locale.getLanguage());

        this.getLocationService().getCountriesByLanguage(languageIdentifiableData, new ITaskResultListener<CountriesResult>() {
            @Override
            public void onResult(TaskResponse<CountriesResult> response) {
                // A non-null exception is reported as no connection; a response with no result or
                // no countries list is reported as an unknown error.
                if (response.getException() == null) {
                    if (response.getResult() != null && response.getResult().getCountries() != null) {
                        for (Country country : response.getResult().getCountries()) {
                            // Appends to the existing list rather than replacing it.
                            getAvailableCountries().add(country);
                        }
                        configureAdapter();
                    } else {
                        AlertDialogFragmentBuilder.newInstance(getActivity(),
                                getChildFragmentManager(), R.string.dialog_message_error_unknown).show();
                    }
                } else {
                    AlertDialogFragmentBuilder.newInstance(getActivity(),
                            getChildFragmentManager(),
                            R.string.dialog_message_error_no_connection).show();
                }
            }
        });
    }

    @Override
    protected void configureAdapter() {

        // An empty list is never appended, which is the case while the service request is still
        // pending.
        if (!this.getAvailableCountries().isEmpty()) {
            this.getAdapter().appendData(this.getAvailableCountries(), null);
        }

    }

    @Override
    public void onDataLoaded(AppendableListAdapter appendableListAdapter, int countData) {

        super.onDataLoaded(appendableListAdapter, countData);

        // Zero rows means nothing arrived, so a no-result screen is presented instead of
        // dismissing the current one.
        if (countData == 0) {
            this.presentFragment(NoResultFragment.newInstance(R.string.dialog_message_error_unknown,
                    R.drawable.cancel_my_bookings));
        } else {
            this.dismissFragment();
        }
    }

    @Override
    public void onExceptionOccurred(AppendableListAdapter adapter, Exception e) {

        super.onExceptionOccurred(adapter, e);
        this.presentFragment(NoResultFragment.newInstance(R.string.dialog_message_error_unknown,
                R.drawable.cancel_my_bookings));

    }

    @Override
    public void onCellClick(AppendableListAdapter appendableListAdapter, int i) {

        // The position indexes the adapter's current rows, which may be the filtered subset, so
        // the item is read from the adapter rather than from availableCountries.
        Country c = (Country) getAdapter().getItem(i);

        // The listener hears of the choice before the screen is popped or the dialog dismissed.
        if (this.listener != null) {
            this.listener.onSelectCountry(c);
        }

        // Both closing paths are tried, so the screen closes whether it was pushed on a navigation
        // controller or hosted inside a dialog.
        if (this.getNavigationFragmentController() != null) {
            this.getNavigationFragmentController().popFragment(new FragmentControllerOptions(true));
        }

        if (this.getParentFragment() instanceof DialogFragment) {
            ((DialogFragment) this.getParentFragment()).dismiss();
        }

    }

    public ILocationService getLocationService() {
        // Injected on first use; onStop cancels it only when it has been created.
        if (this.locationService == null) {
            this.locationService = DependencyInjectorHelper.inject(ILocationService.class);
        }
        return this.locationService;
    }

    public ISelectCountriesListener getListener() {
        return listener;
    }

    public void setListener(IAlertDialogFragmentListener listener) {
        // The cast means the listener passed in must implement ISelectCountriesListener, or a
        // ClassCastException is thrown here.
        this.listener = (ISelectCountriesListener) listener;
    }

    public ArrayList<Country> getAvailableCountries() {
        if (this.availableCountries == null) {
            this.availableCountries = new ArrayList<>();
        }

        return availableCountries;
    }

    public void setAvailableCountries(ArrayList<Country> availableCountries) {
        this.availableCountries = availableCountries;
    }

    @Override
    protected ICellDrawer createCellDrawer() {
        return new SelectCountriesCellDrawer(this.getContext(), this.displayCallingCode);
    }

    @Override
    public NavigationBarItem getNavigationBarItem(Context context) {

        NavigationBarItem item = new NavigationBarItem();
        item.setTitle(R.string.select_a_country);

        return item;
    }

    @Override
    protected int getLayoutRes() {
        final Locale prefLocale = PreferencesManager.getSharedInstance().getPreferredLocale();
        // Arabic gets its own layout; every other language uses the default one.
        return prefLocale.getLanguage().equals("ar") ? R.layout.fragment_countries_arabic : R.layout.fragment_countries;
    }

    @Override
    public String getTrackedViewName() {
        return null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        // Saves the list so that a recreated fragment gets it back through onReceiveBundle under
        // the same key; a null read leaves getAvailableCountries to create an empty list, which
        // leads onCreateView to call loadData.
        outState.putParcelableArrayList(AVAILABLE_COUNTRIES_BUNDLE_KEY, this.availableCountries);

    }

    @Override
    protected void onReceiveBundle(Bundle bundle) {

        super.onReceiveBundle(bundle);
        this.availableCountries = bundle.getParcelableArrayList(AVAILABLE_COUNTRIES_BUNDLE_KEY);

    }

    @Override
    public void onStop() {

        super.onStop();

        if (this.locationService != null) {
            // Cancels any outstanding service work when the screen stops.
            this.locationService.cancel();
        }

    }

    public void setDisplayCallingCode(boolean displayCallingCode) {
        this.displayCallingCode = displayCallingCode;
    }

    @Override
    public void onSearchFieldTextChanged(String text) {
        // Every text change runs a full search.
        this.onSearchRequested(text);
    }

    @Override
    public void onSearchRequested(String text) {

        // Starts from an empty result each time, so matches never build up across queries.
        this.getProcessedCountries().clear();

        // A null query leaves the result empty, so refreshAdapter shows the full list.
        if(text != null) {
            searchText = text.toLowerCase();

            if(getAvailableCountries() != null && getAvailableCountries().size() > 0){
                for (Country country : getAvailableCountries()) {

                    // Both sides are lowercased and stripped of accents, so the query "cote"
                    // matches "Côte d'Ivoire".
                    if (flattenToAscii(country.getName().toLowerCase()).contains(flattenToAscii(text.toLowerCase()))) {
                        getProcessedCountries().add(country);
                    }
                }
            }
        }

        this.refreshAdapter();
    }

    @Override
    public void showCancelButton() {
        cancelSearchButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCancelButton() {
        cancelSearchButton.setVisibility(View.GONE);
    }

    private void refreshAdapter(){

        // Clearing first keeps rows from a previous query out of the new list.
        this.getAdapter().clear();

        // A query with no matches also gives an empty subset, so the full list returns; "zzz", for
        // example, shows every country.
        if(getProcessedCountries() != null && getProcessedCountries().size() > 0) {
            this.getAdapter().appendData(this.getProcessedCountries(), null);
        } else {
            this.getAdapter().appendData(this.getAvailableCountries(), null);
        }
    }
}
