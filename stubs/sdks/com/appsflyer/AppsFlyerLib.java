// Stand-in for the AppsFlyer SDK (com.appsflyer.AppsFlyerLib): install attribution and in-app
// events. Plain local replacement: calls are only logged; there is no attribution server, so
// conversion data is never available.
package com.appsflyer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Writes each call to the log. Install tracking reports to the conversion listener, on the main
 * thread, that no conversion data could be had.
 */
public final class AppsFlyerLib {

    private static final String TAG = "AppsFlyerLib";

    private static AppsFlyerConversionListener conversionListener;

    private AppsFlyerLib() {
    }

    public static void setAppsFlyerKey(String key) {
        Log.d(AppsFlyerLib.TAG, "Dev key set");
    }

    public static synchronized void registerConversionListener(Context context, AppsFlyerConversionListener listener) {
        AppsFlyerLib.conversionListener = listener;
    }

    public static synchronized void sendTracking(Context context) {
        Log.d(AppsFlyerLib.TAG, "Install/launch tracked for " + context.getPackageName());
        final AppsFlyerConversionListener listener = AppsFlyerLib.conversionListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onInstallConversionFailure("No attribution server is reachable");
                }
            });
        }
    }

    public static void sendTrackingWithEvent(Context context, String eventName, String eventValue) {
        Log.d(AppsFlyerLib.TAG, "Event " + eventName + " value " + eventValue);
    }

    public static void setCustomerUserId(String id) {
        Log.d(AppsFlyerLib.TAG, "Customer user id " + id);
    }
}
