/*
 * Reads the response of a reservation call. The error fields come from CommonResultProxy. The
 * "result" key is passed to setReservation, and its contents are built into a Reservation by a
 * ReservationProxy.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.bookings;

import com.zaltarix.libraries.foundation.classes.transformers.models.ModelTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.domains.classes.results.ReservationResult;
import com.valvanex.android.platforms.webservices.classes.proxies.common.CommonResultProxy;

public class ReservationResultProxy extends CommonResultProxy {
    public ReservationResultProxy() {
        this(ReservationResult.class);
    }

    public ReservationResultProxy(Class<?> aModelClass) {
        super(aModelClass);
        this.setSetter("result", "setReservation");
    }

    @Override
    public IObjectTransformer getObjectTransformer(String aKey) {
        IObjectTransformer ot = super.getObjectTransformer(aKey);
        if (ot == null) {
            // The result payload is turned into a model by a new ReservationProxy, so it gets all
            // of that class's key renames and converters.
            if (aKey.equals("result")) {
                ot = new ModelTransformer(new ReservationProxy());
            }
            if (ot != null) {
                this.setObjectTransformer(aKey, ot);
            }
        }
        return ot;
    }
}
