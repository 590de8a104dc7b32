// Stand-in for the maker's library com.zaltarix.libraries (foundation): JSON value to Integer transformer.
package com.zaltarix.libraries.foundation.classes.transformers.numbers;

import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;

/**
 * Converts a JSON number or numeric text to an Integer (decimals are truncated); null and other
 * values give null.
 */
public class IntegerTransformer implements IObjectTransformer {

    private static final IntegerTransformer SHARED_INSTANCE = new IntegerTransformer();

    public static IntegerTransformer getSharedInstance() {
        return IntegerTransformer.SHARED_INSTANCE;
    }

    @Override
    public Object transform(Object anObject) {
        if (anObject instanceof Number) {
            return ((Number) anObject).intValue();
        }
        if (anObject instanceof String) {
            try {
                return (int) Double.parseDouble(((String) anObject).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }
}
