// Stand-in for the Appsee SDK (com.appsee.Appsee): session recording and screen analytics. Plain
// local replacement: nothing is recorded; calls are only logged when debug output is on.
package com.appsee;

import android.util.Log;

/**
 * Writes each call to the log once setDebugToLogcat(true) has been called.
 */
public final class Appsee {

    private static final String TAG = "Appsee";

    private static volatile boolean debugToLogcat;

    private Appsee() {
    }

    public static void setDebugToLogcat(boolean debug) {
        Appsee.debugToLogcat = debug;
    }

    public static void start(String apiKey) {
        Appsee.log("Session started");
    }

    public static void startScreen(String screenName) {
        Appsee.log("Screen " + screenName);
    }

    private static void log(String message) {
        if (Appsee.debugToLogcat) {
            Log.d(Appsee.TAG, message);
        }
    }
}
