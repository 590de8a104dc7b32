/*
 * Manages one shared GoogleApiClient, obtained through the singleton manager, for Play services
 * and fused location. Callers build and connect the client with startPlayServices, then read the
 * last location or subscribe to updates. Updates arrive at onLocationChanged and go out to a
 * shared list of ILocationListener objects. When started with error handling, a connection failure
 * either starts a resolution intent or shows an error dialog. The mResolvingError flag then blocks
 * further attempts until onActivityResult sees the matching request code and reconnects on
 * success. The location methods need a connected client and otherwise only log an error.
 */
package com.zaltarix.libraries.playstore.classes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zaltarix.libraries.bootstrap.classes.activities.DGAbstractActivity;
import com.zaltarix.libraries.bootstrap.classes.applications.AbstractApplication;
import com.zaltarix.libraries.bootstrap.interfaces.activities.IActivityResultListener;
import com.zaltarix.libraries.foundation.classes.applications.SharedApplicationContext;
import com.zaltarix.libraries.foundation.classes.loggers.LogManager;
import com.zaltarix.libraries.foundation.classes.singletons.SingletonManager;
import com.zaltarix.libraries.foundation.interfaces.singletons.ApplicationEvent;
import com.zaltarix.libraries.foundation.interfaces.singletons.ISingleton;
import com.zaltarix.libraries.maps.interfaces.ILocationListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.SupportErrorDialogFragment;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.List;

public class GooglePlayServicesManager implements ISingleton, LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, IActivityResultListener {

    public static GooglePlayServicesManager getSharedInstance() {
        return SingletonManager.getSharedInstance().getSingleton(GooglePlayServicesManager.class);
    }

    private static final String DIALOG_ERROR = "dialog_error";
    /**
     * Request code used for both the resolution intent and the error dialog; onActivityResult acts
     * only on results that carry this value.
     */
    private static final int REQUEST_RESOLVE_ERROR = 1001;

    private GoogleApiClient mGoogleApiClient;
    private List<ILocationListener> mLocationListeners;
    private FragmentActivity mActivity;
    /**
     * True while a resolution or error dialog is pending, so repeated onConnectionFailed calls do
     * nothing; it is cleared in onActivityResult or when the resolution intent cannot be sent.
     */
    private boolean mResolvingError = false;

    @Override
    public void handleApplicationEvent(ApplicationEvent anApplicationEvent) {

    }

    public boolean isPlayServicesAvailable() {
        return this.isPlayServicesAvailable(false, null);
    }

    /**
     * Any availability code other than SUCCESS returns false. With handleError the code is shown
     * as a dialog on the given activity, which must then be non-null.
     */
    public boolean isPlayServicesAvailable(boolean handleError, FragmentActivity activity) {
        int isAvailableError = GooglePlayServicesUtil.isGooglePlayServicesAvailable(SharedApplicationContext.getSharedApplicationContext());
        if (isAvailableError == ConnectionResult.SUCCESS) {
            return true;
        } else {
            if (handleError) {
                this.showErrorDialog(isAvailableError, activity);
            }
            return false;
        }
    }

    public void startPlayServices(GoogleApiClient.Builder builder) {
        this.startPlayServices(builder, null, false);
    }

    public void startPlayServices(GoogleApiClient.Builder builder, FragmentActivity activity, boolean handleError) {
        // Only the first builder takes effect: once a client exists, later calls are ignored even
        // with different options, unless setGoogleApiClient replaced it with null.
        if (builder == null || mGoogleApiClient != null) {
            return;
        }
        // Without handleError this object registers no connection callbacks, so the failure and
        // resolution flow below never runs for that client.
        if (handleError) {
            builder.addConnectionCallbacks(this);
            builder.addOnConnectionFailedListener(this);
        }
        mGoogleApiClient = builder.build();
        // The result listener is registered here only for DGAbstractActivity instances, since that
        // class provides addActivityResultListener.
        if (activity instanceof DGAbstractActivity && handleError) {
            (((DGAbstractActivity) activity)).addActivityResultListener(this);
        }
        // Kept as the host for error dialogs raised from onConnectionFailed; it can be null when
        // no activity was passed.
        mActivity = activity;
        mGoogleApiClient.connect();
    }

    public GoogleApiClient getGoogleApiClient() {
        return mGoogleApiClient;
    }

    public void setGoogleApiClient(GoogleApiClient googleApiClient) {
        mGoogleApiClient = googleApiClient;
    }

    public void stopPlayServices() {
        // Requires a client set by startPlayServices or setGoogleApiClient. The field stays set
        // after disconnecting, so a later startPlayServices call returns early.
        mGoogleApiClient.disconnect();
    }

