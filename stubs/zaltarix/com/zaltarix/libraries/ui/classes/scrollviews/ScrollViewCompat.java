// Stand-in for the maker's library com.zaltarix.libraries (ui): vertical scroll view used in the app layouts.
package com.zaltarix.libraries.ui.classes.scrollviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Vertical ScrollView used in the app layouts; it behaves as the platform one.
 */
public class ScrollViewCompat extends ScrollView {

    public ScrollViewCompat(Context context) {
        super(context);
    }

    public ScrollViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
