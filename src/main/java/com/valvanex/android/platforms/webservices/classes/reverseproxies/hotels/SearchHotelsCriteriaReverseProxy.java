/*
 * Maps hotel search criteria. On top of the inherited user, language, date, image-category and
 * currency handling, it adds search key pairs and ignores "destination". It also lazily builds
 * nested proxies for the occupancy, destination input, coordinates and filter fields. Lookups go
 * to the parent first, so the date and currency transformers stay in effect here and in
 * subclasses.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.hotels;

import com.zaltarix.libraries.foundation.classes.models.ReverseModelProxy;
import com.zaltarix.libraries.foundation.classes.transformers.models.ReverseModelTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.platforms.webservices.classes.reverseproxies.locations.DestinationCriteriaReverseProxy;
import com.valvanex.android.platforms.webservices.classes.reverseproxies.locations.GPSCoordinatesCriteriaReverseProxy;

public class SearchHotelsCriteriaReverseProxy extends UserLanguagePeriodCurrencyImageCategoryIdentifiableDataReverseProxy {

    public SearchHotelsCriteriaReverseProxy() {
        super();
        this.setKey("roomOccupancy", "roomOccupancy");
        this.setKey("geographicalCoordinates", "geographicalCoordinates");
        this.setKey("cityName", "cityName");
        this.setKey("quickSearch", "quickSearch");
        this.setKey("missingOTAs", "missingOTAs");
        this.setKey("filterCriterion", "filterCriterion");
        this.setKey("html5MobileClient", "html5MobileClient");
        this.setKey("securedToken", "securedToken");
        this.setKey("destinationInputData", "destinationInputData");
        this.setKey("mobileRates", "mobileRates");
        // "destination" is marked ignored, while "destinationInputData" is mapped and given its
        // own nested proxy below.
        this.setIgnoredField("destination");
    }

    @Override
    public IObjectTransformer getObjectTransformer(String aField) {
        // Calling super first keeps the parent's date, image-category and currency transformers,
        // so the branches below run only for fields the parent does not handle.
        IObjectTransformer ot = super.getObjectTransformer(aField);
        if (ot == null) {
            if (aField.equals("roomOccupancy")) {
                ot = new ReverseModelTransformer(new RoomOccupancyCriteriaReverseProxy());
            } else if (aField.equals("destinationInputData")) {
                ot = new ReverseModelTransformer(new DestinationCriteriaReverseProxy());
            } else if (aField.equals("geographicalCoordinates")) {
                ot = new ReverseModelTransformer(new GPSCoordinatesCriteriaReverseProxy());
            } else if (aField.equals("filterCriterion")) {
                // filterCriterion uses a plain ReverseModelProxy with no keys set here, unlike the
                // other nested fields.
                ot = new ReverseModelTransformer(new ReverseModelProxy());
            }
            if (ot != null) this.setObjectTransformer(aField, ot);
        }
        return ot;
    }
}
