/*
 * Maps supplier review records onto SupplierHotelReview models. The only rename sends the
 * supplierRating key to setRating; every other key is left to the base class.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.hotels;

import com.zaltarix.libraries.foundation.classes.models.ModelProxy;
import com.valvanex.android.domains.classes.hotels.SupplierHotelReview;

public class SupplierHotelReviewProxy extends ModelProxy {

    public SupplierHotelReviewProxy() {
        this(SupplierHotelReview.class);
    }

    public SupplierHotelReviewProxy(Class<?> modelClass) {
        super(modelClass);
        this.setSetter("supplierRating", "setRating");
    }
}
