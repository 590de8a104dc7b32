/*
 * Shows the hotels found for one search in a swipable list, loading them through the hotel service
 * in stages. A quick search fills the list first, and a long search then replaces it; a long
 * search can be followed by one more long search with the missing-OTA flag set. The hotels
 * received are kept in originalHotels, and each sort, filter or search-term change rebuilds the
 * adapter from that list through applyFilters. The sort, price-view, filter, currency and criteria
 * dialogs are child fragments found again by tag; the filter and criteria dialogs edit copies that
 * replace the live objects only when their listener callback fires. Criteria, hotels, filters,
 * flags and copies go into the instance bundle, and checkRequestState on resume decides which
 * request, if any, must run again.
 */
package com.valvanex.android.application.hotel.list;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.foundation.classes.loggers.LogManager;
import com.zaltarix.libraries.foundation.classes.tasks.TaskResponse;
import com.zaltarix.libraries.foundation.classes.utils.DateUtils;
import com.zaltarix.libraries.foundation.classes.utils.DimensionUtils;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.classes.navigation.FragmentControllerOptions;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.zaltarix.libraries.ui.component.classes.DGImageView;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.zaltarix.libraries.ui.list.classes.adapters.AppendableListAdapter;
import com.zaltarix.libraries.ui.list.interfaces.adapters.ICellDrawer;
import com.zaltarix.libraries.ui.navigation.classes.NavigationFragmentController;
import com.valvanex.android.R;
import com.valvanex.android.application.activities.IUserInactivityListener;
import com.valvanex.android.application.common.AbstractSwipableAppendableListFragment;
import com.valvanex.android.application.common.AlertDialogContextMenuFragment;
import com.valvanex.android.application.common.AlertDialogFragment;
import com.valvanex.android.application.common.AlertDialogFragmentBuilder;
import com.valvanex.android.application.common.AlertDialogUtils;
import com.valvanex.android.application.common.IAlertDialogDefaultChildFragmentListener;
import com.valvanex.android.application.common.IAlertDialogFragmentListener;
import com.valvanex.android.application.common.NoResultFragment;
import com.valvanex.android.application.common.pickers.ISimplePickerListener;
import com.valvanex.android.application.common.pickers.SimplePicker;
import com.valvanex.android.application.common.utils.StringUtils;
import com.valvanex.android.application.currencies.AlertDialogCurrencyFragment;
import com.valvanex.android.application.currencies.IAlertDialogCurrencyFragmentListener;
import com.valvanex.android.application.distanceunits.DistanceUnit;
import com.valvanex.android.application.hotel.HotelHolder;
import com.valvanex.android.application.hotel.cells.AbstractHotelCellDrawer;
import com.valvanex.android.application.hotel.details.HotelDetailsFragmentFactory;
import com.valvanex.android.application.loading.LoadingFragment;
import com.valvanex.android.application.search.AlertDialogSearchFragment;
import com.valvanex.android.application.search.IAlertDialogSearchFragmentListener;
import com.valvanex.android.application.search.LDateUtils;
import com.valvanex.android.application.settings.PreferencesManager;
import com.valvanex.android.application.tasks.AbstractLTaskResultListener;
import com.valvanex.android.application.tracking.TrackingManager;
import com.valvanex.android.application.widgets.LSearchBar;
import com.valvanex.android.application.widgets.LSearchBarListener;
import com.valvanex.android.domains.classes.amenities.Amenity;
import com.valvanex.android.domains.classes.criteria.RoomOccupancyCriteria;
import com.valvanex.android.domains.classes.criteria.SearchHotelsCriteria;
import com.valvanex.android.domains.classes.hotels.HotelSearchRepoModel;
import com.valvanex.android.domains.classes.results.HotelsResult;
import com.valvanex.android.domains.interfaces.hotels.IHotelRecentlyViewedManager;
import com.valvanex.android.domains.interfaces.hotels.IHotelService;
import com.valvanex.android.domains.interfaces.hotels.IHotelShortlistManager;
import com.valvanex.android.domains.interfaces.search.ISearchHotelsHistoryManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Search hotel result list fragment.
 */
