// Stand-in for the Crashlytics SDK (com.crashlytics.android.Crashlytics): the crash-reporting kit
// started through Fabric. Plain local replacement: nothing is sent anywhere.
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

/**
 * The crash-reporting kit. Its {@link #core} takes the custom keys attached to crash reports.
 */
public class Crashlytics extends Kit {

    public final CrashlyticsCore core = new CrashlyticsCore();

    /**
     * The kit started with Fabric.with, or null when none was started.
     */
    public static Crashlytics getInstance() {
        return Fabric.getKit(Crashlytics.class);
    }
}
