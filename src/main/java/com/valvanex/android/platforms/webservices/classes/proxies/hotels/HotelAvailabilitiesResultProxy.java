/*
 * Reads an availability response. The error fields come from CommonResultProxy. The result key
 * goes to setAvailableRooms, and its contents are built through a SupplierHotelDetailsProxy.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.hotels;

import com.zaltarix.libraries.foundation.classes.transformers.models.ModelTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.domains.classes.results.HotelAvailabilitiesResult;
import com.valvanex.android.platforms.webservices.classes.proxies.common.CommonResultProxy;

public class HotelAvailabilitiesResultProxy extends CommonResultProxy {
    public HotelAvailabilitiesResultProxy() {
        this(HotelAvailabilitiesResult.class);
    }

    public HotelAvailabilitiesResultProxy(Class<?> aModelClass) {
        super(aModelClass);
        this.setSetter("result", "setAvailableRooms");
    }

    @Override
    public IObjectTransformer getObjectTransformer(String aKey) {
        IObjectTransformer ot = super.getObjectTransformer(aKey);
        if (ot == null) {
            // The available-rooms payload is decoded as supplier hotel details, not as rooms.
            // HotelProxy uses the same proxy for supplierDetails, so a change there affects both.
            if (aKey.equals("result")) {
                ot = new ModelTransformer(new SupplierHotelDetailsProxy());
            }
            if (ot != null) {
                this.setObjectTransformer(aKey, ot);
            }
        }
        return ot;
    }
}
