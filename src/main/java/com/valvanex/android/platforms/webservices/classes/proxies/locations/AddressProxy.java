/*
 * Maps address records onto Address models. It accepts several key spellings for the same field
 * and builds nested city, country and coordinate models through their own proxies.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.locations;

import com.zaltarix.libraries.foundation.classes.models.ModelProxy;
import com.zaltarix.libraries.foundation.classes.transformers.models.ModelTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.domains.classes.locations.Address;

public class AddressProxy extends ModelProxy {

    public AddressProxy() {
        this(Address.class);
    }

    public AddressProxy(Class<?> modelClass) {
        super(modelClass);
        this.setSetter("streetAddress1", "setStreetLine1");
        // streetAddress1, hotelAddress and address all feed setStreetLine1, so any of the three
        // source keys fills the first street line.
        this.setSetter("hotelAddress", "setStreetLine1");
        this.setSetter("address", "setStreetLine1");
        this.setSetter("streetAddress2", "setStreetLine2");
        this.setSetter("geographicalCoordinates", "setCoordinates");
    }

    @Override
    public IObjectTransformer getObjectTransformer(String aKey) {
        IObjectTransformer ot = super.getObjectTransformer(aKey);
        if (ot == null) {
            if (aKey.equals("city")) {
                ot = new ModelTransformer(new CityProxy());
            } else if (aKey.equals("country")) {
                ot = new ModelTransformer(new CountryProxy());
            } else if (aKey.equals("coordinates")) {
                ot = new ModelTransformer(new GPSCoordinatesProxy());
            } else if (aKey.equals("geographicalCoordinates")) {
                ot = new ModelTransformer(new GPSCoordinatesProxy());
            }
            // Only a transformer found for one of the four keys is registered; any other key
            // returns null.
            if (ot != null) {
                this.setObjectTransformer(aKey, ot);
            }
        }
        return ot;
    }
}
