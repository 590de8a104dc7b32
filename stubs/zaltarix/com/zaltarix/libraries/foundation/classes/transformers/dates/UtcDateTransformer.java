// Stand-in for the maker's library com.zaltarix.libraries (foundation): UTC date to/from text transformer.
package com.zaltarix.libraries.foundation.classes.transformers.dates;

import java.util.TimeZone;

/**
 * A DateTransformer that writes and reads dates in UTC.
 */
public class UtcDateTransformer extends DateTransformer {

    public UtcDateTransformer(String aPattern) {
        super(aPattern);
    }

    @Override
    protected TimeZone getTimeZone() {
        return TimeZone.getTimeZone("UTC");
    }
}
