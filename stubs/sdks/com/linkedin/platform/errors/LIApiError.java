// Stand-in for the LinkedIn Mobile SDK (com.linkedin.platform.errors.LIApiError): why a LinkedIn
// API call failed. Plain local replacement, no network.
package com.linkedin.platform.errors;

/**
 * A failed LinkedIn API call and its reason.
 */
public class LIApiError extends Exception {

    public LIApiError(String message) {
        super(message);
    }
}
