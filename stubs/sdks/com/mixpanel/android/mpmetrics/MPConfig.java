// Stand-in for the Mixpanel SDK (com.mixpanel.android.mpmetrics.MPConfig): Mixpanel settings.
// Plain local replacement, no network.
package com.mixpanel.android.mpmetrics;

/**
 * Mixpanel settings. {@link #DEBUG} switches on the log line that each Mixpanel call writes.
 */
public final class MPConfig {

    public static boolean DEBUG = false;

    private MPConfig() {
    }
}
