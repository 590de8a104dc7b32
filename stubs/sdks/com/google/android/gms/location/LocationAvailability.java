// Stand-in for Google Play services (com.google.android.gms.location.LocationAvailability): whether
// the fused provider has a location. Plain local replacement, no network.
package com.google.android.gms.location;

/**
 * Whether a device location is available.
 */
public final class LocationAvailability {

    private final boolean locationAvailable;

    LocationAvailability(boolean locationAvailable) {
        this.locationAvailable = locationAvailable;
    }

    public boolean isLocationAvailable() {
        return this.locationAvailable;
    }
}
