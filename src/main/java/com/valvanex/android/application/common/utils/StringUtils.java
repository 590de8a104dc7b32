/*
 * Joins strings with a separator and reduces text to plain ASCII; the list overload turns its list
 * into an array and hands it to the array overload, which does the joining.
 */
package com.valvanex.android.application.common.utils;

import java.text.Normalizer;
import java.util.List;

public class StringUtils {

    public static String implode(List<String> array, String separator) {

        if (array == null || array.isEmpty() || separator == null || separator.isEmpty()) {
            return null;
        }

        return implode(array.toArray(), separator);

    }

    public static String implode(Object[] array, String separator) {

        // An empty array or an empty separator yields null, not an empty string.
        if (array == null || array.length == 0 || separator == null || separator.isEmpty()) {
            return null;
        }

        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < array.length; i ++) {

            if (i > 0) {
                stringBuilder.append(separator);
            }

            stringBuilder.append((String)array[i]);
        }

        return stringBuilder.toString();
    }

    public static String flattenToAscii(String string) {
        // NFD splits an accented letter into its base letter plus a combining mark, which the
        // regex then drops, so "Québec" becomes "Quebec".
        return string == null ? null : Normalizer.normalize(string, Normalizer.Form.NFD)
                .replaceAll("[^\\p{ASCII}]", "");
    }
}