    public boolean isPlayServicesConnected() {
        return mGoogleApiClient != null && mGoogleApiClient.isConnected();
    }

    /**
     * Returns null when not connected or when the fused provider reports no location available;
     * otherwise it returns the provider's last known fix.
     */
    public Location getLastLocation() {
        if (this.isPlayServicesConnected()) {
            LocationAvailability locationAvailability = LocationServices.FusedLocationApi.getLocationAvailability(mGoogleApiClient);
            if (locationAvailability.isLocationAvailable()) {
                return LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            }
        } else {
            LogManager.e("You need to connect to google play services before calling this method");
        }
        return null;
    }

    /**
     * Only registers for callbacks; fixes arrive after startListeningLocationChanges has requested
     * updates. No duplicate check is made, so a listener added twice is called twice per fix.
     */
    public void addLocationChangeListener(ILocationListener listener) {
        if (this.mLocationListeners == null) {
            this.mLocationListeners = new ArrayList<ILocationListener>();
        }
        this.mLocationListeners.add(listener);
    }

    public void removeLocationChangeListener(ILocationListener listener) {
        if (this.mLocationListeners != null) {
            this.mLocationListeners.remove(listener);
        }
    }

    /**
     * A null listener still requests updates for the listeners already registered. Each call
     * issues a request with this object as the single callback.
     */
    public void startListeningLocationChanges(ILocationListener listener, LocationRequest locationRequest) {
        if (this.isPlayServicesConnected()) {
            if (listener != null) {
                if (this.mLocationListeners == null) {
                    this.mLocationListeners = new ArrayList<ILocationListener>();
                }
                this.mLocationListeners.add(listener);
            }
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, locationRequest, this);
        } else {
            LogManager.e("You need to connect to google play services before calling this method");
        }
    }

    public void stopListeningLocationChanges(ILocationListener listener) {
        if (this.isPlayServicesConnected()) {
            if (this.mLocationListeners != null) {
                this.mLocationListeners.remove(listener);
            }
            // Updates are removed only once no listeners remain. For example, with two listeners,
            // the first stop leaves one and updates keep flowing.
            if (this.mLocationListeners == null || this.mLocationListeners.isEmpty()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            }
        }
    }

    @Override
    public void onLocationChanged(Location newLocation) {
        if (mLocationListeners != null) {
            // Iterates over a copy so a listener can add or remove itself inside its callback
            // without a ConcurrentModificationException.
            for (ILocationListener listener : new ArrayList<ILocationListener>(mLocationListeners)) {
                if (listener != null) {
                    listener.onLocationChanged(newLocation);
                }
            }
        }
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        if (!mResolvingError) {
            if (connectionResult.hasResolution()) {
                try {
                    // Set before starting the resolution so a failure arriving while the
                    // resolution screen is open is ignored.
                    mResolvingError = true;
                    // The resolution runs on the application's current activity rather than
                    // mActivity. Its result returns through onActivityResult with
                    // REQUEST_RESOLVE_ERROR.
                    connectionResult.startResolutionForResult(AbstractApplication.getSharedApplication().getCurrentActivity(), REQUEST_RESOLVE_ERROR);
                } catch (IntentSender.SendIntentException e) {
                    // If the intent cannot be sent, the flag is cleared and a new connect starts,
                    // so a second failure enters this method again.
                    mResolvingError = false;
                    mGoogleApiClient.connect();
                }
            } else {
                // With no resolution available the dialog is shown on mActivity, and the flag
                // stays true until an activity result with the request code arrives.
                this.showErrorDialog(connectionResult.getErrorCode(), mActivity);
                mResolvingError = true;
            }
        }
    }

    private void showErrorDialog(int errorCode, FragmentActivity activity) {
        // The error dialog is wrapped in a support dialog fragment and shown under the
        // DIALOG_ERROR tag.
        Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(errorCode, activity, REQUEST_RESOLVE_ERROR);
        SupportErrorDialogFragment errorFragment =
                SupportErrorDialogFragment.newInstance(errorDialog);
        errorFragment.show(activity.getSupportFragmentManager(), DIALOG_ERROR);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_RESOLVE_ERROR) {
            mResolvingError = false;
            if (resultCode == Activity.RESULT_OK) {
                // Reconnects only when the client is neither connecting nor connected, to avoid a
                // duplicate connect. Any other result code leaves the client disconnected with the
                // flag cleared.
                if (!mGoogleApiClient.isConnecting() &&
                        !mGoogleApiClient.isConnected()) {
                    mGoogleApiClient.connect();
                }
            }
        }
    }
}
