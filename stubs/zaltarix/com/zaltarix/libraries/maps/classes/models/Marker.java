// Stand-in for the maker's library com.zaltarix.libraries (maps): a map marker.
package com.zaltarix.libraries.maps.classes.models;

import com.zaltarix.libraries.maps.interfaces.models.IMarker;

/**
 * A marker at a position, carrying data of the application.
 */
public class Marker implements IMarker {

    private LatLng position;
    private Object userData;

    public Marker(LatLng aPosition) {
        this.position = aPosition;
    }

    @Override
    public LatLng getPosition() {
        return this.position;
    }

    @Override
    public Object getUserData() {
        return this.userData;
    }

    public void setUserData(Object aUserData) {
        this.userData = aUserData;
    }
}
