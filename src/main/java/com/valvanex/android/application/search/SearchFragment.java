/*
 * Main hotel search screen. It edits criteria through the base search form and runs the search
 * through a hotel list fragment that it creates and keeps until the results arrive, then pushes
 * that list. A search starts from the validate button, a received device address, the retry
 * dialog, the first resume of a fragment made for tonight's deals, or onCreateView when a search
 * was still running before the view was rebuilt. Success pushes the list; failure dismisses the
 * overlay and offers a retry dialog. The searchInProgress flag is saved in the instance state, so
 * the search can resume after rotation.
 */
package com.valvanex.android.application.search;

import android.content.Context;
import android.location.Address;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.foundation.classes.utils.DimensionUtils;
import com.zaltarix.libraries.ui.classes.navigation.FragmentControllerOptions;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.zaltarix.libraries.ui.classes.utils.ViewUtils;
import com.zaltarix.libraries.ui.component.classes.DGImageView;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.valvanex.android.R;
import com.valvanex.android.application.common.AlertDialogUtils;
import com.valvanex.android.application.common.IAlertDialogDefaultChildFragmentListener;
import com.valvanex.android.application.hotel.list.AbstractHotelListFragment;
import com.valvanex.android.application.hotel.list.HotelListFragmentFactory;
import com.valvanex.android.application.hotel.list.HotelListSortAndFiltersDataHolder;
import com.valvanex.android.application.hotel.list.IHotelListFragmentListener;
import com.valvanex.android.application.loading.LoadingFragment;
import com.valvanex.android.application.search.location.SearchLocationFragment;
import com.valvanex.android.application.settings.PreferencesManager;
import com.valvanex.android.application.tracking.TrackingManager;
import com.valvanex.android.domains.classes.criteria.GPSCoordinatesCriteria;
import com.valvanex.android.domains.classes.criteria.SearchHotelsCriteria;
import com.valvanex.android.domains.interfaces.hotels.IHotelShortlistManager;

import java.util.Locale;

