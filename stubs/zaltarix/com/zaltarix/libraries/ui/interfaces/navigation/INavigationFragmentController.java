// Stand-in for the maker's library com.zaltarix.libraries (ui): a stack of fragments that can be pushed and popped.
package com.zaltarix.libraries.ui.interfaces.navigation;

import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.classes.navigation.FragmentControllerOptions;
import com.zaltarix.libraries.ui.classes.navigation.FragmentElement;

import java.util.List;

/**
 * Navigation stack of fragments. Push methods return the resulting stack (bottom first); pop
 * methods return the elements they removed (top first), an empty list when nothing was popped.
 */
public interface INavigationFragmentController {

    /**
     * Pushes the fragment on top of the stack.
     */
    List<FragmentElement> pushFragment(AbstractFragment fragment, FragmentControllerOptions options);

    /**
     * Pops back to the topmost fragment that is an instance of popToClass (nothing is popped when
     * there is none), then pushes the fragment.
     */
    List<FragmentElement> pushFragment(AbstractFragment fragment, Class<?> popToClass, FragmentControllerOptions options);

    /**
     * Replaces the whole stack by the fragment.
     */
    List<FragmentElement> pushFragmentAsRoot(AbstractFragment fragment, FragmentControllerOptions options);

    /**
     * Pops the top fragment; the root fragment is never popped.
     */
    List<FragmentElement> popFragment(FragmentControllerOptions options);

    /**
     * Pops every fragment above the topmost fragment that is an instance of the class.
     */
    List<FragmentElement> popToFragment(Class<?> fragmentClass, FragmentControllerOptions options);

    /**
     * Pops every fragment above the root fragment.
     */
    List<FragmentElement> popToRootFragment(FragmentControllerOptions options);
}
