/*
 * Maps a referral report onto ReferralReportResult. The constructor pairs invitationAttemps with
 * setInvitationsAttempts and invitationsAccepted with setInvitationsAccepteds.
 * getObjectTransformer gives currency the shared CurrencyTransformer and gives each invitation key
 * a new ModelTransformer over ReferralReportInvitationElementProxy.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.referrals;

import com.zaltarix.libraries.foundation.classes.models.ModelProxy;
import com.zaltarix.libraries.foundation.classes.transformers.models.ModelTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.domains.classes.results.ReferralReportResult;
import com.valvanex.android.platforms.webservices.classes.transformers.CurrencyTransformer;

public class ReferralReportResultProxy extends ModelProxy {

    public ReferralReportResultProxy() {
        this(ReferralReportResult.class);
    }

    public ReferralReportResultProxy(Class<?> modelClass) {
        super(modelClass);

        this.setSetter("invitationAttemps", "setInvitationsAttempts");
        this.setSetter("invitationsAccepted", "setInvitationsAccepteds");
    }

    @Override
    public IObjectTransformer getObjectTransformer(final String aKey) {
        IObjectTransformer ot = super.getObjectTransformer(aKey);

        if (ot == null) {
            if (aKey.equals("currency")) {
                ot = CurrencyTransformer.getSharedInstance();
            } else if (aKey.equals("invitationAttemps")) {
                ot = new ModelTransformer<>(new ReferralReportInvitationElementProxy());
            } else if (aKey.equals("invitationsAttempt")) {
                ot = new ModelTransformer<>(new ReferralReportInvitationElementProxy());
            } else if (aKey.equals("invitationsAccepted")) {
                ot = new ModelTransformer<>(new ReferralReportInvitationElementProxy());
            }

            // Each invitation branch creates a fresh transformer on every call that reaches it,
            // and recording it keeps that instance for the key.
            if (ot != null) {
                this.setObjectTransformer(aKey, ot);
            }
        }

        return ot;

    }
}
