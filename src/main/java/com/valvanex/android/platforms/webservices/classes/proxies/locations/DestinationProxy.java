/*
 * Maps destination records onto Destination models. Besides renaming keys to setters, it converts
 * destinationType with a shared text transformer, subDestinationType with a shared ordinal
 * transformer, and coordinates with a GPSCoordinatesProxy. Each of these is used only when the
 * base class has no transformer for that key.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.locations;

import com.zaltarix.libraries.foundation.classes.models.ModelProxy;
import com.zaltarix.libraries.foundation.classes.transformers.models.ModelTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.domains.classes.locations.Destination;
import com.valvanex.android.platforms.webservices.classes.transformers.DestinationTypeTextTransformer;
import com.valvanex.android.platforms.webservices.classes.transformers.SubDestinationTypeOrdinalTransformer;

public class DestinationProxy extends ModelProxy {

    public DestinationProxy() {
        this(Destination.class);
    }

    public DestinationProxy(Class<?> modelClass) {
        super(modelClass);
        this.setSetter("destinationId", "setId");
        this.setSetter("destinationName", "setName");
        // These two keys also get transformers in getObjectTransformer, so a change to either key
        // name here must be matched there.
        this.setSetter("destinationType", "setType");
        this.setSetter("subDestinationType", "setSubType");
    }

    @Override
    public IObjectTransformer getObjectTransformer(String aKey) {
        IObjectTransformer ot = super.getObjectTransformer(aKey);
        // A transformer the base class already holds wins. Reaching this branch needs a non-null
        // aKey.
        if (ot == null) {
            if (aKey.equals("destinationType")) {
                ot = DestinationTypeTextTransformer.getSharedInstance();
            } else if (aKey.equals("subDestinationType")) {
                ot = SubDestinationTypeOrdinalTransformer.getSharedInstance();
            } else if (aKey.equals("coordinates")) {
                ot = new ModelTransformer(new GPSCoordinatesProxy());
            }
            // Only a found transformer is registered; other keys return null.
            if (ot != null) {
                this.setObjectTransformer(aKey, ot);
            }
        }
        return ot;
    }
}
