/*
 * Maps a destination list response onto DestinationsResult, building on CommonResultProxy. The
 * result key is renamed to setDestinations. Failing an inherited transformer, result is converted
 * with a ModelTransformer around a new DestinationProxy, so its destinations get that proxy's
 * renames and type transformers.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.locations;

import com.zaltarix.libraries.foundation.classes.transformers.models.ModelTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.domains.classes.results.DestinationsResult;
import com.valvanex.android.platforms.webservices.classes.proxies.common.CommonResultProxy;

public class DestinationsResultProxy extends CommonResultProxy {

    public DestinationsResultProxy() {
        this(DestinationsResult.class);
    }

    public DestinationsResultProxy(Class<?> modelClass) {
        super(modelClass);
        this.setSetter("result", "setDestinations");
    }

    @Override
    public IObjectTransformer getObjectTransformer(String aKey) {
        IObjectTransformer ot = super.getObjectTransformer(aKey);
        // Inherited transformers win. Reaching this branch requires a non-null aKey, since equals
        // is called on it.
        if (ot == null) {
            if (aKey.equals("result")) {
                ot = new ModelTransformer(new DestinationProxy());
            }
            if (ot != null) {
                this.setObjectTransformer(aKey, ot);
            }
        }
        return ot;
    }
}
