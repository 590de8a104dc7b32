// Stand-in for the maker's library com.zaltarix.libraries (foundation): Base64 helpers.
package com.zaltarix.libraries.foundation.classes.utils;

import android.util.Base64;

/**
 * Base64 helpers.
 */
public class Base64Utils {

    public static String encodeBase64(byte[] someBytes) {
        return Base64.encodeToString(someBytes, Base64.NO_WRAP);
    }
}
