/*
 * Builds the library Logger wired to the shared FileLogWriter, a new LogTagFormatter and the
 * shared LogEnvironmentFilter, and exposes one instance through SingletonManager.
 * FileLogWriter.logMessage searches for the markers LogTagFormatter defines, which pairs this
 * formatter with that writer.
 */
package com.valvanex.android.application.logs;

import com.zaltarix.libraries.foundation.classes.loggers.Logger;
import com.zaltarix.libraries.foundation.classes.loggers.filters.LogEnvironmentFilter;
import com.zaltarix.libraries.foundation.classes.loggers.formatters.LogTagFormatter;
import com.zaltarix.libraries.foundation.classes.singletons.SingletonManager;
import com.zaltarix.libraries.foundation.interfaces.singletons.ApplicationEvent;
import com.zaltarix.libraries.foundation.interfaces.singletons.ISingleton;

/**
 * The {@link Logger} to store logs in ".log" file in libraryDir
 * 
 */
public class FileLogger extends Logger implements ISingleton {

    public FileLogger() {
        super(FileLogWriter.getSharedInstance(), new LogTagFormatter(), LogEnvironmentFilter.getSharedInstance());
    }

    public static FileLogger getSharedInstance() {
        return SingletonManager.getSharedInstance().getSingleton(FileLogger.class);
    }

    @Override
    public String toString() {
        return String.format("NativeLogger [#parent=%s]", super.toString());
    }

    /**
     * Nothing to do here: FileLogWriter saves on WILL_RESIGN_ACTIVE through its own handler.
     */
    @Override
    public void handleApplicationEvent(ApplicationEvent anApplicationEvent) {
    }
}
