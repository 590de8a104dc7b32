/*
 * Adds password-change, token and login-state keys on top of every user profile key registered by
 * UserDataReverseProxy.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.users;

public class EditUserDataReverseProxy extends UserDataReverseProxy {

    /**
     * EditUserDataReverseProxy's constructor
     */
    public EditUserDataReverseProxy() {
        super();

        // Each key is registered under the same name on both sides of the pairing.
        this.setKey("newPassword", "newPassword");
        this.setKey("confirmPassword", "confirmPassword");
        this.setKey("currentPassword", "currentPassword");
        this.setKey("securedToken", "securedToken");
        this.setKey("isLoggedIn", "isLoggedIn");
    }
}
