// Stand-in for the maker's library com.zaltarix.libraries (foundation): date to/from text transformer.
package com.zaltarix.libraries.foundation.classes.transformers.dates;

import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Converts a Date to text with a SimpleDateFormat pattern (English digits, device time zone) and
 * text back to a Date; unparsable text and other values give null.
 */
public class DateTransformer implements IObjectTransformer {

    protected final String pattern;

    public DateTransformer(String aPattern) {
        this.pattern = aPattern;
    }

    /**
     * The time zone dates are written and read in.
     */
    protected TimeZone getTimeZone() {
        return TimeZone.getDefault();
    }

    @Override
    public Object transform(Object anObject) {
        SimpleDateFormat format = new SimpleDateFormat(this.pattern, Locale.ENGLISH);
        format.setTimeZone(this.getTimeZone());
        if (anObject instanceof Date) {
            return format.format((Date) anObject);
        }
        if (anObject instanceof String) {
            try {
                return format.parse((String) anObject);
            } catch (ParseException e) {
                return null;
            }
        }
        return null;
    }
}
