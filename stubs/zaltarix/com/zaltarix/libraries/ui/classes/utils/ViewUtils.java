// Stand-in for the maker's library com.zaltarix.libraries (ui): view helpers.
package com.zaltarix.libraries.ui.classes.utils;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * View helpers.
 */
public class ViewUtils {

    /**
     * Runs the listener once, at the next global layout of the view's tree, and then unregisters
     * it. Listeners registered from inside a layout callback therefore run on a later layout pass.
     * A null view does nothing.
     */
    public static void addOnGlobalLayoutListener(final View view, final ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (view == null || listener == null) {
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The observer held by the view may have been replaced after an attach, so the
                // current one is asked.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                listener.onGlobalLayout();
            }
        });
    }
}
