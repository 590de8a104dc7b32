/*
 * Shows one hotel as a single marker on a map and goes back to the previous screen when the user
 * taps the selected marker or the list button. initializeMap sets the map options and an initial
 * center. onMapReady then replaces all markers with the hotel's marker and zooms in on it. The
 * hotel and search criteria are set by newInstance, saved in onSaveInstanceState and read back in
 * onReceiveBundle under the same keys.
 */
package com.valvanex.android.application.hotel.details.map;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.maps.classes.MapFragment;
import com.zaltarix.libraries.maps.classes.models.LatLng;
import com.zaltarix.libraries.maps.classes.models.Marker;
import com.zaltarix.libraries.maps.classes.views.MarkerView;
import com.zaltarix.libraries.maps.interfaces.models.IMarker;
import com.zaltarix.libraries.ui.classes.navigation.FragmentControllerOptions;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.zaltarix.libraries.ui.component.classes.DGImageView;
import com.valvanex.android.R;
import com.valvanex.android.application.hotel.HotelHolder;
import com.valvanex.android.application.hotel.details.LMarkerView;
import com.valvanex.android.application.hotel.list.HotelMapHolder;
import com.valvanex.android.application.tracking.TrackingManager;
import com.valvanex.android.domains.classes.criteria.SearchHotelsCriteria;
import com.valvanex.android.domains.classes.hotels.Hotel;

import java.util.ArrayList;

public class HotelDetailsMapFragment extends MapFragment {

    /**
     * Keys shared by onSaveInstanceState and onReceiveBundle.
     */
    private static final String HOTEL_BUNDLE_KEY = "HOTEL";
    private static final String CRITERIA_BUNDLE_KEY = "CRITERIA";

    private Hotel hotel;
    private SearchHotelsCriteria criteria;


    public static HotelDetailsMapFragment newInstance(Hotel hotel, SearchHotelsCriteria criteria) {
        HotelDetailsMapFragment fragment = DependencyInjectorHelper.inject(HotelDetailsMapFragment.class);
        fragment.setHotel(hotel);
        fragment.setCriteria(criteria);
        return fragment;
    }

    @Override
    public void initializeMap() {
        // Starting settings: zoom 5.5 and clusters from 2 markers, though clustering is turned off
        // again a few lines below.
        this.setUserLocationEnabled(true);
        this.setSelectionEnabled(true);
        this.setZoomLevel(5.5f);
        this.setMinClusterSize(2);

        // The map is centered on the hotel only when the hotel, its address and its coordinates
        // are all present; otherwise the center is left unchanged.
        if (hotel != null && hotel.getAddress() != null && hotel.getAddress().getCoordinates() != null) {
            this.setMapCenter(new LatLng(hotel.getAddress().getCoordinates().getLatitude(), hotel.getAddress().getCoordinates().getLongitude()));
        }
        this.setClusteringEnabled(false);
        this.setGoToMarkerWhenClicked(false);

    }


    @Override
    public void onMarkerClicked(Marker marker) {
        super.onMarkerClicked(marker);
        // The first tap selects the marker, and a tap on an already selected marker counts as a
        // hotel click and pops this fragment; each case is tracked under its own event name.
        if (this.isMarkerSelected(marker)) {
            TrackingManager.getSharedInstance().track("HotelMap_Action[Hotel click]");
            getNavigationFragmentController().popFragment(new FragmentControllerOptions(true));
        } else {
            TrackingManager.getSharedInstance().track("HotelMap_Action[Hotel bubble]");
            this.toggleMarkerSelection(marker);
        }
    }

    @Override
    public void onMapReady() {
        super.onMapReady();

        // Clearing the markers first keeps repeated map-ready calls from stacking copies of the
        // hotel marker.
        this.removeAllMarkers();

        Marker marker = new Marker(new LatLng(hotel.getAddress().getCoordinates().getLatitude(), hotel.getAddress().getCoordinates().getLongitude()));
        HotelHolder holder = new HotelHolder();
        holder.setHotel(this.hotel);
        // The marker's user data pairs the search criteria with a HotelHolder that wraps the
        // hotel.
        marker.setUserData(new HotelMapHolder(this.criteria, holder));

        this.addMarker(marker);

        ArrayList<LatLng> list = new ArrayList<>();
        list.add(new LatLng(hotel.getAddress().getCoordinates().getLatitude(), hotel.getAddress().getCoordinates().getLongitude()));

        // Centers on the hotel again and zooms in from the starting 5.5 to 15, with the second
        // argument set to true.
        this.setMapCenter(new LatLng(hotel.getAddress().getCoordinates().getLatitude(), hotel.getAddress().getCoordinates().getLongitude()));
        this.setZoomLevel(15f, true);
    }

    @Override
    public MarkerView getMarkerView(IMarker marker) {
        // Every marker uses the same reuse key, the HotelMapHolder class name, and the marker
        // argument is not read. A new LMarkerView with the marker_view layout is made only when no
        // view is found for that key.
        MarkerView markerView = super.getMarkerView(HotelMapHolder.class.getCanonicalName());
        if (markerView == null) {
            markerView = new LMarkerView(this.getActivity(), R.layout.marker_view);
            markerView.setReuseIdentifier(HotelMapHolder.class.getCanonicalName());
        }
        return markerView;
    }

    @Override
    public String getTrackedViewName() {
        return null;
    }

    @Override
    public NavigationBarItem getNavigationBarItem(Context context) {
        NavigationBarItem item = new NavigationBarItem();

        // The list button on the right of the bar pops this fragment, the same as tapping the
        // selected marker.
        DGImageView listButton = (DGImageView) this.inflateView(context, R.layout.top_bar_img_button_view);
        listButton.setImageResource(R.drawable.list_icon);
        listButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HotelDetailsMapFragment.this.handleListClick();
            }
        });

        item.setRightBarViews(listButton);

        return item;
    }

    private void handleListClick() {
        this.getNavigationFragmentController().popFragment(new FragmentControllerOptions(true));
    }

    public Hotel getHotel() {
        return hotel;
    }

    public void setHotel(Hotel hotel) {
        this.hotel = hotel;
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
        // Both fields go into the bundle so onReceiveBundle can restore them; onMapReady needs the
        // hotel's coordinates to place its marker.
        outState.putParcelable(HOTEL_BUNDLE_KEY, this.hotel);
        outState.putParcelable(CRITERIA_BUNDLE_KEY, this.criteria);
    }

    @Override
    protected void onReceiveBundle(Bundle bundle) {
        super.onReceiveBundle(bundle);
        // A missing key leaves the matching field null.
        this.hotel = bundle.getParcelable(HOTEL_BUNDLE_KEY);
        this.criteria = bundle.getParcelable(CRITERIA_BUNDLE_KEY);
    }
}
