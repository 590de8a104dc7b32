/*
 * Maps booked-room details onto RoomOfferBookedDetails, passing roomReservationId to
 * setReservationId. Every other key uses the superclass defaults.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.hotels;

import com.zaltarix.libraries.foundation.classes.models.ModelProxy;
import com.valvanex.android.domains.classes.hotels.RoomOfferBookedDetails;

public class RoomOfferBookedDetailsProxy extends ModelProxy {
    public RoomOfferBookedDetailsProxy() {
        this(RoomOfferBookedDetails.class);
    }

    public RoomOfferBookedDetailsProxy(Class<?> aModelClass) {
        super(aModelClass);
        this.setSetter("roomReservationId", "setReservationId");
    }
}
