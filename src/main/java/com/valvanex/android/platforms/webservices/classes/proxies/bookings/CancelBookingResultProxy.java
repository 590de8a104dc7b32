/*
 * Maps a cancel-booking response onto CancelBookingResult, sending its "result" entry to
 * setReservations and converting each element with CancelledReservationProxy. Other keys are left
 * to CommonResultProxy.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.bookings;

import com.zaltarix.libraries.foundation.classes.transformers.models.ModelTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.domains.classes.results.CancelBookingResult;
import com.valvanex.android.platforms.webservices.classes.proxies.common.CommonResultProxy;

/**
 * CancelBookingResultProxy.
 */

public class CancelBookingResultProxy extends CommonResultProxy {

    public CancelBookingResultProxy() {
        this(CancelBookingResult.class);
    }

    public CancelBookingResultProxy(Class<?> modelClass) {
        super(modelClass);
        this.setSetter("result", "setReservations");
    }

    @Override
    public IObjectTransformer getObjectTransformer(String aKey) {
        // The parent's transformer wins; a new one is built only when the parent has none for this
        // key.
        IObjectTransformer ot = super.getObjectTransformer(aKey);
        if (ot == null) {
            if (aKey.equals("result")) {
                ot = new ModelTransformer(new CancelledReservationProxy());
            }
            // Only a newly built transformer is stored, so "result" gets its ModelTransformer
            // once; any other unknown key returns null and nothing is stored.
            if (ot != null) {
                this.setObjectTransformer(aKey, ot);
            }
        }
        return ot;
    }
}
