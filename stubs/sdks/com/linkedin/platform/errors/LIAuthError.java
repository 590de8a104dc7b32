// Stand-in for the LinkedIn Mobile SDK (com.linkedin.platform.errors.LIAuthError): why a LinkedIn
// sign-in failed. Plain local replacement, no network.
package com.linkedin.platform.errors;

/**
 * A LinkedIn sign-in failure and its reason.
 */
public class LIAuthError {

    private final String message;

    public LIAuthError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "LIAuthError: " + this.message;
    }
}
