// Stand-in for the maker's library com.zaltarix.libraries (maps): map marker interface.
package com.zaltarix.libraries.maps.interfaces.models;

/**
 * A marker shown on a MapFragment.
 */
public interface IMarker extends IGeolocalizable {
}
