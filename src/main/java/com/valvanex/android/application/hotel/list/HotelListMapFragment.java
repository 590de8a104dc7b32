/*
 * Shows hotel search results on a clustered map. Hotels and criteria arrive through newInstance or
 * a restored bundle; initializeMap sets the center and clustering, and onMapReady rebuilds one
 * marker per hotel with usable coordinates. Each marker carries a HotelMapHolder, so the first tap
 * selects a marker and a tap on an already selected marker records the hotel as recently viewed
 * and pushes its details. Hotels, criteria and map center are saved in onSaveInstanceState and
 * read back in onReceiveBundle. The navigation bar's list button pops back to the list.
 */
package com.valvanex.android.application.hotel.list;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.maps.classes.MapFragment;
import com.zaltarix.libraries.maps.classes.clustering.views.ClusterView;
import com.zaltarix.libraries.maps.classes.clustering.views.RoundedClusterView;
import com.zaltarix.libraries.maps.classes.models.LatLng;
import com.zaltarix.libraries.maps.classes.models.Marker;
import com.zaltarix.libraries.maps.classes.views.MarkerView;
import com.zaltarix.libraries.maps.interfaces.clustering.models.ICluster;
import com.zaltarix.libraries.maps.interfaces.models.IMarker;
import com.zaltarix.libraries.ui.classes.navigation.FragmentControllerOptions;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.zaltarix.libraries.ui.component.classes.DGImageView;
import com.zaltarix.libraries.ui.navigation.classes.NavigationFragmentController;
import com.valvanex.android.R;
import com.valvanex.android.application.common.location.LLocationManager;
import com.valvanex.android.application.hotel.HotelHolder;
import com.valvanex.android.application.hotel.details.HotelDetailsFragmentFactory;
import com.valvanex.android.application.hotel.details.LMarkerView;
import com.valvanex.android.application.tracking.TrackingManager;
import com.valvanex.android.domains.classes.criteria.SearchHotelsCriteria;
import com.valvanex.android.domains.classes.hotels.HotelSearchRepoModel;
import com.valvanex.android.domains.classes.locations.Address;
import com.valvanex.android.domains.interfaces.hotels.IHotelRecentlyViewedManager;

import java.util.ArrayList;
import java.util.List;

public class HotelListMapFragment extends MapFragment {

    /**
     * Bundle keys for the saved state; the map center uses the literal "MAP_CENTER" in both the
     * save and the restore path.
     */
    private static final String HOTELS_BUNDLE_KEY = "HOTELS";
    private static final String CRITERIA_BUNDLE_KEY = "CRITERIA";

    private List<HotelHolder> hotels;
    private SearchHotelsCriteria criteria;
    /**
     * Filled only from a restored bundle and applied at the end of onMapReady, where it overrides
     * the framing computed from the hotels.
     */
    private LatLng mMapCenter;

    public static HotelListMapFragment newInstance(List<HotelHolder> items, SearchHotelsCriteria criteria) {
        HotelListMapFragment f = DependencyInjectorHelper.inject(HotelListMapFragment.class);
        f.setHotels(items);
        f.setCriteria(criteria);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Tracked each time the view is created, so recreating the view records another "Map_View"
        // event.
        TrackingManager.getSharedInstance().track("Map_View");
        ((NavigationFragmentController) getNavigationFragmentController()).refreshNavigationBar();
        return v;
    }

    @Override
    public void initializeMap() {
        setUserLocationEnabled(true);
        setSelectionEnabled(true);

        try {
            // Centers on the first hotel. Any exception here, such as an empty or null list or a
            // missing address or coordinates, falls back to the device's last known location, and
            // if that is null or throws, the center is left unset.
            setMapCenter(new LatLng(hotels.get(0).getAddress().getCoordinates().getLatitude(), hotels.get(0).getAddress().getCoordinates().getLongitude()));
        } catch (Exception ex) {
            LLocationManager locationManager = LLocationManager.getSharedInstance(getContext());
            Location addr = null;
            try {
                addr = locationManager.getLastLocation();
            } catch (Exception e) {
            }

            if (addr != null) {
                setMapCenter(new LatLng(addr.getLatitude(), addr.getLongitude()));
            }
        }

        // The zoom is fixed at 5.5 whichever source supplied the center.
        setZoomLevel(5.5f);

        // clustering configuration
        setClusteringEnabled(true);
        // A cluster needs at least two markers; 125 is handed to the map library as the maximum
        // clustering distance, in the library's own unit.
        setMinClusterSize(2);
        setGoToMarkerWhenClicked(true);
        setMaxDistanceAtZoom(125);
    }

