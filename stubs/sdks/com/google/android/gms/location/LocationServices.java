// Stand-in for Google Play services (com.google.android.gms.location.LocationServices): the entry
// point of the location APIs. Plain local replacement, no network.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

/**
 * The location API to build a GoogleApiClient with, and the fused location provider.
 */
public final class LocationServices {

    public static final Api API = new Api("LocationServices.API");

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    private LocationServices() {
    }
}
