/*
 * Maps a room offer from the web service onto RoomOffer. The constructor sends payload keys such
 * as offerOccupancy, currencyCode and bedListing to RoomOffer setters. getObjectTransformer
 * returns nested-model transformers for the supplier, bed listings, rate, surcharges, nightly
 * rates, extra info and booked details, plus the shared currency transformer for the currency
 * keys. Each chosen transformer is stored under its key with setObjectTransformer.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.hotels;

import com.zaltarix.libraries.foundation.classes.models.ModelProxy;
import com.zaltarix.libraries.foundation.classes.transformers.models.ModelTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.domains.classes.hotels.RoomOffer;
import com.valvanex.android.platforms.webservices.classes.proxies.common.ExtraInfoProxy;
import com.valvanex.android.platforms.webservices.classes.proxies.suppliers.SupplierProxy;
import com.valvanex.android.platforms.webservices.classes.transformers.CurrencyTransformer;

public class RoomOfferProxy extends ModelProxy {
    public RoomOfferProxy() {
        this(RoomOffer.class);
    }

    public RoomOfferProxy(Class<?> aModelClass) {
        super(aModelClass);
        this.setSetter("offerOccupancy", "setOccupancy");
        this.setSetter("roomTypePolicy", "setTypePolicy");
        this.setSetter("mobileExclusive", "setIsMobileExclusive");
        this.setSetter("breakfastIncluded", "setIsBreakfastIncluded");
        this.setSetter("currencyCode", "setCurrency");
        this.setSetter("priceInRequestedCurrency", "setPriceAtReservation");
        // extraInfo and bedListing are singular payload keys that go to plural setters. Below, the
        // singular and plural names get the same kind of proxy, so either lookup works.
        this.setSetter("extraInfo", "setExtraInfos");
        this.setSetter("bedListing", "setBedListings");
    }

    @Override
    public IObjectTransformer getObjectTransformer(String aKey) {
        IObjectTransformer ot = super.getObjectTransformer(aKey);
        if (ot == null) {
            if (aKey.equals("supplier")) {
                ot = new ModelTransformer(new SupplierProxy());
            } else if (aKey.equals("bedListing")) {
                // bedListing and bedListings each get their own new
                // RoomOfferBedListingElementProxy rather than a shared instance.
                ot = new ModelTransformer(new RoomOfferBedListingElementProxy());
            } else if (aKey.equals("bedListings")) {
                ot = new ModelTransformer(new RoomOfferBedListingElementProxy());
            } else if (aKey.equals("rate")) {
                ot = new ModelTransformer(new RoomRateProxy());
            } else if (aKey.equals("surcharges")) {
                ot = new ModelTransformer(new RoomOfferSurchargeProxy());
            } else if (aKey.equals("nightlyRates")) {
                ot = new ModelTransformer(new RoomOfferNightlyRateProxy());
            } else if (aKey.equals("extraInfo")) {
                ot = new ModelTransformer(new ExtraInfoProxy());
            } else if (aKey.equals("extraInfos")) {
                ot = new ModelTransformer(new ExtraInfoProxy());
            } else if (aKey.equals("currencyCode")) {
                ot = CurrencyTransformer.getSharedInstance();
            } else if (aKey.equals("currency")) {
                ot = CurrencyTransformer.getSharedInstance();
            } else if (aKey.equals("currencyAtReservation")) {
                ot = CurrencyTransformer.getSharedInstance();
            } else if (aKey.equals("bookedDetails")) {
                // bookedDetails uses RoomOfferBookedDetailsProxy, which sends roomReservationId to
                // setReservationId.
                ot = new ModelTransformer(new RoomOfferBookedDetailsProxy());
            }
            if (ot != null) {
                this.setObjectTransformer(aKey, ot);
            }
        }
        return ot;
    }
}
