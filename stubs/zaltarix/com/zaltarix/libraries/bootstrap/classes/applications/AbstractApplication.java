// Stand-in for the maker's library com.zaltarix.libraries (bootstrap): base application.
package com.zaltarix.libraries.bootstrap.classes.applications;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.zaltarix.libraries.foundation.classes.applications.SharedApplicationContext;
import com.zaltarix.libraries.foundation.classes.singletons.SingletonManager;
import com.zaltarix.libraries.foundation.interfaces.singletons.ApplicationEvent;

/**
 * Base application. It publishes itself as SharedApplicationContext before anything else runs,
 * calls bootstrap() once at the end of onCreate (so the subclass's modules are registered before
 * its own onCreate work and before any activity), keeps track of the current activity, and tells
 * every singleton DID_BECOME_ACTIVE when the first activity starts and WILL_RESIGN_ACTIVE when the
 * last one stops. After a stay in the background longer than the reset duration, it calls
 * rebootApplication() when an activity resumes.
 */
public abstract class AbstractApplication extends Application {

    private static AbstractApplication sharedApplication;

    private boolean booted;
    private Activity currentActivity;
    private int startedActivities;
    private boolean active;
    private long resetDuration;
    private long backgroundSince = -1;
    private boolean rebootPending;

    public AbstractApplication() {
    }

    public static AbstractApplication getSharedApplication() {
        return AbstractApplication.sharedApplication;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AbstractApplication.sharedApplication = this;
        SharedApplicationContext.setSharedApplicationContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AbstractApplication.sharedApplication = this;
        SharedApplicationContext.setSharedApplicationContext(this);
        this.registerActivityLifecycleCallbacks(new ActivityTracker());
        this.bootstrap();
    }

    /**
     * Start-up work, called once from onCreate. Subclasses call super, after which isBooted()
     * is true.
     */
    protected void bootstrap() {
        this.booted = true;
    }

    public boolean isBooted() {
        return this.booted;
    }

    /**
     * The activity last created, started or resumed that is not destroyed, or null.
     */
    public Activity getCurrentActivity() {
        return this.currentActivity;
    }

    /**
     * Time in the background, in milliseconds, after which the application is rebooted when it
     * comes back; 0 (the default) never reboots.
     */
    public void setResetDuration(long aResetDuration) {
        this.resetDuration = aResetDuration;
    }

    /**
     * Called when the application comes back after the reset duration. The base starts the
     * launcher activity in a new task.
     */
    protected void rebootApplication() {
        Intent intent = this.getPackageManager().getLaunchIntentForPackage(this.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.startActivity(intent);
        }
    }

    private void becomeActive() {
        this.active = true;
        if (this.backgroundSince >= 0 && this.resetDuration > 0
                && SystemClock.elapsedRealtime() - this.backgroundSince > this.resetDuration) {
            this.rebootPending = true;
        }
        this.backgroundSince = -1;
        SingletonManager.getSharedInstance().dispatchApplicationEvent(ApplicationEvent.DID_BECOME_ACTIVE);
    }

    private void resignActive() {
        this.active = false;
        this.backgroundSince = SystemClock.elapsedRealtime();
        SingletonManager.getSharedInstance().dispatchApplicationEvent(ApplicationEvent.WILL_RESIGN_ACTIVE);
    }

    /**
     * Follows the activities' lifecycles for the current activity and the foreground state.
     */
    private class ActivityTracker implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            AbstractApplication.this.currentActivity = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            AbstractApplication.this.currentActivity = activity;
            AbstractApplication.this.startedActivities++;
            if (!AbstractApplication.this.active) {
                AbstractApplication.this.becomeActive();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            AbstractApplication.this.currentActivity = activity;
            if (AbstractApplication.this.rebootPending) {
                AbstractApplication.this.rebootPending = false;
                AbstractApplication.this.rebootApplication();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (AbstractApplication.this.startedActivities > 0) {
                AbstractApplication.this.startedActivities--;
            }
            // A configuration change stops and restarts the activity at once: no background.
            if (AbstractApplication.this.startedActivities == 0 && AbstractApplication.this.active
                    && !activity.isChangingConfigurations()) {
                AbstractApplication.this.resignActive();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (AbstractApplication.this.currentActivity == activity) {
                AbstractApplication.this.currentActivity = null;
            }
        }
    }
}
