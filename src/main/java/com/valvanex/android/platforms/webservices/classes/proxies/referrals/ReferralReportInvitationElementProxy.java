/*
 * Maps one invitation entry onto ReferralReportInvitationElement and converts its timestamp key
 * with the shared TimestampTransformer; ReferralReportResultProxy uses it for its invitation
 * lists.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.referrals;

import com.zaltarix.libraries.foundation.classes.models.ModelProxy;
import com.zaltarix.libraries.foundation.classes.transformers.dates.TimestampTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.domains.classes.referrals.ReferralReportInvitationElement;

public class ReferralReportInvitationElementProxy extends ModelProxy {

    public ReferralReportInvitationElementProxy() {
        this(ReferralReportInvitationElement.class);
    }

    public ReferralReportInvitationElementProxy(Class<?> modelClass) {
        super(modelClass);
    }

    @Override
    public IObjectTransformer getObjectTransformer(final String aKey) {
        // The superclass is asked first; other keys return null with nothing recorded.
        IObjectTransformer ot = super.getObjectTransformer(aKey);
        if (ot == null) {
            if (aKey.equals("timestamp")) {
                ot = TimestampTransformer.getSharedInstance();
            }

            if (ot != null) {
                this.setObjectTransformer(aKey, ot);
            }
        }
        return ot;
    }
}
