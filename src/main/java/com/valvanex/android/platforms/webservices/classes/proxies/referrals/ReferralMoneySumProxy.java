/*
 * Maps a money amount onto ReferralMoneySum and converts its "currency" key with the shared
 * CurrencyTransformer. ReferralBookingDiscountResultProxy extends this class, and
 * ReferralCampaignActionElementProxy nests it.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.referrals;

import com.zaltarix.libraries.foundation.classes.models.ModelProxy;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.domains.classes.referrals.ReferralMoneySum;
import com.valvanex.android.platforms.webservices.classes.transformers.CurrencyTransformer;

public class ReferralMoneySumProxy extends ModelProxy {

    public ReferralMoneySumProxy() {
        this(ReferralMoneySum.class);
    }

    /**
     * Subclasses pass their own model class here and inherit the currency handling below.
     */
    public ReferralMoneySumProxy(Class<?> modelClass) {
        super(modelClass);
    }

    @Override
    public IObjectTransformer getObjectTransformer(final String aKey) {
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
