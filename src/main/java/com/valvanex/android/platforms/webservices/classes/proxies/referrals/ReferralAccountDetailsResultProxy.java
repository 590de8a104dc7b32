/*
 * Maps referral account details onto ReferralAccountDetailsResult, extending ModelProxy directly
 * rather than CommonResultProxy. The incoming paymentConfigurationList key is paired with
 * setPaymentConfigurations. Both that key and paymentConfigurations get a ModelTransformer over a
 * plain ModelProxy of ReferralPaymentConfiguration, so the elements carry no key pairings of their
 * own.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.referrals;

import com.zaltarix.libraries.foundation.classes.models.ModelProxy;
import com.zaltarix.libraries.foundation.classes.transformers.models.ModelTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.domains.classes.referrals.ReferralPaymentConfiguration;
import com.valvanex.android.domains.classes.results.ReferralAccountDetailsResult;

public class ReferralAccountDetailsResultProxy extends ModelProxy {

    public ReferralAccountDetailsResultProxy() {
        this(ReferralAccountDetailsResult.class);
    }

    public ReferralAccountDetailsResultProxy(Class<?> modelClass) {
        super(modelClass);
        this.setSetter("paymentConfigurationList", "setPaymentConfigurations");
    }

    @Override
    public IObjectTransformer getObjectTransformer(final String aKey) {
        IObjectTransformer ot = super.getObjectTransformer(aKey);

        if (ot == null) {
            if (aKey.equals("paymentConfigurations")) {
                // Each matching call builds its own proxy and transformer; the two branches build
                // them alike, so either key spelling converts the same way.
                ot = new ModelTransformer<>(new ModelProxy(ReferralPaymentConfiguration.class));
            } else if(aKey.equals("paymentConfigurationList")) {
                ot = new ModelTransformer<>(new ModelProxy(ReferralPaymentConfiguration.class));
            }
            if (ot != null) {
                this.setObjectTransformer(aKey, ot);
            }
        }

        return ot;

    }


}
