// Stand-in for the maker's library com.zaltarix.libraries (ui): one entry of a navigation stack.
package com.zaltarix.libraries.ui.classes.navigation;

import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;

/**
 * Entry of a navigation stack, wrapping the fragment shown at that level.
 */
public class FragmentElement {

    private final AbstractFragment fragment;

    public FragmentElement(AbstractFragment fragment) {
        this.fragment = fragment;
    }

    public AbstractFragment getFragment() {
        return this.fragment;
    }
}
