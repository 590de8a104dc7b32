/*
 * Extends the user mapping with a languageId key pair, and because super() runs first, the
 * parent's keys are set before it.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.common;

import com.valvanex.android.platforms.webservices.classes.reverseproxies.users.UserIdentifiableDataReverseProxy;

public class UserLanguageIdentifiableDataReverseProxy extends UserIdentifiableDataReverseProxy {

    public UserLanguageIdentifiableDataReverseProxy() {
        super();
        this.setKey("languageId", "languageId");
    }
}
