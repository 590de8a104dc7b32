/*
 * Flat mapping of three supplier review keys with no custom transformers;
 * HotelDetailsCriteriaReverseProxy nests it under supplierReviews.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.hotels;

import com.zaltarix.libraries.foundation.classes.models.ReverseModelProxy;

public class HotelSupplierReviewCriterionReverseProxy extends ReverseModelProxy {

    public HotelSupplierReviewCriterionReverseProxy() {
        super();
        this.setKey("supplierId", "supplierId");
        this.setKey("numberOfReviews", "numberOfReviews");
        this.setKey("reviewScore", "reviewScore");
    }
}
