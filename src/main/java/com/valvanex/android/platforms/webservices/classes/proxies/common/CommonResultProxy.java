/*
 * Base mapping for web-service responses into CommonResult. exceptionCode and exceptionMessage go
 * to setCode and setMessage, and the code key is converted by an ordinal transformer.
 * ReservationResultProxy, HotelResultProxy, HotelsResultProxy and HotelAvailabilitiesResultProxy
 * extend this class and call its constructor and lookup first, so they keep these mappings.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.common;

import com.zaltarix.libraries.foundation.classes.models.ModelProxy;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.domains.classes.results.CommonResult;
import com.valvanex.android.platforms.webservices.classes.transformers.ResultCodeOrdinalTransformer;

public class CommonResultProxy extends ModelProxy {
    public CommonResultProxy() {
        this(CommonResult.class);
    }

    public CommonResultProxy(Class<?> aModelClass) {
        super(aModelClass);
        this.setSetter("exceptionCode", "setCode");
        this.setSetter("exceptionMessage", "setMessage");
    }

    @Override
    public IObjectTransformer getObjectTransformer(String aKey) {
        IObjectTransformer ot = super.getObjectTransformer(aKey);
        if (ot == null) {
            // The lookup key here is the model name code, not the payload name exceptionCode.
            if (aKey.equals("code")) {
                ot = ResultCodeOrdinalTransformer.getSharedInstance();
            }
            if (ot != null) {
                this.setObjectTransformer(aKey, ot);
            }
        }
        return ot;
    }
}
