// Stand-in for the LinkedIn Mobile SDK (com.linkedin.platform.APIHelper): calls to the LinkedIn
// REST API. Plain local replacement: nothing goes over the network, a post is logged.
package com.linkedin.platform;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.linkedin.platform.errors.LIApiError;
import com.linkedin.platform.listeners.ApiListener;
import com.linkedin.platform.listeners.ApiResponse;

/**
 * Posts to the LinkedIn API on behalf of the open session. With no server here, an accepted post
 * is written to the log and answered 201 Created; without an open session it fails. Answers
 * arrive on the main thread.
 */
public class APIHelper {

    private static final String TAG = "APIHelper";

    private static APIHelper instance;

    private APIHelper() {
    }

    public static synchronized APIHelper getInstance(Context context) {
        if (APIHelper.instance == null) {
            APIHelper.instance = new APIHelper();
        }
        return APIHelper.instance;
    }

    public void postRequest(Context context, final String url, final String body, final ApiListener listener) {
        final boolean sessionOpen = LISessionManager.getInstance(context).isSessionOpen();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (sessionOpen) {
                    Log.i(APIHelper.TAG, "POST " + url + " " + body);
                    listener.onApiSuccess(new ApiResponse(201, ""));
                } else {
                    listener.onApiError(new LIApiError("No LinkedIn session: sign in before calling the API"));
                }
            }
        });
    }
}
