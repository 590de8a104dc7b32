// Stand-in for the maker's library com.zaltarix.libraries (maps): marker view change listener.
package com.zaltarix.libraries.maps.interfaces.views;

import com.zaltarix.libraries.maps.classes.views.MarkerView;

/**
 * Told by a marker view that its look or size changed, so the map places it again.
 */
public interface IMarkerViewListener {

    void onViewModified(MarkerView aMarkerView);
}
