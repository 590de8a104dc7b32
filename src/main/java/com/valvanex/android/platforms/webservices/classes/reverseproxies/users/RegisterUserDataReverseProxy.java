/*
 * Registration reuses the UserDataReverseProxy key set unchanged and adds no keys of its own.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.users;

public class RegisterUserDataReverseProxy extends UserDataReverseProxy {

    /**
     * RegisterUserDataReverseProxy's constructor
     */
    public RegisterUserDataReverseProxy() {
        super();
    }
}
