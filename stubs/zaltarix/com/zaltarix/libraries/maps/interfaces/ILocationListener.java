// Stand-in for the maker's library com.zaltarix.libraries (maps): location listener.
package com.zaltarix.libraries.maps.interfaces;

import android.location.Location;

/**
 * Receives the device's new locations.
 */
public interface ILocationListener {

    void onLocationChanged(Location aLocation);
}
