/*
 * Maps referral payment history onto ReferralPaymentHistoryResult. The currencyCode key is paired
 * with setCurrency. Both currencyCode and currency go through the shared CurrencyTransformer,
 * while paymentDate uses the shared TimestampTransformer.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.referrals;

import com.zaltarix.libraries.foundation.classes.models.ModelProxy;
import com.zaltarix.libraries.foundation.classes.transformers.dates.TimestampTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.domains.classes.results.ReferralPaymentHistoryResult;
import com.valvanex.android.platforms.webservices.classes.transformers.CurrencyTransformer;

public class ReferralPaymentHistoryResultProxy extends ModelProxy {

    public ReferralPaymentHistoryResultProxy() {
        this(ReferralPaymentHistoryResult.class);
    }

    public ReferralPaymentHistoryResultProxy(Class<?> modelClass) {
        super(modelClass);

        this.setSetter("currencyCode", "setCurrency");
    }

    @Override
    public IObjectTransformer getObjectTransformer(final String aKey) {
        IObjectTransformer ot = super.getObjectTransformer(aKey);

        if (ot == null) {
            if (aKey.equals("paymentDate")) {
                ot = TimestampTransformer.getSharedInstance();
            } else if (aKey.equals("currencyCode")) {
                ot = CurrencyTransformer.getSharedInstance();
            } else if (aKey.equals("currency")) {
                ot = CurrencyTransformer.getSharedInstance();
            }

            if (ot != null) {
                this.setObjectTransformer(aKey, ot);
            }
        }

        return ot;

    }
}
