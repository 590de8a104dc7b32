/*
 * Shows the tablet hotel list: a tappable header summarising the search criteria, sort, filter and
 * price tooltips anchored to their buttons, and list cells whose actions come back through the
 * cell-listener methods. Each tooltip is shown in the child fragment manager under a fixed tag
 * ("SORT_DIALOG", "FILTER_DIALOG" or "PRICE_DIALOG"). When state is saved, the open tooltip is
 * removed and its tag stored; onReceiveBundle reads the tag back into tooltipOnScreenTag, and a
 * one-shot pre-draw listener on the matching button reopens it. Choosing another supplier updates
 * the hotel in place and schedules the details screen one second later on a main-thread handler,
 * which onPause cancels and onResume posts again.
 */
package com.valvanex.android.application.hotel.list;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.foundation.classes.utils.DateUtils;
import com.zaltarix.libraries.ui.classes.navigation.FragmentControllerOptions;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.zaltarix.libraries.ui.component.classes.DGImageView;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.zaltarix.libraries.ui.list.classes.adapters.ViewHolder;
import com.valvanex.android.R;
import com.valvanex.android.application.common.IAlertDialogFragmentListener;
import com.valvanex.android.application.common.TooltipFragment;
import com.valvanex.android.application.common.pickers.SimplePicker;
import com.valvanex.android.application.hotel.HotelHolder;
import com.valvanex.android.application.hotel.cells.AbstractHotelCellDrawer;
import com.valvanex.android.application.hotel.cells.IHotelCellActionListener;
import com.valvanex.android.application.hotel.cells.TabletHotelCellDrawer;
import com.valvanex.android.application.hotel.details.HotelDetailsFragmentFactory;
import com.valvanex.android.application.search.LDateUtils;
import com.valvanex.android.application.tracking.TrackingManager;
import com.valvanex.android.domains.classes.criteria.SearchHotelsCriteria;
import com.valvanex.android.domains.classes.hotels.Hotel;
import com.valvanex.android.domains.classes.hotels.HotelSearchRepoModel;
import com.valvanex.android.domains.classes.hotels.SupplierHotelDetails;
import com.valvanex.android.domains.classes.suppliers.Supplier;
import com.valvanex.android.domains.interfaces.hotels.IHotelRecentlyViewedManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Fragment corresponding to the Hotels List for tablets (criteria view and list view)
 */
public class TabletHotelListFragment extends AbstractHotelListFragment implements IHotelCellActionListener {

    /**
     * Bundle key under which onSaveInstanceState stores the tag of the tooltip that was open, read
     * back in onReceiveBundle.
     */
    private static final String TOOLTIP_ON_SCREEN_TAG_BUNDLE_KEY = "TOOLTIP_ON_SCREEN_TAG";

    /**
     * Tag of the tooltip to reopen after recreation, or null; it is consumed and cleared by the
     * pre-draw listener whose tag matches.
     */
    private String tooltipOnScreenTag;
    /**
     * Posts to the main looper, so the delayed details navigation runs on the UI thread.
     */
    private final Handler detailsHandler = new Handler(Looper.getMainLooper());
    /**
     * The one delayed navigation to hotel details still waiting to run, or null once it has run;
     * it is kept so onPause can cancel it and onResume can post it again.
     */
    private Runnable pendingDetailsRunnable;

    /**
     * creates a new instance of TabletHotelListFragment
     *
     * @return The hotel list fragment
     */
    public static TabletHotelListFragment newInstance(SearchHotelsCriteria criteria) {
        // Delegates with isDealsForTonight false, which picks the default title in
        // getNavigationBarItem.
        return newInstance(criteria, false);
    }

    /**
     * creates a new instance of TabletHotelListFragment
     *
     * @return The hotel list fragment
     */
    public static TabletHotelListFragment newInstance(SearchHotelsCriteria criteria, boolean isDealsForTonight) {
        // The instance comes from DependencyInjectorHelper rather than a constructor, and criteria
        // and flag are set on it before any view is built.
        TabletHotelListFragment fragment = DependencyInjectorHelper.inject(TabletHotelListFragment.class);
        fragment.setCriteria(criteria);
        fragment.setIsDealsForTonight(isDealsForTonight);
        return fragment;
    }

