/*
 * Maps a supplier's hotel details onto SupplierHotelDetails models. The constructor renames keys
 * such as hotelStars and mobileExclusive to their setters. When the base class has no converter
 * for a key, getObjectTransformer gives supplier, rate, review and hotel each a ModelTransformer
 * around its own proxy, and gives pictures the shared URLTransformer. A converter chosen here is
 * registered under its key before it is returned.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.hotels;

import com.zaltarix.libraries.foundation.classes.models.ModelProxy;
import com.zaltarix.libraries.foundation.classes.transformers.models.ModelTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.zaltarix.libraries.network.classes.transformers.URLTransformer;
import com.valvanex.android.domains.classes.hotels.SupplierHotelDetails;
import com.valvanex.android.platforms.webservices.classes.proxies.suppliers.SupplierProxy;

public class SupplierHotelDetailsProxy extends ModelProxy {

    public SupplierHotelDetailsProxy() {
        this(SupplierHotelDetails.class);
    }

    public SupplierHotelDetailsProxy(Class<?> modelClass) {
        super(modelClass);
        this.setSetter("hotelDescription", "setDescription");
        this.setSetter("hotelPolicy", "setPolicy");
        this.setSetter("photosDisclaimer", "setPicturesDisclaimer");
        this.setSetter("supplierOccupancyChargesDisclaimer", "setOccupancyChargesDisclaimer");
        this.setSetter("mobileExclusive", "setIsMobileExclusive");
        this.setSetter("hotelStars", "setNumberOfStars");
    }

    @Override
    public IObjectTransformer getObjectTransformer(String aKey) {
        IObjectTransformer ot = super.getObjectTransformer(aKey);
        // A transformer the base class already holds for aKey is returned unchanged. Otherwise
        // aKey must be non-null, because equals is called on it.
        if (ot == null) {
            if (aKey.equals("supplier")) {
                ot = new ModelTransformer(new SupplierProxy());
            } else if (aKey.equals("rate")) {
                ot = new ModelTransformer(new SupplierHotelRateProxy());
            } else if (aKey.equals("review")) {
                ot = new ModelTransformer(new SupplierHotelReviewProxy());
            } else if (aKey.equals("pictures")) {
                ot = URLTransformer.getSharedInstance();
            } else if (aKey.equals("hotel")) {
                ot = new ModelTransformer(new HotelProxy());
            }
            // Keys outside the five above leave ot null, which is returned without being
            // registered.
            if (ot != null) {
                this.setObjectTransformer(aKey, ot);
            }
        }
        return ot;
    }
}
