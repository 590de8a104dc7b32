/*
 * Maps coordinate records onto GPSCoordinates models. centerLongitude and hotelLongitude both feed
 * setLongitude, and centerLatitude and hotelLatitude both feed setLatitude, so either key naming
 * fills the same model.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.locations;

import com.zaltarix.libraries.foundation.classes.models.ModelProxy;
import com.valvanex.android.domains.classes.locations.GPSCoordinates;

public class GPSCoordinatesProxy extends ModelProxy {

    public GPSCoordinatesProxy() {
        this(GPSCoordinates.class);
    }

    public GPSCoordinatesProxy(Class<?> modelClass) {
        super(modelClass);
        this.setSetter("centerLongitude", "setLongitude");
        this.setSetter("hotelLongitude", "setLongitude");
        this.setSetter("centerLatitude", "setLatitude");
        this.setSetter("hotelLatitude", "setLatitude");
    }
}
