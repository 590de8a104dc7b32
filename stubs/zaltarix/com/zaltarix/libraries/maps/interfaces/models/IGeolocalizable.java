// Stand-in for the maker's library com.zaltarix.libraries (maps): something placed on the map.
package com.zaltarix.libraries.maps.interfaces.models;

import com.zaltarix.libraries.maps.classes.models.LatLng;

/**
 * Something with a place on the map and data of the application attached to it.
 */
public interface IGeolocalizable {

    LatLng getPosition();

    Object getUserData();
}
