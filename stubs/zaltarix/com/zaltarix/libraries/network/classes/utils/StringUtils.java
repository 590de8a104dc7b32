// Stand-in for the maker's library com.zaltarix.libraries (network): query string helpers.
package com.zaltarix.libraries.network.classes.utils;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

/**
 * String helpers for URLs.
 */
public class StringUtils {

    /**
     * Splits a query string ("a=1&b=2") into its decoded names and values. A null query gives an
     * empty table; a name without '=' gets an empty value; a repeated name keeps its last value.
     */
    public static Hashtable<String, String> hashTableFromQueryString(String aQuery) {
        Hashtable<String, String> table = new Hashtable<String, String>();
        if (aQuery == null) {
            return table;
        }
        for (String pair : aQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equalIndex = pair.indexOf('=');
            String name = equalIndex >= 0 ? pair.substring(0, equalIndex) : pair;
            String value = equalIndex >= 0 ? pair.substring(equalIndex + 1) : "";
            table.put(StringUtils.decode(name), StringUtils.decode(value));
        }
        return table;
    }

    private static String decode(String aText) {
        try {
            return URLDecoder.decode(aText, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            // Not valid percent-encoding: the text is kept as it is.
            return aText;
        }
    }
}
