// Stand-in for Google Play services (com.google.android.gms.common.ConnectionResult): the outcome
// of a Play services check or connection. Plain local replacement, no network.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

/**
 * A Play services status code. Play services are always present here, so no failure ever carries
 * a resolution.
 */
public class ConnectionResult {

    public static final int SUCCESS = 0;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public boolean hasResolution() {
        return false;
    }

    /**
     * Starts the resolution activity when there is one; there never is here, so this does nothing.
     */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
    }

    @Override
    public String toString() {
        return "ConnectionResult{errorCode=" + this.errorCode + "}";
    }
}
