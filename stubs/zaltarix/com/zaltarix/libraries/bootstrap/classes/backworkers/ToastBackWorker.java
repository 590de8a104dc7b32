// Stand-in for the maker's library com.zaltarix.libraries (bootstrap): "press back again to leave" worker.
package com.zaltarix.libraries.bootstrap.classes.backworkers;

import android.content.Context;
import android.os.SystemClock;
import android.widget.Toast;

import com.zaltarix.libraries.ui.R;

/**
 * Decides whether a back press may leave: the first press shows a toast (toast_worker_back_title)
 * and arms the worker, and a second press within two seconds is allowed.
 */
public class ToastBackWorker {

    private static final long BACK_DELAY = 2000;

    private boolean authorizeBack;
    private long authorizeTime;

    public ToastBackWorker() {
    }

    public boolean allowsBack(Context aContext) {
        if (this.authorizeBack && SystemClock.uptimeMillis() - this.authorizeTime <= ToastBackWorker.BACK_DELAY) {
            this.setAuthorizeBack(false);
            return true;
        }
        this.setAuthorizeBack(true);
        Toast.makeText(aContext, R.string.toast_worker_back_title, Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * True arms the worker (the next press within the delay leaves), false clears it.
     */
    public void setAuthorizeBack(boolean anAuthorizeBack) {
        this.authorizeBack = anAuthorizeBack;
        this.authorizeTime = SystemClock.uptimeMillis();
    }
}