    @Override
    public void onMapReady() {
        super.onMapReady();
        boolean needZoom = false;
        // Automatic zoom happens only when no markers exist yet, so a later rebuild keeps the
        // user's current camera.
        if (getMarkers() == null || getMarkers().isEmpty()) {
            needZoom = true;
        }
        Integer selectedId = null;
        if (getSelectedMarkers() != null && !getSelectedMarkers().isEmpty()) {
            // The selected hotel id is captured before the markers are removed so that selection
            // can move to the new marker for the same hotel; this cast requires the marker's user
            // data to be a HotelMapHolder.
            selectedId = ((HotelMapHolder) ((IMarker) getSelectedMarkers().get(0)).getUserData()).getHotelHolder().getId();
        }
        Marker selected = null;
        List<IMarker> markersToAdd = new ArrayList<>();
        ArrayList<LatLng> locList = new ArrayList<>();
        Marker m;
        for (HotelHolder ap : hotels) {
            Address a = ap.getAddress();
            // Hotels without an address, without coordinates or at exactly (0, 0) get no marker
            // and are left out of the zoom bounds.
            if (a == null || a.getCoordinates() == null || (a.getCoordinates().getLatitude() == 0 && a.getCoordinates().getLongitude() == 0)) {
                continue;
            }
            m = new Marker(new LatLng(a.getCoordinates().getLatitude(), a.getCoordinates().getLongitude()));
            locList.add(m.getPosition());
            m.setUserData(new HotelMapHolder(criteria, ap));
            markersToAdd.add(m);
            // When nothing was selected, selectedId is null and equals returns false, so no marker
            // is chosen.
            if (ap.getId().equals(selectedId)) {
                selected = m;
            }
        }
        // All markers are cleared before adding, so repeated onMapReady calls do not duplicate
        // markers.
        removeAllMarkers();
        addMarkers(markersToAdd);
        if (needZoom) {
            zoomOnLocations(locList, true);
        }
        Handler h = new Handler();
        final Marker finalSelected = selected;
        // Selection is applied 250 ms after the markers are added, through a Handler on the
        // current thread's looper, rather than immediately.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (finalSelected != null) {
                    setMarkerSelection(finalSelected, true);
                }
            }
        }, 250);
        // A restored center wins over both the initial center and the zoomOnLocations framing.
        if (mMapCenter != null) {
            setMapCenter(mMapCenter);
        }
    }

    @Override
    public void onMapClicked(LatLng l) {
        super.onMapClicked(l);
        // A tap on empty map deselects only the first selected marker.
        if (this.getSelectedMarkers() != null && !this.getSelectedMarkers().isEmpty()) {
            this.setMarkerSelection((IMarker) this.getSelectedMarkers().get(0), false);
        }
    }

    @Override
    public MarkerView getMarkerView(IMarker marker) {
        MarkerView mv = null;
        try {
            super.getMarkerView(HotelMapHolder.class.getCanonicalName());
        } catch (Exception ex) {
        }

        try {
            // Every call builds a new LMarkerView from marker_view and tags it with
            // HotelMapHolder's canonical name as its reuse identifier.
            mv = new LMarkerView(getActivity(), R.layout.marker_view);
            mv.setReuseIdentifier(HotelMapHolder.class.getCanonicalName());
        } catch (Exception ex) {
            return mv;
        }
        try {
            // The view's selected state mirrors the marker's; if a step fails, whatever view
            // exists so far, possibly null, is returned.
            mv.setSelected(this.isMarkerSelected(marker));
        } catch (Exception ex) {
            return mv;
        }
        return mv;
    }

    @Override
    public ClusterView getClusterView(ICluster<IMarker> cluster) {
        ClusterView view = null;
        try {
            // Cluster views are reused by their size as a string, so a cluster of 7 looks up
            // identifier "7"; if none exists and the fragment has an activity, a rounded view is
            // created, otherwise null is returned.
            view = this.getClusterView(Integer.toString(cluster.getSize()));
        } catch (Exception ex) {
            // Silent
        }
        if (view == null) {
            if (getActivity() != null) {
                try {
                    view = new RoundedClusterView(getActivity());
                    ((RoundedClusterView) view).setColor(R.color.l_grape);
                    view.setReuseIdentifier(Integer.toString(cluster.getSize()));
                } catch (Exception ex) {
                    // Silent
                }
            }
        }
        return view;
    }

    @Override
    public void onMarkerClicked(Marker m) {
        super.onMarkerClicked(m);
        // super.onMarkerClicked runs before this check, so the tap flow is: an unselected marker
        // is selected and shows its bubble, and a tap on the selected marker opens details.
        if (this.isMarkerSelected(m)) {
            HotelMapHolder hotel = (HotelMapHolder) m.getUserData();
            // The recently viewed entry uses the criteria stored in the marker, while the details
            // screen gets this fragment's criteria.
            DependencyInjectorHelper.inject(IHotelRecentlyViewedManager.class).addHotelSearchRepoModel(new HotelSearchRepoModel(hotel.getCriteria(), hotel.getHotelHolder().getHotel()));
            TrackingManager.getSharedInstance().track("SearchMap_Action[Hotel click]");
            this.getNavigationFragmentController().pushFragment(HotelDetailsFragmentFactory.newInstance(this.getCriteria(), hotel.getHotelHolder().getHotel()), new FragmentControllerOptions(true));
        } else {
            TrackingManager.getSharedInstance().track("SearchMap_Action[Hotel bubble]");
            this.toggleMarkerSelection(m);
        }
    }

    @Override
    public void onMarkerDetailClicked(Marker m) {
        super.onMarkerDetailClicked(m);
    }

    @Override
    public NavigationBarItem getNavigationBarItem(Context context) {
        NavigationBarItem item = new NavigationBarItem();
        // The right bar button is inflated from a layout, and its click pops this map off the
        // navigation stack, back to the screen below it.
        DGImageView listButton = (DGImageView) this.inflateView(context, R.layout.top_bar_img_button_view);
        listButton.setImageResource(R.drawable.list_icon);
        listButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HotelListMapFragment.this.handleListClick();
            }
        });
        item.setRightBarViews(listButton);
        return item;
    }

    private void handleListClick() {
        // Pops this map fragment, so the list it was pushed from must sit below it on the stack.
        this.getNavigationFragmentController().popFragment(new FragmentControllerOptions(true));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_l_map;
    }

    @Override
    public String getTrackedViewName() {
        return "Search hotel list - map";
    }

    public void setHotels(List<HotelHolder> hotels) {
        this.hotels = hotels;
    }

    public SearchHotelsCriteria getCriteria() {
        return criteria;
    }

    public void setCriteria(SearchHotelsCriteria criteria) {
        this.criteria = criteria;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The cast requires hotels to be an ArrayList or null; any other List implementation
        // throws ClassCastException here.
        outState.putParcelableArrayList(HOTELS_BUNDLE_KEY, (ArrayList) this.hotels);
        outState.putParcelable(CRITERIA_BUNDLE_KEY, this.criteria);
        outState.putParcelable("MAP_CENTER", this.getMapCenter());
    }

    @Override
    protected void onReceiveBundle(Bundle bundle) {
        super.onReceiveBundle(bundle);
        // Restored values replace those given to newInstance, and a missing key yields null.
        this.hotels = bundle.getParcelableArrayList(HOTELS_BUNDLE_KEY);
        this.criteria = (SearchHotelsCriteria) bundle.getParcelable(CRITERIA_BUNDLE_KEY);
        this.mMapCenter = (LatLng) bundle.getParcelable("MAP_CENTER");
    }
}
