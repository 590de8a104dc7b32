// Stand-in for the maker's library com.zaltarix.libraries (bootstrap): base activity.
package com.zaltarix.libraries.bootstrap.classes.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zaltarix.libraries.bootstrap.classes.backworkers.ToastBackWorker;
import com.zaltarix.libraries.bootstrap.interfaces.activities.IActivityResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Base activity: shows getLayoutRes() as content in onCreate, lets a back worker refuse back
 * presses, and forwards every activity result to the registered listeners.
 */
public abstract class DGAbstractActivity extends FragmentActivity {

    private ToastBackWorker backWorker;
    private List<IActivityResultListener> activityResultListeners = new ArrayList<IActivityResultListener>();

    public DGAbstractActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(this.getLayoutRes());
    }

    /**
     * Layout shown as the activity's content.
     */
    protected abstract int getLayoutRes();

    public void setBackWorker(ToastBackWorker aBackWorker) {
        this.backWorker = aBackWorker;
    }

    /**
     * A listener registered twice is called once.
     */
    public void addActivityResultListener(IActivityResultListener aListener) {
        if (aListener != null && !this.activityResultListeners.contains(aListener)) {
            this.activityResultListeners.add(aListener);
        }
    }

    @Override
    public void onBackPressed() {
        if (this.backWorker == null || this.backWorker.allowsBack(this)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (IActivityResultListener listener : new ArrayList<IActivityResultListener>(this.activityResultListeners)) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }
}
