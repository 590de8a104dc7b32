/*
 * Maps country records onto Country models. countryName and country both feed setName, while
 * countryId, countryCode and countryCallingCode go to setId, setCode and setCallingCode.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.locations;

import com.zaltarix.libraries.foundation.classes.models.ModelProxy;
import com.valvanex.android.domains.classes.locations.Country;

public class CountryProxy extends ModelProxy {

    public CountryProxy() {
        this(Country.class);
    }

    public CountryProxy(Class<?> modelClass) {
        super(modelClass);
        this.setSetter("countryId", "setId");
        this.setSetter("countryName", "setName");
        this.setSetter("country", "setName");
        this.setSetter("countryCode", "setCode");
        this.setSetter("countryCallingCode", "setCallingCode");
    }
}
