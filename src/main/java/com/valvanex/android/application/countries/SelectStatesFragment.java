/*
 * Shows a searchable list of CountryState entries supplied by the caller and reports the tapped
 * one to a listener. newInstance sets the listener and the states, and configureAdapter appends
 * all of them with no service fetch. Typed text filters them by accent-insensitive name substring
 * into processedCountries, which refreshAdapter shows in place of the full list when it is not
 * empty. A cell tap notifies the listener, then pops the fragment and dismisses a dialog parent.
 * availableCountries and processedCountries hold CountryState items.
 */
package com.valvanex.android.application.countries;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.ui.classes.navigation.FragmentControllerOptions;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.zaltarix.libraries.ui.list.classes.adapters.AppendableListAdapter;
import com.zaltarix.libraries.ui.list.classes.fragments.AbstractAppendableListFragment;
import com.zaltarix.libraries.ui.list.interfaces.adapters.ICellDrawer;
import com.valvanex.android.R;
import com.valvanex.android.application.common.IAlertDialogFragmentListener;
import com.valvanex.android.application.common.NoResultFragment;
import com.valvanex.android.application.countries.cells.SelectStateCellDrawer;
import com.valvanex.android.application.widgets.LSearchBar;
import com.valvanex.android.application.widgets.LSearchBarListener;

import java.text.Normalizer;
import java.util.ArrayList;

public class SelectStatesFragment extends AbstractAppendableListFragment implements LSearchBarListener {

    private static final String AVAILABLE_STATES_BUNDLE_KEY = "AVAILABLE_STATES";
    private ISelectStateListener listener;
    /**
     * Every state passed in; it is also saved to and restored from the bundle.
     */
    private ArrayList<CountryState> availableCountries;
    private LSearchBar searchBar;
    private DGTextView cancelSearchButton;
    private String searchText;
    /**
     * States matching the current query; an empty list means all states are shown.
     */
    private ArrayList<CountryState> processedCountries;

    public static SelectStatesFragment newInstance(ISelectStateListener listener, ArrayList<CountryState> states) {
        // Built through DependencyInjectorHelper; the listener and the states are then set on the
        // injected instance.
        SelectStatesFragment fragment = DependencyInjectorHelper.inject(SelectStatesFragment.class);

        fragment.setListener(listener);
        fragment.setAvailableCountries(states);

        return fragment;
    }
    /**
     * Lets the search match "é" against "e"; a null argument makes Normalizer.normalize throw.
     */
    public static String flattenToAscii(String string) {
        return Normalizer.normalize(string, Normalizer.Form.NFD)
                .replaceAll("[^\\p{ASCII}]", "");
    }

    public ArrayList<CountryState> getProcessedCountries() {
        if (processedCountries == null) {
            processedCountries = new ArrayList<>();
        }
        return processedCountries;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = super.onCreateView(inflater, container, savedInstanceState);
        searchBar = this.searchView(R.id.fragment_search_country_edittext, v, LSearchBar.class);
        searchBar.setHint(R.string.search_for_a_country);
        if (searchText != null) {
            searchBar.setText(searchText);
        }
        searchBar.setSearchBarListener(this);
        // Set after the country hint above, so this is the hint that is displayed.
        searchBar.setHint(R.string.search_for_a_state);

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
        searchText = "";
        searchBar.setText(searchText);
    }

    @Override
    protected void configureAdapter() {
        // Appends whatever list is held, even an empty one, since there is no fetch to wait for.
        this.getAdapter().appendData(this.getAvailableCountries(), null);
    }

    @Override
    public void onDataLoaded(AppendableListAdapter appendableListAdapter, int countData) {
        super.onDataLoaded(appendableListAdapter, countData);
        // Zero rows presents the no-result screen; otherwise the current presented fragment is
        // dismissed.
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
        // Reads from the adapter because its rows may be the filtered subset rather than the full
        // list.
        CountryState c = (CountryState) getAdapter().getItem(i);

        if (this.listener != null) {
            this.listener.onSelectState(c);
        }

        // Both closing paths are tried, so the screen closes whether it was pushed on a navigation
        // controller or hosted in a dialog.
        if (this.getNavigationFragmentController() != null) {
            this.getNavigationFragmentController().popFragment(new FragmentControllerOptions(true));
        }

        if (this.getParentFragment() instanceof DialogFragment) {
            ((DialogFragment) this.getParentFragment()).dismiss();
        }
    }

    public ISelectStateListener getListener() {
        return listener;
    }

    public void setListener(IAlertDialogFragmentListener listener) {
        // The cast means the listener passed in must implement ISelectStateListener, or a
        // ClassCastException is thrown here.
        this.listener = (ISelectStateListener) listener;
    }

    public ArrayList<CountryState> getAvailableCountries() {
        if (this.availableCountries == null) {
            this.availableCountries = new ArrayList<>();
        }

        return availableCountries;
    }

    public void setAvailableCountries(ArrayList<CountryState> availableCountries) {
        this.availableCountries = availableCountries;
    }

    @Override
    protected ICellDrawer createCellDrawer() {
        return new SelectStateCellDrawer(this.getContext());
    }

    @Override
    public NavigationBarItem getNavigationBarItem(Context context) {
        NavigationBarItem item = new NavigationBarItem();
        item.setTitle(R.string.select_a_country);

        return item;
    }

    @Override
    protected int getLayoutRes() {
        // One layout for every language; unlike the country screen, there is no Arabic variant.
        return R.layout.fragment_countries;
    }

    @Override
    public String getTrackedViewName() {
        return null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        // Saved so onReceiveBundle can restore the states under the same key after recreation.
        outState.putParcelableArrayList(AVAILABLE_STATES_BUNDLE_KEY, this.availableCountries);

    }

    @Override
    protected void onReceiveBundle(Bundle bundle) {

        super.onReceiveBundle(bundle);
        this.availableCountries = bundle.getParcelableArrayList(AVAILABLE_STATES_BUNDLE_KEY);

    }

    @Override
    public void onStop() {

        super.onStop();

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

        // A null query leaves the result empty, so the full list is shown.
        if(text != null) {
            searchText = text.toLowerCase();

            if(getAvailableCountries() != null && getAvailableCountries().size() > 0){
                for (CountryState country : getAvailableCountries()) {

                    // Both sides are lowercased and stripped of accents, so "quebec" matches
                    // "Québec".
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

        this.getAdapter().clear();

        // When no state matches, the full list comes back instead of an empty screen; "zzz", for
        // example, shows every state.
        if(getProcessedCountries() != null && getProcessedCountries().size() > 0) {
            this.getAdapter().appendData(this.getProcessedCountries(), null);
        } else {
            this.getAdapter().appendData(this.getAvailableCountries(), null);
        }
    }
}
