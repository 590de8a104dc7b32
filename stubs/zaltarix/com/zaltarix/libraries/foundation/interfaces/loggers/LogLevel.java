// Stand-in for the maker's library com.zaltarix.libraries (foundation): log level enum.
package com.zaltarix.libraries.foundation.interfaces.loggers;

/**
 * Severity of a log message.
 */
public enum LogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARNING,
    ERROR
}
