/*
 * Declares key pairs for a booking room's fields. It also supplies nested transformers for two
 * fields, building each one only when the superclass lookup returns none and then registering it
 * with setObjectTransformer.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.bookings;

import com.zaltarix.libraries.foundation.classes.models.ReverseModelProxy;
import com.zaltarix.libraries.foundation.classes.transformers.models.ReverseModelTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;

public class StartBookingRoomDataReverseProxy extends ReverseModelProxy {

    public StartBookingRoomDataReverseProxy() {
        super();
        this.setKey("roomTypeCode", "roomTypeCode");
        this.setKey("roomName", "roomName");
        this.setKey("numberOfRooms", "numberOfRooms");
        this.setKey("rateCode", "rateCode");
        this.setKey("maxOccupancy", "maxOccupancy");
        this.setKey("offerOccupancy", "offerOccupancy");
        this.setKey("isPrepaid", "isPrepaid");
        this.setKey("rateDescription", "rateDescription");
        this.setKey("preselectedRooms", "preselectedRooms");
        this.setKey("cancellationPolicy", "cancellationPolicy");
        this.setKey("mealPlan", "mealPlan");
        // This is the only pair in this class whose two names differ: "extraInfos" on one side,
        // "extraInfo" on the other.
        this.setKey("extraInfos", "extraInfo");
        this.setKey("mobileRates", "mobileRates");
    }

    @Override
    public IObjectTransformer getObjectTransformer(String aField) {
        // The superclass result always wins, and a new transformer is built only when it returns
        // null.
        IObjectTransformer ot = super.getObjectTransformer(aField);
        if (ot == null) {
            if (aField.equals("surcharges")) {
                // Surcharge values go through a nested proxy, so their contents are mapped with
                // the keys of BookingRoomSurchargeDataReverseProxy.
                ot = new ReverseModelTransformer(new BookingRoomSurchargeDataReverseProxy());
            } else if (aField.equals("extraInfos")) {
                ot = new ReverseModelTransformer(new ReverseModelProxy());
            }
            if (ot != null) this.setObjectTransformer(aField, ot);
        }
        return ot;
    }
}
