// Stand-in for the maker's library com.zaltarix.libraries (ui): listener of the ParallaxFragment header states.
package com.zaltarix.libraries.ui.navigation.interfaces.parallax;

/**
 * Told by a {@link com.zaltarix.libraries.ui.navigation.classes.parallax.ParallaxFragment} when the
 * scroll position crosses the header thresholds. Called on the UI thread.
 */
public interface IParallaxFragmentListener {

    /**
     * The scroll reached the top: the whole header is shown.
     */
    void onHeaderFullyShown();

    /**
     * The scroll left the top: the header starts to hide.
     */
    void onHeaderStartedHiding();

    /**
     * The header scrolled completely out of sight.
     */
    void onHeaderFullyHidden();

    /**
     * The header comes back into sight after being fully hidden.
     */
    void onHeaderStartedShowing();
}
