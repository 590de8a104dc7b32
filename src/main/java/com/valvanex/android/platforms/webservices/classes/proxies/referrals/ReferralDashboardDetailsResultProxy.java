/*
 * Maps dashboard details onto ReferralDashboardDetailsResult. The paymentReportList key is paired
 * with setPaymentReportLists and converted with a ModelTransformer over
 * ReferralPaymentReportElementProxy, which handles each report's checkOut, status and currency
 * keys. The creditsEarnedCurrency key goes through the shared CurrencyTransformer.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.referrals;

import com.zaltarix.libraries.foundation.classes.models.ModelProxy;
import com.zaltarix.libraries.foundation.classes.transformers.models.ModelTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.domains.classes.results.ReferralDashboardDetailsResult;
import com.valvanex.android.platforms.webservices.classes.transformers.CurrencyTransformer;

public class ReferralDashboardDetailsResultProxy extends ModelProxy {

    public ReferralDashboardDetailsResultProxy() {
        this(ReferralDashboardDetailsResult.class);
    }

    public ReferralDashboardDetailsResultProxy(Class<?> modelClass) {
        super(modelClass);
        this.setSetter("paymentReportList", "setPaymentReportLists");
    }

    @Override
    public IObjectTransformer getObjectTransformer(final String aKey) {
        IObjectTransformer ot = super.getObjectTransformer(aKey);

        if (ot == null) {
            if (aKey.equals("creditsEarnedCurrency")) {
                // Only the exact key creditsEarnedCurrency matches here; a plain "currency" key
                // gets no transformer from this class.
                ot = CurrencyTransformer.getSharedInstance();
            } else if (aKey.equals("paymentReportList")) {
                ot = new ModelTransformer<>(new ReferralPaymentReportElementProxy());
            }
            if (ot != null) {
                this.setObjectTransformer(aKey, ot);
            }
        }

        return ot;

    }
}
