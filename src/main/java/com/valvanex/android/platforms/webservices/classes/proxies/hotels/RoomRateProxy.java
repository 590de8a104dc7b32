/*
 * Maps rate records onto RoomRate models by renaming the rateKey, rateCode and rateDescription
 * keys to setKey, setCode and setDescription; it adds no transformers.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.hotels;

import com.zaltarix.libraries.foundation.classes.models.ModelProxy;
import com.valvanex.android.domains.classes.hotels.RoomRate;

public class RoomRateProxy extends ModelProxy {

    public RoomRateProxy() {
        this(RoomRate.class);
    }

    public RoomRateProxy(Class<?> modelClass) {
        super(modelClass);
        this.setSetter("rateKey", "setKey");
        this.setSetter("rateCode", "setCode");
        this.setSetter("rateDescription", "setDescription");
    }
}
