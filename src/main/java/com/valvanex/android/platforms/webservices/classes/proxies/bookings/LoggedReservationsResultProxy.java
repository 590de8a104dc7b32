/*
 * Maps a multi-reservation response onto LoggedReservationsResult, sending the "result" entry to
 * setReservations, with each entry converted through LoggedReservationProxy. Common response keys
 * are left to CommonResultProxy.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.bookings;

import com.zaltarix.libraries.foundation.classes.transformers.models.ModelTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.domains.classes.results.LoggedReservationsResult;
import com.valvanex.android.platforms.webservices.classes.proxies.common.CommonResultProxy;

/**
 * LoggedReservationsResultProxy.
 */

public class LoggedReservationsResultProxy extends CommonResultProxy {

    public LoggedReservationsResultProxy() {
        this(LoggedReservationsResult.class);
    }

    public LoggedReservationsResultProxy(Class<?> modelClass) {
        super(modelClass);
        this.setSetter("result", "setReservations");
    }

    @Override
    public IObjectTransformer getObjectTransformer(String aKey) {
        // The parent gets first say; only a key it does not cover falls through to the "result"
        // check.
        IObjectTransformer ot = super.getObjectTransformer(aKey);
        if (ot == null) {
            if (aKey.equals("result")) {
                ot = new ModelTransformer(new LoggedReservationProxy());
            }
            // Only the "result" transformer is stored; any other unmatched key yields null.
            if (ot != null) {
                this.setObjectTransformer(aKey, ot);
            }
        }
        return ot;
    }
}
