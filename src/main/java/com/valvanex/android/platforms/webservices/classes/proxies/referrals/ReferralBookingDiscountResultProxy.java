/*
 * Reuses ReferralMoneySumProxy, and with it that class's currency conversion, for
 * ReferralBookingDiscountResult; it adds no pairings of its own.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.referrals;

import com.valvanex.android.domains.classes.results.ReferralBookingDiscountResult;

public class ReferralBookingDiscountResultProxy extends ReferralMoneySumProxy {

    public ReferralBookingDiscountResultProxy() {
        this(ReferralBookingDiscountResult.class);
    }

    public ReferralBookingDiscountResultProxy(Class<?> clazz) {
        super(clazz);
    }

}
