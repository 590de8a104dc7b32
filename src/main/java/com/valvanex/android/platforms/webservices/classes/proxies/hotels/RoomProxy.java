/*
 * Maps room records keyed by web-service field names onto Room models. The constructor pairs
 * incoming keys with Room setter names. getObjectTransformer picks a converter for amenities,
 * pictures and offers when the base class has none, and registers it under the key before
 * returning it.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.hotels;

import com.zaltarix.libraries.foundation.classes.models.ModelProxy;
import com.zaltarix.libraries.foundation.classes.transformers.models.ModelTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.zaltarix.libraries.network.classes.transformers.URLTransformer;
import com.valvanex.android.domains.classes.hotels.Room;
import com.valvanex.android.platforms.webservices.classes.transformers.AmenityTransformer;

public class RoomProxy extends ModelProxy {

    public RoomProxy() {
        this(Room.class);
    }

    public RoomProxy(Class<?> modelClass) {
        super(modelClass);
        this.setSetter("roomName", "setName");
        // roomTypeId and roomTypeCode both feed setType, so either spelling of the key fills the
        // same property. availableRooms and numberOfRooms below work the same way.
        this.setSetter("roomTypeId", "setType");
        this.setSetter("roomTypeCode", "setType");
        this.setSetter("roomSize", "setSize");
        this.setSetter("roomDescription", "setDescription");
        this.setSetter("availableRooms", "setNumberOfAvailableRooms");
        this.setSetter("numberOfRooms", "setNumberOfAvailableRooms");
    }

    @Override
    public IObjectTransformer getObjectTransformer(String aKey) {
        IObjectTransformer ot = super.getObjectTransformer(aKey);
        // aKey must be non-null once this branch is reached, since equals is called on it.
        if (ot == null) {
            if (aKey.equals("amenities")) {
                ot = AmenityTransformer.getSharedInstance();
            } else if (aKey.equals("pictures")) {
                ot = URLTransformer.getSharedInstance();
            } else if (aKey.equals("offers")) {
                // Each miss builds a new ModelTransformer around a new RoomOfferProxy, unlike the
                // shared instances used for amenities and pictures.
                ot = new ModelTransformer(new RoomOfferProxy());
            }
            // Keys outside the three above leave ot null, which is returned without being
            // registered.
            if (ot != null) {
                this.setObjectTransformer(aKey, ot);
            }
        }
        return ot;
    }
}
