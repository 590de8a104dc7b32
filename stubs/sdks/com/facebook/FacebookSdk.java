// Stand-in for the Facebook SDK (com.facebook.FacebookSdk): SDK start-up and settings. Plain local
// replacement, no network.
package com.facebook;

import android.content.Context;
import android.util.Log;

/**
 * Remembers whether the SDK was started; every setting is only written to the log.
 */
public final class FacebookSdk {

    private static final String TAG = "FacebookSdk";

    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        FacebookSdk.applicationContext = context.getApplicationContext();
        Log.i(FacebookSdk.TAG, "Initialized for " + FacebookSdk.applicationContext.getPackageName());
    }

    public static synchronized boolean isInitialized() {
        return FacebookSdk.applicationContext != null;
    }

    public static void setIsDebugEnabled(boolean enabled) {
        Log.i(FacebookSdk.TAG, "Debug enabled: " + enabled);
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
        Log.i(FacebookSdk.TAG, "Logging behaviour added: " + behavior);
    }

    public static void setApplicationName(String name) {
        Log.i(FacebookSdk.TAG, "Application name: " + name);
    }
}
