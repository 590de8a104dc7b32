/*
 * Flat mapping of a guest's first and last name, used as the nested proxy for the bed listing
 * "guest" field.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.hotels;

import com.zaltarix.libraries.foundation.classes.models.ReverseModelProxy;

public class RoomOfferBedListingGuestReverseProxy extends ReverseModelProxy {

    public RoomOfferBedListingGuestReverseProxy() {
        super();
        this.setKey("firstName", "firstName");
        this.setKey("lastName", "lastName");
    }
}
