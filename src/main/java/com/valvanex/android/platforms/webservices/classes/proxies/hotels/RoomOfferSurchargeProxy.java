/*
 * Maps a surcharge on a room offer onto RoomOfferSurcharge, sending surchargeType and
 * surchargeDescription to setType and setDescription. Only the currency key gets a converter here:
 * the shared CurrencyTransformer, stored under that key on first lookup. Other keys get whatever
 * the superclass returns.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.hotels;

import com.zaltarix.libraries.foundation.classes.models.ModelProxy;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.domains.classes.hotels.RoomOfferSurcharge;
import com.valvanex.android.platforms.webservices.classes.transformers.CurrencyTransformer;

public class RoomOfferSurchargeProxy extends ModelProxy {
    public RoomOfferSurchargeProxy() {
        this(RoomOfferSurcharge.class);
    }

    public RoomOfferSurchargeProxy(Class<?> aModelClass) {
        super(aModelClass);
        this.setSetter("surchargeType", "setType");
        this.setSetter("surchargeDescription", "setDescription");
    }

    @Override
    public IObjectTransformer getObjectTransformer(String aKey) {
        IObjectTransformer ot = super.getObjectTransformer(aKey);
        if (ot == null) {
            if (aKey.equals("currency")) {
                ot = CurrencyTransformer.getSharedInstance();
            }
            if (ot != null) {
                this.setObjectTransformer(aKey, ot);
            }
        }
        return ot;
    }
}
