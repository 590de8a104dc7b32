/*
 * Shows a location picker that writes the place the user picks into a hotel search criteria
 * object. Typed keywords go to the location service, and the destinations that come back are
 * listed under type headers. With no search running, three tabs show picked-destination history,
 * locations from past hotel searches, or popular locations fetched from the service. The device's
 * current address can also be used. A pick fills in name, destination, ids or coordinates and
 * shifted dates, notifies the listener and closes the screen. Retry dialogs are matched by tag
 * constants and are rebound to this fragment after a restore.
 */
package com.valvanex.android.application.search.location;

import android.content.Context;
import android.location.Address;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.foundation.classes.tasks.TaskResponse;
import com.zaltarix.libraries.foundation.classes.utils.DimensionUtils;
import com.zaltarix.libraries.foundation.interfaces.tasks.ITaskResultListener;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.classes.navigation.FragmentControllerOptions;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.zaltarix.libraries.ui.component.classes.DGImageView;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.zaltarix.libraries.ui.list.classes.adapters.AppendableListAdapter;
import com.zaltarix.libraries.ui.list.classes.fragments.AbstractAppendableListFragment;
import com.zaltarix.libraries.ui.list.interfaces.adapters.ICellDrawer;
import com.valvanex.android.R;
import com.valvanex.android.application.common.AlertDialogFragmentBuilder;
import com.valvanex.android.application.common.AlertDialogUtils;
import com.valvanex.android.application.common.IAlertDialogDefaultChildFragmentListener;
import com.valvanex.android.application.common.IAlertDialogFragmentListener;
import com.valvanex.android.application.common.location.ILocationManagerListener;
import com.valvanex.android.application.common.location.LLocationManager;
import com.valvanex.android.application.common.location.LocationManagerException;
import com.valvanex.android.application.search.LDateUtils;
import com.valvanex.android.application.search.RecentSearchesFragment;
import com.valvanex.android.application.search.location.cells.SearchLocationCellDrawer;
import com.valvanex.android.application.search.location.cells.SearchLocationHeaderCellData;
import com.valvanex.android.application.settings.PreferencesManager;
import com.valvanex.android.application.tasks.AbstractLTaskResultListener;
import com.valvanex.android.application.widgets.LSearchBar;
import com.valvanex.android.application.widgets.LSearchBarListener;
import com.valvanex.android.domains.classes.criteria.DestinationCriteria;
import com.valvanex.android.domains.classes.criteria.GPSCoordinatesCriteria;
import com.valvanex.android.domains.classes.criteria.SearchHotelsCriteria;
import com.valvanex.android.domains.classes.criteria.SearchLocationByKeywordsCriteria;
import com.valvanex.android.domains.classes.data.LanguageIdentifiableData;
import com.valvanex.android.domains.classes.locations.Destination;
import com.valvanex.android.domains.classes.locations.DestinationType;
import com.valvanex.android.domains.classes.results.DestinationsResult;
import com.valvanex.android.domains.interfaces.locations.ILocationService;
import com.valvanex.android.domains.interfaces.search.ISearchHotelsHistoryManager;
import com.valvanex.android.domains.interfaces.search.ISearchLocationHistoryManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class SearchLocationFragment extends AbstractAppendableListFragment
        implements LSearchBarListener, IAlertDialogDefaultChildFragmentListener, ILocationManagerListener {

    /**
     * Bundle keys written in onSaveInstanceState and read back under the same names in
     * onReceiveBundle; renaming one side alone loses that value on restore.
     */
    private static final String SEARCH_HOTELS_CRITERIA_BUNDLE_KEY = "SEARCH_HOTELS_CRITERIA";
    private static final String SEARCH_LOCATION_BY_KEYWORDS_CRITERIA_BUNDLE_KEY = "SEARCH_LOCATION_BY_KEYWORDS_CRITERIA";
    private static final String FIRST_HIDDEN_HEADER_CELL_DATA_BUNDLE_KEY = "FIRST_HIDDEN_HEADER_CELL_DATA";

    private static final String TAB_ITEM_SELECTED_BUNDLE_KEY = "TAB_ITEM_SELECTED";
    private static final String DIALOG_MODE_BUNDLE_KEY = "DIALOG_MODE";

    /**
     * Tab ids start at 1 so that 0, the default int and what a bundle without the key yields,
     * means no tab chosen yet; onCreateView turns 0 into TAB_ITEM_AROUND_ME.
     */
    private static final int TAB_ITEM_AROUND_ME = 1;
    private static final int TAB_ITEM_RECENT = 2;
    private static final int TAB_ITEM_POPULAR = 3;

    // Variables
    private SearchHotelsCriteria searchHotelsCriteria;
    /**
     * Created lazily by its getter and reused for every keyword query, so the last keywords
     * survive a restore and are written back into the search bar.
     */
    private SearchLocationByKeywordsCriteria searchLocationByKeywordsCriteria;
    /**
     * Lazily injected by its getter; holds destinations picked earlier and is the fallback list
     * whenever the non-search list would otherwise be empty.
     */
    private ISearchLocationHistoryManager searchLocationHistoryManager;
    /**
     * Lazily injected by its getter; onStop cancels its work only if it has been created.
     */
    private ILocationService locationService;

    /**
     * One of the TAB_ITEM_ constants, or 0 before the first tab is chosen; the no-argument
     * updateListAdapter uses it to decide which list to show.
     */
    private int tabItemSelected;
    /**
     * Fetched lazily from the shared LLocationManager instance for this fragment's context.
     */
    private LLocationManager locationManager;
    /**
     * Popular destinations with type headers already inserted, cached after a successful fetch so
     * the popular tab can be shown again without a new request.
     */
    private List<Destination> popularData;
    /**
     * Header for the first group of search results, taken off the top of the list in onDataLoaded
     * and shown in the fixed header label instead; the scroll listener falls back to it when no
     * header sits above the visible rows.
     */
    private SearchLocationHeaderCellData firstHiddenHeaderCellData;
    /**
     * Told in dismiss that a destination was picked, before the screen closes.
     */
    private ISearchLocationFragmentListener listener;
    /**
     * When true, the navigation bar gets no recent-searches button; it is saved and restored with
     * the other state.
     */
    private boolean dialogMode;

    // UI
    private LSearchBar searchBar;
    /**
     * Tab buttons; only the selected one has its selected state set, which the tab handlers keep
     * in step with tabItemSelected.
     */
    private DGTextView aroundMeButton;
    private DGTextView recentButton;
    private DGTextView popularButton;
    private DGTextView cancelSearchButton;
    /**
     * Shown over the search bar while it is disabled; handleAroundMeClick hides it again.
     */
    private FrameLayout searchBarDisabledLayout;
    /**
     * Visible only in non-search mode; onDataLoaded uses its GONE state to tell that search
     * results are loaded.
     */
    private RelativeLayout noSearchLayout;
    private RelativeLayout currentLocationButtonLayout;
    /**
     * Fixed label above the list that shows the type of the result group currently at the top,
     * updated by refreshTopCell.
     */
    private DGTextView searchResultsListHeaderTitleLabel;

    /**
     * Creates the fragment through the dependency injector and attaches the criteria object that
     * picks are written into; the same object is changed in place, not copied.
     */
    public static SearchLocationFragment newInstance(SearchHotelsCriteria searchHotelsCriteria) {
        SearchLocationFragment fragment = DependencyInjectorHelper.inject(SearchLocationFragment.class);
        fragment.setSearchHotelsCriteria(searchHotelsCriteria);
        return fragment;
    }

    /**
     * Adds a listener that dismiss notifies once a destination or address has been picked.
     */
    public static SearchLocationFragment newInstance(SearchHotelsCriteria searchHotelsCriteria, ISearchLocationFragmentListener listener) {
        SearchLocationFragment fragment = newInstance(searchHotelsCriteria);
        fragment.setListener(listener);
        return fragment;
    }

    /**
     * Dialog mode only changes the navigation bar; closing still looks for a parent DialogFragment
     * in dismiss either way.
     */
    public static AbstractFragment newInstance(SearchHotelsCriteria searchHotelsCriteria, ISearchLocationFragmentListener listener, boolean dialogMode) {
        SearchLocationFragment fragment = newInstance(searchHotelsCriteria, listener);
        fragment.setDialogMode(dialogMode);
        return fragment;
    }


    /**
     * Looks up the views, puts any saved keywords back into the search bar, wires the buttons,
     * reopens the saved tab (around me by default), then attaches itself as search bar listener,
     * focuses the field, forces the keyboard up and rebinds listeners of any restored dialogs.
     */
    @Override

    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = super.onCreateView(inflater, container, savedInstanceState);

        // Search bar disabled layout
        searchBarDisabledLayout = searchView(R.id.fragment_search_location_search_bar_disabled_layout, v, FrameLayout.class);

        // Search bar
        searchBar = searchView(R.id.fragment_search_location_edittext, v, LSearchBar.class);
        searchBar.setHint(R.string.search_for_a_location);
        searchBar.setThreshold(3);

        // Saved keywords are joined back with single spaces, so ["new", "york"] shows as "new
        // york"; the trim drops the space added after the last word.
        if (getSearchLocationByKeywordsCriteria().getKeywords() != null && !getSearchLocationByKeywordsCriteria().getKeywords().isEmpty()) {
            StringBuilder strBuilder = new StringBuilder();
            for (Iterator<String> ite = getSearchLocationByKeywordsCriteria().getKeywords().iterator(); ite.hasNext();) {
                strBuilder.append(ite.next());
                strBuilder.append(" ");
            }
            searchBar.setText(strBuilder.toString().trim());
        }

        // Cancel search button
        cancelSearchButton = searchView(R.id.fragment_search_location_cancel, v, DGTextView.class);
        cancelSearchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handleCancelSearch();
            }

        });

        // Search by current location texts
        aroundMeButton = searchView(R.id.fragment_search_location_around_me, v, DGTextView.class);
        aroundMeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                handleSearchByCurrentLocationClick();
            }

        });

        recentButton = searchView(R.id.fragment_search_location_recents, v, DGTextView.class);
        recentButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                handleRecentLocationsClick();
            }

        });

        popularButton = searchView(R.id.fragment_search_location_popular, v, DGTextView.class);
        popularButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                handlePopularClick();
            }

        });

        // No search layout
        noSearchLayout = searchView(R.id.fragment_search_location_no_search_layout, v, RelativeLayout.class);

        // No search - also current location button
        currentLocationButtonLayout = searchView(R.id.fragment_search_location_current_location_button, v, RelativeLayout.class);
        currentLocationButtonLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handleSearchByCurrentLocationClick();
            }

        });

        // Search results list header title
        searchResultsListHeaderTitleLabel = searchView(R.id.fragment_search_location_search_bar_results_header_title, v, DGTextView.class);

        // Default tab selection
        if (tabItemSelected == 0) {
            tabItemSelected = TAB_ITEM_AROUND_ME;
        }
        // Replays the tab handler instead of only setting the flag, so button states and list
        // contents match the restored tab.
        switch (tabItemSelected) {
            case TAB_ITEM_AROUND_ME:    handleAroundMeClick();              break;
            case TAB_ITEM_RECENT:       handleRecentLocationsClick();       break;
            case TAB_ITEM_POPULAR:      handlePopularClick();               break;
        }
        // Set after the tab handler has run, so the listener is attached even when the recent or
        // popular tab is restored, because only the around-me handler sets it itself.
        searchBar.setSearchBarListener(this);

        searchBar.getSearchField().requestFocus();
        showKeyboard();
        // Must run after the views exist, because a rebound retry dialog's buttons call back into
        // methods that use searchBar and the list.
        restoreListenersOnAlertDialogs();
        return v;
    }

    /**
     * Scans the public fields of the runtime class for static ones whose name contains
     * "DIALOG_TAG", reads each tag value, and looks up a child fragment with that tag. On a match
     * it looks for a public setListener(IAlertDialogFragmentListener) and calls it with this
     * fragment. For example GET_POPULAR_LOCATIONS_RETRY_DIALOG_TAG yields
     * "GET_POPULAR_LOCATIONS_RETRY", and a retry dialog restored under that tag gets this fragment
     * as its listener again. Each reflection failure is swallowed, and the scan moves on to the
     * next field.
     */
    @SuppressWarnings("unchecked")
    protected void restoreListenersOnAlertDialogs() {
        // Whenever the fragment is restored, IAlertDialogFragmentListener implementations won't be triggered - they must be set again
        if (getChildFragmentManager().getFragments() == null || getChildFragmentManager().getFragments().isEmpty()) {
            return;
        }
        Field[] fields = getClass().getFields();
        if (fields == null || fields.length <= 0) {
            return;
        }
        for (Field field : fields) {
            if (Modifier.isStatic(field.getModifiers()) && field.getName() != null && field.getName().contains("DIALOG_TAG")) {
                field.setAccessible(true);
                String dialogTag;
                try {
                    dialogTag = (String) field.get(this);
                } catch (Exception e) {
                    dialogTag = null;
                }
                if (dialogTag != null) {
                    Fragment dialogFragment = getChildFragmentManager().findFragmentByTag(dialogTag);
                    if (dialogFragment != null) {
                        Method setListenerMethod = null;
                        try {
                            setListenerMethod = dialogFragment.getClass().getMethod("setListener", IAlertDialogFragmentListener.class);
                        } catch (Exception e) {
                            // Do nothing...
                        }
                        if (setListenerMethod != null) {
                            try {
                                setListenerMethod.invoke(dialogFragment, this);
                            } catch (Exception e) {
                                // Do nothing...
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * SHOW_FORCED opens the soft keyboard even though focus was only requested in code and not by
     * a tap.
     */
    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Returns to the default tab: the search bar is re-enabled with its overlay hidden, and
     * handleCancelSearch empties the text and reloads the non-search list for this tab, which is
     * the picked-destination history.
     */
    private void handleAroundMeClick() {
        tabItemSelected = TAB_ITEM_AROUND_ME;
        aroundMeButton.setSelected(true);
        recentButton.setSelected(false);
        popularButton.setSelected(false);
        searchBar.setSearchBarListener(this);
        searchBar.setEnabled(true);
        searchBarDisabledLayout.setVisibility(View.GONE);
        handleCancelSearch();
    }

    /**
     * Marks the popular tab and always starts a new fetch; the cached popularData is only used by
     * updateListAdapter(false).
     */
    private void handlePopularClick() {
        tabItemSelected = TAB_ITEM_POPULAR;
        aroundMeButton.setSelected(false);
        recentButton.setSelected(false);
        popularButton.setSelected(true);
        retrievePopularLocations();
    }

    /**
     * Reads locations from past hotel searches and inserts type headers; when the history manager
     * returns null the current list is left untouched.
     */
    private void handleRecentLocationsClick() {
        tabItemSelected = TAB_ITEM_RECENT;
        aroundMeButton.setSelected(false);
        recentButton.setSelected(true);
        popularButton.setSelected(false);
        List<Destination> locations = DependencyInjectorHelper.inject(ISearchHotelsHistoryManager.class).getCriteriaLocations();
        if (locations != null) {
            updateListAdapter(false, (List) buildListResultWithHeaders(locations));
        }
    }

    /**
     * Requests popular locations in the preferred locale's language. On success, the headed list
     * is cached in popularData and shown. A result without destinations shows the server message,
     * or a generic error when the message is empty. A null result shows the generic error. An
     * exception opens a retry dialog tagged GET_POPULAR_LOCATIONS_RETRY_DIALOG_TAG, which
     * onPositiveButtonClick, onNegativeButtonClick and onCancel handle.
     */
    private void retrievePopularLocations() {
        LanguageIdentifiableData languageIdentifiableData = new LanguageIdentifiableData();
        languageIdentifiableData.setLanguageId(getPreferencesManager().getPreferredLocale().getLanguage());
        getLocationService().getPopularLocations(languageIdentifiableData, new AbstractLTaskResultListener<DestinationsResult>() {

            @Override
            public void onResult(TaskResponse<DestinationsResult> response) {
                super.onResult(response);
                if (response.getException() == null) {
                    if (response.getResult() != null) {
                        if (response.getResult().getDestinations() != null) {
                            popularData = (List) buildListResultWithHeaders(response.getResult().getDestinations());
                            updateListAdapter(false, popularData);
                        } else {
                            // Error
                            if (response.getResult().getMessage() != null && !response.getResult().getMessage().isEmpty()) {
                                AlertDialogFragmentBuilder.newInstance(getContext(), getChildFragmentManager(), response.getResult().getMessage()).show();
                            } else {
                                AlertDialogFragmentBuilder.newInstance(getContext(), getChildFragmentManager(), R.string.dialog_message_error_unknown).show();
                            }
                        }
                    } else {
                        AlertDialogFragmentBuilder.newInstance(getContext(), getChildFragmentManager(), R.string.dialog_message_error_unknown).show();
                    }
                } else {
                    AlertDialogUtils.showRetryDialog(getContext(), getChildFragmentManager(), SearchLocationFragment.this, GET_POPULAR_LOCATIONS_RETRY_DIALOG_TAG, response.getException());
                }
                dismissFragment();
            }

        });
    }

    /**
     * Maps the header's destination type to a label text; null or a type outside the four handled
     * ones hides the label. The isDetached check keeps getString from running once the fragment is
     * detached.
     */
    private void refreshTopCell(SearchLocationHeaderCellData headerCellData) {
        if (!isDetached()) {
            if (headerCellData == null) {
                searchResultsListHeaderTitleLabel.setVisibility(View.GONE);
            } else {
                switch (headerCellData.getDestinationType()) {
                    case HOTEL:
                        searchResultsListHeaderTitleLabel.setText(getString(R.string.hotel));
                        searchResultsListHeaderTitleLabel.setVisibility(View.VISIBLE);
                        break;
                    case CITY:
                        searchResultsListHeaderTitleLabel.setText(getString(R.string.city));
                        searchResultsListHeaderTitleLabel.setVisibility(View.VISIBLE);
                        break;
                    case REGION:
                        searchResultsListHeaderTitleLabel.setText(getString(R.string.region));
                        searchResultsListHeaderTitleLabel.setVisibility(View.VISIBLE);
                        break;
                    case POINT_OF_INTEREST:
                        searchResultsListHeaderTitleLabel.setText(getString(R.string.poi));
                        searchResultsListHeaderTitleLabel.setVisibility(View.VISIBLE);
                        break;
                    default:
                        searchResultsListHeaderTitleLabel.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }

    // LSearchBarListener section
    @Override
    public void onSearchFieldTextChanged(String text) {
        // Each text change starts a full keyword search through onSearchRequested.
        onSearchRequested(text);
    }

    /**
     * Null text goes back to the non-search list. Otherwise the text is split on runs of
     * whitespace, so "new   york" becomes ["new", "york"]. The keywords are stored in the shared
     * criteria, which ask for hotels and points of interest in the preferred language, and the
     * service is queried. Results are shown in search mode with headers, a null result shows an
     * empty search list plus an error, and an exception opens a retry dialog.
     */
    @Override
    public void onSearchRequested(final String text) {
        if (text == null) {
            updateListAdapter(false);
        } else {
            List<String> keywords = Arrays.asList(text.split("\\s+"));
            getSearchLocationByKeywordsCriteria().setKeywords(keywords);
            getSearchLocationByKeywordsCriteria().setIncludeHotels(true);
            getSearchLocationByKeywordsCriteria().setIncludePOI(true);
            PreferencesManager preferencesManager = PreferencesManager.getSharedInstance();
            Locale locale = preferencesManager.getPreferredLocale();
            getSearchLocationByKeywordsCriteria().setLanguageId(locale.getLanguage());
            getLocationService().searchLocationByKeywords(getSearchLocationByKeywordsCriteria(), new ITaskResultListener<DestinationsResult>() {

                @Override
                public void onResult(TaskResponse<DestinationsResult> response) {
                    if (response.getException() == null) {
                        if (response.getResult() != null) {
                            updateListAdapter(true, (List) buildListResultWithHeaders(response.getResult().getDestinations()));
                        } else {
                            updateListAdapter(true, null);
                            AlertDialogFragmentBuilder.newInstance(getContext(), getChildFragmentManager(), R.string.dialog_message_error_unknown).show();
                        }
                    } else {
                        // Errors open a retry dialog, handled in onPositiveButtonClick.
                        AlertDialogUtils.showRetryDialog(getContext(), getChildFragmentManager(), SearchLocationFragment.this, SEARCH_LOCATION_BY_KEYWORDS_RETRY_DIALOG_TAG, response.getException());
                    }
                    dismissFragment();
                }

            });
        }
    }

    /**
     * Callbacks from the search bar that show or hide the cancel button; they only toggle
     * visibility.
     */
    @Override
    public void showCancelButton() {
        cancelSearchButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCancelButton() {
        cancelSearchButton.setVisibility(View.GONE);
    }

    /**
     * Inserts a header cell each time the destination type changes from the previous item. For
     * example [CITY a, CITY b, HOTEL c] becomes [header CITY, a, b, header HOTEL, c]. Types are
     * not sorted, so [CITY, HOTEL, CITY] gets three headers. Null or empty input is returned as it
     * is.
     */
    private List<? extends Parcelable> buildListResultWithHeaders(List<Destination> destinations) {
        List destinationsProcessed;
        if (destinations == null || destinations.isEmpty()) {
            destinationsProcessed = destinations;
        } else {
            destinationsProcessed = new ArrayList<>();
            DestinationType currentDestinationType = null;
            for (Destination destination : destinations) {
                if (destination.getType() != currentDestinationType) {
                    destinationsProcessed.add(new SearchLocationHeaderCellData(destination.getType()));
                    currentDestinationType = destination.getType();
                }
                destinationsProcessed.add(destination);
            }
        }
        return destinationsProcessed;
    }

    /**
     * Only acts for non-search mode and then picks the list for the current tab; a true argument
     * does nothing. An empty or null list for the around-me or popular tab is replaced by the
     * picked-destination history in the two-argument overload.
     */
    private void updateListAdapter(boolean isSearchMode) {
        if (!isSearchMode) {
            switch (tabItemSelected) {
                case TAB_ITEM_AROUND_ME:
                    updateListAdapter(isSearchMode, getSearchLocationHistoryManager().getDestinations());
                    break;
                case TAB_ITEM_RECENT:
                    List<Destination> locations = DependencyInjectorHelper.inject(ISearchHotelsHistoryManager.class).getCriteriaLocations();
                    if (locations != null) {
                        updateListAdapter(false, (List) buildListResultWithHeaders(locations));
                    }
                    break;
                case TAB_ITEM_POPULAR:
                    updateListAdapter(isSearchMode, popularData);
                    break;
            }
        }
    }

    /**
     * Search mode hides the tab content and enables the fixed header label with a scroll listener
     * only when there are results. Non-search mode shows the tab content, hides the label, removes
     * the listener and falls back to the picked-destination history when the given list is null or
     * empty. In both modes the adapter is cleared before the new data is appended, so lists never
     * pile up.
     */
    private void updateListAdapter(boolean isSearchMode, List<Destination> destinations) {
        if (isSearchMode) {
            noSearchLayout.setVisibility(View.GONE);
            if (destinations == null || destinations.isEmpty()) {
                searchResultsListHeaderTitleLabel.setVisibility(View.GONE);
                setListScrollListener(null);
            } else {
                searchResultsListHeaderTitleLabel.setVisibility(View.VISIBLE);
                setListScrollListener(new AbsListView.OnScrollListener() {

                    // Time of the last header refresh done from onScroll, in milliseconds since
                    // the epoch.
                    private long last;

                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        if (scrollState == SCROLL_STATE_IDLE) {
                            handleTopCellRefresh();
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        // Limits refreshes during a scroll to one per 100 ms; the idle callback
                        // above still refreshes once when scrolling stops, so the label ends
                        // correct.
                        if (System.currentTimeMillis() - last > 100) {
                            last = System.currentTimeMillis();
                            handleTopCellRefresh();
                        }
                    }

                    // Walks backwards from the row just above the first visible one to find the
                    // closest header. For example, with row 5 first visible and a HOTEL header at
                    // row 3, the label shows hotel. If no header is found above (the first one was
                    // removed in onDataLoaded), the saved firstHiddenHeaderCellData is used.
                    private void handleTopCellRefresh() {
                        for (int index = getListView().getFirstVisiblePosition() - 1; index >= 0; index--) {
                            Object o = getAdapter().getItem(index);
                            if (o instanceof SearchLocationHeaderCellData) {
                                refreshTopCell((SearchLocationHeaderCellData) o);
                                return;
                            }
                        }
                        refreshTopCell(firstHiddenHeaderCellData);
                    }

                });
            }
        } else {
            noSearchLayout.setVisibility(View.VISIBLE);
            searchResultsListHeaderTitleLabel.setVisibility(View.GONE);
            setListScrollListener(null);
            if (destinations == null || destinations.isEmpty()) {
                destinations = getSearchLocationHistoryManager().getDestinations();
            }
        }
        getAdapter().clear();
        getAdapter().appendData(destinations, null);
    }

    @Override
    public void onDataLoaded(AppendableListAdapter appendableListAdapter, int countData) {
        super.onDataLoaded(appendableListAdapter, countData);
        if (countData > 0 && noSearchLayout.getVisibility() == View.GONE) {
            Object firstItem = getAdapter().getItem(0);
            if (firstItem instanceof SearchLocationHeaderCellData) {
                firstHiddenHeaderCellData = new SearchLocationHeaderCellData(((SearchLocationHeaderCellData) firstItem).getDestinationType());
                getAdapter().removeData(0);
            } else if (firstItem instanceof Destination) {
                firstHiddenHeaderCellData = new SearchLocationHeaderCellData(((Destination) firstItem).getType());
            }
            refreshTopCell(firstHiddenHeaderCellData);
        }
    }

    @Override
    public void onExceptionOccurred(AppendableListAdapter adapter, Exception e) {
        super.onExceptionOccurred(adapter, e);
        updateListAdapter(false);
        AlertDialogFragmentBuilder.newInstance(getContext(), getChildFragmentManager(), R.string.dialog_message_error_no_connection).show();
    }

    /**
     * Empties the text and clears focus, then reloads the non-search list for the current tab.
     */
    private void handleCancelSearch() {
        searchBar.setText("");
        searchBar.clearFocus();
        updateListAdapter(false);
    }

    /**
     * Asks the location manager for the current address; the result comes back through
     * onAdressReceived or onExceptionReceived.
     */
    private void handleSearchByCurrentLocationClick() {
        getLocationManager().getAddressFromCurrentLocation(this);
    }

    @Override
    public void onAdressReceived(Address address) {
        if (address != null) {
            StringBuilder strBuilder = new StringBuilder();
            if (address.getLocality() != null && !address.getLocality().isEmpty()) {
                strBuilder.append(address.getLocality());
                strBuilder.append(", ");
            } else if (address.getSubLocality() != null && !address.getSubLocality().isEmpty()) {
                strBuilder.append(address.getSubLocality());
                strBuilder.append(", ");
            } else if (address.getAdminArea() != null && !address.getAdminArea().isEmpty()) {
                strBuilder.append(address.getAdminArea());
                strBuilder.append(", ");
            }
            if (address.getCountryName() != null && !address.getCountryName().isEmpty()) {
                strBuilder.append(address.getCountryName());
            }
            if (strBuilder.length() == 0) {
                strBuilder.append(getString(R.string.your_location));
            }
            getSearchHotelsCriteria().setCityName(strBuilder.toString());

            GPSCoordinatesCriteria coordinates = new GPSCoordinatesCriteria();
            coordinates.setCenterLatitude(address.getLatitude());
            coordinates.setCenterLongitude(address.getLongitude());
            getSearchHotelsCriteria().setGeographicalCoordinates(coordinates);
            getSearchHotelsCriteria().setDestinationInputData(null);

            dismiss();
        }
    }

    @Override
    public void onExceptionReceived(LocationManagerException exception) {
        int errMsgRes = 0;
        switch (exception.getCode()) {
            case LocationManagerException.LOCATION_SERVICES_DISABLED:
                errMsgRes = R.string.location_manager_location_services_disabled;
                break;

            case LocationManagerException.LOCATION_SERVICES_NOT_AVAILABLE:
                errMsgRes = R.string.location_manager_location_services_not_available;
                break;
        }
        if (errMsgRes > 0 && getContext() != null) {
            if (getChildFragmentManager() != null) {
                AlertDialogFragmentBuilder.newInstance(getContext(), getChildFragmentManager(), errMsgRes).show();
            } else {
                Toast.makeText(getContext(), getString(errMsgRes), Toast.LENGTH_LONG).show();
            }
        }
    }

    // Cell click
    @Override
    public void onCellClick(AppendableListAdapter adapter, int index) {
        // Header cells are ignored; only Destination items are picked, and each pick is first
        // added to the history.
        Object object = adapter.getItem(index);
        if (object instanceof Destination) {
            Destination destination = (Destination) object;

            getSearchLocationHistoryManager().addDestination(destination);

            // Hotels, cities and regions become id-based criteria. A point of interest with
            // coordinates instead sets the coordinates and clears the id input, and one without
            // coordinates only updates name and destination below.
            DestinationCriteria destinationCriteria = null;
            switch (destination.getType()) {
                case HOTEL:
                    destinationCriteria = new DestinationCriteria();
                    destinationCriteria.addHotelId(destination.getId());
                    break;
                case CITY:
                    destinationCriteria = new DestinationCriteria();
                    destinationCriteria.setCityId(destination.getId());
                    break;
                case REGION:
                    destinationCriteria = new DestinationCriteria();
                    destinationCriteria.setRegionId(destination.getId());
                    break;
                case POINT_OF_INTEREST:
                    if (destination.getCoordinates() != null) {
                        GPSCoordinatesCriteria gpsCoordinatesCriteria = new GPSCoordinatesCriteria();
                        gpsCoordinatesCriteria.setCenterLongitude(destination.getCoordinates().getLongitude());
                        gpsCoordinatesCriteria.setCenterLatitude(destination.getCoordinates().getLatitude());
                        getSearchHotelsCriteria().setGeographicalCoordinates(gpsCoordinatesCriteria);
                        getSearchHotelsCriteria().setDestinationInputData(null);
                    }
                    break;
            }

            getSearchHotelsCriteria().setCityName(destination.getName());
            getSearchHotelsCriteria().setDestination(destination);

            // With id criteria the coordinates are cleared, so only one kind of location input is
            // kept in the criteria.
            if (destinationCriteria != null) {
                getSearchHotelsCriteria().setGeographicalCoordinates(null);
                destinationCriteria.setTimeZone(destination.getTimezone());
                getSearchHotelsCriteria().setDestinationInputData(destinationCriteria);

                // Keeps the stay length while shifting the arrival into the destination's
                // timezone. For example arrival on the 10th and departure on the 13th gives days =
                // 3, so departure becomes the shifted arrival plus 3 days. getTime returns a new
                // Date, so the later add does not change the arrival already stored.
                if (destinationCriteria != null && destination.getTimezone() != null) {
                    Calendar arrivalDate = Calendar.getInstance();
                    arrivalDate.setTime(getSearchHotelsCriteria().getArrivalDate());
                    Calendar departureDate = Calendar.getInstance();
                    departureDate.setTime(getSearchHotelsCriteria().getDepartureDate());
                    int days = LDateUtils.getUnsignedDiffInDays(arrivalDate, departureDate);
                    LDateUtils.shiftTZtoBe1AmUTCSameDayIfPossible(arrivalDate, LDateUtils.getTimeZoneFromString(destination.getTimezone()));
                    getSearchHotelsCriteria().setArrivalDate(arrivalDate.getTime());
                    arrivalDate.add(Calendar.DAY_OF_MONTH, days);
                    getSearchHotelsCriteria().setDepartureDate(arrivalDate.getTime());
                }
            }

            dismiss();
        }
    }

    /**
     * Notifies the listener and hides the keyboard before closing. The screen is closed by
     * dismissing the parent DialogFragment, or the grandparent one when the parent is not a
     * dialog, and otherwise by popping the navigation stack.
     */
    private void dismiss(){
        if (listener != null) {
            listener.onDestinationSelected();
        }
        hideKeyboard();
        if (getParentFragment() instanceof DialogFragment) {
            ((DialogFragment) getParentFragment()).dismiss();
        } else if (getParentFragment().getParentFragment() instanceof DialogFragment) {
            ((DialogFragment) getParentFragment().getParentFragment()).dismiss();
        } else {
            getNavigationFragmentController().popFragment(new FragmentControllerOptions(true));
        }
    }

    /**
     * Injected on first use and reused after that.
     */
    public ISearchLocationHistoryManager getSearchLocationHistoryManager() {
        if (searchLocationHistoryManager == null) {
            searchLocationHistoryManager = DependencyInjectorHelper.inject(ISearchLocationHistoryManager.class);
        }
        return searchLocationHistoryManager;
    }

    public ILocationService getLocationService() {
        if (locationService == null) {
            locationService = DependencyInjectorHelper.inject(ILocationService.class);
        }
        return locationService;
    }

    /**
     * The argument is cast to ISearchLocationFragmentListener, so only objects of that type can be
     * passed. This overload is also the one the reflective rebinding looks for by signature.
     */
    public void setListener(IAlertDialogFragmentListener listener) {
        this.listener = (ISearchLocationFragmentListener) listener;
    }

    public SearchHotelsCriteria getSearchHotelsCriteria() {
        return searchHotelsCriteria;
    }

    public void setSearchHotelsCriteria(SearchHotelsCriteria searchHotelsCriteria) {
        this.searchHotelsCriteria = searchHotelsCriteria;
    }

    /**
     * Never returns null; a blank criteria object is created on first use.
     */
    public SearchLocationByKeywordsCriteria getSearchLocationByKeywordsCriteria() {
        if (searchLocationByKeywordsCriteria == null) {
            searchLocationByKeywordsCriteria = new SearchLocationByKeywordsCriteria();
        }
        return searchLocationByKeywordsCriteria;
    }

    public LLocationManager getLocationManager() {
        if (locationManager == null) {
            locationManager = LLocationManager.getSharedInstance(getContext());
        }
        return locationManager;
    }

    public PreferencesManager getPreferencesManager() {
        return PreferencesManager.getSharedInstance();
    }

    @Override
    protected ICellDrawer createCellDrawer() {
        return new SearchLocationCellDrawer(getContext());
    }

    /**
     * The title is always set; the recent-searches button is added only outside dialog mode.
     */
    @Override
    public NavigationBarItem getNavigationBarItem(Context context) {
        NavigationBarItem item = new NavigationBarItem();
        item.setTitle(R.string.search);

        if (!dialogMode) {
            DGImageView recentSearchesButton = (DGImageView) View.inflate(context, R.layout.top_bar_img_button_view, null);
            recentSearchesButton.setImageResource(R.drawable.clock);
            recentSearchesButton.setPadding(0, 0, DimensionUtils.convertDpToPxSize(context, 5), 0);
            recentSearchesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleRecentSearchesClick();
                }
            });

            item.setRightBarViews(recentSearchesButton);
        }
        return item;
    }

    /**
     * Pushes the recent searches screen onto the same navigation controller that dismiss pops
     * from.
     */
    private void handleRecentSearchesClick() {
        getNavigationFragmentController().pushFragment(RecentSearchesFragment.newInstance(), new FragmentControllerOptions(true));
    }

    /**
     * The preferred language "ar" selects a separate layout; any other language uses the default
     * one.
     */
    @Override
    protected int getLayoutRes() {
        Locale prefLocale = PreferencesManager.getSharedInstance().getPreferredLocale();
        return prefLocale.getLanguage().equals("ar") ? R.layout.fragment_search_location_arabic : R.layout.fragment_search_location;
    }

    @Override
    public String getTrackedViewName() {
        return null;
    }

    /**
     * Saves the criteria objects, the hidden header, the tab and the dialog flag, so
     * onReceiveBundle can rebuild the state that onCreateView relies on.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(SEARCH_HOTELS_CRITERIA_BUNDLE_KEY, searchHotelsCriteria);
        outState.putParcelable(SEARCH_LOCATION_BY_KEYWORDS_CRITERIA_BUNDLE_KEY, searchLocationByKeywordsCriteria);
        outState.putParcelable(FIRST_HIDDEN_HEADER_CELL_DATA_BUNDLE_KEY, firstHiddenHeaderCellData);
        outState.putInt(TAB_ITEM_SELECTED_BUNDLE_KEY, tabItemSelected);
        outState.putBoolean(DIALOG_MODE_BUNDLE_KEY, dialogMode);
    }

    /**
     * A bundle without the tab key yields 0, which onCreateView treats as the around-me tab.
     */
    @Override
    protected void onReceiveBundle(Bundle bundle) {
        super.onReceiveBundle(bundle);
        searchHotelsCriteria = bundle.getParcelable(SEARCH_HOTELS_CRITERIA_BUNDLE_KEY);
        searchLocationByKeywordsCriteria = bundle.getParcelable(SEARCH_LOCATION_BY_KEYWORDS_CRITERIA_BUNDLE_KEY);
        firstHiddenHeaderCellData = bundle.getParcelable(FIRST_HIDDEN_HEADER_CELL_DATA_BUNDLE_KEY);
        tabItemSelected = bundle.getInt(TAB_ITEM_SELECTED_BUNDLE_KEY);
        dialogMode = bundle.getBoolean(DIALOG_MODE_BUNDLE_KEY);
    }

    /**
     * Cancels outstanding location service work when the fragment stops; if the service was never
     * created, there is nothing to cancel.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (locationService != null) {
            locationService.cancel();
        }
    }

    public static final String DEVICE_NOT_LOCALIZABLE_DIALOG_TAG = " DEVICE_NOT_LOCALIZABLE";

    /**
     * Tags that route retry dialog callbacks; they must keep "DIALOG_TAG" in their names and stay
     * public static for restoreListenersOnAlertDialogs to find them.
     */
    public static final String GET_POPULAR_LOCATIONS_RETRY_DIALOG_TAG = "GET_POPULAR_LOCATIONS_RETRY";
    public static final String SEARCH_LOCATION_BY_KEYWORDS_RETRY_DIALOG_TAG = "SEARCH_LOCATION_BY_KEYWORDS_RETRY";

    // Listener for dialogs
    @Override
    public void onPositiveButtonClick(String tag) {
        // Retry repeats the failed request; a keyword retry reads the text currently in the search
        // bar, not the text of the original query.
        if (tag != null) {
            switch (tag) {
                case GET_POPULAR_LOCATIONS_RETRY_DIALOG_TAG:
                    retrievePopularLocations();
                    break;

                case SEARCH_LOCATION_BY_KEYWORDS_RETRY_DIALOG_TAG:
                    onSearchRequested(searchBar.getText());
                    break;

                case DEVICE_NOT_LOCALIZABLE_DIALOG_TAG:
                    dismiss();
                    break;
            }
        }
    }

    /**
     * Declining a retry goes back to the around-me tab, which clears the search and shows the
     * history list.
     */
    @Override
    public void onNegativeButtonClick(String tag) {
        if (tag != null) {
            switch (tag) {
                case GET_POPULAR_LOCATIONS_RETRY_DIALOG_TAG:
                case SEARCH_LOCATION_BY_KEYWORDS_RETRY_DIALOG_TAG:
                    handleAroundMeClick();
                    break;
            }
        }
    }

    /**
     * Cancelling a retry dialog behaves like declining it, and the device-not-localizable dialog
     * closes the screen just as its positive button does.
     */
    @Override
    public void onCancel(String tag) {
        if (tag != null) {
            switch (tag) {
                case GET_POPULAR_LOCATIONS_RETRY_DIALOG_TAG:
                case SEARCH_LOCATION_BY_KEYWORDS_RETRY_DIALOG_TAG:
                    handleAroundMeClick();
                    break;
                case DEVICE_NOT_LOCALIZABLE_DIALOG_TAG:
                    dismiss();
                    break;
            }
        }
    }

    /**
     * Same reflective rebinding as restoreListenersOnAlertDialogs, but for a single restored
     * fragment given by the caller; a missing setListener method or a failed call is ignored.
     */
    @Override
    public void onAlertDialogChildFragmentRestored(AbstractFragment restoredFragment) {
        if (restoredFragment != null) {
            Method setListenerMethod = null;
            try {
                setListenerMethod = restoredFragment.getClass().getMethod("setListener", IAlertDialogFragmentListener.class);
            } catch (Exception e) {
                // Do nothing...
            }
            if (setListenerMethod != null) {
                try {
                    setListenerMethod.invoke(restoredFragment, this);
                } catch (Exception e) {
                    // Do nothing...
                }
            }
        }
    }

    public boolean isDialogMode() {
        return dialogMode;
    }

    public void setDialogMode(boolean dialogMode) {
        this.dialogMode = dialogMode;
    }

}
