// Stand-in for Google Play services (com.google.android.gms.common.api.GoogleApiClient): the
// connection to Play services. Plain local replacement: Play services are always present, so a
// connection always succeeds; no network.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.FusedLocationProviderApi;

import java.util.ArrayList;
import java.util.List;

/**
 * A client of the Play services APIs it was built for. {@link #connect()} moves it to connecting,
 * then on the main looper to connected and calls each ConnectionCallbacks.onConnected. A client
 * built with enableAutoManage connects when its activity starts and disconnects when it stops.
 * Connecting also applies the device location setting to the device, as an emulator does: with no
 * location set (see {@link FusedLocationProviderApi}) the device's location services are off.
 */
public class GoogleApiClient {

    private static final int DISCONNECTED = 0;
    private static final int CONNECTING = 1;
    private static final int CONNECTED = 2;

    private final Context context;
    private final List<ConnectionCallbacks> connectionCallbacks;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int state = GoogleApiClient.DISCONNECTED;

    private GoogleApiClient(Context context, List<ConnectionCallbacks> connectionCallbacks) {
        this.context = context;
        this.connectionCallbacks = connectionCallbacks;
    }

    /**
     * Does nothing while already connecting or connected.
     */
    public void connect() {
        if (this.state != GoogleApiClient.DISCONNECTED) {
            return;
        }
        this.state = GoogleApiClient.CONNECTING;
        // Without a location setting the device has no location at all: its location services
        // are switched off, so the platform's providers report disabled (the host's
        // LocationManager takes this system switch).
        LocationManager locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        String location = System.getProperty(FusedLocationProviderApi.DEVICE_LOCATION_PROPERTY);
        boolean located = location != null && !location.trim().isEmpty();
        if (locationManager.isLocationEnabled() != located) {
            locationManager.setLocationEnabledForUser(located, Process.myUserHandle());
        }
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A disconnect in between cancels the connection.
                if (GoogleApiClient.this.state == GoogleApiClient.CONNECTING) {
                    GoogleApiClient.this.state = GoogleApiClient.CONNECTED;
                    for (ConnectionCallbacks callbacks : new ArrayList<>(GoogleApiClient.this.connectionCallbacks)) {
                        callbacks.onConnected(null);
                    }
                }
            }
        });
    }

    public void disconnect() {
        this.state = GoogleApiClient.DISCONNECTED;
    }

    public boolean isConnected() {
        return this.state == GoogleApiClient.CONNECTED;
    }

    public boolean isConnecting() {
        return this.state == GoogleApiClient.CONNECTING;
    }

    /**
     * Told when the client has connected or its connection is suspended.
     */
    public interface ConnectionCallbacks {

        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    /**
     * Told when a connection fails. Play services are always present here, so that never happens.
     */
    public interface OnConnectionFailedListener {

        void onConnectionFailed(ConnectionResult result);
    }

    /**
     * Collects what a client needs: its connection callbacks and an optional managing activity.
     */
    public static final class Builder {

        private final Context context;
        private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
        private FragmentActivity managingActivity;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        /**
         * Every API is present here, so the client needs no record of which were asked for.
         */
        public Builder addApi(Api api) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.connectionCallbacks.add(callbacks);
            return this;
        }

        /**
         * A connection never fails here, so the listener is never called.
         */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        /**
         * The built client follows the activity: connected from its start to its stop. The client
         * id only tells several managed clients of one activity apart, and the failure listener is
         * never called, since a connection never fails here.
         */
        public Builder enableAutoManage(FragmentActivity activity, int clientId, OnConnectionFailedListener listener) {
            this.managingActivity = activity;
            return this;
        }

        public GoogleApiClient build() {
            GoogleApiClient client = new GoogleApiClient(this.context, new ArrayList<>(this.connectionCallbacks));
            if (this.managingActivity != null) {
                GoogleApiClient.manage(client, this.managingActivity);
            }
            return client;
        }
    }

    private static void manage(final GoogleApiClient client, final Activity activity) {
        final Application application = activity.getApplication();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity createdActivity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity startedActivity) {
                if (startedActivity == activity) {
                    client.connect();
                }
            }

            @Override
            public void onActivityResumed(Activity resumedActivity) {
            }

            @Override
            public void onActivityPaused(Activity pausedActivity) {
            }

            @Override
            public void onActivityStopped(Activity stoppedActivity) {
                if (stoppedActivity == activity) {
                    client.disconnect();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity savedActivity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity destroyedActivity) {
                if (destroyedActivity == activity) {
                    application.unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
    }
}
