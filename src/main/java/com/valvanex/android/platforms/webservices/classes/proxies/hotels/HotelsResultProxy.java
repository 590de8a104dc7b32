/*
 * Reads a hotel-list response. result goes to setHotels, and the error fields come from
 * CommonResultProxy. Unlike the other result proxies, this one chooses no transformer for result,
 * so its contents get whatever the superclass lookup returns.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.hotels;

import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.domains.classes.results.HotelsResult;
import com.valvanex.android.platforms.webservices.classes.proxies.common.CommonResultProxy;

public class HotelsResultProxy extends CommonResultProxy {
    public HotelsResultProxy() {
        this(HotelsResult.class);
    }

    public HotelsResultProxy(Class<?> aModelClass) {
        super(aModelClass);
        this.setSetter("result", "setHotels");
    }

    @Override
    public IObjectTransformer getObjectTransformer(String aKey) {
        IObjectTransformer ot = super.getObjectTransformer(aKey);
        return ot;
    }
}
