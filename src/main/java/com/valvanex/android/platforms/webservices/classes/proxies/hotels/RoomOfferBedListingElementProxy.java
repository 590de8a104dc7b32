/*
 * Maps one bed-listing entry onto RoomOfferBedListingElement, sending type to setBedType. Its
 * guest key is converted through a plain ModelProxy for RoomOfferBedListingGuest, which has no key
 * renames or converters of its own.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.hotels;

import com.zaltarix.libraries.foundation.classes.models.ModelProxy;
import com.zaltarix.libraries.foundation.classes.transformers.models.ModelTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.domains.classes.hotels.RoomOfferBedListingElement;
import com.valvanex.android.domains.classes.hotels.RoomOfferBedListingGuest;

public class RoomOfferBedListingElementProxy extends ModelProxy {
    public RoomOfferBedListingElementProxy() {
        this(RoomOfferBedListingElement.class);
    }

    public RoomOfferBedListingElementProxy(Class<?> aModelClass) {
        super(aModelClass);
        this.setSetter("type", "setBedType");
    }

    @Override
    public IObjectTransformer getObjectTransformer(String aKey) {
        IObjectTransformer ot = super.getObjectTransformer(aKey);
        if (ot == null) {
            // The ModelTransformer and the plain ModelProxy are built on the first guest lookup
            // and then stored for that key.
            if (aKey.equals("guest")) {
                ot = new ModelTransformer(new ModelProxy(RoomOfferBedListingGuest.class));
            }
            if (ot != null) {
                this.setObjectTransformer(aKey, ot);
            }
        }
        return ot;
    }
}
