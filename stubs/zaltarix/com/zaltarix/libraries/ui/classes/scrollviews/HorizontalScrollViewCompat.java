// Stand-in for the maker's library com.zaltarix.libraries (ui): horizontal scroll view used in the app layouts.
package com.zaltarix.libraries.ui.classes.scrollviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView used in the app layouts; it behaves as the platform one.
 */
public class HorizontalScrollViewCompat extends HorizontalScrollView {

    public HorizontalScrollViewCompat(Context context) {
        super(context);
    }

    public HorizontalScrollViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalScrollViewCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
