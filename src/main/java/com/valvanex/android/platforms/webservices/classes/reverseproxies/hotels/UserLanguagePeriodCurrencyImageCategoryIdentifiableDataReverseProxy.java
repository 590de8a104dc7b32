/*
 * Adds arrival, departure and image-category key pairs to the user-language mapping. It supplies
 * transformers lazily: a date pattern for each date field and shared instances for image category
 * and currency. Subclasses call this lookup first, so these transformers apply to every hotel
 * criteria proxy built on this class.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.hotels;

import com.zaltarix.libraries.foundation.classes.transformers.dates.DateTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.platforms.webservices.classes.reverseproxies.common.UserLanguageIdentifiableDataReverseProxy;
import com.valvanex.android.platforms.webservices.classes.transformers.CurrencyTransformer;
import com.valvanex.android.platforms.webservices.classes.transformers.ImageCategoryOrdinalTransformer;

public class UserLanguagePeriodCurrencyImageCategoryIdentifiableDataReverseProxy extends UserLanguageIdentifiableDataReverseProxy {

    public UserLanguagePeriodCurrencyImageCategoryIdentifiableDataReverseProxy() {
        super();
        this.setKey("arrivalDate", "arrivalDate");
        this.setKey("departureDate", "departureDate");
        this.setKey("imageCategoryId", "imageCategoryId");
    }

    @Override
    public IObjectTransformer getObjectTransformer(String aField) {
        IObjectTransformer ot = super.getObjectTransformer(aField);
        // aField.equals is reached only when the parent returns null, so aField must be non-null
        // in that case.
        if (ot == null) {
            if (aField.equals("arrivalDate")) {
                // Both dates use month/day/four-digit-year text, and each date field gets its own
                // DateTransformer instance.
                ot = new DateTransformer("MM/dd/yyyy");
            } else if (aField.equals("departureDate")) {
                ot = new DateTransformer("MM/dd/yyyy");
            } else if (aField.equals("imageCategoryId")) {
                ot = ImageCategoryOrdinalTransformer.getSharedInstance();
            } else if (aField.equals("currency")) {
                ot = CurrencyTransformer.getSharedInstance();
            }
            if (ot != null) this.setObjectTransformer(aField, ot);
        }
        return ot;
    }
}
