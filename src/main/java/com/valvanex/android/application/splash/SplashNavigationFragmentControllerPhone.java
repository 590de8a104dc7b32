/*
 * Shows a fixed sequence of splash fragments, one at a time, and tells the splash listener once
 * the sequence is exhausted. onCreateView pushes the first fragment. Each later push happens in
 * splashFragmentFinished, which either shows the next entry or calls
 * splashNavigationControllerDidFinish. The fragments and fragmentsDuration arrays are parallel,
 * both indexed by getCountDisplayedSplash(), so entry i of one pairs with entry i of the other.
 */
package com.valvanex.android.application.splash;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.foundation.classes.introspections.IntrospectionManager;
import com.zaltarix.libraries.foundation.classes.loggers.LogManager;
import com.zaltarix.libraries.ui.classes.navigation.FragmentControllerOptions;
import com.zaltarix.libraries.ui.classes.splashs.AbstractSplashFragment;
import com.zaltarix.libraries.ui.navigation.classes.splashs.AbstractSplashNavigationFragmentController;
import com.zaltarix.libraries.ui.navigation.interfaces.splashs.ISplashNavigationFragmentControllerListener;

public class SplashNavigationFragmentControllerPhone extends AbstractSplashNavigationFragmentController {

    /**
     * Fragment classes to show, in display order; this array and fragmentsDuration must keep the
     * same length, because both are read with the same index.
     */
    private Class<? extends AbstractSplashFragment>[] fragments = new Class[] {
            SplashVersionImageFragment.class };
    /**
     * Per-fragment value handed to each fragment under the "DURATION" argument key; here the
     * single splash gets 4500.
     */
    private long[] fragmentsDuration = new long[] { 4500 };

    /**
     * Asks the injector for the abstract controller type rather than this class, so the concrete
     * type returned is whatever the injector binds to it; the listener is attached before
     * returning.
     */
    public static AbstractSplashNavigationFragmentController newInstance(ISplashNavigationFragmentControllerListener splashListener) {
        AbstractSplashNavigationFragmentController controller = DependencyInjectorHelper.inject(AbstractSplashNavigationFragmentController.class);
        controller.setSplashListener(splashListener);
        return controller;
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The first splash is pushed only after super has built the controller's view.
        pushNextSplashFragment();
        return view;
    }

    private void pushNextSplashFragment() {
        try {
            // Picks the fragment class by the current displayed count; an out-of-range index or a
            // failed instantiation ends up in the catch below.
            AbstractSplashFragment splashFragment = IntrospectionManager.newInstance(fragments[getCountDisplayedSplash()]);
            Bundle args = new Bundle();
            args.putLong("DURATION", fragmentsDuration[getCountDisplayedSplash()]);
            splashFragment.setArguments(args);
            pushFragment(splashFragment, new FragmentControllerOptions(false) );
        } catch (Exception e) {
            LogManager.e(e);
        }
    }

    @Override
    public void splashFragmentFinished(AbstractSplashFragment sf, boolean complete) {
        // Without a listener nothing happens, including pushing further fragments.
        if (getSplashListener() != null) {
            // While the count is below the array length the next entry is shown; with the single
            // entry here, the listener is told once the count reaches 1.
            if (getCountDisplayedSplash() < fragments.length) {
                pushNextSplashFragment();
            } else {
                getSplashListener().splashNavigationControllerDidFinish(this);
            }
        }
    }
}
