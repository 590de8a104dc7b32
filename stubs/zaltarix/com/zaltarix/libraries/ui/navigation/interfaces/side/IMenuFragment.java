// Stand-in for the maker's library com.zaltarix.libraries (ui): left menu of a SideFragmentController.
package com.zaltarix.libraries.ui.navigation.interfaces.side;

/**
 * Implemented by a left fragment of a
 * {@link com.zaltarix.libraries.ui.navigation.classes.side.SideFragmentController} that wants to
 * know when the menu opens and closes.
 */
public interface IMenuFragment {

    /**
     * The side menu has been opened.
     */
    void onMenuOpen();

    /**
     * The side menu has been closed.
     */
    void onMenuClose();
}
