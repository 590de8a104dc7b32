/*
 * Turns the device's current position into an Address for any number of waiting listeners.
 * getAddressFromCurrentLocation registers a listener and calls checkAddressRequestNeeded. If a
 * last location is cached it is geocoded at once; otherwise updates are requested from Google Play
 * services when connected, or from the platform LocationManager, and onLocationChanged stops both
 * sources. locationReceived sends the coordinates to a reverse-geocoding web service and fills an
 * Address from the JSON reply. notifyListeners gives that one result or exception to every pending
 * listener and then empties the list, so each registration is answered once.
 */
package com.valvanex.android.application.common.location;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.zaltarix.libraries.foundation.classes.loggers.LogManager;
import com.zaltarix.libraries.foundation.classes.parsers.JsonParser;
import com.zaltarix.libraries.foundation.classes.singletons.SingletonManager;
import com.zaltarix.libraries.foundation.classes.tasks.TaskResponse;
import com.zaltarix.libraries.foundation.interfaces.singletons.ApplicationEvent;
import com.zaltarix.libraries.foundation.interfaces.singletons.ISingleton;
import com.zaltarix.libraries.foundation.interfaces.tasks.ITaskResultListener;
import com.zaltarix.libraries.maps.interfaces.ILocationListener;
import com.zaltarix.libraries.network.classes.requests.HttpRequest;
import com.zaltarix.libraries.network.classes.requests.HttpRequestFactory;
import com.zaltarix.libraries.network.classes.webservices.HttpWebService;
import com.zaltarix.libraries.playstore.classes.GooglePlayServicesManager;
import com.google.android.gms.location.LocationRequest;
import com.valvanex.android.application.settings.PreferencesManager;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LLocationManager implements ISingleton, ILocationListener, LocationListener {

    /**
     * Listeners waiting for the next result; null until the first request, never holds duplicates,
     * and is emptied after each notification.
     */
    private ArrayList<ILocationManagerListener> addressListeners;
    private Context context;

    private LocationManager locationManager;
    /**
     * Computed once: the enabled provider that best meets fine accuracy.
     */
    private String locationManagerBestProvider;
    private Geocoder geocoder;

    public static LLocationManager getSharedInstance(Context context) {
        // The instance comes from SingletonManager. Each call replaces its context, but the
        // context is only read when the LocationManager is first created.
        LLocationManager inst =  SingletonManager.getSharedInstance().getSingleton(LLocationManager.class);
        inst.setContext(context);
        return inst;
    }

    public void cancelGetAdressFromCurrentLocation(ILocationManagerListener listener) {
        if (addressListeners != null) {
            addressListeners.remove(listener);
            // Removing the last waiting listener makes the check stop updates from both sources.
            checkAddressRequestNeeded();
        }
    }

    public void getAddressFromCurrentLocation(ILocationManagerListener listener) {
        if (addressListeners == null) {
            addressListeners = new ArrayList<>();
        }
        // Registering a listener twice does not duplicate it, but each call still reruns the
        // check, which can restart update requests.
        if (!addressListeners.contains(listener)) {
            addressListeners.add(listener);
        }
        checkAddressRequestNeeded();
    }

    private void checkAddressRequestNeeded() {
        if ((addressListeners != null) && (!addressListeners.isEmpty())) {
            LogManager.d("checkAddressRequestNeeded()");
            Location location = null;
            try {
                location = getLastLocation();
            } catch (LocationManagerException e) {
                // When both providers are disabled, every waiting listener gets the exception and
                // the list is cleared.
                notifyListeners(e);
                return;
            }
            if (location == null) {
                if ((GooglePlayServicesManager.getSharedInstance().isPlayServicesAvailable()) && (GooglePlayServicesManager.getSharedInstance().isPlayServicesConnected())) {
                    LogManager.d("googlePlayServices");
                    LocationRequest request = new LocationRequest();
                    // Fastest interval 250 ms, interval 1000 ms, and a minimum move of 1 metre.
                    request.setFastestInterval(250);
                    request.setInterval(1000);
                    request.setSmallestDisplacement(1);
                    // Unregistering first keeps repeated checks from registering this object
                    // twice.
                    GooglePlayServicesManager.getSharedInstance().stopListeningLocationChanges(this);
                    GooglePlayServicesManager.getSharedInstance().startListeningLocationChanges(this, request);
                } else {
                    LogManager.d("default gps from device");
                    getLocationManager().removeUpdates(this);
                    // At most one update every 250 ms and only after a move of 1 metre.
                    getLocationManager().requestLocationUpdates(getLocationManagerBestProvider(), 250, 1, this);
                }
            } else {
                // A cached fix is geocoded immediately and no updates are requested.
                locationReceived(location);
            }
        } else {
            // With no one waiting, updates from both sources are stopped.
            GooglePlayServicesManager.getSharedInstance().stopListeningLocationChanges(this);
            getLocationManager().removeUpdates(this);
        }
    }

    protected void locationReceived(final Location location) {
        LogManager.d("locationReceived " + location);
        if (location == null) {
            // A null location ends the request with LOCATION_SERVICES_ERROR.
            notifyListeners(new LocationManagerException(LocationManagerException.LOCATION_SERVICES_ERROR));
        } else {
            try {
                HttpWebService<Map<String, Object>> geoService = new HttpWebService<>();
                Map<String, Object> params = new HashMap<>();
                // Sent as "latitude,longitude", for example "48.85,2.35".
                params.put("latlng", location.getLatitude() + "," + location.getLongitude());
                params.put("language", PreferencesManager.getSharedInstance().getPreferredLocale().getLanguage());
                HttpRequest request = HttpRequestFactory
                        .getDefaultInstance()
                        .getRequest("GET",
                                new URL("https://maps.googleapis.com/maps/api/geocode/json"), params);
                request.setTimeout(3000);
                geoService.setRequest(request);
                geoService.setParser(new JsonParser());
                geoService.start(new ITaskResultListener<Map<String, Object>>() {
                    @Override
                    public void onResult(TaskResponse<Map<String, Object>> taskResponse) {
                        // A failed request reports LOCATION_SERVICES_NOT_AVAILABLE. Any other
                        // reply yields an Address, even when the status is not OK, and then only
                        // the coordinates are set.
                        if (taskResponse.getException() == null) {
                            Map<String, Object> response = taskResponse.getResult();
                            Address address = new Address(PreferencesManager.getSharedInstance()
                                    .getPreferredLocale());

                            address.setLatitude(location.getLatitude());
                            address.setLongitude(location.getLongitude());

                            if (response != null && "OK".equals(response.get("status")) && response.get("results") != null) {
                                // Only the first result is read. Because of the else-if chain, a
                                // component with several types fills only the first match, in this
                                // order: locality, admin level 2, admin level 1, country, postal
                                // code. A country component sets both its long name and its short
                                // code.
                                @SuppressWarnings("unchecked")
                                ArrayList<Map<String, Object>> components = (ArrayList<Map<String, Object>>) ((Map<String, Object>) ((ArrayList<Map<String, Object>>) response.get("results")).get(0)).get("address_components");
                                for (Map<String, Object> component : components) {
                                    @SuppressWarnings("unchecked")
                                    ArrayList<String> types = (ArrayList<String>) component.get("types");
                                    if (types.contains("locality")) {
                                        address.setLocality((String) component.get("long_name"));
                                    } else if (types.contains("administrative_area_level_2")) {
                                        address.setSubAdminArea((String) component.get("long_name"));
                                    } else if (types.contains("administrative_area_level_1")) {
                                        address.setAdminArea((String) component.get("long_name"));
                                    } else if (types.contains("country")) {
                                        address.setCountryName((String) component.get("long_name"));
                                        address.setCountryCode((String) component.get("short_name"));
                                    } else if (types.contains("postal_code")) {
                                        address.setPostalCode((String) component.get("long_name"));
                                    }
                                }
                            }
                            notifyListeners(address);
                        } else {
                            notifyListeners(new LocationManagerException(LocationManagerException.LOCATION_SERVICES_NOT_AVAILABLE));
                        }
                    }
                });
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The argument is either an Address or a LocationManagerException. Every pending listener gets
     * the same one, then the list is cleared, so a listener must register again to get another
     * address.
     */
    protected void notifyListeners(Object object) {
        if (addressListeners != null) {
            boolean address = false;
            if (object instanceof Address) {
                address = true;
            }

            for (ILocationManagerListener listener : addressListeners) {
                if (address) {
                    listener.onAdressReceived((Address) object);
                } else {
                    listener.onExceptionReceived((LocationManagerException) object);
                }
            }
            addressListeners.clear();
        }
    }

    /**
     * Throws LOCATION_SERVICES_DISABLED when neither the GPS nor the network provider is enabled.
     * Otherwise it returns the last fix from Play services when connected, or from the best
     * provider, and that fix may be null.
     */
    public Location getLastLocation() throws LocationManagerException {
        Location location;
        if ((!getLocationManager().isProviderEnabled(LocationManager.GPS_PROVIDER)) && (!getLocationManager().isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
            throw new LocationManagerException(LocationManagerException.LOCATION_SERVICES_DISABLED);
        } else {
            if ((GooglePlayServicesManager.getSharedInstance().isPlayServicesAvailable()) && (GooglePlayServicesManager.getSharedInstance().isPlayServicesConnected())) {
                location = GooglePlayServicesManager.getSharedInstance().getLastLocation();
            } else {
                location = getLocationManager().getLastKnownLocation(getLocationManagerBestProvider());
            }
        }
        return location;
    }

    // ---------------------------------
    // Helpers
    // ---------------------------------

    private LocationManager getLocationManager() {
        // Created lazily from the application context and reused afterwards.
        if (locationManager == null) {
            locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        }
        return locationManager;
    }

    private String getLocationManagerBestProvider() {
        if (locationManagerBestProvider == null) {
            Criteria locationCriteria = new Criteria();
            locationCriteria.setAccuracy(Criteria.ACCURACY_FINE);
            locationManagerBestProvider = locationManager.getBestProvider(locationCriteria, true);
        }
        return locationManagerBestProvider;
    }

    /**
     * Returns true when any element equals search; search must not be null.
     */
    private static boolean contains(String[] tab, String search) {
        boolean z = false;

        for (String s : tab) {
            if (search.equals(s)) {
                z = true;
                break;
            }
        }

        return z;
    }

    // ---------------------------------
    // Setters Getters
    // ---------------------------------

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Application events are ignored.
     */
    @Override
    public void handleApplicationEvent(ApplicationEvent applicationEvent) {

    }

    private static List<Address> getAddrByWeb(JSONObject jsonObjectAddress) {
        List<Address> res = new ArrayList<Address>();

        try {
            JSONArray array = (JSONArray) jsonObjectAddress.get("results");

            for (int i = 0; i < array.length(); i++) {
                Double lon = new Double(0);
                Double lat = new Double(0);
                try {

                    lon = array.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getDouble("lng");
                    lat = array.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getDouble("lat");

                    String name = array.getJSONObject(i).getString("formatted_address");

                    Address addr = new Address(Locale.getDefault());
                    addr.setLatitude(lat);
                    addr.setLongitude(lon);
                    addr.setAddressLine(0, name != null ? name : "");

                    res.add(addr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return res;
    }

    // LocationListener

    @Override
    public void onLocationChanged(Location location) {
        // Stopping both sources means only this first fix is geocoded.
        GooglePlayServicesManager.getSharedInstance().stopListeningLocationChanges(this);
        getLocationManager().removeUpdates(this);
        locationReceived(location);
    }

    /**
     * Provider status changes are ignored.
     */
    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }
}
