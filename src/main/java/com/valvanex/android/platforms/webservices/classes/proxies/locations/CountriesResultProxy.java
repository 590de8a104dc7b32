/*
 * Maps a country list response onto CountriesResult, building on CommonResultProxy. The result key
 * is renamed to setCountries. If no inherited transformer exists for result, its value is
 * converted with a ModelTransformer wrapping a new CountryProxy.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.locations;

import com.zaltarix.libraries.foundation.classes.transformers.models.ModelTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.domains.classes.results.CountriesResult;
import com.valvanex.android.platforms.webservices.classes.proxies.common.CommonResultProxy;

public class CountriesResultProxy extends CommonResultProxy {

    public CountriesResultProxy() {
        this(CountriesResult.class);
    }

    public CountriesResultProxy(Class<?> modelClass) {
        super(modelClass);
        this.setSetter("result", "setCountries");
    }

    @Override
    public IObjectTransformer getObjectTransformer(String aKey) {
        IObjectTransformer ot = super.getObjectTransformer(aKey);
        // An inherited transformer for a key takes precedence. aKey must be non-null here, since
        // equals is called on it.
        if (ot == null) {
            if (aKey.equals("result")) {
                ot = new ModelTransformer(new CountryProxy());
            }
            if (ot != null) {
                this.setObjectTransformer(aKey, ot);
            }
        }
        return ot;
    }
}
