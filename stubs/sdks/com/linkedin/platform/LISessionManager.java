// Stand-in for the LinkedIn Mobile SDK (com.linkedin.platform.LISessionManager): the LinkedIn
// sign-in session. Plain local replacement: no LinkedIn app or server is asked, so the member's
// consent is taken as given and the session is opened here.
package com.linkedin.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.linkedin.platform.listeners.AuthListener;
import com.linkedin.platform.utils.Scope;

/**
 * The one LinkedIn session of the process. {@link #init} opens it for the requested scope and
 * reports success on the main thread; APIHelper only posts while a session is open.
 */
public class LISessionManager {

    private static final String TAG = "LISessionManager";

    private static LISessionManager instance;

    private Scope sessionScope;

    private LISessionManager() {
    }

    public static synchronized LISessionManager getInstance(Context context) {
        if (LISessionManager.instance == null) {
            LISessionManager.instance = new LISessionManager();
        }
        return LISessionManager.instance;
    }

    /**
     * Opens the session for the given scope. The LinkedIn app is never needed here, so the
     * go-to-app-store flag has nothing to act on.
     */
    public void init(Activity activity, final Scope scope, final AuthListener listener, boolean showGoToAppStoreDialog) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LISessionManager.this.openSession(scope);
                listener.onAuthSuccess();
            }
        });
    }

    /**
     * Sign-in starts no LinkedIn activity here, so no result belongs to this session manager.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    private synchronized void openSession(Scope scope) {
        this.sessionScope = scope;
        Log.i(LISessionManager.TAG, "Session opened for scope \"" + scope + "\"");
    }

    synchronized boolean isSessionOpen() {
        return this.sessionScope != null;
    }
}
