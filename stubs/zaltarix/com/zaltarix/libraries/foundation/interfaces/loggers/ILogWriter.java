// Stand-in for the maker's library com.zaltarix.libraries (foundation): log writer interface.
package com.zaltarix.libraries.foundation.interfaces.loggers;

/**
 * Destination of formatted log messages.
 */
public interface ILogWriter {

    void logMessage(String message, LogLevel level);
}
