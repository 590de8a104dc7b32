// Stand-in for the maker's library com.zaltarix.libraries (ui): fragment that reports its screen to analytics.
package com.zaltarix.libraries.ui.classes.trackings;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.foundation.classes.loggers.LogManager;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.interfaces.trackings.ITrackingService;

/**
 * Fragment that reports {@link #getTrackedViewName()} to the {@link ITrackingService} given by
 * dependency injection each time it is resumed. A null name reports nothing.
 */
public abstract class TrackedFragment extends AbstractFragment {

    public TrackedFragment() {
        super();
    }

    /**
     * Name of the screen for analytics, or null to report nothing.
     */
    public abstract String getTrackedViewName();

    @Override
    public void onResume() {
        super.onResume();
        String viewName = this.getTrackedViewName();
        if (viewName == null) {
            return;
        }
        try {
            ITrackingService trackingService = DependencyInjectorHelper.inject(ITrackingService.class);
            if (trackingService != null) {
                trackingService.trackView(viewName);
            }
        } catch (Exception e) {
            // Analytics must never break a screen.
            LogManager.e(e);
        }
    }
}
