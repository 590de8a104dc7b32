// Stand-in for the maker's library com.zaltarix.libraries (foundation): string helpers.
package com.zaltarix.libraries.foundation.classes.utils;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * String helpers.
 */
public class StringUtils {

    private static final Pattern EMAIL = Pattern.compile(
            "[a-zA-Z0-9+._%\\-]{1,256}@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");

    /**
     * Upper-cases the first character (default locale); null and "" are returned as they are.
     */
    public static String capitalize(String aString) {
        if (aString == null || aString.length() == 0) {
            return aString;
        }
        return aString.substring(0, 1).toUpperCase(Locale.getDefault()) + aString.substring(1);
    }

    /**
     * Whether the whole text is an e-mail address (name@domain.tld); null is not.
     */
    public static boolean isEmail(CharSequence aText) {
        return aText != null && StringUtils.EMAIL.matcher(aText.toString().trim()).matches();
    }
}
