/*
 * Adds the securedToken key to userId, so subclasses such as the logout mapping carry both.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.users;

public class UserTokenableDataReverseProxy extends UserIdentifiableDataReverseProxy {

    /**
     * UserTokenableDataReverseProxy's constructor
     */
    public UserTokenableDataReverseProxy() {
        super();

        this.setKey("securedToken", "securedToken");
    }
}
