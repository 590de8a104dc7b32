/*
 * Maps a campaign action element onto ReferralCampaignActionElement, converting its "value" key
 * with a ModelTransformer over ReferralMoneySumProxy so the nested amount gets that proxy's
 * currency conversion.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.referrals;

import com.zaltarix.libraries.foundation.classes.models.ModelProxy;
import com.zaltarix.libraries.foundation.classes.transformers.models.ModelTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.domains.classes.referrals.ReferralCampaignActionElement;

public class ReferralCampaignActionElementProxy extends ModelProxy {

    public ReferralCampaignActionElementProxy() {
        this(ReferralCampaignActionElement.class);
    }

    public ReferralCampaignActionElementProxy(Class<?> modelClass) {
        super(modelClass);
    }

    @Override
    public IObjectTransformer getObjectTransformer(final String aKey) {
        IObjectTransformer ot = super.getObjectTransformer(aKey);
        if (ot == null) {
            // The constructor pairs no setter for "value", so only the transformer is customised
            // for this key.
            if (aKey.equals("value")) {
                ot = new ModelTransformer(new ReferralMoneySumProxy());
            }

            if (ot != null) {
                this.setObjectTransformer(aKey, ot);
            }
        }
        return ot;
    }

}
