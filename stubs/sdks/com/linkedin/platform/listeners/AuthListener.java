// Stand-in for the LinkedIn Mobile SDK (com.linkedin.platform.listeners.AuthListener): the
// callback of a LinkedIn sign-in. Plain local replacement, no network.
package com.linkedin.platform.listeners;

import com.linkedin.platform.errors.LIAuthError;

/**
 * Told on the main thread whether a LinkedIn sign-in succeeded.
 */
public interface AuthListener {

    void onAuthSuccess();

    void onAuthError(LIAuthError error);
}
