// Stand-in for the maker's library com.zaltarix.libraries (ui): splash screen with an image and the app version.
package com.zaltarix.libraries.ui.classes.splashs;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zaltarix.libraries.bootstrap.classes.informations.InformationManager;
import com.zaltarix.libraries.ui.R;

/**
 * Splash screen whose layout (given by the app) shows an image
 * (R.id.splash_image_fragment_image_view) and a TextView
 * (R.id.splash_version_fragment_text_view) that gets the app's version name in onViewCreated.
 */
public abstract class AbstractSplashVersionImageFragment extends AbstractSplashFragment {

    private TextView versionTextView;

    public AbstractSplashVersionImageFragment() {
        super();
    }

    @Override
    protected abstract int getLayoutRes();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View found = view.findViewById(R.id.splash_version_fragment_text_view);
        this.versionTextView = found instanceof TextView ? (TextView) found : null;
        if (this.versionTextView != null) {
            String version = InformationManager.getSharedInstance().getBundleVersion();
            this.versionTextView.setText(version != null ? version : "");
        }
    }

    /**
     * The TextView showing the version, null before the view is created.
     */
    public TextView getVersionTextView() {
        return this.versionTextView;
    }
}
