/*
 * Maps hotel data from the web service onto a Hotel model. The constructor sends payload keys to
 * Hotel setters. getObjectTransformer supplies a converter per key for addresses, amenities,
 * picture URLs, reviews, supplier details, rooms, room groups, the chosen supplier, currency and
 * rate type. Nested objects get a new proxy wrapped in a ModelTransformer, while scalar keys use
 * shared transformer instances. A chosen converter is stored with setObjectTransformer.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.hotels;

import com.zaltarix.libraries.foundation.classes.models.ModelProxy;
import com.zaltarix.libraries.foundation.classes.transformers.models.ModelTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.zaltarix.libraries.network.classes.transformers.URLTransformer;
import com.valvanex.android.domains.classes.hotels.Hotel;
import com.valvanex.android.platforms.webservices.classes.proxies.locations.AddressProxy;
import com.valvanex.android.platforms.webservices.classes.proxies.reviews.UserReviewProxy;
import com.valvanex.android.platforms.webservices.classes.proxies.suppliers.SupplierProxy;
import com.valvanex.android.platforms.webservices.classes.transformers.AmenityTransformer;
import com.valvanex.android.platforms.webservices.classes.transformers.CurrencyTransformer;
import com.valvanex.android.platforms.webservices.classes.transformers.RateTypeTextTransformer;

public class HotelProxy extends ModelProxy {
    public HotelProxy() {
        this(Hotel.class);
    }

    public HotelProxy(Class<?> aModelClass) {
        super(aModelClass);
        this.setSetter("hotelId", "setId");
        this.setSetter("hotelName", "setName");
        this.setSetter("distance", "setUserToDestinationDistance");
        // A single imageURL and a pictureURLs list both feed the hotel's pictures, through
        // addPicture and setPictures respectively. Both keys are converted by URLTransformer
        // below.
        this.setSetter("imageURL", "addPicture");
        this.setSetter("pictureURLs", "setPictures");
        this.setSetter("photosDisclaimer", "setPicturesDisclaimer");
        this.setSetter("hotelStars", "setNumberOfStars");
        this.setSetter("totalReviewsRating", "setReviewRatingsAverage");
        this.setSetter("hotelAmenities", "setAmenities");
        this.setSetter("detailedDescription", "setDescription");
        this.setSetter("totalNumberOfRooms", "setNumberOfRooms");
        this.setSetter("hotelStyle", "setStyle");
        // hotelCurrencyCode is also given CurrencyTransformer below, alongside currency, so the
        // value is converted whichever of the two keys is looked up.
        this.setSetter("hotelCurrencyCode", "setCurrency");
        this.setSetter("hotelPhone", "setPhoneNumber");
        this.setSetter("reviewAlreadyPosted", "setUserReviewAlreadyPosted");
        this.setSetter("mobileExclusive", "setIsMobileExclusive");
    }

    @Override
    public IObjectTransformer getObjectTransformer(String aKey) {
        IObjectTransformer ot = super.getObjectTransformer(aKey);
        if (ot == null) {
            if (aKey.equals("address")) {
                ot = new ModelTransformer(new AddressProxy());
            } else if (aKey.equals("hotelAmenities")) {
                ot = AmenityTransformer.getSharedInstance();
            } else if (aKey.equals("imageURL")) {
                ot = URLTransformer.getSharedInstance();
            } else if (aKey.equals("pictureURLs")) {
                ot = URLTransformer.getSharedInstance();
            } else if (aKey.equals("userReviews")) {
                ot = new ModelTransformer(new UserReviewProxy());
            } else if (aKey.equals("supplierDetails")) {
                ot = new ModelTransformer(new SupplierHotelDetailsProxy());
            } else if (aKey.equals("rooms")) {
                // RoomGroupProxy, used for roomGroups, in turn nests RoomProxy for its own rooms
                // key.
                ot = new ModelTransformer(new RoomProxy());
            } else if (aKey.equals("roomGroups")) {
                ot = new ModelTransformer(new RoomGroupProxy());
            } else if (aKey.equals("chosenSupplier")) {
                ot = new ModelTransformer(new SupplierProxy());
            } else if (aKey.equals("currency")) {
                ot = CurrencyTransformer.getSharedInstance();
            } else if (aKey.equals("hotelCurrencyCode")) {
                ot = CurrencyTransformer.getSharedInstance();
            } else if (aKey.equals("rateType")) {
                ot = RateTypeTextTransformer.getSharedInstance();
            }
            // Keys not listed leave ot null, which is returned without storing anything.
            if (ot != null) {
                this.setObjectTransformer(aKey, ot);
            }
        }
        return ot;
    }
}
