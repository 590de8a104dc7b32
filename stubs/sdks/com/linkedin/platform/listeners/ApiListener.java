// Stand-in for the LinkedIn Mobile SDK (com.linkedin.platform.listeners.ApiListener): the callback
// of a LinkedIn API call. Plain local replacement, no network.
package com.linkedin.platform.listeners;

import com.linkedin.platform.errors.LIApiError;

/**
 * Told on the main thread whether a LinkedIn API call succeeded.
 */
public interface ApiListener {

    void onApiSuccess(ApiResponse apiResponse);

    void onApiError(LIApiError liApiError);
}
