/*
 * Bridges the library's tracking-service interface to TrackingManager: callers get the single
 * instance that SingletonManager holds, and trackView passes the view name on to TrackingManager's
 * shared instance, then answers true once that call returns.
 */
package com.valvanex.android.application.tracking;

import com.zaltarix.libraries.foundation.classes.singletons.SingletonManager;
import com.zaltarix.libraries.foundation.interfaces.singletons.ApplicationEvent;
import com.zaltarix.libraries.foundation.interfaces.singletons.ISingleton;
import com.zaltarix.libraries.ui.interfaces.trackings.ITrackingService;

public class LTracker implements ITrackingService, ISingleton {

    /**
     * Synchronized on LTracker.class, so concurrent lookups reach the singleton manager one at a
     * time.
     */
    public synchronized static LTracker getSharedInstance() {
        return SingletonManager.getSharedInstance().getSingleton(LTracker.class);
    }

    @Override
    public void handleApplicationEvent(ApplicationEvent applicationEvent) {

    }

    @Override
    public boolean trackView(String s) {
        TrackingManager.getSharedInstance().trackView(s);
        return true;
    }

    @Override
    public boolean trackEvent(String category, String action, String label, int value) {
        return false;
    }
}
