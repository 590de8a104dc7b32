// Stand-in for Google Play services (com.google.android.gms.location.FusedLocationProviderApi): the
// fused location provider. Plain local replacement: the device location is the one the system
// property "device.location" ("lat,lng") gives, like an emulator's mock location; unset means the
// device has no location. No network.
package com.google.android.gms.location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Answers with the location set in "device.location", read at each call. That location stands
 * still, so a request for updates gets one update on the main looper, and none when no location
 * is set.
 */
public class FusedLocationProviderApi {

    /**
     * The system property holding the device location as "latitude,longitude" in degrees.
     */
    public static final String DEVICE_LOCATION_PROPERTY = "device.location";

    private static final String TAG = "FusedLocationApi";

    private final Set<LocationListener> listeners = Collections.newSetFromMap(new IdentityHashMap<LocationListener, Boolean>());
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    FusedLocationProviderApi() {
    }

    public LocationAvailability getLocationAvailability(GoogleApiClient client) {
        return new LocationAvailability(this.readDeviceLocation() != null);
    }

    /**
     * The device location, or null when none is set.
     */
    public Location getLastLocation(GoogleApiClient client) {
        return this.readDeviceLocation();
    }

    /**
     * The update is delivered only if the listener is still registered and the client still
     * connected by then.
     */
    public void requestLocationUpdates(final GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        synchronized (this.listeners) {
            this.listeners.add(listener);
        }
        Log.d(FusedLocationProviderApi.TAG, "Updates requested: " + request);
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean registered;
                synchronized (FusedLocationProviderApi.this.listeners) {
                    registered = FusedLocationProviderApi.this.listeners.contains(listener);
                }
                Location location = FusedLocationProviderApi.this.readDeviceLocation();
                if (registered && client.isConnected() && location != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        synchronized (this.listeners) {
            this.listeners.remove(listener);
        }
    }

    private Location readDeviceLocation() {
        String value = System.getProperty(FusedLocationProviderApi.DEVICE_LOCATION_PROPERTY);
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        String[] parts = value.split(",");
        Location location = new Location("fused");
        location.setLatitude(Double.parseDouble(parts[0].trim()));
        location.setLongitude(Double.parseDouble(parts[1].trim()));
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }
}
