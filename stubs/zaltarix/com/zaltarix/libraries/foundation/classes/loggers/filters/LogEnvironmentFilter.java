// Stand-in for the maker's library com.zaltarix.libraries (foundation): log filter by environment.
package com.zaltarix.libraries.foundation.classes.loggers.filters;

import com.zaltarix.libraries.foundation.classes.environments.EnvironmentManager;
import com.zaltarix.libraries.foundation.interfaces.environments.EnvironmentType;
import com.zaltarix.libraries.foundation.interfaces.loggers.LogLevel;

/**
 * Lets every message through outside production; in production only warnings and errors.
 */
public class LogEnvironmentFilter {

    private static final LogEnvironmentFilter SHARED_INSTANCE = new LogEnvironmentFilter();

    public static LogEnvironmentFilter getSharedInstance() {
        return LogEnvironmentFilter.SHARED_INSTANCE;
    }

    /**
     * Whether a message of aLevel is written in the current environment.
     */
    public boolean allows(LogLevel aLevel) {
        if (EnvironmentManager.getSharedInstance().getType() != EnvironmentType.PRODUCTION) {
            return true;
        }
        return aLevel == LogLevel.WARNING || aLevel == LogLevel.ERROR;
    }
}
