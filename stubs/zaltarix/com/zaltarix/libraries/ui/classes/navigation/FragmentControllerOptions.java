// Stand-in for the maker's library com.zaltarix.libraries (ui): options of a navigation stack change.
package com.zaltarix.libraries.ui.classes.navigation;

/**
 * Options of a push or pop on a navigation controller: whether the change is animated, and
 * whether it may be committed after the activity saved its state (the change is then lost if the
 * activity is re-created, instead of throwing IllegalStateException).
 */
public class FragmentControllerOptions {

    private final boolean animated;
    private final boolean allowingStateLoss;

    /**
     * Animated, state loss not allowed.
     */
    public FragmentControllerOptions() {
        this(true, false);
    }

    public FragmentControllerOptions(boolean animated) {
        this(animated, false);
    }

    public FragmentControllerOptions(boolean animated, boolean allowingStateLoss) {
        this.animated = animated;
        this.allowingStateLoss = allowingStateLoss;
    }

    public boolean isAnimated() {
        return this.animated;
    }

    public boolean isAllowingStateLoss() {
        return this.allowingStateLoss;
    }
}
