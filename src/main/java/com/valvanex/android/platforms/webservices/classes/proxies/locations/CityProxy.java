/*
 * Maps city records onto City models. city and cityName both feed setName, cityId goes to setId,
 * and postalCode goes to setZipcode.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.locations;

import com.zaltarix.libraries.foundation.classes.models.ModelProxy;
import com.valvanex.android.domains.classes.locations.City;

public class CityProxy extends ModelProxy {

    public CityProxy() {
        this(City.class);
    }

    public CityProxy(Class<?> modelClass) {
        super(modelClass);
        this.setSetter("cityId", "setId");
        this.setSetter("city", "setName");
        this.setSetter("cityName", "setName");
        this.setSetter("postalCode", "setZipcode");
    }
}
