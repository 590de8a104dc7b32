// Stand-in for the maker's library com.zaltarix.libraries (ui): listener of DGRelativeLayout size changes.
package com.zaltarix.libraries.ui.interfaces.layouts;

/**
 * Receives the size changes of a {@link com.zaltarix.libraries.ui.classes.layouts.DGRelativeLayout}.
 */
public interface DGRelativeLayoutListener {

    /**
     * Called from View.onSizeChanged of the layout, with the new and the old size in pixels.
     */
    void onSizeChanged(int w, int h, int oldw, int oldh);
}
