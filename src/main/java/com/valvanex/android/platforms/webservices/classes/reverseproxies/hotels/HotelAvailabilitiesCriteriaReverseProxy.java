/*
 * Adds hotel, room-count and person-count key pairs on top of the date, image-category and
 * currency transformers inherited from its parent.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.hotels;

public class HotelAvailabilitiesCriteriaReverseProxy extends UserLanguagePeriodCurrencyImageCategoryIdentifiableDataReverseProxy {

    public HotelAvailabilitiesCriteriaReverseProxy() {
        super();
        this.setKey("hotelId", "hotelId");
        this.setKey("numberOfRooms", "numberOfRooms");
        this.setKey("numberOfPersons", "numberOfPersons");
    }
}
