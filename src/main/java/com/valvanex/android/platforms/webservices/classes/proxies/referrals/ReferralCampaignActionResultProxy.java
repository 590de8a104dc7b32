/*
 * Maps a campaign action response onto ReferralCampaignActionResult. The "result" key goes to
 * setElements and is converted with a ModelTransformer over ReferralCampaignActionElementProxy,
 * which in turn nests ReferralMoneySumProxy for each element's value. That gives a three-level
 * chain down to the currency.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.referrals;

import com.zaltarix.libraries.foundation.classes.models.ModelProxy;
import com.zaltarix.libraries.foundation.classes.transformers.models.ModelTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.domains.classes.results.ReferralCampaignActionResult;

public class ReferralCampaignActionResultProxy extends ModelProxy {

    public ReferralCampaignActionResultProxy() {
        this(ReferralCampaignActionResult.class);
    }

    public ReferralCampaignActionResultProxy(Class<?> modelClass) {
        super(modelClass);
        this.setSetter("result", "setElements");
    }

    @Override
    public IObjectTransformer getObjectTransformer(final String aKey) {
        // The superclass is asked first; keys other than "result" return null and are not
        // recorded.
        IObjectTransformer ot = super.getObjectTransformer(aKey);

        if (ot == null) {
            if (aKey.equals("result")) {
                ot = new ModelTransformer<>(new ReferralCampaignActionElementProxy());
            }
            if (ot != null) {
                this.setObjectTransformer(aKey, ot);
            }
        }

        return ot;

    }


}
