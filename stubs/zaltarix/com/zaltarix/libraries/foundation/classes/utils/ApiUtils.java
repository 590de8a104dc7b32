// Stand-in for the maker's library com.zaltarix.libraries (foundation): Android API level helpers.
package com.zaltarix.libraries.foundation.classes.utils;

import android.os.Build;

/**
 * Android API level helpers.
 */
public class ApiUtils {

    /**
     * True when the device runs the given API level or a later one.
     */
    public static boolean hasApi(int aLevel) {
        return Build.VERSION.SDK_INT >= aLevel;
    }
}
