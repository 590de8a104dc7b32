/*
 * Keeps the push token and osTypeId handling of LoginDataReverseProxy and adds the fbAccessToken
 * key.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.users;

public class FacebookLoginDataReverseProxy extends LoginDataReverseProxy {

    /**
     * FacebookLoginDataReverseProxy's constructor
     */
    public FacebookLoginDataReverseProxy() {
        super();

        this.setKey("fbAccessToken", "fbAccessToken");
    }
}
