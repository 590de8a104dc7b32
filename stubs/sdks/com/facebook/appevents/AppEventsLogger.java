// Stand-in for the Facebook SDK (com.facebook.appevents.AppEventsLogger): app event analytics.
// Plain local replacement: events are only logged, nothing is sent.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Writes each app event and purchase to the log.
 */
public class AppEventsLogger {

    private static final String TAG = "AppEventsLogger";

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        Log.d(AppEventsLogger.TAG, "Event " + eventName);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        Log.d(AppEventsLogger.TAG, "Event " + eventName + " value " + valueToSum + " parameters " + parameters);
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
        Log.d(AppEventsLogger.TAG, "Purchase " + purchaseAmount.toPlainString() + " " + currency.getCurrencyCode());
    }
}
