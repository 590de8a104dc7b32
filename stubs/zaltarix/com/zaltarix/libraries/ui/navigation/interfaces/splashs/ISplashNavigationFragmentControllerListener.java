// Stand-in for the maker's library com.zaltarix.libraries (ui): listener told when the splash sequence ends.
package com.zaltarix.libraries.ui.navigation.interfaces.splashs;

import com.zaltarix.libraries.ui.navigation.classes.splashs.AbstractSplashNavigationFragmentController;

/**
 * Told by a splash navigation controller that all of its splash fragments have been shown.
 */
public interface ISplashNavigationFragmentControllerListener {

    /**
     * The splash sequence of this controller has ended.
     */
    void splashNavigationControllerDidFinish(AbstractSplashNavigationFragmentController controller);
}
