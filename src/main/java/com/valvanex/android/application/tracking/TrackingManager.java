/*
 * Gathers the app's analytics calls into one singleton that sends each event on to several
 * tracking libraries. The constructor checks the environment once. In production it builds the
 * Google Analytics tracker, starts AppsFlyer with an install-conversion listener, and creates the
 * Facebook logger and a Mixpanel instance. Elsewhere it creates only a debug Mixpanel instance and
 * leaves the other clients null. Most Mixpanel calls check the instance for null, while calls to
 * the other libraries check shouldTrack, which is set to true only in the branch that builds those
 * clients.
 */
package com.valvanex.android.application.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;

import com.appsee.Appsee;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.zaltarix.libraries.foundation.classes.applications.SharedApplicationContext;
import com.zaltarix.libraries.foundation.classes.environments.EnvironmentManager;
import com.zaltarix.libraries.foundation.classes.singletons.SingletonManager;
import com.zaltarix.libraries.foundation.classes.utils.DateUtils;
import com.zaltarix.libraries.foundation.interfaces.environments.EnvironmentType;
import com.zaltarix.libraries.foundation.interfaces.singletons.ApplicationEvent;
import com.zaltarix.libraries.foundation.interfaces.singletons.ISingleton;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.valvanex.android.R;
import com.valvanex.android.application.currencies.CurrencyManager;
import com.valvanex.android.application.currencies.CurrencyUtils;
import com.valvanex.android.domains.classes.users.User;
import com.mixpanel.android.mpmetrics.MPConfig;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackingManager implements ISingleton {

    /**
     * Log tag used by the conversion listener and by the property-carrying track methods.
     */
    private String TAG = "TrackingManager";

    // Appsflyer values
    private String ORGANIC_STRING = "Organic";
    /**
     * Compared case-insensitively with the af_status value in the conversion listener.
     * ORGANIC_STRING is also written as the media source and campaign for organic installs.
     */
    private String NON_ORGANIC_STRING = "Non-organic";

    /**
     * Pattern passed to DateUtils.format for every timestamp written to Mixpanel people
     * properties: year-month-day, a literal T, then hours:minutes:seconds, with no zone suffix.
     */
    public static final String DATE_ISO_8601 = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * SharedPreferences key read with a default of true, so the first conversion callback that
     * finds it absent records the install and then stores false.
     */
    private static final String FIRST_LAUNCH = "FIRST_LAUNCH";

    /**
     * Every Google Analytics hit sent here shares this category and action. Only the label (the
     * event name) and, in some methods, the value change.
     */
    private String GOOGLE_ANALYTICS_CATEGORY_EVENT = "ui_action";
    private String GOOGLE_ANALYTICS_ACTION_EVENT = "button_press";

    private Context mContext;

    /**
     * Assigned only in the production branch, so every Facebook call must stay behind shouldTrack
     * or it meets a null field.
     */
    private AppEventsLogger sFacebookLogger;

    // Mixpanel
    private MixpanelAPI sMixpanelInstance;

    // Google analytics
    private Tracker sGoogleAnalyticsTracker;
    private GoogleAnalytics sGoogleAnalyticsInstance;

    /**
     * True only after the production branch has built the Google Analytics, AppsFlyer and Facebook
     * clients. It gates all calls to those libraries and to Appsee.startScreen.
     */
    private boolean shouldTrack;

    public TrackingManager() {
        mContext = SharedApplicationContext.getSharedApplicationContext();
        // Initialize trackers once if prod
        if (EnvironmentManager.getSharedInstance().getType() == EnvironmentType.PRODUCTION) {
            // Initialize tracking libraries
            sGoogleAnalyticsInstance = GoogleAnalytics.getInstance(mContext);
            // Tracker settings come from the global_tracker XML resource rather than from code.
            sGoogleAnalyticsTracker = sGoogleAnalyticsInstance.newTracker(R.xml.global_tracker);
            sGoogleAnalyticsTracker.enableAdvertisingIdCollection(true);
            // Mixpanel debug logging is off in production and switched on in the other branch.
            MPConfig.DEBUG = Boolean.FALSE;
            shouldTrack = true;
            AppsFlyerLib.setAppsFlyerKey("YOUR_APPSFLYER_DEV_KEY");
            //Register Conversion listener
            AppsFlyerLib.registerConversionListener(mContext, getAppsFlyerConversionListener());
            AppsFlyerLib.sendTracking(mContext);
            // Create the Facebook singleton here
            sFacebookLogger = AppEventsLogger.newLogger(mContext);

            // Initialize Mixpanel object
            if (sMixpanelInstance == null)
                sMixpanelInstance = MixpanelAPI.getInstance(mContext, "YOUR_MIXPANEL_TOKEN");
        } else {
            // Outside production, shouldTrack stays false and no AppsFlyer, Google Analytics or
            // Facebook client is created.
            MPConfig.DEBUG = Boolean.TRUE;
            shouldTrack = false;
            identifyAnonymousProfile();
            if (sMixpanelInstance == null)
                sMixpanelInstance = MixpanelAPI.getInstance(mContext, "YOUR_DEBUG_MIXPANEL_TOKEN");
            // Log Appsee debug output outside production
            Appsee.setDebugToLogcat(true);
        }
        // Both branches assign sMixpanelInstance before this point, which initPush needs because
        // it has no null check. Moving this call earlier would throw a NullPointerException.
        initPush();
    }

    /**
     * Returns the instance that SingletonManager keeps for this class.
     */
    public static TrackingManager getSharedInstance() {
        return SingletonManager.getSharedInstance().getSingleton(TrackingManager.class);
    }

    /**
     * Picks the Appsee key by environment. Recording starts only when this is called, in either
     * environment.
     */
    public void startAppSee() {
        if (EnvironmentManager.getSharedInstance().getType() == EnvironmentType.PRODUCTION)
            Appsee.start("YOUR_APPSEE_API_KEY");
        else
            Appsee.start("YOUR_DEBUG_APPSEE_API_KEY");
    }

    public void stopAppSee() {
    }

    /**
     * Builds the AppsFlyer callback that records a one-time install event in Mixpanel, tagged with
     * the attribution source.
     */
    private AppsFlyerConversionListener getAppsFlyerConversionListener() {
        return new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
                // af_status selects the branch. A value other than the two known strings records
                // nothing.
                String status = conversionData.get("af_status");
                Log.d(TAG, conversionData.toString());

                if (status.equalsIgnoreCase(NON_ORGANIC_STRING)) {
                    String mediaSource = conversionData.get("media_source");
                    String campaign = conversionData.get("campaign");

                    JSONObject properties = new JSONObject();
                    // Put failures are only printed, so the install can still be recorded with
                    // fewer properties.
                    try {
                        // Install events belong to superProperties.
                        properties.put("media_source", mediaSource);
                        properties.put("campaign", campaign);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    final SharedPreferences prefs = PreferenceManager
                            .getDefaultSharedPreferences(SharedApplicationContext.getSharedApplicationContext());

                    // Both branches share the FIRST_LAUNCH flag. commit writes it synchronously,
                    // so any later callback reads false and records no second install.
                    if (prefs.getBoolean(FIRST_LAUNCH, true)) {
                        prefs.edit().putBoolean(FIRST_LAUNCH, false).commit();

                        // Sets both Mixpanel identities to the device id before the super
                        // properties and install event are written, so they land on that profile.
                        identifyAnonymousProfile();

                        // Super properties are attached to every later Mixpanel event from this
                        // instance, so all events carry media_source and campaign.
                        sMixpanelInstance.registerSuperProperties(properties);

                        sMixpanelInstance.track("App Install", properties);
                        // Stores the install time in a people property named after the event, in
                        // DATE_ISO_8601 form.
                        sMixpanelInstance.getPeople().set("App Install", DateUtils.format(new Date(), DATE_ISO_8601));
                        sMixpanelInstance.getPeople().set("valvanex_campaign", campaign);
                        sMixpanelInstance.getPeople().set("valvanex_mediasource", mediaSource);
                        sMixpanelInstance.getPeople().set("Has registered", false);
                    }
                } else if (status.equalsIgnoreCase(ORGANIC_STRING)) {
                    // Same as the non-organic branch, but with "Organic" as both media source and
                    // campaign because AppsFlyer gives none.
                    JSONObject properties = new JSONObject();
                    try {
                        properties.put("media_source", ORGANIC_STRING);
                        properties.put("campaign", ORGANIC_STRING);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    final SharedPreferences prefs = PreferenceManager
                            .getDefaultSharedPreferences(SharedApplicationContext.getSharedApplicationContext());

                    if (prefs.getBoolean(FIRST_LAUNCH, true)) {
                        prefs.edit().putBoolean(FIRST_LAUNCH, false).commit();

                        identifyAnonymousProfile();

                        sMixpanelInstance.registerSuperProperties(properties);

                        sMixpanelInstance.track("App Install", properties);
                        sMixpanelInstance.getPeople().set("App Install", DateUtils.format(new Date(), DATE_ISO_8601));
                        sMixpanelInstance.getPeople().set("valvanex_campaign", ORGANIC_STRING);
                        sMixpanelInstance.getPeople().set("valvanex_mediasource", ORGANIC_STRING);
                        sMixpanelInstance.getPeople().set("Has registered", false);
                    }
                }
            }

            @Override
            public void onInstallConversionFailure(String errorMessage) {
                // A failure is only logged and FIRST_LAUNCH is left unchanged, so a later
                // successful callback can still record the install.
                Log.d(TAG, "Error getting conversion data " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
            }
        };
    }

    /**
     * Registers for push through Mixpanel people with the sender id.
     */
    public void initPush() {
        sMixpanelInstance.getPeople().initPushHandling("YOUR_GCM_SENDER_ID");
    }

    /**
     * Sends any Mixpanel events still queued. It does nothing outside a configured instance.
     */
    public void flush() {
        if (sMixpanelInstance != null)
            sMixpanelInstance.flush();
    }

    /**
     * Sets the Mixpanel distinct id in every environment. The AppsFlyer customer id and the Google
     * Analytics user id ("&uid") are set only in production.
     */
    public void setUserId(String userId) {
        if (sMixpanelInstance != null)
            sMixpanelInstance.identify(userId);
        if (shouldTrack) {
            AppsFlyerLib.setCustomerUserId(userId);
            sGoogleAnalyticsTracker.set("&uid", userId);
        }
    }

    /**
     * Links aliasUserId to the device's ANDROID_ID, the same id identifyAnonymousProfile uses, so
     * events recorded before sign-in join the new id.
     */
    public void setAliasUserId(String aliasUserId) {
        if (sMixpanelInstance != null)
            sMixpanelInstance.alias(aliasUserId, Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /**
     * Sets the event identity and the people identity to the same user id, then copies profile
     * fields. Country and post code are written only when the whole address chain is non-null;
     * otherwise their earlier values remain.
     */
    public void identifyUserProfile(User user) {
        setUserId(String.valueOf(user.getId()));

        // Identify current profile
        if (sMixpanelInstance != null) {
            sMixpanelInstance.getPeople().identify(String.valueOf(user.getId()));
            // Store all basic info about user
            sMixpanelInstance.getPeople().set("$last_name", user.getLastName());
            sMixpanelInstance.getPeople().set("$first_name", user.getFirstName());
            sMixpanelInstance.getPeople().set("$email", user.getEmail());
            if (user.getAddress() != null && user.getAddress().getCountry() != null)
                sMixpanelInstance.getPeople().set("Country", user.getAddress().getCountry().getName());
            sMixpanelInstance.getPeople().set("Phone code", user.getPhoneCode());
            sMixpanelInstance.getPeople().set("Phone number", user.getPhoneNumber());
            if (user.getAddress() != null && user.getAddress().getCity() != null && user.getAddress().getCity().getZipcode() != null)
                sMixpanelInstance.getPeople().set("Post code", user.getAddress().getCity().getZipcode());
        }
    }

    /**
     * Uses ANDROID_ID as both distinct id and people id and fills every profile field with
     * "ANONYMOUS" or 0, so a device profile exists before any real user data replaces it.
     */
    public void identifyAnonymousProfile() {
        if (sMixpanelInstance != null) {
            // Identify current profile
            sMixpanelInstance.identify(Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));
            sMixpanelInstance.getPeople().identify(Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));
            // Store all basic info about user
            sMixpanelInstance.getPeople().set("$last_name", "ANONYMOUS");
            sMixpanelInstance.getPeople().set("$first_name", "ANONYMOUS");
            sMixpanelInstance.getPeople().set("$email", "ANONYMOUS");
            sMixpanelInstance.getPeople().set("Country", "ANONYMOUS");
            sMixpanelInstance.getPeople().set("Phone code", 0);
            sMixpanelInstance.getPeople().set("Phone number", 0);
            sMixpanelInstance.getPeople().set("Post code", "ANONYMOUS");
        }
    }

    /**
     * Calls alias with a null original so Mixpanel links the user id to the current distinct id.
     * It then writes the profile, stamps $created, and, in production, sets the same id on
     * AppsFlyer and Google Analytics.
     */
    public void aliasUserMixpanelProfile(User user) {
        if (sMixpanelInstance != null) {
            // Alias current profile
            sMixpanelInstance.alias(String.valueOf(user.getId()), null);
            // Store all basic info about user
            sMixpanelInstance.getPeople().set("$last_name", user.getLastName());
            sMixpanelInstance.getPeople().set("$first_name", user.getFirstName());
            sMixpanelInstance.getPeople().set("$email", user.getEmail());
            if (user.getAddress() != null && user.getAddress().getCountry() != null)
                sMixpanelInstance.getPeople().set("Country", user.getAddress().getCountry().getName());
            sMixpanelInstance.getPeople().set("Phone code", user.getPhoneCode());
            sMixpanelInstance.getPeople().set("Phone code", user.getPhoneCode());
            sMixpanelInstance.getPeople().set("Phone number", user.getPhoneNumber());
            if (user.getAddress() != null && user.getAddress().getCity() != null && user.getAddress().getCity().getZipcode() != null)
                sMixpanelInstance.getPeople().set("Post code", user.getAddress().getCity().getZipcode());
            // $created is stamped with the time of aliasing, not a time taken from the User
            // object.
            addCreatedPeopleProperty();
        }

        if (shouldTrack) {
            AppsFlyerLib.setCustomerUserId(String.valueOf(user.getId()));
            sGoogleAnalyticsTracker.set("&uid", String.valueOf(user.getId()));
        }
    }

    /**
     * Passes any value straight to Mixpanel people.
     */
    public void addPeopleProperty(String propertyName, Object object) {
        if (sMixpanelInstance != null)
            sMixpanelInstance.getPeople().set(propertyName, object);
    }

    public void addCreatedPeopleProperty() {
        if (sMixpanelInstance != null)
            sMixpanelInstance.getPeople().set("$created", DateUtils.format(new Date(), DATE_ISO_8601));
    }

    /**
     * Records the view as a Mixpanel event and stores a last-seen timestamp in a people property
     * named after the view. In production it also marks an Appsee screen, sends an AppsFlyer event
     * with value "0", and sends a Google Analytics hit labelled with the name.
     */
    public void trackView(String name) {
        if (sMixpanelInstance != null) {
            sMixpanelInstance.track(name, null);
            // Refresh last active date for corresponding view
            sMixpanelInstance.getPeople().set(name, DateUtils.format(new Date(), DATE_ISO_8601));
        }
        if (shouldTrack) {
            Appsee.startScreen(name);
            AppsFlyerLib.sendTrackingWithEvent(mContext, name, "0");
            sGoogleAnalyticsTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(GOOGLE_ANALYTICS_CATEGORY_EVENT)
                    .setAction(GOOGLE_ANALYTICS_ACTION_EVENT)
                    .setLabel(name)
                    .build());
        }
    }

    /**
     * Same as trackView but without Appsee. It sends no properties and works even when none exist.
     */
    public void track(String event) {
        if (sMixpanelInstance != null) {
            sMixpanelInstance.track(event, null);
            sMixpanelInstance.getPeople().set(event, DateUtils.format(new Date(), DATE_ISO_8601));
        }
        if (shouldTrack) {
            AppsFlyerLib.sendTrackingWithEvent(mContext, event, "0");
            sGoogleAnalyticsTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(GOOGLE_ANALYTICS_CATEGORY_EVENT)
                    .setAction(GOOGLE_ANALYTICS_ACTION_EVENT)
                    .setLabel(event)
                    .build());
        }
    }

    /**
     * Does nothing unless a Mixpanel instance exists. In production it also sends a Facebook
     * checkout event. If currency, hotelId or totalPrice is missing or can't be converted, the
     * getters throw. A null properties object also throws. The catch swallows this and skips only
     * the Facebook event.
     */
    public void trackCheckoutStart(String event, JSONObject properties) {
        if (sMixpanelInstance != null) {
            // Goes through track(event, properties), so the event also reaches AppsFlyer, Google
            // Analytics and Facebook before the checkout event, and nothing at all is sent when
            // properties is null.
            this.track(event, properties);
            if (shouldTrack) {
                try {
                    String currency = properties.getString("currency");
                    String hotelId = properties.getString("hotelId");
                    Double totalPrice = properties.getDouble("totalPrice");

                    if (sFacebookLogger != null) {
                        Bundle parameters = new Bundle();
                        parameters.putString("fb_currency", currency);
                        parameters.putString("fb_content_id", hotelId);
                        parameters.putString("fb_content_type", "hotel");
                        sFacebookLogger.logEvent("fb_mobile_initiated_checkout", totalPrice, parameters);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Unlike track(String), a null properties object sends nothing to any tracker.
     */
    public void track(String event, JSONObject properties) {
        if (properties != null)
            track(event, properties, "0");
    }

    /**
     * value goes to AppsFlyer as given and is parsed as a long for Google Analytics. "12" becomes
     * 12, but "12.5" or null fails to parse and leaves the hit value at 0, while AppsFlyer still
     * receives the raw string.
     */
    public void track(String event, JSONObject properties, String value) {
        if (properties != null) {
            Log.d(TAG, "Event: " + event + " With properties " + properties.toString());
            if (sMixpanelInstance != null) {
                sMixpanelInstance.track(event, properties);
                sMixpanelInstance.getPeople().set(event, DateUtils.format(new Date(), DATE_ISO_8601));
            }
            if (shouldTrack) {
                AppsFlyerLib.sendTrackingWithEvent(mContext, event, value);
                long longValue = 0;
                try {
                    longValue = Long.parseLong(value);
                } catch (Exception ignored) {
                }
                sGoogleAnalyticsTracker.send(new HitBuilders.EventBuilder()
                        .setCategory(GOOGLE_ANALYTICS_CATEGORY_EVENT)
                        .setAction(GOOGLE_ANALYTICS_ACTION_EVENT)
                        .setValue(longValue)
                        .setLabel(event)
                        .build());
                // Facebook receives only the event name, without properties or value.
                sFacebookLogger.logEvent(event);
            }
        }
    }

    public void trackLogOut() {
    }

    /**
     * AppsFlyer and Google Analytics get the total converted to USD, while Mixpanel's charge and
     * Facebook's purchase use the amount in the booking's currency.
     */
    public void trackBooking(String event, JSONObject properties) {
        if (properties != null) {
            Log.d(TAG, "Event: " + event + " With properties " + properties.toString());
            try {
                String currencyCode = properties.getString("currency");
                Double totalPriceUser = properties.getDouble("totalPrice");
                // The conversion runs before any send. If a key is missing or the currency lookup
                // or conversion throws, no tracker receives the booking, Mixpanel included.
                Double totalPriceDollar = CurrencyUtils.convert(totalPriceUser,
                        CurrencyManager.getSharedInstance().getCurrency(currencyCode),
                        CurrencyManager.getSharedInstance().getCurrency("USD"));
                if (sMixpanelInstance != null) {
                    sMixpanelInstance.getPeople().trackCharge(totalPriceUser, properties);
                    sMixpanelInstance.track(event, properties);
                    sMixpanelInstance.getPeople().set(event, DateUtils.format(new Date(), DATE_ISO_8601));
                }
                if (shouldTrack) {
                    AppsFlyerLib.sendTrackingWithEvent(mContext, "purchase", String.valueOf(totalPriceDollar));
                    // longValue drops the fraction, so a converted total of 249.75 is sent as 249.
                    sGoogleAnalyticsTracker.send(new HitBuilders.EventBuilder()
                            .setCategory(GOOGLE_ANALYTICS_CATEGORY_EVENT)
                            .setAction(GOOGLE_ANALYTICS_ACTION_EVENT)
                            .setValue(totalPriceDollar.longValue())
                            .setLabel("purchase")
                            .build());
                    // Currency.getInstance throws for a code that is not a valid ISO 4217 code.
                    // The catch stops only this call, because AppsFlyer and Google Analytics have
                    // already been sent.
                    sFacebookLogger.logPurchase(BigDecimal.valueOf(totalPriceUser), Currency.getInstance(currencyCode));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends only to Mixpanel. Login is never sent to the production-only trackers.
     */
    public void trackLogin(String event, JSONObject properties) {
        if (properties != null) {
            Log.d(TAG, "Event: " + event + " With properties " + properties.toString());
            if (sMixpanelInstance != null) {
                sMixpanelInstance.track(event, properties);
                sMixpanelInstance.getPeople().set(event, DateUtils.format(new Date(), DATE_ISO_8601));
            }
        }
    }

    /**
     * In production it sends fixed "registration" events. It then calls track(event, properties),
     * which sends the caller's event name to every tracker again, but only when properties is
     * non-null.
     */
    public void trackRegistration(String event, JSONObject properties) {
        if (shouldTrack) {
            AppsFlyerLib.sendTrackingWithEvent(mContext, "registration", "0");
            sGoogleAnalyticsTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(GOOGLE_ANALYTICS_CATEGORY_EVENT)
                    .setAction(GOOGLE_ANALYTICS_ACTION_EVENT)
                    .setLabel("registration")
                    .build());
            sFacebookLogger.logEvent("fb_mobile_complete_registration");
        }
        this.track(event, properties);
    }

    /**
     * Has no null check and relies on the constructor always assigning a Mixpanel instance.
     */
    public void showNotification(Activity activity) {
        sMixpanelInstance.getPeople().showNotificationIfAvailable(activity);
    }

    @Override
    public void handleApplicationEvent(ApplicationEvent event) {

    }
}
