/*
 * Flat mapping of room and guest counts, nested by SearchHotelsCriteriaReverseProxy under
 * roomOccupancy; the names must match exactly, including "numberOfChilds".
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.hotels;

import com.zaltarix.libraries.foundation.classes.models.ReverseModelProxy;

public class RoomOccupancyCriteriaReverseProxy extends ReverseModelProxy {

    public RoomOccupancyCriteriaReverseProxy() {
        super();
        this.setKey("numberOfRooms", "numberOfRooms");
        this.setKey("numberOfPersons", "numberOfPersons");
        this.setKey("numberOfAdults", "numberOfAdults");
        this.setKey("numberOfChilds", "numberOfChilds");
    }
}
