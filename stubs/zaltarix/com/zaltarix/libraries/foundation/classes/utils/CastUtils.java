// Stand-in for the maker's library com.zaltarix.libraries (foundation): value conversion helpers.
package com.zaltarix.libraries.foundation.classes.utils;

/**
 * Converts loosely typed (JSON) values to a wanted type.
 */
public class CastUtils {

    /**
     * Returns aValue as aClass: values already of that type as they are, numbers and numeric text
     * converted to Integer, Long, Double, Float or Short, anything to String by its text, text to
     * Boolean; null gives null.
     *
     * @throws ClassCastException when aValue cannot be converted
     */
    public static <T> T ensure(Object aValue, Class<T> aClass) {
        if (aValue == null || aClass.isInstance(aValue)) {
            return aClass.cast(aValue);
        }
        if (aClass == String.class) {
            return aClass.cast(aValue.toString());
        }
        if (aClass == Boolean.class && aValue instanceof String) {
            return aClass.cast(Boolean.valueOf(((String) aValue).trim()));
        }
        Number number = null;
        if (aValue instanceof Number) {
            number = (Number) aValue;
        } else if (aValue instanceof String) {
            try {
                number = Double.valueOf(((String) aValue).trim());
            } catch (NumberFormatException e) {
                number = null;
            }
        }
        if (number != null) {
            if (aClass == Integer.class) {
                return aClass.cast(number.intValue());
            } else if (aClass == Long.class) {
                return aClass.cast(number.longValue());
            } else if (aClass == Double.class) {
                return aClass.cast(number.doubleValue());
            } else if (aClass == Float.class) {
                return aClass.cast(number.floatValue());
            } else if (aClass == Short.class) {
                return aClass.cast(number.shortValue());
            }
        }
        throw new ClassCastException("Cannot convert " + aValue.getClass().getName() + " to " + aClass.getName());
    }
}
