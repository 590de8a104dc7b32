/*
 * Reverse mapping for login requests that registers the push token and OS type keys and supplies a
 * converter for osTypeId. getObjectTransformer looks in the parent first and only then falls back,
 * so a transformer set explicitly always wins.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.users;

import com.zaltarix.libraries.foundation.classes.models.ReverseModelProxy;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.platforms.webservices.classes.transformers.OSTypeOrdinalTransformer;

public class LoginDataReverseProxy extends ReverseModelProxy {

    /**
     * LoginDataReverseProxy's constructor
     */
    public LoginDataReverseProxy() {
        super();

        this.setKey("pushNotifToken", "pushNotifToken");
        this.setKey("osTypeId", "osTypeId");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IObjectTransformer getObjectTransformer(String aField) {

        // A transformer already registered for this field, including one cached by an earlier
        // call, is returned as is.
        IObjectTransformer lResult = super.getObjectTransformer(aField);

        if (lResult == null) {
            // aField must not be null here, or equals throws; any field other than osTypeId ends
            // with a null result.
            if (aField.equals("osTypeId")) {

                lResult = OSTypeOrdinalTransformer.getSharedInstance();
            }

            if (lResult != null) {

                // Caching the shared instance means the next call for osTypeId is answered by the
                // parent lookup and skips this branch.
                this.setObjectTransformer(aField, lResult);
            }
        }

        return lResult;
    }
}
