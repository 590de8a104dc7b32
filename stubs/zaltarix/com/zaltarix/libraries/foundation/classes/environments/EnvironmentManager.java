// Stand-in for the maker's library com.zaltarix.libraries (foundation): environment manager.
package com.zaltarix.libraries.foundation.classes.environments;

import com.zaltarix.libraries.foundation.interfaces.environments.EnvironmentDeviceFormat;
import com.zaltarix.libraries.foundation.interfaces.environments.EnvironmentType;

/**
 * Knows the build environment (DEBUG for this build, so the app uses its debug web-service URLs)
 * and the device format the application set at start-up (PHONE until set).
 */
public class EnvironmentManager {

    private static final EnvironmentManager SHARED_INSTANCE = new EnvironmentManager();

    private volatile EnvironmentDeviceFormat deviceFormat = EnvironmentDeviceFormat.PHONE;

    public static EnvironmentManager getSharedInstance() {
        return EnvironmentManager.SHARED_INSTANCE;
    }

    public EnvironmentType getType() {
        return EnvironmentType.DEBUG;
    }

    public EnvironmentDeviceFormat getDeviceFormat() {
        return this.deviceFormat;
    }

    public void setDeviceFormat(EnvironmentDeviceFormat aDeviceFormat) {
        this.deviceFormat = aDeviceFormat;
    }
}
