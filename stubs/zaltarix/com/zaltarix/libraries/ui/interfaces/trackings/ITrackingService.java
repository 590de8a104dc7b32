// Stand-in for the maker's library com.zaltarix.libraries (ui): analytics service used by tracked fragments.
package com.zaltarix.libraries.ui.interfaces.trackings;

/**
 * Analytics service. The app registers its implementation for this interface in a dependency
 * module; {@link com.zaltarix.libraries.ui.classes.trackings.TrackedFragment} reports its views
 * through it.
 */
public interface ITrackingService {

    /**
     * Reports that the screen with this name was shown.
     */
    boolean trackView(String viewName);

    /**
     * Reports an event.
     */
    boolean trackEvent(String category, String action, String label, int value);
}
