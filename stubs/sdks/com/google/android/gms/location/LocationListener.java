// Stand-in for Google Play services (com.google.android.gms.location.LocationListener): receives
// fused location updates. Plain local replacement, no network.
package com.google.android.gms.location;

import android.location.Location;

/**
 * Told on the main thread of each location the fused provider delivers.
 */
public interface LocationListener {

    void onLocationChanged(Location location);
}
