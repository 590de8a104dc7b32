/*
 * Binds ReferralDefaultResult to ModelProxy with no key pairings or transformers, so all mapping
 * comes from the superclass.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.referrals;

import com.zaltarix.libraries.foundation.classes.models.ModelProxy;
import com.valvanex.android.domains.classes.results.ReferralDefaultResult;

public class ReferralDefaultResultProxy extends ModelProxy {

    public ReferralDefaultResultProxy() {
        this(ReferralDefaultResult.class);
    }

    public ReferralDefaultResultProxy(Class<?> clazz) {
        super(clazz);
    }

}
