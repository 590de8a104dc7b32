/*
 * Base mapping for requests that identify a user; registers only userId, which each subclass then
 * extends.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.users;

import com.zaltarix.libraries.foundation.classes.models.ReverseModelProxy;

public class UserIdentifiableDataReverseProxy extends ReverseModelProxy {

    /**
     * UserIdentifiableDataReverseProxy's constructor
     */
    public UserIdentifiableDataReverseProxy() {
        super();

        this.setKey("userId", "userId");
    }
}