    /* Fragment lifecycle overrides */

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The filter buttons used below are inherited fields and must already be set once the
        // parent has built the view.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        //find the specific search criteria layout
        searchCriteriaLayout = searchView(R.id.fragment_hotel_list_criteria_layout, v, RelativeLayout.class);
        searchCriteriaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleSearchCriteriaClick();
            }
        });

        // Each of the three listeners runs once, after its button has been laid out, and reopens
        // its tooltip only if the saved tag names it. For example, a saved "FILTER_DIALOG" reopens
        // the filter panel anchored to filterRangeButton, while the other two listeners do
        // nothing.
        filterSortButton.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if ("SORT_DIALOG".equals(tooltipOnScreenTag)) {
                    handleFilterSortClick();
                    // Clearing the tag means the restored tooltip is reopened only once.
                    tooltipOnScreenTag = null;
                }
                // Removing itself makes the listener one-shot; returning true lets the frame draw
                // normally.
                filterSortButton.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
        filterRangeButton.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if ("FILTER_DIALOG".equals(tooltipOnScreenTag)) {
                    handleFilterRangeClick();
                    tooltipOnScreenTag = null;
                }
                filterRangeButton.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
        filterPriceButton.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if ("PRICE_DIALOG".equals(tooltipOnScreenTag)) {
                    handleFilterPriceViewClick();
                    tooltipOnScreenTag = null;
                }
                filterPriceButton.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });

        //fill it with data specific to search criteria from criteria
        refreshView();

        // Runs after the view is built so that dialog fragments the child manager kept across
        // recreation are pointed back at this fragment.
        restoreListenersOnAlertDialogs();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pending details navigation is posted again with the full 1000 ms delay, not the time
        // that was left when it was paused.
        if (pendingDetailsRunnable != null) {
            detailsHandler.postDelayed(pendingDetailsRunnable, 1000);
        }
    }

    @Override
    public void onPause() {
        if (pendingDetailsRunnable != null) {
            // Cancelling here keeps the navigation from running while the fragment is paused; the
            // runnable itself is kept for onResume.
            detailsHandler.removeCallbacks(pendingDetailsRunnable);
        }
        super.onPause();
    }

    /**
     * Returns at once when the child manager holds no fragments. Otherwise it reads every public
     * static field whose name contains "DIALOG_TAG" as a tag, finds the child fragment with that
     * tag and, if that fragment has a public setListener(IAlertDialogFragmentListener), passes
     * this fragment to it. Any reflection failure is ignored and that field is skipped.
     */
    protected void restoreListenersOnAlertDialogs() {
        if (getChildFragmentManager().getFragments() == null || getChildFragmentManager().getFragments().isEmpty()) {
            return;
        }
        // getFields returns public fields only, including inherited ones, so private constants
        // such as TOOLTIP_ON_SCREEN_TAG_BUNDLE_KEY are never matched.
        Field[] fields = getClass().getFields();
        if (fields == null || fields.length <= 0) {
            return;
        }
        for (Field field : fields) {
            // find only static attributes
            if (Modifier.isStatic(field.getModifiers()) && field.getName() != null && field.getName().contains("DIALOG_TAG")) {
                field.setAccessible(true);

                String dialogTag = null;

                try {
                    // For a static field the instance argument is ignored; if the read or cast
                    // fails, dialogTag stays null and the field is skipped.
                    dialogTag = (String) field.get(this);
                } catch (Exception e) {
                }

                if (dialogTag != null) {
                    Fragment dialogFragment = getChildFragmentManager().findFragmentByTag(dialogTag);
                    if (dialogFragment != null) {
                        Method setListenerMethod = null;

                        try {
                            // Fragments without this exact public method are left alone, because
                            // setListenerMethod stays null.
                            setListenerMethod = dialogFragment.getClass().getMethod("setListener", IAlertDialogFragmentListener.class);
                        } catch (Exception e) {
                        }

                        if (setListenerMethod != null) {
                            try {
                                setListenerMethod.invoke(dialogFragment, this);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Writes city, arrival date, night count and person count into the header. It does nothing
     * until both the header layout and the criteria exist, so calling it early is harmless. The
     * night count comes from LDateUtils over the arrival and departure dates.
     */
    private void refreshView() {
        if (searchCriteriaLayout != null && getCriteria() != null) {
            ((DGTextView) ViewHolder.get(searchCriteriaLayout, R.id.search_criteria_header_location)).setText(getCriteria().getCityName());
            ((DGTextView) ViewHolder.get(searchCriteriaLayout, R.id.search_criteria_header_date)).setText(DateUtils.format(getCriteria().getArrivalDate(), getString(R.string.date_format_search)));
            ((DGTextView) ViewHolder.get(searchCriteriaLayout, R.id.search_criteria_header_nights_count)).setText(Integer.toString(LDateUtils.getNumberOfNights(getCriteria().getArrivalDate(), getCriteria().getDepartureDate())));
            ((DGTextView) ViewHolder.get(searchCriteriaLayout, R.id.search_criteria_header_persons_count)).setText(getCriteria().getRoomOccupancy().getNumberOfPersons().toString());
        }
    }

    @Override
    protected void handleFilterSortClick() {
        // The third argument, 1234, differs from the 4321 given to the price picker.
        SimplePicker simplePicker = SimplePicker.newInstance(getActivity(), this, 1234);
        simplePicker.setTitle(R.string.sort_by);
        simplePicker.setData(getFilterSortItems());

        // A stored sort type above zero is used directly as the selected item; zero or less, for
        // example before the user has sorted, selects "best deals".
        if (getSortAndFilters().getSortType() > 0) {
            simplePicker.setSelectedItem(getSortAndFilters().getSortType());
        } else {
            simplePicker.setSelectedItem(R.string.sort_best_deals);
        }

        simplePicker.setTitleBackgroundResource(R.drawable.pale_grey_top_rounded_bg);
        simplePicker.setTitleColor(ContextCompat.getColor(getContext(), R.color.l_darkskyeblue));
        simplePicker.setListBackgroundResource(R.drawable.white_bottom_rounded_bg);

        // The button passed here is the tooltip's anchor, and the same tag is used for show, for
        // onSaveInstanceState and for the pre-draw reopen.
        TooltipFragment tooltipFragment = TooltipFragment.newInstance(simplePicker, this, "SORT_DIALOG", filterSortButton);
        // The width and height ratios are stored as string resources and parsed as doubles, so
        // each resource must hold a valid number.
        tooltipFragment.setWidthOnScreenRatio(Double.parseDouble(getString(R.string.fragment_hotel_list_tooltip_sort_by_width_ratio)));
        tooltipFragment.setHeightOnScreenRatio(Double.parseDouble(getString(R.string.fragment_hotel_list_tooltip_sort_by_height_ratio)));
        tooltipFragment.show(getChildFragmentManager(), "SORT_DIALOG");
    }

    @Override
    protected void handleFilterRangeClick() {
        // The filter panel is handed sortAndFiltersCopy, which copySortAndFilters refreshes just
        // before, not the live sort and filter state.
        copySortAndFilters();
        TooltipFragment tooltipFragment = TooltipFragment.newInstance(HotelListFiltersFragment.newInstance(this, sortAndFiltersCopy), this, "FILTER_DIALOG", filterRangeButton);
        tooltipFragment.setWidthOnScreenRatio(Double.parseDouble(getString(R.string.fragment_hotel_list_tooltip_filter_range_width_ratio)));
        tooltipFragment.setHeightOnScreenRatio(Double.parseDouble(getString(R.string.fragment_hotel_list_tooltip_filter_range_height_ratio)));
        tooltipFragment.show(getChildFragmentManager(), "FILTER_DIALOG");
    }

    @Override
    protected void handleFilterPriceViewClick() {
        SimplePicker simplePicker = SimplePicker.newInstance(getActivity(), this, 4321);
        simplePicker.setTitle(R.string.view_prices_as);
        simplePicker.setData(getFilterPriceItems());

        // Maps the two price preferences to one of four choices. For example, average nightly true
        // with taxes false gives daily net, and both false gives total stay net; both true falls
        // through to daily with taxes and fees.
        if (getPreferencesManager().getPreferredAverageNightlyRates() && !getPreferencesManager().getPreferredIncludingTaxAndFees()) {
            simplePicker.setSelectedItem(R.string.price_view_daily_net);
        } else if (!getPreferencesManager().getPreferredAverageNightlyRates() && getPreferencesManager().getPreferredIncludingTaxAndFees()) {
            simplePicker.setSelectedItem(R.string.price_view_total_stay_taxes_fees);
        } else if (!getPreferencesManager().getPreferredAverageNightlyRates() && !getPreferencesManager().getPreferredIncludingTaxAndFees()) {
            simplePicker.setSelectedItem(R.string.price_view_total_stay_net);
        } else {
            simplePicker.setSelectedItem(R.string.price_view_daily_taxes_fees);
        }

        simplePicker.setTitleBackgroundResource(R.drawable.pale_grey_top_rounded_bg);
        simplePicker.setTitleColor(ContextCompat.getColor(getContext(), R.color.l_darkskyeblue));
        simplePicker.setListBackgroundResource(R.drawable.white_bottom_rounded_bg);

        TooltipFragment tooltipFragment = TooltipFragment.newInstance(simplePicker, this, "PRICE_DIALOG", filterPriceButton);
        tooltipFragment.setWidthOnScreenRatio(Double.parseDouble(getString(R.string.fragment_hotel_list_tooltip_price_tax_width_ratio)));
        tooltipFragment.setHeightOnScreenRatio(Double.parseDouble(getString(R.string.fragment_hotel_list_tooltip_price_tax_height_ratio)));
        tooltipFragment.show(getChildFragmentManager(), "PRICE_DIALOG");
    }

    /**
     * Called after new search settings has been applied
     */
    @Override
    public void onSearchCriteriaUpdated() {
        // The header is refreshed after the parent has handled the new criteria, so it shows the
        // updated values.
        super.onSearchCriteriaUpdated();
        refreshView();
    }

    /* IHotelCellActionListener overrides */

    @Override
    public void handleCheckboxChange(int position, boolean checkboxState) {
    }

    @Override
    public void handleFavoriteButtonClick(int position, boolean state) {
        // Unchecking a shortlisted hotel removes it and tracks "removed". Every other case adds it
        // and tracks "added", including unchecking a hotel that is not in the shortlist.
        HotelHolder hotelHolder = (HotelHolder) getAdapter().getItem(position);
        HotelSearchRepoModel hotelSearchRepoModel = new HotelSearchRepoModel(getCriteria(), hotelHolder.getHotel());

        Map<String, String> data = new HashMap<>();
        // The hotel id is sent to tracking as its int value in decimal text.
        data.put("hotelId", Integer.toString(hotelHolder.getHotel().getId().intValue()));
        if (!state && getHotelShortlistManager().contains(hotelSearchRepoModel)) {
            getHotelShortlistManager().removeHotelSearchRepoModel(hotelSearchRepoModel);
            TrackingManager.getSharedInstance().track("Shortlist_Action[removed]", new JSONObject(data));
        } else {
            getHotelShortlistManager().addHotelSearchRepoModel(hotelSearchRepoModel);
            TrackingManager.getSharedInstance().track("Shortlist_Action[added]", new JSONObject(data));
        }
        // The whole list is redrawn so that every cell shows the new shortlist state.
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void handleOtherSupplierClick(int position, Supplier chosenSupplier) {
        // A null supplier is ignored entirely, so nothing is updated and no navigation is
        // scheduled.
        if (chosenSupplier != null) {

            HotelHolder hotelHolder = (HotelHolder) getAdapter().getItem(position);
            final Hotel hotel = hotelHolder.getHotel();
            // The hotel object is changed in place, so the list cell and the details screen both
            // see the new currency, supplier and price.
            hotel.setCurrency(getCriteria().getCurrency());
            SupplierHotelDetails supplierHotelDetails = null;

            // A linear search that stops at the first supplier detail whose supplier equals the
            // chosen one.
            for (int i = 0; i < hotel.getSupplierDetails().size() && supplierHotelDetails == null; i++) {
                if (chosenSupplier.equals(hotel.getSupplierDetail(i).getSupplier())) {
                    supplierHotelDetails = hotel.getSupplierDetail(i);
                }
            }

            hotel.setChosenSupplier(chosenSupplier);
            hotel.setIsCustomChosenSupplier(true);

            // use the minimum price of the chosen supplier's rate
            if (supplierHotelDetails != null && supplierHotelDetails.getRate() != null && supplierHotelDetails.getRate().getMinPrice() != null) {
                // The hotel's minimum price is replaced only when the chosen supplier has a rate
                // with a minimum price; otherwise the previous minimum stays.
                hotel.setMinPrice(supplierHotelDetails.getRate().getMinPrice());
            }

            getAdapter().notifyDataSetChanged();

            // Any earlier pending navigation is cancelled, so repeated choices within a second
            // open details only once, for the last choice.
            if (pendingDetailsRunnable != null) {
                detailsHandler.removeCallbacks(pendingDetailsRunnable);
            }
            pendingDetailsRunnable = new Runnable() {
                @Override
                public void run() {
                    // Clearing the field first means a later onResume will not post this
                    // navigation a second time.
                    pendingDetailsRunnable = null;
                    // Before the details screen is pushed, the hotel is recorded as recently
                    // viewed together with the current criteria.
                    DependencyInjectorHelper.inject(IHotelRecentlyViewedManager.class).addHotelSearchRepoModel(new HotelSearchRepoModel(getCriteria(), hotel));
                    getNavigationFragmentController().pushFragment(HotelDetailsFragmentFactory.newInstance(getCriteria(), hotel), new FragmentControllerOptions(true));
                }
            };
            detailsHandler.postDelayed(pendingDetailsRunnable, 1000);
        }
    }

    @Override
    protected void refreshPresentedFragmentLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // With hotels loaded, the presented fragment sits between the search-bar separator and the
        // filters bar; with none loaded, it fills the whole parent.
        if (originalHotels != null && !originalHotels.isEmpty()) {
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.fragment_hotel_list_filters_layout_container);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.fragment_hotel_list_search_bar_separator);
        }
        presentedFragment.setLayoutParams(layoutParams);
    }

    @Override
    public AbstractHotelCellDrawer getCellDrawer() {
        // The cell drawer is created lazily on first use and then reused, so criteria are applied
        // to it only at creation time.
        if (cellDrawer == null) {
            cellDrawer = new TabletHotelCellDrawer(getActivity());
            cellDrawer.setDataFromCriteria(getCriteria());
            cellDrawer.setListener(this);
        }
        return cellDrawer;
    }

    @Override
    public NavigationBarItem getNavigationBarItem(Context context) {
        NavigationBarItem nbi = new NavigationBarItem();
        if (isDealsForTonight) {
            nbi.setTitle(R.string.fragment_hotel_list_top_bar_title_deals_for_tonight);
        } else {
            nbi.setTitle(R.string.fragment_hotel_list_top_bar_title_default);
        }

        // A new map button is inflated on each call and stored in mapButton, replacing any earlier
        // one.
        mapButton = (DGImageView) inflateView(context, R.layout.top_bar_img_button_view);
        mapButton.setImageResource(R.drawable.map_icon_nav_bar);
        mapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleMapClick();
            }
        });

        nbi.setRightBarViews(mapButton);

        return nbi;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key is cleared first so a stale tag is not kept. If more than one tooltip is found,
        // the last one checked wins, since price is checked after filter and filter after sort.
        outState.putString(TOOLTIP_ON_SCREEN_TAG_BUNDLE_KEY, null);
        Fragment tooltipFragment = getChildFragmentManager().findFragmentByTag("SORT_DIALOG");
        if (tooltipFragment != null) {
            outState.putString(TOOLTIP_ON_SCREEN_TAG_BUNDLE_KEY, "SORT_DIALOG");
            // The tooltip is removed instead of being restored by the manager; it is reopened
            // later by the pre-draw listener on its button.
            getChildFragmentManager().beginTransaction().remove(tooltipFragment).commit();
        }
        tooltipFragment = getChildFragmentManager().findFragmentByTag("FILTER_DIALOG");
        if (tooltipFragment != null) {
            outState.putString(TOOLTIP_ON_SCREEN_TAG_BUNDLE_KEY, "FILTER_DIALOG");
            getChildFragmentManager().beginTransaction().remove(tooltipFragment).commit();
        }
        tooltipFragment = getChildFragmentManager().findFragmentByTag("PRICE_DIALOG");
        if (tooltipFragment != null) {
            outState.putString(TOOLTIP_ON_SCREEN_TAG_BUNDLE_KEY, "PRICE_DIALOG");
            getChildFragmentManager().beginTransaction().remove(tooltipFragment).commit();
        }
    }

    @Override
    protected void onReceiveBundle(Bundle bundle) {
        super.onReceiveBundle(bundle);
        // Stores the saved tag, which may be null, for the pre-draw listeners set up in
        // onCreateView.
        tooltipOnScreenTag = bundle.getString(TOOLTIP_ON_SCREEN_TAG_BUNDLE_KEY);
    }
}
