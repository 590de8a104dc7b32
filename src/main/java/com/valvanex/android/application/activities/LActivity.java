/*
 * Abstract base activity for the phone and tablet main screens. On create it builds a Google API
 * client for location services, and while resumed it observes user changes and runs tracking,
 * undoing both on pause. Deep links travel through the intent: onNewIntent marks the new intent
 * with the DEEPLINKING flag, and the next onResume parses its data and hands the result to the
 * subclass's pushDeepLinkResult, then clears the flag. Subclasses supply the navigation steps
 * (search, splash-to-root switch, welcome dialog, restart). It also reports every dispatched touch
 * to UserActivityManager and sends a referral parent code with a bounded number of resends.
 */
package com.valvanex.android.application.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.foundation.classes.loggers.LogManager;
import com.zaltarix.libraries.foundation.classes.tasks.TaskResponse;
import com.zaltarix.libraries.playstore.classes.GooglePlayServicesManager;
import com.zaltarix.libraries.ui.classes.activities.DGActivity;
import com.zaltarix.libraries.ui.navigation.classes.splashs.AbstractSplashNavigationFragmentController;
import com.zaltarix.libraries.ui.navigation.interfaces.splashs.ISplashNavigationFragmentControllerListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.valvanex.android.R;
import com.valvanex.android.application.deeplinking.DeepLinkingManager;
import com.valvanex.android.application.deeplinking.DeepLinkingResult;
import com.valvanex.android.application.tasks.AbstractLTaskResultListener;
import com.valvanex.android.application.tracking.TrackingManager;
import com.valvanex.android.domains.classes.data.ReferralParentCodeData;
import com.valvanex.android.domains.classes.results.ReferralDefaultResult;
import com.valvanex.android.domains.classes.users.LoggedUser;
import com.valvanex.android.domains.interfaces.referrals.IReferralService;
import com.valvanex.android.domains.interfaces.users.IUserManager;
import com.valvanex.android.domains.interfaces.users.IUserObservableListener;

public abstract class LActivity extends DGActivity implements GoogleApiClient.OnConnectionFailedListener, IUserObservableListener, ISplashNavigationFragmentControllerListener {

    /**
     * Intent extra key meaning the current intent carries a deep link that onResume still has to
     * handle.
     */
    protected static final String DEEPLINKING = "DEEPLINKING";
    /**
     * Count of failed referral sends in a row; reset to 0 on success and checked against 3 to
     * decide whether to resend.
     */
    int referalError = 0;
    /**
     * Fragment tag under which subclasses add the splash controller and later find it again.
     */
    protected static final String SPLASH_FRAGMENT_CONTROLLER_TAG = "SPLASH_FRAGMENT_CONTROLLER";
    /**
     * Filled lazily by getUserManager; read it through that method rather than directly.
     */
    private IUserManager userManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, since enableAutoManage needs the activity already set up as a
        // fragment host.
        initGoogleAPI();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Init google api .
     */
    private void initGoogleAPI() {
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addApi(LocationServices.API);
        // enableAutoManage has the activity connect the client in onStart and disconnect it in
        // onStop; 1 is the client id, and connection failures come back to onConnectionFailed
        // below.
        builder.enableAutoManage(this, 1, this);
        // The built client is handed to the shared GooglePlayServicesManager instance rather than
        // kept in a field here.
        GooglePlayServicesManager.getSharedInstance().setGoogleApiClient(builder.build());
    }

    @Override
    protected void onDestroy() {
        TrackingManager.getSharedInstance().flush();
        super.onDestroy();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        LogManager.d("failed to connect to playservices");
        LogManager.d(connectionResult);
    }

