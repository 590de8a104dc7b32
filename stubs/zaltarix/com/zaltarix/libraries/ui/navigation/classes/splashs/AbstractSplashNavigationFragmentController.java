// Stand-in for the maker's library com.zaltarix.libraries (ui): navigation controller that shows the splash fragments.
package com.zaltarix.libraries.ui.navigation.classes.splashs;

import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.classes.navigation.FragmentControllerOptions;
import com.zaltarix.libraries.ui.classes.navigation.FragmentElement;
import com.zaltarix.libraries.ui.classes.splashs.AbstractSplashFragment;
import com.zaltarix.libraries.ui.navigation.classes.NavigationFragmentController;
import com.zaltarix.libraries.ui.navigation.interfaces.splashs.ISplashNavigationFragmentControllerListener;

import java.util.List;

/**
 * Navigation controller (without bar) in which the app pushes its splash fragments one after the
 * other. Each pushed {@link AbstractSplashFragment} counts as displayed (see
 * {@link #getCountDisplayedSplash()}); when one has been shown for its duration it calls
 * {@link #splashFragmentFinished}, where the subclass pushes the next one or tells the
 * {@link ISplashNavigationFragmentControllerListener} that the sequence is over. Both run on the
 * UI thread.
 */
public abstract class AbstractSplashNavigationFragmentController extends NavigationFragmentController {

    private ISplashNavigationFragmentControllerListener splashListener;
    private int countDisplayedSplash;

    public AbstractSplashNavigationFragmentController() {
        super();
    }

    /**
     * Called when the splash fragment has been shown for its duration (complete is then true).
     */
    public abstract void splashFragmentFinished(AbstractSplashFragment splashFragment, boolean complete);

    /**
     * Number of splash fragments pushed so far.
     */
    public int getCountDisplayedSplash() {
        return this.countDisplayedSplash;
    }

    public ISplashNavigationFragmentControllerListener getSplashListener() {
        return this.splashListener;
    }

    public void setSplashListener(ISplashNavigationFragmentControllerListener splashListener) {
        this.splashListener = splashListener;
    }

    @Override
    public List<FragmentElement> pushFragment(AbstractFragment fragment, FragmentControllerOptions options) {
        if (fragment instanceof AbstractSplashFragment) {
            this.countDisplayedSplash++;
        }
        return super.pushFragment(fragment, options);
    }
}
