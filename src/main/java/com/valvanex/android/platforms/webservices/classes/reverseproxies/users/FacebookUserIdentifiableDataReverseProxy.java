/*
 * Reverse mapping that carries the userId key from its parent together with a facebookId key, with
 * no other fields.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.users;

public class FacebookUserIdentifiableDataReverseProxy extends UserIdentifiableDataReverseProxy {

    /**
     * FacebookUserIdentifiableDataReverseProxy's constructor
     */
    public FacebookUserIdentifiableDataReverseProxy() {
        super();

        this.setKey("facebookId", "facebookId");
    }

}