    @Override
    public void onResume() {
        super.onResume();
        TrackingManager.getSharedInstance().startAppSee();
        // Added here and removed in onPause, so the user connect, update and disconnect callbacks
        // arrive only between resume and pause.
        getUserManager().addObserver(this);
        // A parse or push failure is only logged; the flag is still cleared below, so a broken
        // link is not retried on every resume.
        try {
            if (getIntent().getBooleanExtra(DEEPLINKING, false)) {
                DeepLinkingResult result = DeepLinkingManager.parse(getIntent().getData(), this);
                this.pushDeepLinkResult(result);
            }
        } catch (Exception e) {
            LogManager.e(e);
        }
        // Clearing the flag means a later resume without a new intent does not push the same link
        // again; onNewIntent sets it for the next link.
        getIntent().putExtra(DEEPLINKING, false);
    }


    @Override
    public void onPause() {
        getUserManager().removeObserver(this);
        TrackingManager.getSharedInstance().stopAppSee();
        super.onPause();
    }

    public IReferralService getReferralService() {
        // Resolved through the injector on every call, unlike the cached user manager.
        return DependencyInjectorHelper.inject(IReferralService.class);
    }

    /**
     * Hides the soft keyboard for the focused view; does nothing when no view has focus.
     */
    public void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View view = this.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Injected once on first use and cached; every later call returns that same instance.
     */
    protected IUserManager getUserManager() {
        if (this.userManager == null) {
            this.userManager = DependencyInjectorHelper.inject(IUserManager.class);
        }
        return this.userManager;
    }

    @Override
    public void onUserConnected() {

    }

    @Override
    public void onUserUpdated() {

    }

    /**
     * Called from onResume with the parsed link; implementations push its fragment into their
     * navigation and select its menu title.
     */
    protected abstract void pushDeepLinkResult(DeepLinkingResult result);

    @Override
    public void onUserDisconnected() {
        // A disconnected user is sent back to the search screen through the subclass.
        this.goToSearch();
    }

    protected abstract void switchSplashToRoot(boolean animated);

    @Override
    public void splashNavigationControllerDidFinish(AbstractSplashNavigationFragmentController abstractSplashNavigationFragmentController) {
        // runOnUiThread puts the switch on the main thread whatever thread this callback arrives
        // on, since it starts animations and fragment transactions.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switchSplashToRoot(true);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Flags the new intent before storing it, so the onResume that follows parses its data as
        // a deep link.
        intent.putExtra(DEEPLINKING, true);
        this.setIntent(intent);
    }

    public abstract void showWelcomeDialog();

    public abstract void restartActivity();

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_main;
    }

    public abstract void goToSearch();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch is reported before normal dispatch; the return value comes from the normal
        // dispatch alone.
        UserActivityManager.getSharedInstance().onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Sends the referral parent code for the connected user; nothing is sent when no user is
     * connected or the code is null. A resend calls this method again, so the user and token are
     * read afresh on each attempt.
     */
    public void setReferralParentCode(final String referralParentCode) {
        final LoggedUser loggedUser = getUserManager().getConnectedUser();

        if (loggedUser != null && referralParentCode != null) {
            ReferralParentCodeData data = new ReferralParentCodeData();
            data.setCode(referralParentCode);
            data.setSecuredToken(loggedUser.getSecuredToken());
            data.setCustomerId(loggedUser.getId());

            getReferralService().setReferralParentCode(data, new AbstractLTaskResultListener<ReferralDefaultResult>() {
                @Override
                public void onResult(TaskResponse<ReferralDefaultResult> response) {
                    Log.d("APP", "REFERRAL SERVICE" + response);

                    if (response.getException() == null) {
                        if (response.getResult() != null) {
                            // Success needs no exception, a non-null result and a status equal to
                            // Boolean.TRUE; each other path adds one to the failure count.
                            if (response.getResult().getStatus() != null && response.getResult().getStatus() == Boolean.TRUE) {
                                referalError = 0;
                            } else {
                                referalError++;
                            }
                        } else {
                            referalError++;
                        }
                    } else {
                        referalError++;
                    }
                    // Resends after a failure while the count is at most 3. After four failures in
                    // a row, the count reaches 4 and calls stop. A success (count 0) sends no more.
                    if (referalError > 0 && referalError <= 3) {
                        setReferralParentCode(referralParentCode);
                    }
                }
            });
        }
    }
}
