/*
 * Maps hotel detail criteria with key pairs for the hotel, the image category and supplier
 * reviews. The transformers for the last two are created lazily, only when the parent lookup finds
 * none.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.hotels;

import com.zaltarix.libraries.foundation.classes.transformers.models.ReverseModelTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.platforms.webservices.classes.reverseproxies.common.UserLanguageIdentifiableDataReverseProxy;
import com.valvanex.android.platforms.webservices.classes.transformers.ImageCategoryOrdinalTransformer;

public class HotelDetailsCriteriaReverseProxy extends UserLanguageIdentifiableDataReverseProxy {

    public HotelDetailsCriteriaReverseProxy() {
        super();
        this.setKey("hotelId", "hotelId");
        this.setKey("imageCategoryId", "imageCategoryId");
        this.setKey("supplierReviews", "supplierReviews");
    }

    @Override
    public IObjectTransformer getObjectTransformer(String aField) {
        IObjectTransformer ot = super.getObjectTransformer(aField);
        if (ot == null) {
            if (aField.equals("imageCategoryId")) {
                // Uses the same shared instance as the period and currency proxy, because this
                // class does not inherit that handling.
                ot = ImageCategoryOrdinalTransformer.getSharedInstance();
            } else if (aField.equals("supplierReviews")) {
                // Supplier reviews are mapped through a nested proxy that has supplier, count and
                // score keys.
                ot = new ReverseModelTransformer(new HotelSupplierReviewCriterionReverseProxy());
            }
            if (ot != null) this.setObjectTransformer(aField, ot);
        }
        return ot;
    }
}
