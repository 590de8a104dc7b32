// Stand-in for Google Play services analytics (com.google.android.gms.analytics.Tracker): sends
// Google Analytics hits. Plain local replacement: hits are only logged, nothing is sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Writes each hit to the log, with the fields set on the tracker (such as "&uid") added to it.
 */
public class Tracker {

    private static final String TAG = "GoogleAnalytics";

    private final String name;
    private final Map<String, String> fields = new HashMap<>();

    Tracker(String name) {
        this.name = name;
    }

    /**
     * The field goes with every later hit of this tracker.
     */
    public synchronized void set(String key, String value) {
        this.fields.put(key, value);
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        Log.d(Tracker.TAG, "Tracker " + this.name + ": advertising id collection " + enabled);
    }

    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new LinkedHashMap<>(this.fields);
        hit.putAll(params);
        Log.d(Tracker.TAG, "Tracker " + this.name + " hit " + hit);
    }
}
