// Stand-in for Google Play services (com.google.android.gms.location.LocationRequest): how often
// and how precisely location updates are wanted. Plain local replacement, no network.
package com.google.android.gms.location;

/**
 * Update intervals and the smallest move worth an update. The device location here stands still
 * (it is a fixed setting), so one update answers any request.
 */
public class LocationRequest {

    private long interval;
    private long fastestInterval;
    private float smallestDisplacement;

    public LocationRequest setInterval(long millis) {
        this.interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        this.fastestInterval = millis;
        return this;
    }

    public LocationRequest setSmallestDisplacement(float meters) {
        this.smallestDisplacement = meters;
        return this;
    }

    @Override
    public String toString() {
        return "LocationRequest{interval=" + this.interval + "ms, fastestInterval=" + this.fastestInterval
                + "ms, smallestDisplacement=" + this.smallestDisplacement + "m}";
    }
}
