/*
 * Base reverse mapping for user profile data, registering ten keys: the id, names, phone, postal
 * and street address fields and the Twitter name.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.users;

import com.zaltarix.libraries.foundation.classes.models.ReverseModelProxy;

public class UserDataReverseProxy extends ReverseModelProxy {

    /**
     * UserDataReverseProxy's constructor
     */
    public UserDataReverseProxy() {
        super();

        // Subclasses call super() first, so these keys are in place before any keys they add.
        this.setKey("userId", "userId");
        this.setKey("firstName", "firstName");
        this.setKey("lastName", "lastName");
        this.setKey("postalCode", "postalCode");
        this.setKey("phoneCode", "phoneCode");
        this.setKey("phoneNumber", "phoneNumber");
        this.setKey("streetNumber", "streetNumber");
        this.setKey("streetAddress1", "streetAddress1");
        this.setKey("streetAddress2", "streetAddress2");
        this.setKey("twitterName", "twitterName");
    }
}
