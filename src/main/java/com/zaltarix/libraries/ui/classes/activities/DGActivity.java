/*
 * Hosts one root fragment in the fragment_root_view container and lets it handle back presses
 * first. The reference is found again by tag in onCreate, so it survives activity recreation.
 * setRootFragment replaces the container's content under that same tag.
 */
package com.zaltarix.libraries.ui.classes.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.zaltarix.libraries.bootstrap.classes.activities.DGAbstractActivity;
import com.zaltarix.libraries.bootstrap.classes.backworkers.ToastBackWorker;
import com.zaltarix.libraries.foundation.classes.loggers.LogManager;
import com.zaltarix.libraries.ui.R;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;

public class DGActivity extends DGAbstractActivity {

    public static final String ROOT_FRAGMENT_TAG = "ROOT_FG";

    private AbstractFragment rootFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up by tag instead of created, so after recreation the fragment restored by the
        // fragment manager is reused; on first launch it is null.
        this.rootFragment = (AbstractFragment) this.getSupportFragmentManager().findFragmentByTag(ROOT_FRAGMENT_TAG);
        this.setBackWorker(new ToastBackWorker() {
            @Override
            public boolean allowsBack(Context context) {
                boolean allowsBack = false;
                // The root fragment gets the first chance to consume the back press
                if (!(rootFragment != null && rootFragment.onBackPressed())) {
                    // Only when there is no root fragment, or it declines the press, does
                    // ToastBackWorker's own check decide.
                    allowsBack = super.allowsBack(context);
                } else {
                    // The fragment consumed the press, so back is refused and the worker's
                    // authorize flag is set to false.
                    this.setAuthorizeBack(false);
                }
                return allowsBack;
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_default;
    }

    public AbstractFragment getRootFragment() {
        return this.rootFragment;
    }

    public void setRootFragment(AbstractFragment rootFragment) {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        // A null fragment is ignored. If the layout lacks the container, the current root stays
        // unchanged and only a warning is logged.
        if (rootFragment == null) {
            return;
        }
        View fragmentRootView = this.findViewById(R.id.fragment_root_view);
        if (fragmentRootView != null) {
            this.rootFragment = rootFragment;
            // commitAllowingStateLoss lets the swap run even after state was saved, though the
            // change is then lost if the activity is restored from that saved state.
            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_root_view, this.rootFragment, ROOT_FRAGMENT_TAG)
                    .commitAllowingStateLoss();
        } else {
            LogManager.w("Cannot find root fragment view with id R.id.fragment_root_view");
        }
    }
}
