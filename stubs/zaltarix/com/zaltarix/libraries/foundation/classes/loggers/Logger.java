// Stand-in for the maker's library com.zaltarix.libraries (foundation): logger base.
package com.zaltarix.libraries.foundation.classes.loggers;

import com.zaltarix.libraries.foundation.classes.loggers.filters.LogEnvironmentFilter;
import com.zaltarix.libraries.foundation.classes.loggers.formatters.LogTagFormatter;
import com.zaltarix.libraries.foundation.interfaces.loggers.ILogWriter;
import com.zaltarix.libraries.foundation.interfaces.loggers.LogLevel;

/**
 * Receives every message logged through LogManager once created: when the filter lets the level
 * through, the formatter formats the message and the writer gets it.
 */
public class Logger {

    private final ILogWriter writer;
    private final LogTagFormatter formatter;
    private final LogEnvironmentFilter filter;

    public Logger(ILogWriter aWriter, LogTagFormatter aFormatter, LogEnvironmentFilter aFilter) {
        this.writer = aWriter;
        this.formatter = aFormatter;
        this.filter = aFilter;
        LogManager.addLogger(this);
    }

    /**
     * Formats and writes one message; aDetail (a stack trace) may be null.
     */
    void log(LogLevel aLevel, String aTag, String aMessage, String aDetail) {
        if (this.filter == null || this.filter.allows(aLevel)) {
            this.writer.logMessage(this.formatter.format(aTag, aMessage, aDetail), aLevel);
        }
    }

    @Override
    public String toString() {
        return "Logger [writer=" + this.writer + "]";
    }
}
