/*
 * Logout mapping made of userId and securedToken from its parents plus the fbAccessToken key
 * registered here.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.users;

public class LogoutDataReverseProxy extends UserTokenableDataReverseProxy {

    /**
     * LogoutDataReverseProxy's constructor
     */
    public LogoutDataReverseProxy() {
        super();

        this.setKey("fbAccessToken", "fbAccessToken");
    }

}
