// Stand-in for the Crashlytics SDK (com.crashlytics.android.core.CrashlyticsCore): the core that
// takes custom keys for crash reports. Plain local replacement: keys are only logged.
package com.crashlytics.android.core;

import android.util.Log;

/**
 * Receives custom keys for crash reports and writes each one to the log.
 */
public class CrashlyticsCore {

    private static final String TAG = "Crashlytics";

    public void setString(String key, String value) {
        Log.i(CrashlyticsCore.TAG, "Custom key " + key + " = " + value);
    }
}
