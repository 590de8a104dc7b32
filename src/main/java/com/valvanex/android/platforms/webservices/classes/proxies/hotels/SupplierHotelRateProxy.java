package com.valvanex.android.platforms.webservices.classes.proxies.hotels;

import com.zaltarix.libraries.foundation.classes.models.ModelProxy;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.domains.classes.hotels.SupplierHotelRate;
import com.valvanex.android.platforms.webservices.classes.transformers.RateTypeTextTransformer;

/**
 * Registers no setter renames and no transformer: rateType stays the text setRateType(String) takes.
 */
public class SupplierHotelRateProxy extends ModelProxy {

    public SupplierHotelRateProxy() {
        this(SupplierHotelRate.class);
    }

    public SupplierHotelRateProxy(Class<?> modelClass) {
        super(modelClass);
    }

    @Override
    public IObjectTransformer getObjectTransformer(String aKey) {
        // Every key returns whatever super gave, which may be null.
        IObjectTransformer ot = super.getObjectTransformer(aKey);
        if (ot == null) {
            if (ot != null) {
                this.setObjectTransformer(aKey, ot);
            }
        }
        return ot;
    }
}
