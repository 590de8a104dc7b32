// Stand-in for the maker's library com.zaltarix.libraries (foundation): JSON value to Double transformer.
package com.zaltarix.libraries.foundation.classes.transformers.numbers;

import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;

/**
 * Converts a JSON number or numeric text to a Double; null and other values give null.
 */
public class DoubleTransformer implements IObjectTransformer {

    private static final DoubleTransformer SHARED_INSTANCE = new DoubleTransformer();

    public static DoubleTransformer getSharedInstance() {
        return DoubleTransformer.SHARED_INSTANCE;
    }

    @Override
    public Object transform(Object anObject) {
        if (anObject instanceof Number) {
            return ((Number) anObject).doubleValue();
        }
        if (anObject instanceof String) {
            try {
                return Double.valueOf(((String) anObject).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }
}
