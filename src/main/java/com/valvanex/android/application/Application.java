/*
 * Sets up the app process when it starts. onCreate registers Crashlytics with Fabric, tags crash
 * reports with the environment type, calls getSharedInstance on several managers, and applies the
 * preferred locale when its language differs from the current one. bootstrap runs only while
 * isBooted is false: it records a phone or tablet format from a resource flag, runs the base
 * bootstrap, sets a five-minute reset duration, starts the Facebook SDK with extra logging outside
 * production, and adds four dependency modules to the shared injector. rebootApplication restarts
 * the current activity.
 */
package com.valvanex.android.application;

import android.content.Context;
import android.content.res.Configuration;

import com.crashlytics.android.Crashlytics;
import com.zaltarix.libraries.bootstrap.classes.applications.AbstractApplication;
import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorManager;
import com.zaltarix.libraries.foundation.classes.environments.EnvironmentManager;
import com.zaltarix.libraries.foundation.interfaces.environments.EnvironmentDeviceFormat;
import com.zaltarix.libraries.foundation.interfaces.environments.EnvironmentType;
import com.zaltarix.libraries.playstore.classes.PlayStoreDependencyModule;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.valvanex.android.R;
import com.valvanex.android.application.activities.LActivity;
import com.valvanex.android.application.countries.CountryStateManager;
import com.valvanex.android.application.currencies.CurrencyManager;
import com.valvanex.android.application.settings.PreferencesManager;
import com.valvanex.android.application.tracking.TrackingDependencyModule;
import com.valvanex.android.application.tracking.TrackingManager;
import com.valvanex.android.platforms.serialized.classes.SerializedDependencyModule;
import com.valvanex.android.platforms.serialized.classes.hotels.HotelRecentlyViewedSerializableManager;
import com.valvanex.android.platforms.serialized.classes.hotels.HotelShortlistSerializableManager;
import com.valvanex.android.platforms.serialized.classes.search.SearchHotelsHistorySerializableManager;
import com.valvanex.android.platforms.serialized.classes.search.SearchLocationHistorySerializableManager;
import com.valvanex.android.platforms.webservices.classes.WebServiceDependencyModule;

import io.fabric.sdk.android.Fabric;

import java.util.Locale;

public class Application extends AbstractApplication {

    /**
     * Set only in onCreate, and only when the preferred locale was applied; otherwise it stays
     * null.
     */
    private Locale locale = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Crashlytics is registered with Fabric first, so the next line's
        // Crashlytics.getInstance() has a kit to tag.
        Fabric.with(this, new Crashlytics());
        Crashlytics.getInstance().core.setString("Environment", EnvironmentManager.getSharedInstance().getType().name());
        touchClasses();

        Locale prefLocale = PreferencesManager.getSharedInstance().getPreferredLocale();
        Configuration currentConfig = getBaseContext().getResources().getConfiguration();

        // Skips the override when the preferred language is empty or already matches. Only
        // languages are compared, so a preferred en-GB on an en-US device changes nothing.
        if (!"".equals(prefLocale.getLanguage()) && !currentConfig.locale.getLanguage().equals(prefLocale.getLanguage())) {
            locale = prefLocale;
            // Also sets the JVM default, so Locale-dependent formatting without an explicit locale
            // follows the preference.
            Locale.setDefault(locale);
            // A fresh Configuration that carries only the locale is passed to updateConfiguration
            // together with the current display metrics.
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
    }

    /**
     * Each getSharedInstance call is made only for its side effects, and the returned instances
     * are discarded.
     */
    private void touchClasses() {
        CurrencyManager.getSharedInstance();
        CountryStateManager.getSharedInstance();
        TrackingManager.getSharedInstance();

        HotelRecentlyViewedSerializableManager.getSharedInstance();
        HotelShortlistSerializableManager.getSharedInstance();
        SearchHotelsHistorySerializableManager.getSharedInstance();
        SearchLocationHistorySerializableManager.getSharedInstance();
    }

    /**
     * Requires the current activity to be an LActivity, because the cast fails otherwise.
     */
    @Override
    protected void rebootApplication() {
        ((LActivity) getCurrentActivity()).restartActivity();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

    }

    @Override
    protected void bootstrap() {
        // Guards every step, so a repeat call after booting does nothing.
        if (!isBooted()) {
            // The device format is recorded before super.bootstrap runs.
            if (getResources().getBoolean(R.bool.isTablet)) {
                EnvironmentManager.getSharedInstance().setDeviceFormat(EnvironmentDeviceFormat.TABLET);
            } else {
                EnvironmentManager.getSharedInstance().setDeviceFormat(EnvironmentDeviceFormat.PHONE);
            }

            super.bootstrap();
            // 5 * 60 * 1000 = 300000 ms; the long literal keeps the product in long arithmetic.
            setResetDuration(5 * 60 * 1000L); // 5 MIN
            FacebookSdk.sdkInitialize(getApplicationContext());
            // Outside production, the Facebook SDK runs with debug enabled and includes access
            // tokens in its logs.
            if (EnvironmentManager.getSharedInstance().getType() != EnvironmentType.PRODUCTION) {
                FacebookSdk.setIsDebugEnabled(true);
                FacebookSdk.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS);

            }

            // Modules are added in this order: web services, serialized storage, tracking, Play
            // Store.
            DependencyInjectorManager injectorManager = DependencyInjectorManager.getSharedInstance();
            injectorManager.addModule(new WebServiceDependencyModule());
            injectorManager.addModule(new SerializedDependencyModule());
            injectorManager.addModule(new TrackingDependencyModule());
            injectorManager.addModule(new PlayStoreDependencyModule());

        }
    }
}
