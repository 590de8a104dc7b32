/*
 * Maps a city list response onto CitiesResult, building on CommonResultProxy. The result key is
 * renamed to setCities. When the inherited proxies offer no transformer for result, its value is
 * converted with a ModelTransformer around a new CityProxy.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.locations;

import com.zaltarix.libraries.foundation.classes.transformers.models.ModelTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.domains.classes.results.CitiesResult;
import com.valvanex.android.platforms.webservices.classes.proxies.common.CommonResultProxy;

public class CitiesResultProxy extends CommonResultProxy {

    public CitiesResultProxy() {
        this(CitiesResult.class);
    }

    public CitiesResultProxy(Class<?> modelClass) {
        super(modelClass);
        this.setSetter("result", "setCities");
    }

    @Override
    public IObjectTransformer getObjectTransformer(String aKey) {
        IObjectTransformer ot = super.getObjectTransformer(aKey);
        // A transformer from CommonResultProxy for a key takes precedence. aKey must be non-null
        // once this branch is reached.
        if (ot == null) {
            if (aKey.equals("result")) {
                ot = new ModelTransformer(new CityProxy());
            }
            if (ot != null) {
                this.setObjectTransformer(aKey, ot);
            }
        }
        return ot;
    }
}
