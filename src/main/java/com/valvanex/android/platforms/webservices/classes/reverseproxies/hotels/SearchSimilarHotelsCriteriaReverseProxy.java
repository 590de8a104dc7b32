/*
 * Reuses every hotel search mapping and transformer and adds hotel id and price-range keys, which
 * get no custom transformer.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.hotels;

public class SearchSimilarHotelsCriteriaReverseProxy extends SearchHotelsCriteriaReverseProxy {

    public SearchSimilarHotelsCriteriaReverseProxy() {
        super();
        this.setKey("hotelId", "hotelId");
        this.setKey("minPrice", "minPrice");
        this.setKey("maxPrice", "maxPrice");
    }
}
