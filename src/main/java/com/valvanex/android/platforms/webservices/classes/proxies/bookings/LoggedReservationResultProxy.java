/*
 * Maps a single-reservation response onto LoggedReservationResult, sending the "result" entry to
 * setReservation converted through LoggedReservationProxy. All other keys are left to
 * CommonResultProxy.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.bookings;

import com.zaltarix.libraries.foundation.classes.transformers.models.ModelTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.domains.classes.results.LoggedReservationResult;
import com.valvanex.android.platforms.webservices.classes.proxies.common.CommonResultProxy;

/**
 * LoggedReservationResultProxy.
 */

public class LoggedReservationResultProxy extends CommonResultProxy {

    public LoggedReservationResultProxy() {
        this(LoggedReservationResult.class);
    }

    public LoggedReservationResultProxy(Class<?> modelClass) {
        super(modelClass);
        this.setSetter("result", "setReservation");
    }

    @Override
    public IObjectTransformer getObjectTransformer(String aKey) {
        // The parent is consulted first; only if it has nothing for this key does the "result"
        // fallback apply.
        IObjectTransformer ot = super.getObjectTransformer(aKey);
        if (ot == null) {
            if (aKey.equals("result")) {
                ot = new ModelTransformer(new LoggedReservationProxy());
            }
            // The transformer built for "result" is stored; other keys return null without storing
            // anything.
            if (ot != null) {
                this.setObjectTransformer(aKey, ot);
            }
        }
        return ot;
    }

}
