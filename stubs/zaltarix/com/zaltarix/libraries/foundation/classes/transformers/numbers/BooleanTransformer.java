// Stand-in for the maker's library com.zaltarix.libraries (foundation): JSON value to Boolean transformer.
package com.zaltarix.libraries.foundation.classes.transformers.numbers;

import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;

/**
 * Converts a JSON value to a Boolean: booleans as they are, numbers true when not zero, text true
 * for "true" (any case) or a non-zero number; null and other values give null.
 */
public class BooleanTransformer implements IObjectTransformer {

    private static final BooleanTransformer SHARED_INSTANCE = new BooleanTransformer();

    public static BooleanTransformer getSharedInstance() {
        return BooleanTransformer.SHARED_INSTANCE;
    }

    @Override
    public Object transform(Object anObject) {
        if (anObject instanceof Boolean) {
            return anObject;
        }
        if (anObject instanceof Number) {
            return ((Number) anObject).doubleValue() != 0;
        }
        if (anObject instanceof String) {
            String text = ((String) anObject).trim();
            try {
                return Double.parseDouble(text) != 0;
            } catch (NumberFormatException e) {
                return Boolean.valueOf(text);
            }
        }
        return null;
    }
}
