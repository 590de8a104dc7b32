/*
 * Reads a single-hotel response. The error fields come from CommonResultProxy. The result key goes
 * to setHotel and is built into a Hotel by a new HotelProxy, with all of its renames and nested
 * converters.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.hotels;

import com.zaltarix.libraries.foundation.classes.transformers.models.ModelTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.domains.classes.results.HotelResult;
import com.valvanex.android.platforms.webservices.classes.proxies.common.CommonResultProxy;

public class HotelResultProxy extends CommonResultProxy {
    public HotelResultProxy() {
        this(HotelResult.class);
    }

    public HotelResultProxy(Class<?> aModelClass) {
        super(aModelClass);
        this.setSetter("result", "setHotel");
    }

    @Override
    public IObjectTransformer getObjectTransformer(String aKey) {
        IObjectTransformer ot = super.getObjectTransformer(aKey);
        if (ot == null) {
            // The HotelProxy is created on the first lookup of result and is then stored for that
            // key with setObjectTransformer.
            if (aKey.equals("result")) {
                ot = new ModelTransformer(new HotelProxy());
            }
            if (ot != null) {
                this.setObjectTransformer(aKey, ot);
            }
        }
        return ot;
    }
}
