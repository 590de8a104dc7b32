// Stand-in for the maker's library com.zaltarix.libraries (foundation): dimension helpers.
package com.zaltarix.libraries.foundation.classes.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Dimension helpers.
 */
public class DimensionUtils {

    /**
     * Converts density-independent pixels to a pixel size.
     */
    public static int convertDpToPxSize(Context aContext, float aDp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, aDp, aContext.getResources().getDisplayMetrics()) + 0.5f);
    }
}