public class SearchFragment extends AbstractSearchFragment implements IHotelListFragmentListener,
        IAlertDialogDefaultChildFragmentListener {

    private static final String SEARCH_IN_PROGRESS_BUNDLE_KEY = "SEARCH_IN_PROGRESS";
    public static final String LONG_SEARCH_RETRY_DIALOG_TAG = "LONG_SEARCH_RETRY";
    private HotelListSortAndFiltersDataHolder sortAndFilters;
    /**
     * The pending search's list. It is non-null only between the start of a request and its push
     * or this fragment being popped, and its presence decides what onResume and onStop do.
     */
    private AbstractHotelListFragment hotelListFragment;
    /**
     * When true, the next resume without a pending list starts a search at once, and the flag is
     * then reset to false.
     */
    private boolean dealsForTonight;
    private DGTextView validate;
    private View scroll;
    private View logo;
    /**
     * Whether a search is running. It is a Boolean so that null can mean not yet set, which
     * onCreateView turns into false.
     */
    private Boolean searchInProgress;

    public static SearchFragment newInstance() {
        return SearchFragment.newInstance(false);
    }

    public static SearchFragment newInstance(boolean isDealsForTonight) {
        SearchFragment f = DependencyInjectorHelper.inject(SearchFragment.class);
        f.setDealsForTonight(isDealsForTonight);
        return f;
    }

    /**
     * Create search fragment that launches a search with the provided criteria when resumed.
     *
     * @param criteria Search criteria.
     *
     * @return The created SearchFragment instance.
     */
    public static SearchFragment newInstance(SearchHotelsCriteria criteria) {
        SearchFragment f = DependencyInjectorHelper.inject(SearchFragment.class);
        // Setting the deals flag is what makes the first onResume run the search with these
        // criteria.
        f.setDealsForTonight(true);
        f.setCriteria(criteria);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        TrackingManager.getSharedInstance().track("Home view");

        if (this.searchInProgress == null) {
            this.searchInProgress = new Boolean(false);
        }

        this.validate = this.searchView(R.id.fragment_search_validate, v, DGTextView.class);
        this.validate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchFragment.this.handleSearchClick();
            }
        });

        this.scroll = this.searchView(R.id.fragment_search_center_layout, v);
        this.logo = this.searchView(R.id.fragment_search_logo, v);

        // The outer listener only registers a second one on the fragment's root view, so the
        // overlap check runs on a later layout pass.
        ViewUtils.addOnGlobalLayoutListener(v, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewUtils.addOnGlobalLayoutListener(SearchFragment.this.getView(), new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int topValidate = SearchFragment.this.scroll.getTop();
                        int topLogo = SearchFragment.this.logo.getTop();
                        int validateMeasuredHeight = SearchFragment.this.scroll.getMeasuredHeight();

                        // The logo is hidden when its top is above the bottom of the center
                        // layout. With the layout at top 100 and height 400, its bottom is 500, so
                        // a logo at top 480 is hidden while one at 520 stays.
                        if (topLogo < topValidate + validateMeasuredHeight) {
                            SearchFragment.this.logo.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });

        /*
         If search was in progress before screen rotate or resume, we relaunch search.
         */
        if (Boolean.TRUE.equals(this.searchInProgress)) {
            this.handleSearchClick();
        }

        return v;
    }

    @Override
    protected void handleSearchClick() {

        super.handleSearchClick();

        // Nothing runs, and the flag is not set, unless the criteria hold coordinates or
        // destination input.
        if (this.getCriteria().getGeographicalCoordinates() != null
                || this.getCriteria().getDestinationInputData() != null) {

            // An existing list fragment is reused, so a retry or repeated click relaunches the
            // same one; sort and filters are copied only when it is created.
            if (this.hotelListFragment == null) {
                this.hotelListFragment = HotelListFragmentFactory.newInstance(this.getCriteria(), this.dealsForTonight);
                hotelListFragment.setSortAndFilters(sortAndFilters);
            }

            // The overlay stays until pushHotelList replaces the screen or a failure callback
            // dismisses it.
            this.presentFragment(LoadingFragment.newInstance(R.color.l_white50));
            // The listener is set again each time because pushHotelList clears it.
            this.hotelListFragment.setListener(this);
            this.hotelListFragment.launchRequest();

            this.searchInProgress = new Boolean(true);
        }
    }

    @Override
    public void onAdressReceived(Address address) {

        // A null address dismisses any overlay and starts no search.
        if (address != null) {
            if (address != null) {
                StringBuilder strBuilder = new StringBuilder();
                // The first non-empty value among locality, sub-locality and admin area is
                // followed by ", " and the country. A locality alone leaves a trailing ", ", and
                // no parts at all fall back to the localized your-location text.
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
                    strBuilder.append(this.getString(R.string.your_location));
                }

                this.getCriteria().setCityName(strBuilder.toString());
                GPSCoordinatesCriteria coordinates = new GPSCoordinatesCriteria();
                coordinates.setCenterLatitude(address.getLatitude());
                coordinates.setCenterLongitude(address.getLongitude());
                // Coordinates replace any typed destination, which is cleared, so only the
                // coordinates remain as the location.
                this.getCriteria().setGeographicalCoordinates(coordinates);
                this.getCriteria().setDestinationInputData(null);
            }

            // Unlike the button path, this starts the request without presenting the loading
            // overlay.
            if (this.hotelListFragment == null) {
                this.hotelListFragment = HotelListFragmentFactory.newInstance(this.getCriteria(), this.dealsForTonight);
                hotelListFragment.setSortAndFilters(sortAndFilters);
            }

            this.hotelListFragment.setListener(this);
            this.hotelListFragment.launchRequest();

            this.searchInProgress = new Boolean(true);

        } else {
            this.dismissFragment();
        }
    }

    /**
     * Drops the pending hotel list fragment when this fragment is about to be popped.
     */
    @Override
    public void fragmentWillBePoped() {
        super.fragmentWillBePoped();
        // With the field cleared, a later onStop has nothing to cancel and the next search builds
        // a new list.
        this.hotelListFragment = null;
    }

    @Override
    public void onStop() {
        // Any running request is cancelled when the screen stops; onResume later asks the kept
        // list fragment to check its request state.
        if (this.hotelListFragment != null) {
            this.hotelListFragment.cancelCurrentServiceTask();
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A kept list fragment gets this listener back and is asked to check its request state.
        if (this.hotelListFragment != null) {
            this.hotelListFragment.setListener(this);
            this.hotelListFragment.checkRequestState();
        } else {
            // Without a pending list, the deals flag starts one search and is then cleared, so
            // later resumes do not repeat it. Otherwise any presented overlay is dismissed.
            if (this.dealsForTonight) {
                this.handleSearchClick();
                this.dealsForTonight = false;
            } else {
                this.dismissFragment();
            }
        }
    }

    @Override
    public void onQuickSearchEnded() {
        this.pushHotelList();
    }

    private void pushHotelList() {
        if (this.hotelListFragment != null) {
            // The listener is removed before the push, so the list's later callbacks no longer
            // reach this fragment. The field is cleared afterwards, so the next search builds a
            // new list and onStop has nothing to cancel.
            this.searchInProgress = new Boolean(false);
            this.hotelListFragment.setListener(null);
            IHotelShortlistManager hotelShortlistManager = DependencyInjectorHelper.inject(IHotelShortlistManager.class);
            // Hotel search entries held by the injected shortlist manager are removed before each
            // list is shown.
            hotelShortlistManager.removeHotelSearchRepoModels();
            this.getNavigationFragmentController().pushFragment(this.hotelListFragment, new FragmentControllerOptions(true,true));
            this.hotelListFragment = null;
        }
    }

    @Override
    public void onLongSearchEnded(String message) {
        // Both failure callbacks dismiss the overlay and show the retry dialog under the same tag
        // with this fragment as its listener. They reset the flag so a rebuilt view does not
        // relaunch the search.
        this.dismissFragment();
        AlertDialogUtils.showRetryDialog(this.getContext(), this.getChildFragmentManager(), this, SearchFragment.LONG_SEARCH_RETRY_DIALOG_TAG, message);
        this.searchInProgress = new Boolean(false);
    }

    @Override
    public void onLongSearchEnded() {
        this.pushHotelList();
    }

    @Override
    public void onLongSearchEnded(Exception e) {
        this.dismissFragment();
        AlertDialogUtils.showRetryDialog(this.getContext(), this.getChildFragmentManager(), this, SearchFragment.LONG_SEARCH_RETRY_DIALOG_TAG, e);
        this.searchInProgress = new Boolean(false);
    }

    private void onRetry() {
        this.handleSearchClick();
    }

    @Override
    public void onPositiveButtonClick(String tag) {
        if (tag != null) {
            switch (tag) {
                // Only the retry dialog's tag is handled; any other tag, or null, is ignored. The
                // positive button reruns the search through handleSearchClick.
                case SearchFragment.LONG_SEARCH_RETRY_DIALOG_TAG :
                    // Tracking Search[Search] Click
                    TrackingManager.getSharedInstance().track("SearchOverlay_Action[Search]");
                    this.onRetry();
                    break;
            }
        }
    }

    @Override
    public void onNegativeButtonClick(String tag) {
        if (tag != null) {
            switch (tag) {
                // Declining or cancelling the retry dialog only records the tracking event; no
                // search is started.
                case SearchFragment.LONG_SEARCH_RETRY_DIALOG_TAG :
                    // Tracking Search[Cancel] Click
                    TrackingManager.getSharedInstance().track("SearchOverlay_Action[Cancel]");
                    break;
            }
        }
    }

    @Override
    public void onCancel(String tag) {
        if (tag != null) {
            switch (tag) {
                case SearchFragment.LONG_SEARCH_RETRY_DIALOG_TAG :
                    // Tracking Search[Cancel] Click
                    TrackingManager.getSharedInstance().track("SearchOverlay_Action[Cancel]");
                    break;
            }
        }
    }

    @Override
    protected void handleLocationClick() {
        // Here the location picker is pushed as a full screen in the navigation stack, not shown
        // in a dialog.
        this.getNavigationFragmentController().pushFragment(SearchLocationFragment.newInstance(this.getCriteria()), new FragmentControllerOptions(true));
    }

    @Override
    protected int getLayoutRes() {
        Locale prefLocale = PreferencesManager.getSharedInstance().getPreferredLocale();
        // A preferred language with code "ar" picks the Arabic layout.
        return prefLocale.getLanguage().equals("ar") ? R.layout.fragment_search_arabic : R.layout.fragment_search;
    }

    @Override
    public String getTrackedViewName() {
        return null;
    }

    @Override
    public NavigationBarItem getNavigationBarItem(Context context) {
        NavigationBarItem item = new NavigationBarItem();
        item.setTitle(R.string.menu_search);

        // The recent searches button is inflated from its own layout, gets a 5 dp right padding
        // converted to pixels, and sits on the right of the title bar.
        DGImageView recentSearchesButton = (DGImageView) View.inflate(context, R.layout.top_bar_img_button_view, null);
        recentSearchesButton.setImageResource(R.drawable.clock);
        recentSearchesButton.setPadding(0, 0, DimensionUtils.convertDpToPxSize(context, 5.0F), 0);
        recentSearchesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchFragment.this.handleRecentSearchesClick();
            }
        });

        item.setRightBarViews(recentSearchesButton);
        return item;
    }

    /**
     * Called when recent searches button is clicked.
     */
    private void handleRecentSearchesClick() {
        this.getNavigationFragmentController().pushFragment(RecentSearchesFragment.newInstance(), new FragmentControllerOptions(true));
    }

    public void setDealsForTonight(boolean dealsForTonight) {
        this.dealsForTonight = dealsForTonight;
    }

    public HotelListSortAndFiltersDataHolder getSortAndFilters() {
        // Created on first access. handleSearchClick and onAdressReceived read the field directly,
        // so they pass null until this has been called once.
        if (sortAndFilters == null) {
            this.sortAndFilters = new HotelListSortAndFiltersDataHolder();
        }
        return this.sortAndFilters;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Nothing is saved while the flag is still null, which is before the first onCreateView.
        if (searchInProgress != null) {
            outState.putBoolean(SearchFragment.SEARCH_IN_PROGRESS_BUNDLE_KEY, this.searchInProgress);
        }
    }

    @Override
    protected void onReceiveBundle(Bundle bundle) {
        super.onReceiveBundle(bundle);
        // Bundle.getBoolean returns false when the key is absent, so a bundle saved while the flag
        // was null restores as not in progress.
        this.searchInProgress = bundle.getBoolean(SearchFragment.SEARCH_IN_PROGRESS_BUNDLE_KEY);
    }
}