public abstract class AbstractHotelListFragment extends AbstractSwipableAppendableListFragment
        implements LSearchBarListener, ISimplePickerListener, IAlertDialogCurrencyFragmentListener,
        IHotelListFiltersFragmentListener, IAlertDialogSearchFragmentListener, IAlertDialogDefaultChildFragmentListener, IUserInactivityListener {

    /**
     * Keys used by onSaveInstanceState to write the fragment state and by onReceiveBundle to read
     * it back. Both methods must use the same key for each value.
     */
    private static final String LONG_SEARCH_ANSWERED_BUNDLE_KEY = "LONG_SEARCH_ANSWERED";
    private static final String CRITERIA_BUNDLE_KEY             = "CRITERIA";
    private static final String ORIGINAL_HOTELS_BUNDLE_KEY      = "ORIGINAL_HOTELS";
    private static final String SORT_AND_FILTERS_BUNDLE_KEY     = "SORT_AND_FILTERS";
    private static final String CRITERIA_COPY_BUNDLE_KEY        = "CRITERIA_COPY";
    private static final String SORT_AND_FILTERS_COPY_BUNDLE_KEY = "SORT_AND_FILTERS_COPY";

    /**
     * Tags that onPositiveButtonClick, onNegativeButtonClick and onCancel switch on to tell which
     * dialog answered.
     */
    public static final String LONG_SEARCH_RETRY_DIALOG_TAG  = "LONG_SEARCH_RETRY";
    public static final String CRITERIA_DIALOG_TAG           = "CRITERIA_DIALOG";
    public static final String SEARCH_ALERT_DIALOG_TAG       = "SEARCH_ALERT_DIALOG";
    public static final String USER_INACTIVITY_DIALOG_TAG = "USER_INACTIVITY";

    /**
     * Current hotel service holder.
     */
    private IHotelService hotelService;

    /**
     * Hotel shortlist manager.
     */
    private IHotelShortlistManager hotelShortlistManager;

    /**
     * Criteria of the current search. launchRequest does nothing while it is null. Each quick or
     * long search sets its quickSearch and missingOTAs flags on this same object before the
     * request is sent.
     */
    private SearchHotelsCriteria                criteria                = null;
    /**
     * Filled by copyCriteria for the search dialog. It becomes criteria in onSearchCriteriaUpdated
     * and is then reset to null.
     */
    protected SearchHotelsCriteria                criteriaCopy            = null;
    /**
     * In the shown code this flag only selects the view name that onCreateView sends to tracking.
     */
    protected boolean                             isDealsForTonight= false;
    /**
     * Full result of the latest search and the source of every applyFilters pass. Null means no
     * result is held, and in that state checkRequestState starts a fresh request instead of
     * rebuilding the list.
     */
    protected ArrayList<HotelHolder>              originalHotels          = null;
    /**
     * Live sort, filter and search-term state. Read it through getSortAndFilters, which creates it
     * when it is missing.
     */
    private HotelListSortAndFiltersDataHolder   sortAndFilters;
    /**
     * Edited by the filter dialog and moved into sortAndFilters by onFiltersSelected.
     */
    protected HotelListSortAndFiltersDataHolder   sortAndFiltersCopy;
    /**
     * Set true once a long search returns hotels. While it is false, a quick-search result may
     * still replace originalHotels, and the search bar hint says more hotels are loading.
     */
    private boolean                               longSearchAnswered      = false;
    protected AbstractHotelCellDrawer           cellDrawer          = null;

    /**
     * Picker ids that let onSimplePickerChoice tell the sort picker from the price-view picker.
     * The string tags name the dialog fragments, so each one can be found and removed after a
     * choice.
     */
    protected static final int    SORT_BY_TAG            = 1234;
    protected static final int    BY_PRICE_VIEW_TAG      = 4321;
    protected static final String SORT_DIALOG_TAG        = "SORT_DIALOG";
    protected static final String PRICE_DIALOG_TAG       = "PRICE_DIALOG";
    protected static final String FILTER_DIALOG_TAG      = "FILTER_DIALOG";
    protected static final String CURRENCY_DIALOG_TAG    = "CURRENCY_DIALOG";

    /**
     * Search bar filed.
     */
    private LSearchBar searchBar;

    /**
     * Cancel button.
     */
    private DGTextView searchBarCancelButton;

    /**
     * Header views.
     */
    protected DGImageView          mapButton;

    /**
     * Bottom info bar.
     */
    private DGTextView bottomInfoBar;


    /**
     * Filter/sort container views.
     */
    protected RelativeLayout filterSortButton;
    /**
     * These stay null until onCreateView binds them, which is why lockUI checks each one.
     */
    protected RelativeLayout filterRangeButton;
    protected RelativeLayout filterCurrencyButton;
    protected RelativeLayout filterPriceButton;
    /**
     * Unlike the filter buttons, this view and mapButton are created in getNavigationBarItem.
     */
    protected RelativeLayout searchCriteriaLayout;

    /**
     * Main presented view.
     */
    protected FrameLayout     presentedFragment;

    /**
     * When set, search completion and failures are reported to this listener, and the fragment
     * shows no loading overlay and no retry dialog of its own.
     */
    private IHotelListFragmentListener     listener;

    /**
     * Binds the body views and their click handlers on the view built by the superclass. A search
     * term that is still held is put back into the search bar.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The tracked name differs only when the fragment is in deals-for-tonight mode.
        String viewName = "Search view";
        if (isDealsForTonight) {
            viewName = "Menu_Action[Deals for tonight]";
        }
        TrackingManager.getSharedInstance().track(viewName);

        searchBarCancelButton = searchView(R.id.fragment_hotel_list_search_bar_cancel_button, v, DGTextView.class);
        searchBarCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleCancelSearch();
            }
        });
        searchBar = searchView(R.id.fragment_hotel_list_search_bar_field, v, LSearchBar.class);
        searchBar.setThreshold(1);
        searchBar.setHint(R.string.filter_by_hotel_name);

        // A held non-empty term is written into the bar and the cancel button is shown. A null or
        // empty term hides the button.
        if (getSortAndFilters().getSearchValue() != null && !getSortAndFilters().getSearchValue().isEmpty()) {
            searchBar.setText(getSortAndFilters().getSearchValue());
            showCancelButton();
        } else {
            hideCancelButton();
        }

        searchBar.setSearchBarListener(this);

        // refreshBottomInfoBar writes into this view, so that method can only run after this
        // assignment.
        bottomInfoBar = searchView(R.id.fragment_hotel_list_bottom_info_bar, v, DGTextView.class);

        filterSortButton = searchView(R.id.fragment_hotel_list_filter_sort_layout, v, RelativeLayout.class);
        filterSortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleFilterSortClick();;
            }
        });

        filterRangeButton = searchView(R.id.fragment_hotel_list_filter_range_layout, v, RelativeLayout.class);
        filterRangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleFilterRangeClick();
            }
        });

        filterCurrencyButton = searchView(R.id.fragment_hotel_list_filter_currency_layout, v, RelativeLayout.class);
        filterCurrencyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleFilterCurrencyClick();;
            }
        });

        filterPriceButton = searchView(R.id.fragment_hotel_list_filter_price_layout, v, RelativeLayout.class);
        filterPriceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleFilterPriceViewClick();;
            }
        });

        presentedFragment = searchView(R.id.presented_fragment_container, v, FrameLayout.class);

        // A failure while refreshing the navigation bar is logged and swallowed, so the view is
        // still returned.
        try {
            if (getNavigationFragmentController() != null){
                ((NavigationFragmentController) getNavigationFragmentController()).refreshNavigationBar();
            }
        } catch (Exception e) {
            LogManager.e(e);
        }
        refreshBottomInfoBar();
        return v;
    }

    /**
     * Once the superclass has resumed, checkRequestState decides whether to rebuild, restart or
     * continue the search.
     */
    @Override
    public void onResume() {
        refreshUserInactivityListener();
        super.onResume();
        checkRequestState();
    }

    /**
     * Chooses what to do from the adapter contents and the stored state. Empty list with hotels
     * held, as after a restore: the list is rebuilt locally with no request. Empty list with no
     * hotels: launchRequest runs. List shown and long search answered: only the missing-OTA
     * follow-up is relaunched, and only if the criteria flag is still TRUE. List shown but long
     * search not answered: the first long search starts again.
     */
    public void checkRequestState () {
        if ((getAdapter() == null || getAdapter().getItems() == null || getAdapter().getItems().isEmpty())) {
            if (originalHotels != null) {
                applyFilters();
                // When no long-search answer was received yet, only the hint changes. The list is
                // left with the held hotels, and no request is started on this path.
                if (longSearchAnswered) {
                    if (getActivity() != null) {
                        refreshBottomInfoBar();
                    }
                } else {
                    if (getActivity() != null) {
                        searchBar.setHint(R.string.more_hotels_loading);
                    }
                }
            } else {
                launchRequest();
            }
        } else {
            if (longSearchAnswered) {
                // The criteria flag is set to false only after the follow-up returns hotels, so
                // TRUE here means the follow-up had not finished, for example because onStop
                // cancelled it.
                if (Boolean.TRUE.equals(getCriteria().getMissingOTAs())) {
                    launchLongSearch(true);
                }
                if (getActivity() != null) {
                    refreshBottomInfoBar();
                }
            } else {
                if (getActivity() != null) {
                    searchBar.setHint(R.string.more_hotels_loading);
                }
                launchLongSearch(false);
            }
        }
    }

    /**
     * Starts a full search. longSearchAnswered is reset first, so the coming quick-search result
     * is accepted. The quick and long searches are launched one after the other without waiting,
     * and whichever long-search answer arrives also blocks any later quick result. The criteria is
     * added to the search history after both launches.
     */
    public void launchRequest() {
        setLongSearchAnswered(false);
        if (criteria != null) {
            // The language id is taken from the country part of the preferred locale, not from its
            // language part.
            criteria.setLanguageId(PreferencesManager.getSharedInstance().getPreferredLocale().getCountry());
            criteria.setImageCategoryId(1);

            // A loading overlay is shown only when no listener is set. With a listener, progress
            // is reported through its callbacks instead.
            if (listener == null) {
                presentFragment(LoadingFragment.newInstance(R.color.l_white50));
            }
            launchQuickSearch();
            launchLongSearch(false);
            DependencyInjectorHelper.inject(ISearchHotelsHistoryManager.class).addCriterion(criteria);
        }
    }

    /**
     * Sends the quick request and locks the controls while it runs, but only when the view exists.
     * The result is applied only if there is no exception, hotels are present and no long-search
     * answer has arrived yet. An empty hotel list is ignored, so the overlay and lock stay until
     * the long search ends.
     */
    private void launchQuickSearch () {
        getCriteria().setQuickSearch(true);
        final long ms = System.currentTimeMillis();
        if (getView() != null) {
            lockUI(true);
        }

        LogManager.d("[START] QuickSearch ");

        // The callback may run after the view is gone, so the UI steps are guarded by getView
        // while the listener is still notified.
        AbstractLTaskResultListener<HotelsResult> quickSearchListener = new AbstractLTaskResultListener<HotelsResult>() {
            @Override
            public void onResult(TaskResponse<HotelsResult> response) {
                LogManager.d("beforeSuper");
                LogManager.d("getActivity"+getActivity());
                super.onResult(response);
                LogManager.d("afterSuper");
                if (response.getException() == null) {
                            LogManager.d("[END] QuickSearch(" + (System.currentTimeMillis() -
                                    ms) + "ms). Received " + (response.getResult().getHotels() == null ? 0 :
                                    response.getResult().getHotels().size()) + " hotels");
                            // This check is what lets a late quick answer lose to a long answer
                            // that was already applied.
                            if (response.getResult() != null && response.getResult().getHotels() != null && !longSearchAnswered) {
                                originalHotels = new ArrayList<>(
                                        response.getResult().getHotels());


                                if (originalHotels != null && !originalHotels.isEmpty()) {
                                    if (getView() != null) {
                                        dismissFragment();
                                        lockUI(false);
                                        applyFilters();
                                        searchBar.setHint(R.string.filter_by_hotel_name);
                                    }

                                    if (listener != null) {
                                        listener.onQuickSearchEnded();
                                    }
                                }
                            }
                        }
                    }
        };

        // The destination request is used when the destination has a city id, a region id or a
        // non-empty hotel id list. Otherwise the location request needs a center latitude, a
        // center longitude and a city name. If neither case matches, no request is sent. For
        // example, coordinates without a city name send nothing.
        if (criteria.getDestinationInputData() != null && (criteria.getDestinationInputData().getCityId() != null ||
                criteria.getDestinationInputData().getRegionId() != null ||
                (criteria.getDestinationInputData().getHotelIds() != null && !criteria.getDestinationInputData().getHotelIds().isEmpty()))) {
            getHotelService().quickSearchHotelsByDestination(criteria, quickSearchListener);
        } else if (criteria.getGeographicalCoordinates() != null && criteria.getGeographicalCoordinates().getCenterLatitude() != null &&
                criteria.getGeographicalCoordinates().getCenterLongitude() != null && criteria.getCityName() != null) {
            getHotelService().quickSearchHotelsByLocation(criteria, quickSearchListener);
        }
    }

    /**
     * With includeMissingOTA false, this is the first long search: it resets longSearchAnswered
     * and shows the loading hint. With true, it is the follow-up: the answered flag and the hint
     * are left as they are. The same flag is written into the criteria, where the result callback
     * and onRetry read it back.
     */
    private void launchLongSearch(boolean includeMissingOTA) {
        if (!includeMissingOTA) {
            setLongSearchAnswered(false);
        }
        if (getView() != null) {
            // The controls are unlocked here, so the user can sort and filter the quick results
            // while the long search runs.
            lockUI(false);
            if (!includeMissingOTA) {
                searchBar.setHint(R.string.more_hotels_loading);
            }
            refreshBottomInfoBar();
        }
        getCriteria().setMissingOTAs(includeMissingOTA);
        getCriteria().setQuickSearch(false);
        LogManager.d("[START] LongSearch MissingOTA : " + getCriteria().getMissingOTAs());
        final long ms = System.currentTimeMillis();

        // The result is handled in three ways. A message in the result is treated as a failure and
        // its hotels are not applied. A normal result replaces originalHotels. An exception goes
        // to the listener or to a retry dialog.
        AbstractLTaskResultListener<HotelsResult> longSearchListener = new AbstractLTaskResultListener<HotelsResult>() {
            @Override
            public void onResult(TaskResponse<HotelsResult> response) {
                        super.onResult(response);
                        if (response.getException() == null) {
                            if (response.getResult().getMessage() != null) {
                                if (listener != null) {
                                    listener.onLongSearchEnded(response.getResult().getMessage());
                                } else {
                                    if (getActivity() != null) {
                                        AlertDialogUtils.showRetryDialog(
                                                getContext(),
                                                getChildFragmentManager(), AbstractHotelListFragment.this,
                                                LONG_SEARCH_RETRY_DIALOG_TAG,
                                                response.getResult()
                                                        .getMessage());
                                    }
                                }
                            } else {
                                LogManager.d("[END] LongSearch(" + (System.currentTimeMillis() -
                                        ms) + "ms) MissingOTA : " + getCriteria().getMissingOTAs() + ". Received missingOTA : " + response.getResult().
                                        getMissingOTAs() + " " + (response.getResult().getHotels() == null ? 0 :
                                        response.getResult().getHotels().size()) + " hotels");
                                // The follow-up answer uses the two-argument setter with refresh
                                // false, so it does not call refreshUserInactivityListener.
                                if (!includeMissingOTA) {
                                    setLongSearchAnswered(true);
                                } else {
                                    setLongSearchAnswered(true, false);
                                }
                                // A null hotel list becomes an empty one, so the next applyFilters
                                // clears the adapter instead of keeping stale rows.
                                if (response.getResult().getHotels() != null) {
                                    originalHotels = new ArrayList<>(
                                            response.getResult().getHotels());
                                } else {
                                    originalHotels = new ArrayList<>();
                                }

                                if (getView() != null) {
                                    dismissFragment();
                                    lockUI(false);
                                    applyFilters();
                                    refreshBottomInfoBar();
                                    searchBar.setHint(R.string.filter_by_hotel_name);
                                }

                                // After the first long search the criteria flag is false. A
                                // follow-up is then launched unless the response reports
                                // missingOTAs exactly FALSE; a null value also triggers it. After
                                // the follow-up the criteria flag is TRUE, so the else branch
                                // resets it to false and the chain stops. Example: first response
                                // null leads to a follow-up, and the follow-up response leads to
                                // the flag being set false with no third request.
                                if (!Boolean.TRUE.equals(getCriteria().getMissingOTAs()) &&
                                        !Boolean.FALSE.equals(response.getResult().getMissingOTAs())) {
                                    launchLongSearch(true);
                                } else {
                                    criteria.setMissingOTAs(false);
                                }

                                if (listener != null) {
                                    listener.onLongSearchEnded();
                                }
                            }
                        } else {
                            if (listener != null) {
                                listener.onLongSearchEnded(response.getException());
                            } else {
                                if (getActivity() != null) {
                                    AlertDialogUtils.showRetryDialog(getContext(),
                                            getChildFragmentManager(),
                                            AbstractHotelListFragment.this,
                                            LONG_SEARCH_RETRY_DIALOG_TAG,
                                            response.getException());
                                }
                            }
                        }
                    }
        };

        if (criteria.getDestinationInputData() != null && (criteria.getDestinationInputData().getCityId() != null ||
                criteria.getDestinationInputData().getRegionId() != null ||
                (criteria.getDestinationInputData().getHotelIds() != null && !criteria.getDestinationInputData().getHotelIds().isEmpty()))) {
            getHotelService().longSearchHotelsByDestination(criteria, longSearchListener);
        } else if (criteria.getGeographicalCoordinates() != null && criteria.getGeographicalCoordinates().getCenterLatitude() != null &&
                criteria.getGeographicalCoordinates().getCenterLongitude() != null && criteria.getCityName() != null) {
            getHotelService().longSearchHotelsByLocation(criteria, longSearchListener);
        }
    }

    /**
     * With an empty list, the whole search is reloaded. Otherwise only the long search is
     * repeated, in the stage recorded by the criteria flag. Example: items shown and flag TRUE
     * means the missing-OTA follow-up runs again.
     */
    private void onRetry() {
        if (getAdapter().getItems() == null || getAdapter().getItems().isEmpty()) {
            onReload();
        } else {
            if (Boolean.TRUE.equals(getCriteria().getMissingOTAs())) {
                launchLongSearch(true);
            } else {
                launchLongSearch(false);
            }
        }
    }
    public boolean isDealsForTonight() {
        return isDealsForTonight;
    }

    public void setIsDealsForTonight(boolean isDealsForTonight) {
        this.isDealsForTonight = isDealsForTonight;
    }

    /**
     * Clearing the held hotels makes checkRequestState request again, rather than rebuild from old
     * results, if the fragment resumes before the new answer arrives.
     */
    private void onReload() {
        originalHotels = null;
        launchRequest();
    }

    /**
     * True when any filter or a sort type is set in the live state.
     */
    private boolean hasLocalProcessing() {
        return getSortAndFilters().hasFilters() || getSortAndFilters().hasSorting();
    }

    /**
     * Maps the two price-view preferences to one of four labels. The average-nightly preference
     * picks nightly or total, and the tax preference picks included or excluded. Example: average
     * false and including true gives total_tax_included.
     */
    private void refreshBottomInfoBar() {
        boolean isAverage = getPreferencesManager().getPreferredAverageNightlyRates();
        boolean isIncluding = getPreferencesManager().getPreferredIncludingTaxAndFees();
        if (!isAverage) {
            if (isIncluding) {
                bottomInfoBar.setText(getString(R.string.total_tax_included));
            } else {
                bottomInfoBar.setText(getString(R.string.total_tax_excluded));
            }
        } else {
            if (isIncluding) {
                bottomInfoBar.setText(getString(R.string.nightly_tax_included));
            } else {
                bottomInfoBar.setText(getString(R.string.nightly_tax_excluded));
            }
        }
    }

    /**
     * Enables or disables every search, filter and header control together. Each reference is
     * null-checked because header views come from getNavigationBarItem and body views from
     * onCreateView, and either may not exist yet.
     */
    private void lockUI(boolean lock) {
        if (searchCriteriaLayout != null) {
            searchCriteriaLayout.setEnabled(!lock);
        }

        if (mapButton != null) {
            mapButton.setEnabled(!lock);
        }
        if (searchBar != null) {
            searchBar.setEnabled(!lock);
        }
        if (searchBarCancelButton != null) {
            searchBarCancelButton.setEnabled(!lock);
        }
        if (filterSortButton != null) {
            filterSortButton.setEnabled(!lock);
        }
        if (filterRangeButton != null) {
            filterRangeButton.setEnabled(!lock);
        }
        if (filterCurrencyButton != null) {
            filterCurrencyButton.setEnabled(!lock);
        }
        if (filterPriceButton != null) {
            filterPriceButton.setEnabled(!lock);
        }
    }

    /**
     * Zero rows show the no-result overlay and unlock the controls, which a quick search may have
     * left locked. Any row count above zero removes the overlay. The subclass then adjusts the
     * container layout.
     */
    @Override
    public void onDataLoaded(AppendableListAdapter appendableListAdapter, int countData) {
        super.onDataLoaded(appendableListAdapter, countData);
        if (countData == 0) {
            presentFragment(NoResultFragment.newInstance(R.string.search_no_result,
                    R.drawable.search_icon_menu,
                    R.color.l_white50));
            lockUI(false);
        } else {
            dismissFragment();
        }
        refreshPresentedFragmentLayoutParams();
    }

    /**
     * On a loading error the list is cleared, the overlay removed and a no-connection dialog
     * shown.
     */
    @Override
    public void onExceptionOccurred(AppendableListAdapter adapter, final Exception e) {
        super.onExceptionOccurred(adapter, e);
        getAdapter().clear(true);
        dismissFragment();
        AlertDialogFragmentBuilder.newInstance(getContext(),
                getChildFragmentManager(),
                R.string.dialog_message_error_no_connection).show();
        refreshPresentedFragmentLayoutParams();
    }

    /**
     * Hides the shortlist label revealed by cellSwiped and redraws the list.
     */
    @Override
    protected void cellBackToNormal(View view) {
        view.findViewById(R.id.cell_hotel_shortlist_text).setVisibility(View.GONE);
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Toggles the swiped hotel in the shortlist. The row is found from the position stored in the
     * view tag. Membership is checked with a model that pairs the current criteria with the hotel.
     * The label, icon and colour show the new state, and the change is tracked with the hotel id.
     */
    @Override
    protected void cellSwiped(View view) {
        TextView shortlistText = (TextView) view.findViewById(R.id.cell_hotel_shortlist_text);
        HotelHolder hotelHolder = (HotelHolder) getAdapter().getItem((Integer) view.getTag(R.id.view_position_id));
        HotelSearchRepoModel hotelSearchRepoModel = new HotelSearchRepoModel(getCriteria(), hotelHolder.getHotel());
        if (getHotelShortlistManager().contains(hotelSearchRepoModel)) {
            getHotelShortlistManager().removeHotelSearchRepoModel(hotelSearchRepoModel);
            shortlistText.setText(R.string.removed_from_scortlist_label);
            shortlistText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.heart_empty, 0, 0);
            shortlistText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            Map<String, String> data = new HashMap<>();
            data.put("hotelId", Integer.toString(hotelHolder.getId()));
            TrackingManager.getSharedInstance().track("Shortlist_Action[removed]", new JSONObject(data));
        } else {
            getHotelShortlistManager().addHotelSearchRepoModel(hotelSearchRepoModel);
            shortlistText.setText(R.string.shortlisted_label);
            shortlistText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.heart_filled, 0, 0);
            shortlistText.setTextColor(ContextCompat.getColor(getContext(), R.color.l_twitter_blue));
            Map<String, String> data = new HashMap<>();
            data.put("hotelId", Integer.toString(hotelHolder.getId()));
            TrackingManager.getSharedInstance().track("Shortlist_Action[added]", new JSONObject(data));
        }
        shortlistText.setVisibility(View.VISIBLE);
    }

    /**
     * Before opening details, the hotel is given the criteria currency and recorded as recently
     * viewed with the current criteria.
     */
    @Override
    public void onCellClick(AppendableListAdapter adapter, int index) {
        super.onCellClick(adapter, index);
        HotelHolder hotelHolder = (HotelHolder) adapter.getItem(index);
        hotelHolder.getHotel().setCurrency(criteria.getCurrency());
        DependencyInjectorHelper.inject(IHotelRecentlyViewedManager.class).addHotelSearchRepoModel(
                new HotelSearchRepoModel(getCriteria(), hotelHolder.getHotel()));

        getNavigationFragmentController().pushFragment(HotelDetailsFragmentFactory.newInstance(getCriteria(),
                hotelHolder.getHotel()), new FragmentControllerOptions(true, true));
    }

    /**
     * Each text change stores the term and rebuilds the list locally from originalHotels; no
     * request is sent.
     */
    @Override
    public void onSearchFieldTextChanged(String searchTerms) {
            getSortAndFilters().setSearchValue(searchTerms);
            applyFilters();
    }

    /**
     * Submitting the term filters the same way as typing it.
     */
    @Override
    public void onSearchRequested(String term) {
        onSearchFieldTextChanged(term);
    }

    @Override
    public void showCancelButton() {
        searchBarCancelButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCancelButton() {
        if (searchBarCancelButton != null) {
            searchBarCancelButton.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the keyboard and empties the bar's text.
     */
    private void handleCancelSearch() {
        hideKeyboard();
        searchBar.setText("");
    }

    /**
     * The string resource ids double as sort-type values. The chosen id is stored as sortType and
     * switched on in applyFilters, which orders only by these ids. Any other id leaves the order
     * as returned and is tracked as Sort_unknown.
     */
    protected ArrayList<Integer> getFilterSortItems() {
        ArrayList<Integer> items = new ArrayList<>();
        items.add(R.string.sort_best_deals);
        items.add(R.string.sort_name_asc);
        items.add(R.string.sort_name_desc);
        items.add(R.string.sort_price_asc);
        items.add(R.string.sort_price_desc);
        items.add(R.string.sort_stars_asc);
        items.add(R.string.sort_stars_desc);
        items.add(R.string.sort_rating_desc);
        items.add(R.string.sort_distance_asc);
        return items;
    }

    /**
     * A sort type of zero or less means none was chosen, so best deals is preselected. The picker
     * is 250dp high.
     */
    protected void handleFilterSortClick() {
        SimplePicker simplePicker = SimplePicker.newInstance(getActivity(), this, SORT_BY_TAG);
        simplePicker.setLayoutHeight(DimensionUtils.convertDpToPxSize(getActivity(), 250));
        simplePicker.setTitle(R.string.sort_by);
        simplePicker.setData(getFilterSortItems());
        if (getSortAndFilters().getSortType() > 0) {
            simplePicker.setSelectedItem(getSortAndFilters().getSortType());
        } else {
            simplePicker.setSelectedItem(R.string.sort_best_deals);
        }
        AlertDialogContextMenuFragment.newInstance(simplePicker, this, SORT_DIALOG_TAG).show(getChildFragmentManager(), SORT_DIALOG_TAG);
    }

    /**
     * Each option stands for a pair of preferences: nightly average or total stay, with or without
     * taxes and fees.
     */
    protected ArrayList<Integer> getFilterPriceItems() {
        ArrayList<Integer> items = new ArrayList<>();
        items.add(R.string.price_view_daily_taxes_fees);
        items.add(R.string.price_view_total_stay_taxes_fees);
        items.add(R.string.price_view_daily_net);
        items.add(R.string.price_view_total_stay_net);
        return items;
    }

    /**
     * Preselects the option that matches the preferences. Example: average true and including
     * false selects daily net. Both true falls through to daily with taxes and fees.
     */
    protected void handleFilterPriceViewClick() {
        SimplePicker simplePicker = SimplePicker.newInstance(getActivity(), this, BY_PRICE_VIEW_TAG);
        simplePicker.setLayoutHeight(DimensionUtils.convertDpToPxSize(getActivity(), 250));
        simplePicker.setTitle(R.string.view_prices_as);
        simplePicker.setData(getFilterPriceItems());

        if (getPreferencesManager().getPreferredAverageNightlyRates()
                && !getPreferencesManager().getPreferredIncludingTaxAndFees()) {
            simplePicker.setSelectedItem(R.string.price_view_daily_net);
        } else if (!getPreferencesManager().getPreferredAverageNightlyRates()
                && getPreferencesManager().getPreferredIncludingTaxAndFees()) {
            simplePicker.setSelectedItem(R.string.price_view_total_stay_taxes_fees);
        } else if (!getPreferencesManager().getPreferredAverageNightlyRates()
                && !getPreferencesManager().getPreferredIncludingTaxAndFees()) {
            simplePicker.setSelectedItem(R.string.price_view_total_stay_net);
        } else {
            simplePicker.setSelectedItem(R.string.price_view_daily_taxes_fees);
        }
        AlertDialogContextMenuFragment.newInstance(simplePicker, this, PRICE_DIALOG_TAG).show(getChildFragmentManager(), PRICE_DIALOG_TAG);
    }

    /**
     * Removes the dialog found by its tag before applying the choice. A sort choice is stored and
     * the list rebuilt. For price view, the daily options set average-nightly true and the others
     * false, and only the two net options turn tax off. A change of the tax preference reloads the
     * search from the service. A change of nightly versus total alone only rebuilds locally.
     * Example: including true and picking total stay net saves average false and tax false, then
     * reloads.
     */
    @Override
    public void onSimplePickerChoice(int id, int position, Integer value) {
        if (id == SORT_BY_TAG) {
            Fragment fragmentToRemove = getChildFragmentManager().findFragmentByTag(SORT_DIALOG_TAG);
            getChildFragmentManager().beginTransaction().remove(fragmentToRemove).commit();
            getSortAndFilters().setSortType(value);
            applyFilters();
        } else if (id == BY_PRICE_VIEW_TAG) {
            Fragment fragmentToRemove = getChildFragmentManager().findFragmentByTag(PRICE_DIALOG_TAG);
            getChildFragmentManager().beginTransaction().remove(fragmentToRemove).commit();
            boolean includeTax = true;
            switch (value) {
                case R.string.price_view_daily_net:
                case R.string.price_view_daily_taxes_fees:
                    getPreferencesManager().setPreferredAverageNightlyRates(true);
                    if (value == R.string.price_view_daily_net) {
                        includeTax = false;
                    }
                    break;
                default:
                    getPreferencesManager().setPreferredAverageNightlyRates(false);
                    if (value == R.string.price_view_total_stay_net) {
                        includeTax = false;
                    }
                    break;
            }
            if (getPreferencesManager().getPreferredIncludingTaxAndFees() != includeTax) {
                getPreferencesManager().setPreferredIncludingTaxAndFees(includeTax);
                onReload();
            } else {
                applyFilters();
            }
            refreshBottomInfoBar();
        }
    }

    /**
     * The dialog edits sortAndFiltersCopy, so cancelling it leaves the active filters untouched.
     */
    protected void handleFilterRangeClick() {
        copySortAndFilters();
        AlertDialogFragment.newInstance(HotelListFiltersFragment.newInstance(this, sortAndFiltersCopy), this).show(getChildFragmentManager(), FILTER_DIALOG_TAG);
    }

    /**
     * Copies field by field into a copy object that is reused if one already exists. Amenities are
     * rebuilt as new Amenity objects holding code, description and tracking tag, so ticking
     * amenities in the dialog does not change the active list.
     */
    protected void copySortAndFilters() {
        if (sortAndFilters != null) {
            if (sortAndFiltersCopy == null) {
                sortAndFiltersCopy = new HotelListSortAndFiltersDataHolder();
            }
            sortAndFiltersCopy.setSearchValue(sortAndFilters.getSearchValue());
            sortAndFiltersCopy.setSortType(sortAndFilters.getSortType());
            sortAndFiltersCopy.setMinPrice(sortAndFilters.getMinPrice());
            sortAndFiltersCopy.setMaxPrice(sortAndFilters.getMaxPrice());
            sortAndFiltersCopy.setStar1(sortAndFilters.isStar1());
            sortAndFiltersCopy.setStar2(sortAndFilters.isStar2());
            sortAndFiltersCopy.setStar3(sortAndFilters.isStar3());
            sortAndFiltersCopy.setStar4(sortAndFilters.isStar4());
            sortAndFiltersCopy.setStar5(sortAndFilters.isStar5());
            sortAndFiltersCopy.setShowHotelTypeBrandsOnly(sortAndFilters.getShowHotelTypeBrandsOnly());
            sortAndFiltersCopy.setMinDistance(sortAndFilters.getMinDistance());
            sortAndFiltersCopy.setMaxDistance(sortAndFilters.getMaxDistance());
            sortAndFiltersCopy.setMinReviewScore(sortAndFilters.getMinReviewScore());
            sortAndFiltersCopy.setMaxReviewScore(sortAndFilters.getMaxReviewScore());
            if (sortAndFilters.getAmenities() != null) {
                sortAndFiltersCopy.setAmenities(new ArrayList<Amenity>());
                if (!sortAndFilters.getAmenities().isEmpty()) {
                    for (Amenity amenity : sortAndFilters.getAmenities()) {
                        Amenity amenityCopy = new Amenity();
                        amenityCopy.setCode(amenity.getCode());
                        amenityCopy.setDescription(amenity.getDescription());
                        amenityCopy.setTrackingTag(amenity.getTrackingTag());
                        sortAndFiltersCopy.getAmenities().add(amenityCopy);
                    }
                }
            }
        }
    }

    /**
     * The edited copy becomes the live state and the copy reference is cleared, so the next dialog
     * starts from a fresh copy of the then-current filters.
     */
    @Override
    public void onFiltersSelected() {
        setSortAndFilters(sortAndFiltersCopy);
        sortAndFiltersCopy = null;
        Fragment fragmentToRemove = getChildFragmentManager().findFragmentByTag(FILTER_DIALOG_TAG);
        getChildFragmentManager().beginTransaction().remove(fragmentToRemove).commit();
        applyFilters();
    }

    protected void handleFilterCurrencyClick() {
        AlertDialogFragment.newInstance(AlertDialogCurrencyFragment.newInstance(this), this).show(getChildFragmentManager(), CURRENCY_DIALOG_TAG);
    }

    /**
     * Only redraws the cells and stores the preferred currency in the criteria; no new request is
     * sent. onCellClick later passes that currency to the details screen.
     */
    @Override
    public void onSelectedCurrency() {
        Fragment fragmentToRemove = getChildFragmentManager().findFragmentByTag(CURRENCY_DIALOG_TAG);
        getChildFragmentManager().beginTransaction().remove(fragmentToRemove).commit();
        getAdapter().notifyDataSetChanged();
        criteria.setCurrency(getPreferencesManager().getPreferredCurrency());
    }

    /**
     * Rebuilds the adapter from originalHotels. It does nothing while no hotels or no adapter
     * exist, as before the first answer. Rows without a minimum price are removed again before
     * being appended.
     */
    private void applyFilters() {
        if (originalHotels != null && getAdapter() != null) {
            ArrayList<HotelHolder> sortedItems = applyFilters(
                    originalHotels);
            getAdapter().clear();
            for (int i = 0; i < sortedItems.size(); i++) {
                if (sortedItems.get(i).getMinPrice() == null) {
                    sortedItems.remove(i);
                    i--;
                }
            }
            getAdapter().appendData(sortedItems, null);
        }
    }

    /**
     * Prunes, filters, then sorts. The prune step changes the list passed in, which is
     * originalHotels. Filtering runs only when hasFilters is true, and a hotel must pass every
     * active check. The result is a new list, except that an empty or null input is returned as it
     * is.
     */
    private ArrayList<HotelHolder> applyFilters(ArrayList<HotelHolder> originalItems) {
        ArrayList<HotelHolder> items = null;
        if (originalItems != null && !originalItems.isEmpty()) {
            // Hotels without a price are dropped from the source list
            for (int i = 0; i < originalItems.size(); i++) {
                if (originalItems.get(i).getMinPrice() == null) {
                    originalItems.remove(i);
                    i--;
                }
            }
            if (getSortAndFilters().hasFilters()) {
                if (items == null) {
                    items = new ArrayList<>();
                }

                String flatSearch = null;

                if (getSortAndFilters().hasSearchValue()) {
                    flatSearch = StringUtils.flattenToAscii(getSortAndFilters().getSearchValue()).toLowerCase();
                }

                for (HotelHolder hotelHolder : originalItems) {
                    boolean appendItem = true;

                    // The name and the term both go through StringUtils.flattenToAscii and are
                    // lower-cased, and the term may match anywhere in the name. Hotels with a null
                    // name are not excluded by the term.
                    if (getSortAndFilters().hasSearchValue() && hotelHolder.getName() != null) {
                        if (!StringUtils.flattenToAscii(hotelHolder.getName()).toLowerCase().contains(flatSearch)) {
                            appendItem = false;
                        }
                    }

                    // A max of -1 means no upper bound. Example: min 50 and max -1 drops a hotel
                    // priced 40 and keeps one priced 900.
                    if (appendItem && getSortAndFilters().hasPriceFilter() && hotelHolder.getMinPrice() != null) {
                        if (hotelHolder.getMinPrice() < getSortAndFilters().getMinPrice() ||
                                (getSortAndFilters().getMaxPrice() != -1 && hotelHolder.getMinPrice() > getSortAndFilters().getMaxPrice())) {
                            appendItem = false;
                        }
                    }

                    // A null star count is treated as 0. Zero-star hotels stay only when allStars
                    // or noStar is set. Counts 1 to 5 are checked against their own flag, and any
                    // other count is kept. intValue drops a fraction, so a floating 3.5 counts as
                    // 3.
                    if (appendItem && getSortAndFilters().hasRatingStars()) {
                        int hotelNumStars = 0;

                        if (hotelHolder.getNumberOfStars() == null) {
                            hotelNumStars = 0;
                        } else {
                            hotelNumStars = hotelHolder.getNumberOfStars().intValue();
                        }

                        switch (hotelNumStars) {
                            case 0:
                                if (!getSortAndFilters().isAllStars() && !getSortAndFilters().isNoStar()) {
                                    appendItem = false;
                                }
                                break;
                            case 1:
                                if (!getSortAndFilters().isStar1()) {
                                    appendItem = false;
                                }
                                break;
                            case 2:
                                if (!getSortAndFilters().isStar2()) {
                                    appendItem = false;
                                }
                                break;
                            case 3:
                                if (!getSortAndFilters().isStar3()) {
                                    appendItem = false;
                                }
                                break;
                            case 4:
                                if (!getSortAndFilters().isStar4()) {
                                    appendItem = false;
                                }
                                break;
                            case 5:
                                if (!getSortAndFilters().isStar5()) {
                                    appendItem = false;
                                }
                                break;
                            default:
                                break;
                        }
                    }

                    // With brands-only set, a hotel whose brand flag is null or false is dropped.
                    if (appendItem && getSortAndFilters().getShowHotelTypeBrandsOnly()) {
                        if (hotelHolder.getHasBrand() == null || Boolean.FALSE.equals(hotelHolder.getHasBrand())) {
                            appendItem = false;
                        }
                    }

                    // The stored distance is divided by 1000, multiplied by the unit's rate for
                    // the imperial unit, and then compared with the bounds. Max -1 means
                    // unbounded. Example: 2500 gives 2.5 before any conversion. Hotels without a
                    // distance pass this check.
                    if (appendItem && getSortAndFilters().hasDistanceFilter() && hotelHolder.getUserToDestinationDistance() != null) {
                        double distanceInK = hotelHolder.getUserToDestinationDistance().doubleValue() / 1000;
                        DistanceUnit du = getPreferencesManager().getPreferredDistanceUnit();
                        // Unit id 2 needs the kilometre value converted
                        if (du.getId() == DistanceUnit.IMPERIAL) {
                            distanceInK = distanceInK * du.getRate();
                        }
                        if (distanceInK < getSortAndFilters().getMinDistance() ||
                                (getSortAndFilters().getMaxDistance() != -1 && distanceInK > getSortAndFilters().getMaxDistance())) {
                            appendItem = false;
                        }
                    }

                    // The average is doubled and rounded, so the bounds are in half-point steps.
                    // Example: 4.3 gives 8.6 and rounds to 9, and 4.25 gives 8.5, which Math.round
                    // also takes to 9. Max -1 means unbounded, and hotels without an average pass.
                    if (appendItem && getSortAndFilters().hasReviewScoreFilter() && hotelHolder.getReviewRatingsAverage() != null) {
                        int reviewScore = (int) Math.round(hotelHolder.getReviewRatingsAverage().doubleValue() * 2);
                        if (reviewScore < getSortAndFilters().getMinReviewScore() ||
                                (getSortAndFilters().getMaxReviewScore() != -1 && reviewScore > getSortAndFilters().getMaxReviewScore())) {
                            appendItem = false;
                        }
                    }

                    // A hotel must hold every selected amenity, matched with equals, and a hotel
                    // with no amenities is dropped. The loop stops at the first one missing.
                    if (appendItem && getSortAndFilters().hasAmenitiesFilter()) {
                        if (hotelHolder.getAmenities() == null || hotelHolder.getAmenities().isEmpty()) {
                            appendItem = false;
                        } else {
                            Amenity currentFilterAmenity;
                            for (int i = 0; i < getSortAndFilters().getAmenities().size() && appendItem; i++) {
                                currentFilterAmenity = getSortAndFilters().getAmenities().get(i);
                                if (!hotelHolder.getAmenities().contains(currentFilterAmenity)) {
                                    appendItem = false;
                                }
                            }
                        }
                    }

                    if (appendItem) {
                        items.add(hotelHolder);
                    }
                }
            }

            // With no filter active, items is still null here, so the whole pruned list is copied.
            if (items == null && originalItems != null) {
                items = new ArrayList<>(originalItems);
            }

            // Sorting runs on each rebuild, including every search-text change, so the tracking
            // event fires each time as well.
            if (getSortAndFilters().getSortType() > 0 && !items.isEmpty()) {
                Comparator<HotelHolder> cmp = null;
                String sortTag = "Sort_unknown";
                switch (getSortAndFilters().getSortType()) {
                    case R.string.sort_best_deals:
                        break;
                    case R.string.sort_name_asc:
                        sortTag = "Sort_Action[NameAz]";
                        // Case-insensitive A to Z. In this and every comparator below, an entry
                        // whose key is null sorts first, in descending orders too.
                        cmp = new Comparator<HotelHolder>() {
                            @Override
                            public int compare(HotelHolder lhs, HotelHolder rhs) {
                                if (lhs.getName() == null) {
                                    return -1;
                                }
                                if (rhs.getName() == null) {
                                    return 1;
                                }
                                return lhs.getName().compareToIgnoreCase(rhs.getName());
                            }
                        };
                        break;
                    case R.string.sort_name_desc:
                        sortTag = "Sort_Action[NameZa]";
                        cmp = new Comparator<HotelHolder>() {
                            @Override
                            public int compare(HotelHolder lhs, HotelHolder rhs) {
                                if (lhs.getName() == null) {
                                    return -1;
                                }
                                if (rhs.getName() == null) {
                                    return 1;
                                }
                                return rhs.getName().compareToIgnoreCase(lhs.getName());
                            }
                        };
                        break;
                    // Lowest minimum price first.
                    case R.string.sort_price_asc:
                        sortTag = "Sort_Action[PriceLoHi]";
                        cmp = new Comparator<HotelHolder>() {
                            @Override
                            public int compare(HotelHolder lhs, HotelHolder rhs) {
                                if (lhs.getMinPrice() == null) {
                                    return -1;
                                }
                                if (rhs.getMinPrice() == null) {
                                    return 1;
                                }
                                return lhs.getMinPrice().compareTo(rhs.getMinPrice());
                            }
                        };
                        break;
                    case R.string.sort_price_desc:
                        sortTag = "Sort_Action[PriceHiLo]";
                        cmp = new Comparator<HotelHolder>() {
                            @Override
                            public int compare(HotelHolder lhs, HotelHolder rhs) {
                                if (lhs.getMinPrice() == null) {
                                    return -1;
                                }
                                if (rhs.getMinPrice() == null) {
                                    return 1;
                                }
                                return rhs.getMinPrice().compareTo(lhs.getMinPrice());
                            }
                        };
                        break;
                    // Highest review average first.
                    case R.string.sort_rating_desc:
                        sortTag = "Sort_Action[RatingsHiLo]";
                        cmp = new Comparator<HotelHolder>() {
                            @Override
                            public int compare(HotelHolder lhs, HotelHolder rhs) {
                                if (lhs.getReviewRatingsAverage() == null) {
                                    return -1;
                                }
                                if (rhs.getReviewRatingsAverage() == null) {
                                    return 1;
                                }
                                return rhs.getReviewRatingsAverage().compareTo(lhs.getReviewRatingsAverage());
                            }
                        };
                        break;
                    // Fewest stars first.
                    case R.string.sort_stars_asc:
                        sortTag = "Sort_Action[Stars0to5]";
                        cmp = new Comparator<HotelHolder>() {
                            @Override
                            public int compare(HotelHolder lhs, HotelHolder rhs) {
                                if (lhs.getNumberOfStars() == null) {
                                    return -1;
                                }
                                if (rhs.getNumberOfStars() == null) {
                                    return 1;
                                }
                                return lhs.getNumberOfStars().compareTo(rhs.getNumberOfStars());
                            }
                        };
                        break;
                    case R.string.sort_stars_desc:
                        sortTag = "Sort_Action[Stars5to0]";
                        cmp = new Comparator<HotelHolder>() {
                            @Override
                            public int compare(HotelHolder lhs, HotelHolder rhs) {
                                if (lhs.getNumberOfStars() == null) {
                                    return -1;
                                }
                                if (rhs.getNumberOfStars() == null) {
                                    return 1;
                                }
                                return rhs.getNumberOfStars().compareTo(lhs.getNumberOfStars());
                            }
                        };
                        break;
                    // Nearest first, by the raw stored distance value.
                    case R.string.sort_distance_asc:
                        sortTag = "Sort_Action[RatingsLoHi]";
                        cmp = new Comparator<HotelHolder>() {
                            @Override
                            public int compare(HotelHolder lhs, HotelHolder rhs) {
                                if (lhs.getUserToDestinationDistance() == null) {
                                    return -1;
                                }
                                if (rhs.getUserToDestinationDistance() == null) {
                                    return 1;
                                }
                                return lhs.getUserToDestinationDistance().compareTo(rhs.getUserToDestinationDistance());
                            }
                        };
                        break;
                }
                // Best deals and ids not handled above keep sortTag as Sort_unknown and leave cmp
                // null, so they are tracked but the order stays as returned.
                if (sortTag != null) {
                    TrackingManager.getSharedInstance().track(sortTag);
                }
                if (cmp != null) {
                    // Collections.sort is stable, so hotels with equal keys keep the order the
                    // service returned.
                    Collections.sort(items, cmp);
                }
            }
        } else {
            items = originalItems;
        }
        return items;
    }

    /**
     * Return current hotel selection manager instance.
     *
     * @return Manager instance
     */
    public IHotelShortlistManager getHotelShortlistManager() {
        // Injected on first use and cached for the fragment's lifetime.
        if (hotelShortlistManager == null) {
            hotelShortlistManager = DependencyInjectorHelper.inject(IHotelShortlistManager.class);
        }
        return hotelShortlistManager;
    }

    public PreferencesManager getPreferencesManager() {
        return PreferencesManager.getSharedInstance();
    }

    /**
     * Injected on first use. This cached instance is the one cancelCurrentServiceTask cancels, so
     * a service never requested is never cancelled.
     */
    public IHotelService getHotelService() {
        if (hotelService == null) {
            hotelService = DependencyInjectorHelper.inject(IHotelService.class);
        }
        return hotelService;
    }

    public SearchHotelsCriteria getCriteria() {
        return criteria;
    }

    public void setCriteria(SearchHotelsCriteria criteria) {
        this.criteria = criteria;
    }

    /**
     * Never returns null; an empty holder is created on demand, even after
     * setSortAndFilters(null).
     */
    public HotelListSortAndFiltersDataHolder getSortAndFilters() {
        if (sortAndFilters == null) {
            sortAndFilters = new HotelListSortAndFiltersDataHolder();
        }
        return sortAndFilters;
    }

    public void setSortAndFilters(HotelListSortAndFiltersDataHolder sortAndFilters) {
        this.sortAndFilters = sortAndFilters;
    }

    /**
     * The list uses the subclass drawer returned by getCellDrawer.
     */
    @Override
    protected ICellDrawer createCellDrawer() {
        return getCellDrawer();
    }

    /**
     * Builds the header only when a context and criteria exist; otherwise an empty item is
     * returned and the header fields keep their earlier views. Each call inflates new views and
     * repoints searchCriteriaLayout and mapButton, so lockUI acts on the latest header. The Arabic
     * layout is chosen when the preferred language is "ar".
     */
    @Override
    public NavigationBarItem getNavigationBarItem(Context context) {
        NavigationBarItem nbi = new NavigationBarItem();
        if (context != null && getCriteria() != null) {
            Locale prefLocale = PreferencesManager.getSharedInstance().getPreferredLocale();
            if (prefLocale.getLanguage().equals("ar")){
                searchCriteriaLayout = (RelativeLayout) inflateView(context, R.layout.top_bar_search_result_view_arabic);
            }
            else{
                searchCriteriaLayout = (RelativeLayout) inflateView(context, R.layout.top_bar_search_result_view);
            }
            // Title, date, nights and guests all come from the live criteria, which must hold a
            // room occupancy.
            DGTextView titleVIew = (DGTextView) searchCriteriaLayout.findViewById(R.id.top_bar_search_result_title);
            titleVIew.setText(getCriteria().getCityName());

            DGTextView date = (DGTextView) searchCriteriaLayout.findViewById(R.id.top_bar_search_result_date);
            date.setText(DateUtils.format(getCriteria().getArrivalDate(), context.getString(R.string.date_format_search)));

            DGTextView nights = (DGTextView) searchCriteriaLayout.findViewById(R.id.top_bar_search_result_nights);
            // The difference is divided by 86400000 ms, which is one day, and rounded up. For
            // example, dates 172800000 ms apart show 2, and so do dates 36 hours apart.
            nights.setText(Integer.toString(LDateUtils.getNumberOfNights(getCriteria().getArrivalDate(), getCriteria().getDepartureDate())));

            DGTextView guests = (DGTextView) searchCriteriaLayout.findViewById(R.id.top_bar_search_result_guests);
            guests.setText(getCriteria().getRoomOccupancy().getNumberOfPersons().toString());

            searchCriteriaLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleSearchCriteriaClick();
                }
            });

            nbi.setTitleView(searchCriteriaLayout);

            // The map button opens the map only when the list has rows, as handleMapClick checks.
            mapButton = (DGImageView) inflateView(context, R.layout.top_bar_img_button_view);
            mapButton.setImageResource(R.drawable.map_icon_nav_bar);
            mapButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleMapClick();
                }
            });

            nbi.setRightBarViews(mapButton);
        }
        return nbi;
    }

    /**
     * The dialog edits criteriaCopy. It is shown under CRITERIA_DIALOG_TAG, the tag
     * onSearchCriteriaUpdated looks up to remove it.
     */
    protected void handleSearchCriteriaClick() {
        copyCriteria();
        AlertDialogFragment.newInstance(AlertDialogSearchFragment.newInstance(criteriaCopy, this), this, SEARCH_ALERT_DIALOG_TAG).show(getChildFragmentManager(), CRITERIA_DIALOG_TAG);
    }

    /**
     * Copies the criteria into criteriaCopy, reusing an existing copy. Room occupancy values are
     * written field by field into the copy's own RoomOccupancyCriteria, which is created if
     * missing. The source criteria must have a room occupancy.
     */
    protected void copyCriteria() {
        if (criteria != null) {
            if (criteriaCopy == null) {
                criteriaCopy = new SearchHotelsCriteria();
            }
            criteriaCopy.setCityName(criteria.getCityName());
            criteriaCopy.setDestination(criteria.getDestination());
            criteriaCopy.setDestinationInputData(criteria.getDestinationInputData());
            criteriaCopy.setDepartureDate(criteria.getDepartureDate());
            criteriaCopy.setFilterCriterion(criteria.getFilterCriterion());
            criteriaCopy.setGeographicalCoordinates(criteria.getGeographicalCoordinates());
            criteriaCopy.setMissingOTAs(criteria.getMissingOTAs());
            criteriaCopy.setHtml5MobileClient(criteria.getHtml5MobileClient());
            criteriaCopy.setQuickSearch(criteria.getQuickSearch());
            criteriaCopy.setMobileRates(criteria.getMobileRates());
            if (criteriaCopy.getRoomOccupancy() == null) {
                criteriaCopy.setRoomOccupancy(new RoomOccupancyCriteria());
            }
            criteriaCopy.getRoomOccupancy().setNumberOfRooms(criteria.getRoomOccupancy().getNumberOfRooms());
            criteriaCopy.getRoomOccupancy().setNumberOfPersons(criteria.getRoomOccupancy().getNumberOfPersons());
            criteriaCopy.getRoomOccupancy().setNumberOfAdults(criteria.getRoomOccupancy().getNumberOfAdults());
            criteriaCopy.getRoomOccupancy().setNumberOfChilds(criteria.getRoomOccupancy().getNumberOfChilds());
            criteriaCopy.setSecuredToken(criteria.getSecuredToken());
            criteriaCopy.setImageCategoryId(criteria.getImageCategoryId());
            criteriaCopy.setArrivalDate(criteria.getArrivalDate());
            criteriaCopy.setLanguageId(criteria.getLanguageId());
            criteriaCopy.setCurrency(criteria.getCurrency());
            criteriaCopy.setUserId(criteria.getUserId());
        }
    }

    /**
     * Commits the edited criteria and refreshes the navigation bar so the header shows the new
     * search. It sends tracking with the device ANDROID_ID and a summary of the search, passes the
     * criteria to the cell drawer, and reloads. Missing dates become empty strings, and present
     * ones use a date-time pattern without zone.
     */
    @Override
    public void onSearchCriteriaUpdated() {
        setCriteria(criteriaCopy);
        criteriaCopy = null;
        Fragment fragmentToRemove = getChildFragmentManager().findFragmentByTag(CRITERIA_DIALOG_TAG);
        getChildFragmentManager().beginTransaction().remove(fragmentToRemove).commit();
        ((NavigationFragmentController) getNavigationFragmentController()).refreshNavigationBar();
        TrackingManager.getSharedInstance().track("SearchForm_Action[Search hotels]");
        Map<String, Object> data = new HashMap<>();
        data.put("guid", Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
        Map<String, String> searchInfo = new HashMap<>();
        searchInfo.put("location", getCriteria().getCityName() != null  ? getCriteria().getCityName() : "");
        searchInfo.put("arrival", getCriteria().getArrivalDate() != null  ? DateUtils.format(getCriteria().getArrivalDate(), "yyyy-MM-dd'T'HH:mm:ss") : "");
        searchInfo.put("departure", getCriteria().getDepartureDate() != null ? DateUtils.format(getCriteria().getDepartureDate(), "yyyy-MM-dd'T'HH:mm:ss") : "");
        searchInfo.put("nights", Integer.toString(LDateUtils.getNumberOfNights(getCriteria().getArrivalDate(), getCriteria().getDepartureDate())));
        String guests = "";
        if (getCriteria().getRoomOccupancy() != null) {
            guests = Integer.toString(getCriteria().getRoomOccupancy().getNumberOfPersons().intValue());
        }
        searchInfo.put("guests", guests);

        String rooms = "";
        if (getCriteria().getRoomOccupancy() != null) {
            rooms = Integer.toString(getCriteria().getRoomOccupancy().getNumberOfRooms().intValue());
        }
        searchInfo.put("rooms", rooms);
        data.put("searchInfo", searchInfo);
        TrackingManager.getSharedInstance().track("Update_search", new JSONObject(data));
        getCellDrawer().setDataFromCriteria(getCriteria());
        onReload();
    }

    /**
     * Passes the rows currently shown, already filtered and sorted, not originalHotels.
     */
    protected void handleMapClick() {
        if (getAdapter() != null && getAdapter().getItems() != null && !getAdapter().getItems().isEmpty()) {
            getNavigationFragmentController().pushFragment(HotelListMapFragment.newInstance((List) getAdapter().getItems(), criteria), new FragmentControllerOptions(true));
        }
    }

    /**
     * Casts to IHotelListFragmentListener, so any other listener type throws ClassCastException.
     */
    public void setListener(IAlertDialogFragmentListener listener) {
        this.listener = (IHotelListFragmentListener) listener;
    }

    /**
     * Always refreshes the inactivity listener. The missing-OTA follow-up uses the two-argument
     * form with false to skip that.
     */
    public void setLongSearchAnswered(boolean longSearchAnswered) {
        setLongSearchAnswered(longSearchAnswered, true);
    }

    public void setLongSearchAnswered(boolean longSearchAnswered, boolean refresh) {
        this.longSearchAnswered = longSearchAnswered;
        if(refresh){
            refreshUserInactivityListener();
        }
    }

    /**
     * A retry from the long-search dialog goes through onRetry's stage choice. The inactivity case
     * clears the list first, so onRetry sees an empty adapter and reloads the whole search.
     */
    @Override
    public void onPositiveButtonClick(String tag) {
        if (tag != null) {
            switch (tag) {
                case LONG_SEARCH_RETRY_DIALOG_TAG:
                    TrackingManager.getSharedInstance().track("SearchOverlay_Action[Search]");
                    onRetry();
                    break;
                case USER_INACTIVITY_DIALOG_TAG:
                    getAdapter().clear();
                    onRetry();
                    break;
            }
        }
    }

    /**
     * Declining a retry keeps whatever list is shown, removes the overlay and unlocks the
     * controls.
     */
    @Override
    public void onNegativeButtonClick(String tag) {
        if (tag != null) {
            switch (tag) {
                case LONG_SEARCH_RETRY_DIALOG_TAG:
                    TrackingManager.getSharedInstance().track("SearchOverlay_Action[Cancel]");
                    dismissFragment();
                    lockUI(false);
                    refreshBottomInfoBar();
                    break;
            }
        }
    }

    /**
     * Backing out of the retry dialog acts like declining it. Backing out of the inactivity dialog
     * still clears the list and reloads.
     */
    @Override
    public void onCancel(String tag) {
        if (tag != null) {
            switch (tag) {
                case LONG_SEARCH_RETRY_DIALOG_TAG:
                    TrackingManager.getSharedInstance().track("SearchOverlay_Action[Cancel]");
                    dismissFragment();
                    lockUI(false);
                    refreshBottomInfoBar();
                    break;
                case USER_INACTIVITY_DIALOG_TAG:
                    getAdapter().clear();
                    onRetry();
                    break;
            }
        }
    }

    /**
     * Re-attaches this fragment to a restored dialog child through a public
     * setListener(IAlertDialogFragmentListener) found by reflection. A child without that method,
     * or one whose call fails, is skipped without error.
     */
    @Override
    public void onAlertDialogChildFragmentRestored(AbstractFragment restoredFragment) {
        if (restoredFragment != null) {
            Method setListener = null;
            try {
                setListener = restoredFragment.getClass().getMethod("setListener", IAlertDialogFragmentListener.class);
            } catch (Exception e) {
            }
            if (setListener != null) {
                try {
                    setListener.invoke(restoredFragment, this);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Picks the Arabic body layout when the preferred language is "ar", as the header does.
     */
    @Override
    protected int getLayoutRes() {
        Locale prefLocale = PreferencesManager.getSharedInstance().getPreferredLocale();
        return prefLocale.getLanguage().equals("ar") ?  R.layout.fragment_hotel_list_arabic : R.layout.fragment_hotel_list;
    }

    /**
     * Returns no name; onCreateView sends its own tracking event instead.
     */
    @Override
    public String getTrackedViewName() {
        return null;
    }

    /**
     * Supplies the drawer used by createCellDrawer. onSearchCriteriaUpdated also passes new
     * criteria to the instance returned here.
     */
    public abstract AbstractHotelCellDrawer getCellDrawer();

    /**
     * Called after data loads or a loading error, so the subclass can resize the overlay
     * container.
     */
    protected abstract void refreshPresentedFragmentLayoutParams();

    /**
     * Saving the hotels lets a restored fragment rebuild its list through checkRequestState
     * without a new request.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putParcelable(CRITERIA_BUNDLE_KEY, criteria);
        bundle.putParcelableArrayList(ORIGINAL_HOTELS_BUNDLE_KEY, originalHotels);
        bundle.putParcelable(SORT_AND_FILTERS_BUNDLE_KEY, sortAndFilters);
        bundle.putBoolean(LONG_SEARCH_ANSWERED_BUNDLE_KEY, longSearchAnswered);
        bundle.putParcelable(CRITERIA_COPY_BUNDLE_KEY, criteriaCopy);
        bundle.putParcelable(SORT_AND_FILTERS_COPY_BUNDLE_KEY, sortAndFiltersCopy);
    }

    /**
     * Missing keys give null, or false for the answered flag. In that case checkRequestState on
     * resume launches a new request if criteria are present.
     */
    @Override
    protected void onReceiveBundle(Bundle bundle) {
        super.onReceiveBundle(bundle);
        criteria = bundle.getParcelable(CRITERIA_BUNDLE_KEY);
        originalHotels = bundle.getParcelableArrayList(ORIGINAL_HOTELS_BUNDLE_KEY);
        sortAndFilters = bundle.getParcelable(SORT_AND_FILTERS_BUNDLE_KEY);
        longSearchAnswered = bundle.getBoolean(LONG_SEARCH_ANSWERED_BUNDLE_KEY);
        criteriaCopy = bundle.getParcelable(CRITERIA_COPY_BUNDLE_KEY);
        sortAndFiltersCopy = bundle.getParcelable(SORT_AND_FILTERS_COPY_BUNDLE_KEY);
    }

    /**
     * Cancels the pending request before stopping. On the next resume, checkRequestState restarts
     * the unfinished stage: the first long search if it had not answered, or the follow-up if the
     * criteria flag is still TRUE.
     */
    @Override
    public void onStop() {
        cancelCurrentServiceTask();
        super.onStop();
    }

    public void cancelCurrentServiceTask(){
        if (hotelService != null) {
            hotelService.cancel();
        }
    }

    private void refreshUserInactivityListener(){
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Switches to the UI thread before touching the adapter. Clearing the list first makes onRetry
     * reload the whole search.
     */
    @Override
    public void onInactivityTimerReached() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getAdapter().clear();
                onRetry();
            }
        });
    }
}
