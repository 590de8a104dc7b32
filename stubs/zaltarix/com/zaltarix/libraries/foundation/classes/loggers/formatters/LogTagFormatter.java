// Stand-in for the maker's library com.zaltarix.libraries (foundation): log message formatter with tag/text markers.
package com.zaltarix.libraries.foundation.classes.loggers.formatters;

/**
 * Formats a log message as BEGIN_TAG tag END_TAG BEGIN_TXT text END_TXT, followed by a second
 * BEGIN_TXT detail END_TXT section when there is a detail (a stack trace), so a writer can take the
 * parts apart again.
 */
public class LogTagFormatter {

    public static final String BEGIN_TAG = "<tag>";
    public static final String END_TAG = "</tag>";
    public static final String BEGIN_TXT = "<txt>";
    public static final String END_TXT = "</txt>";

    public LogTagFormatter() {
    }

    /**
     * Formats one message; aDetail may be null.
     */
    public String format(String aTag, String aText, String aDetail) {
        StringBuilder builder = new StringBuilder();
        builder.append(LogTagFormatter.BEGIN_TAG).append(aTag).append(LogTagFormatter.END_TAG);
        builder.append(LogTagFormatter.BEGIN_TXT).append(aText).append(LogTagFormatter.END_TXT);
        if (aDetail != null && aDetail.length() > 0) {
            builder.append(LogTagFormatter.BEGIN_TXT).append(aDetail).append(LogTagFormatter.END_TXT);
        }
        return builder.toString();
    }
}
