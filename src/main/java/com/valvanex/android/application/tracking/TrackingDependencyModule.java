/*
 * In setUp, registers a provider under ITrackingService, so a request for that interface yields
 * LTracker's shared instance; the options map given to provide is ignored.
 */
package com.valvanex.android.application.tracking;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyModule;
import com.zaltarix.libraries.foundation.classes.loggers.LogManager;
import com.zaltarix.libraries.foundation.interfaces.dependencies.IDependencyProvider;
import com.zaltarix.libraries.ui.interfaces.trackings.ITrackingService;

import java.util.Map;

public class TrackingDependencyModule extends DependencyModule {
    @Override
    public void setUp() {
        try {
            this.register(new IDependencyProvider() {
                @Override
                public Object provide(Map<String, Object> options) {
                    // Looked up on every provide call, not kept by the provider.
                    return LTracker.getSharedInstance();
                }
            }, ITrackingService.class);

        } catch (Exception e) {
            // A failure while registering is logged, not rethrown, so setUp itself returns
            // normally.
            LogManager.e(e);
        }
    }
}
