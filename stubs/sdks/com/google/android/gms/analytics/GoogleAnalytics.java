// Stand-in for Google Play services analytics (com.google.android.gms.analytics.GoogleAnalytics):
// the Google Analytics entry point. Plain local replacement: hits are only logged, nothing is sent.
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Hands out a new tracker for each configuration resource asked for.
 */
public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (GoogleAnalytics.instance == null) {
            GoogleAnalytics.instance = new GoogleAnalytics();
        }
        return GoogleAnalytics.instance;
    }

    /**
     * A tracker named after the id of its configuration (XML) resource.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker("0x" + Integer.toHexString(configResId));
    }
}
