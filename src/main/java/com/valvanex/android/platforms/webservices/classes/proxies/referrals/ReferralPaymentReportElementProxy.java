/*
 * Maps one payment report entry onto ReferralPaymentReportElement, picking a shared transformer
 * for each key. checkOut is treated as a timestamp, status goes through
 * ReferralPaymentReportStatusOrdinalTransformer, and currency goes through CurrencyTransformer.
 * ReferralDashboardDetailsResultProxy wraps this class in a ModelTransformer for its
 * paymentReportList key.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.referrals;

import com.zaltarix.libraries.foundation.classes.models.ModelProxy;
import com.zaltarix.libraries.foundation.classes.transformers.dates.TimestampTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.domains.classes.referrals.ReferralPaymentReportElement;
import com.valvanex.android.platforms.webservices.classes.transformers.CurrencyTransformer;
import com.valvanex.android.platforms.webservices.classes.transformers.ReferralPaymentReportStatusOrdinalTransformer;

public class ReferralPaymentReportElementProxy extends ModelProxy {

    public ReferralPaymentReportElementProxy() {
        this(ReferralPaymentReportElement.class);
    }

    public ReferralPaymentReportElementProxy(Class<?> modelClass) {
        // No setters are paired, so key names reach ModelProxy unchanged.
        super(modelClass);
    }

    @Override
    public IObjectTransformer getObjectTransformer(final String aKey) {
        IObjectTransformer ot = super.getObjectTransformer(aKey);
        if (ot == null) {
            if (aKey.equals("checkOut")) {
                ot = TimestampTransformer.getSharedInstance();
            } else if(aKey.equals("status")) {
                ot = ReferralPaymentReportStatusOrdinalTransformer.getSharedInstance();
            } else if (aKey.equals("currency")) {
                ot = CurrencyTransformer.getSharedInstance();
            }

            // Only the three matched keys are recorded. Any other key returns what the superclass
            // gave, which is null at this point.
            if (ot != null) {
                this.setObjectTransformer(aKey, ot);
            }
        }
        return ot;
    }
}
