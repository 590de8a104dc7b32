/*
 * Splash fragment that shows the version text from its superclass inside its own layout and, only
 * in the DEBUG environment, appends a fixed suffix to that text.
 */
package com.valvanex.android.application.splash;

import android.os.Bundle;
import android.view.View;

import com.zaltarix.libraries.foundation.classes.environments.EnvironmentManager;
import com.zaltarix.libraries.foundation.interfaces.environments.EnvironmentType;
import com.zaltarix.libraries.ui.classes.splashs.AbstractSplashVersionImageFragment;
import com.valvanex.android.R;

public class SplashVersionImageFragment extends AbstractSplashVersionImageFragment {
    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Other environment types keep the superclass text unchanged.
        if (EnvironmentManager.getSharedInstance().getType().equals(EnvironmentType.DEBUG)) {
            getVersionTextView().setText(getVersionTextView().getText() + " 05/04/2016");
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_splash_version_image;
    }
}
