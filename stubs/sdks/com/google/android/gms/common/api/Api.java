// Stand-in for Google Play services (com.google.android.gms.common.api.Api): names a Play services
// API that a GoogleApiClient is built for. Plain local replacement, no network.
package com.google.android.gms.common.api;

/**
 * A Play services API, known by its name.
 */
public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
