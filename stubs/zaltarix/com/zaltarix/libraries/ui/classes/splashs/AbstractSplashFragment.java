// Stand-in for the maker's library com.zaltarix.libraries (ui): one timed screen of the splash sequence.
package com.zaltarix.libraries.ui.classes.splashs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.interfaces.navigation.INavigationFragmentController;
import com.zaltarix.libraries.ui.navigation.classes.splashs.AbstractSplashNavigationFragmentController;

/**
 * Splash screen shown for the duration in milliseconds given by the "DURATION" argument (a long),
 * counted from the first time it is resumed, with a Handler on the main looper. Then it tells its
 * {@link AbstractSplashNavigationFragmentController} through splashFragmentFinished(this, true).
 * Nothing is told once the fragment has been destroyed.
 */
public abstract class AbstractSplashFragment extends AbstractFragment {

    private static final String DURATION_ARGUMENT = "DURATION";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            AbstractSplashFragment.this.finishSplash();
        }
    };
    private boolean started;

    public AbstractSplashFragment() {
        super();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!this.started) {
            this.started = true;
            Bundle arguments = this.getArguments();
            long duration = arguments != null ? arguments.getLong(DURATION_ARGUMENT) : 0L;
            this.handler.postDelayed(this.finishRunnable, Math.max(0L, duration));
        }
    }

    @Override
    public void onDestroy() {
        this.handler.removeCallbacks(this.finishRunnable);
        super.onDestroy();
    }

    private void finishSplash() {
        INavigationFragmentController controller = this.getNavigationFragmentController();
        if (controller instanceof AbstractSplashNavigationFragmentController) {
            ((AbstractSplashNavigationFragmentController) controller).splashFragmentFinished(this, true);
        }
    }
}
