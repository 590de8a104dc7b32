// Stand-in for the maker's library com.zaltarix.libraries (foundation): timestamp to/from date transformer.
package com.zaltarix.libraries.foundation.classes.transformers.dates;

import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;

import java.util.Date;

/**
 * Converts a JSON timestamp (epoch milliseconds, as a number or numeric text) to a Date, and a Date
 * back to its epoch milliseconds (Long); other values give null.
 */
public class TimestampTransformer implements IObjectTransformer {

    private static final TimestampTransformer SHARED_INSTANCE = new TimestampTransformer();

    public static TimestampTransformer getSharedInstance() {
        return TimestampTransformer.SHARED_INSTANCE;
    }

    @Override
    public Object transform(Object anObject) {
        if (anObject instanceof Date) {
            return ((Date) anObject).getTime();
        }
        if (anObject instanceof Number) {
            return new Date(((Number) anObject).longValue());
        }
        if (anObject instanceof String) {
            try {
                return new Date(Long.parseLong(((String) anObject).trim()));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }
}
