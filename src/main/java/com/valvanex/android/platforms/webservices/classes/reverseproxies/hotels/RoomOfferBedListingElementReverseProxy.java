/*
 * Maps a bed listing entry with person-count and bed-type keys. It also lazily attaches a nested
 * guest-name proxy for the "guest" field.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.hotels;

import com.zaltarix.libraries.foundation.classes.models.ReverseModelProxy;
import com.zaltarix.libraries.foundation.classes.transformers.models.ReverseModelTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;

public class RoomOfferBedListingElementReverseProxy extends ReverseModelProxy {

    public RoomOfferBedListingElementReverseProxy() {
        super();
        this.setKey("numberOfPersons", "numberOfPersons");
        this.setKey("bedType", "bedType");
    }

    @Override
    public IObjectTransformer getObjectTransformer(String aField) {
        IObjectTransformer ot = super.getObjectTransformer(aField);
        if (ot == null) {
            // "guest" has no setKey pair in this class, yet it still gets a transformer whenever
            // the parent lookup returns null for it.
            if (aField.equals("guest")) {
                ot = new ReverseModelTransformer(new RoomOfferBedListingGuestReverseProxy());
            }
            if (ot != null) this.setObjectTransformer(aField, ot);
        }
        return ot;
    }
}
