// Stand-in for the Mixpanel SDK (com.mixpanel.android.mpmetrics.MixpanelAPI): Mixpanel event and
// people analytics. Plain local replacement: calls are only logged (when MPConfig.DEBUG is on),
// nothing is stored or sent.
package com.mixpanel.android.mpmetrics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * One Mixpanel project, known by its token. Each call writes one debug log line.
 */
public class MixpanelAPI {

    private static final String TAG = "MixpanelAPI";

    private static final Map<String, MixpanelAPI> instances = new HashMap<>();

    private final String token;
    private final People people = new People();

    private MixpanelAPI(String token) {
        this.token = token;
    }

    /**
     * The same instance for the same token.
     */
    public static synchronized MixpanelAPI getInstance(Context context, String token) {
        MixpanelAPI instance = MixpanelAPI.instances.get(token);
        if (instance == null) {
            instance = new MixpanelAPI(token);
            MixpanelAPI.instances.put(token, instance);
        }
        return instance;
    }

    public People getPeople() {
        return this.people;
    }

    public void track(String eventName, JSONObject properties) {
        this.log("track " + eventName + " " + properties);
    }

    public void registerSuperProperties(JSONObject superProperties) {
        this.log("registerSuperProperties " + superProperties);
    }

    public void identify(String distinctId) {
        this.log("identify " + distinctId);
    }

    public void alias(String alias, String original) {
        this.log("alias " + alias + " for " + original);
    }

    public void flush() {
        this.log("flush");
    }

    private void log(String message) {
        if (MPConfig.DEBUG) {
            Log.d(MixpanelAPI.TAG, this.token + ": " + message);
        }
    }

    /**
     * The people (user profile) part of the project.
     */
    public class People {

        public void set(String property, Object value) {
            MixpanelAPI.this.log("people set " + property + " = " + value);
        }

        public void identify(String distinctId) {
            MixpanelAPI.this.log("people identify " + distinctId);
        }

        public void initPushHandling(String senderId) {
            MixpanelAPI.this.log("people initPushHandling " + senderId);
        }

        public void trackCharge(double amount, JSONObject properties) {
            MixpanelAPI.this.log("people trackCharge " + amount + " " + properties);
        }

        /**
         * There are no in-app notifications here, so none is ever shown.
         */
        public void showNotificationIfAvailable(Activity parent) {
            MixpanelAPI.this.log("people showNotificationIfAvailable: none");
        }
    }
}
