/*
 * Maps one nightly rate onto RoomOfferNightlyRate, adding only a converter for its date key.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.hotels;

import com.zaltarix.libraries.foundation.classes.models.ModelProxy;
import com.zaltarix.libraries.foundation.classes.transformers.dates.TimestampTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.domains.classes.hotels.RoomOfferNightlyRate;

public class RoomOfferNightlyRateProxy extends ModelProxy {
    public RoomOfferNightlyRateProxy() {
        this(RoomOfferNightlyRate.class);
    }

    public RoomOfferNightlyRateProxy(Class<?> aModelClass) {
        super(aModelClass);
    }

    @Override
    public IObjectTransformer getObjectTransformer(String aKey) {
        IObjectTransformer ot = super.getObjectTransformer(aKey);
        if (ot == null) {
            // date is converted by the shared TimestampTransformer, the same one used for
            // reservation dates. For any other key the superclass result is returned, and a null
            // result leaves nothing stored.
            if (aKey.equals("date")) {
                ot = TimestampTransformer.getSharedInstance();
            }
            if (ot != null) {
                this.setObjectTransformer(aKey, ot);
            }
        }
        return ot;
    }
}
