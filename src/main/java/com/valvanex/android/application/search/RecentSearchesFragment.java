/*
 * Lists previously run hotel searches, read from the injected search history manager, and reruns
 * one when it is tapped. Each resume reloads the whole list, so entries added elsewhere appear on
 * return. An empty list swaps in a no-result placeholder. Tapping a row sends a tracking event
 * describing that search, then pushes a hotel list built from the stored criteria.
 */
package com.valvanex.android.application.search;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.foundation.classes.utils.DateUtils;
import com.zaltarix.libraries.ui.classes.navigation.FragmentControllerOptions;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.zaltarix.libraries.ui.list.classes.adapters.AppendableListAdapter;
import com.zaltarix.libraries.ui.list.classes.fragments.AbstractAppendableListFragment;
import com.zaltarix.libraries.ui.list.interfaces.adapters.ICellDrawer;
import com.valvanex.android.R;
import com.valvanex.android.application.common.NoResultFragment;
import com.valvanex.android.application.hotel.list.HotelListFragmentFactory;
import com.valvanex.android.application.search.cells.RecentSearchCellDrawer;
import com.valvanex.android.application.settings.PreferencesManager;
import com.valvanex.android.application.tracking.TrackingManager;
import com.valvanex.android.domains.classes.criteria.SearchHotelsCriteria;
import com.valvanex.android.domains.interfaces.search.ISearchHotelsHistoryManager;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class RecentSearchesFragment extends AbstractAppendableListFragment {

    public static RecentSearchesFragment newInstance() {
        RecentSearchesFragment fragment = DependencyInjectorHelper.inject(RecentSearchesFragment.class);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        TrackingManager.getSharedInstance().track("Recentsearches_page");

        return v;
    }

    @Override
    protected void configureAdapter() {
        super.configureAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The manager is fetched on each resume. The adapter is cleared before appending, so rows
        // from a previous load are not kept alongside the new ones.
        ISearchHotelsHistoryManager searchHotelsHistoryManager = DependencyInjectorHelper.inject(ISearchHotelsHistoryManager.class);
        List<SearchHotelsCriteria> list = searchHotelsHistoryManager.getCriteria();

        this.getAdapter().clear();
        this.getAdapter().appendData(list, null);
    }

    @Override
    public void onCellClick(AppendableListAdapter adapter, int index) {
        // The criteria object is taken straight from the adapter and changed below, so the image
        // category and currency set later stay on that item.
        SearchHotelsCriteria criteria = (SearchHotelsCriteria) this.getAdapter().getItem(index);

        Map<String, Object> data = new HashMap<>();
        // The device's Android ID is sent as "guid" in the tracking payload.
        data.put("guid", Settings.Secure.getString(this.getContext().getContentResolver(), Settings.Secure.ANDROID_ID));

        Map<String, String> searchInfo = new HashMap<>();
        // Each missing value is sent as an empty string, so the payload always carries all six
        // keys.
        searchInfo.put("location", criteria.getCityName() != null ? criteria.getCityName() : "");
        // Dates are formatted with a pattern that carries no zone or offset.
        searchInfo.put("arrival", criteria.getArrivalDate() != null ? DateUtils.format(criteria.getArrivalDate(), "yyyy-MM-dd'T'HH:mm:ss") : "");
        searchInfo.put("departure", criteria.getDepartureDate() != null ? DateUtils.format(criteria.getDepartureDate(), "yyyy-MM-dd'T'HH:mm:ss") : "");
        // Days between the dates at 86400000 ms per day, rounded up. Example: 48 hours gives 2
        // and 36 hours gives 2.
        searchInfo.put("nights", criteria.getDepartureDate() != null && criteria.getArrivalDate() != null ? Integer.toString(LDateUtils.getNumberOfNights(criteria.getArrivalDate(), criteria.getDepartureDate())) : "");
        String value = "";
        // Guests and rooms both come from the room occupancy; when it is null, both are empty
        // strings.
        if (criteria.getRoomOccupancy() != null) {
            value =  Integer.toString(criteria.getRoomOccupancy().getNumberOfPersons());
        }
        searchInfo.put("guests", value);
        value = "";
        if (criteria.getRoomOccupancy() != null) {
            value =  Integer.toString(criteria.getRoomOccupancy().getNumberOfRooms());
        }
        searchInfo.put("rooms", value);

        data.put("searchInfo", searchInfo);

        TrackingManager.getSharedInstance().track("Recentsearches_page", new JSONObject(data));

        // Category and preferred currency are set just before the push, so the pushed list gets
        // the currently preferred currency rather than the one stored with the search.
        criteria.setImageCategoryId(8);
        criteria.setCurrency(PreferencesManager.getSharedInstance().getPreferredCurrency());
        this.getNavigationFragmentController().pushFragment(HotelListFragmentFactory.newInstance(criteria), new FragmentControllerOptions(true));
    }

    @Override
    protected ICellDrawer createCellDrawer() {
        return new RecentSearchCellDrawer(this.getActivity());
    }

    @Override
    public void onDataLoaded(AppendableListAdapter appendableListAdapter, int countData) {
        // Zero items presents the empty-state placeholder with its text and clock icon; any other
        // count dismisses whatever is presented.
        if (countData == 0) {
            this.presentFragment(NoResultFragment.newInstance(R.string.no_recent_searches, R.drawable.clock_icon_empty));
        } else {
            this.dismissFragment();
        }
    }

    @Override
    public NavigationBarItem getNavigationBarItem(Context context) {
        NavigationBarItem nbi = new NavigationBarItem();
        // Title only, with no bar buttons.
        nbi.setTitle(R.string.recent_searches);
        return nbi;
    }

    @Override
    protected int getLayoutRes() {
        Locale prefLocale = PreferencesManager.getSharedInstance().getPreferredLocale();
        // A preferred language with code "ar" picks the Arabic layout.
        return prefLocale.getLanguage().equals("ar") ? R.layout.fragment_recent_searches_arabic : R.layout.fragment_recent_searches;
    }

    @Override
    public String getTrackedViewName() {
        return null;
    }
}
