/*
 * Root of the referral proxies: registers securedToken, which the referral subclasses here inherit
 * through their super() calls.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.referrals;

import com.zaltarix.libraries.foundation.classes.models.ReverseModelProxy;

public class ReferralTokenDataReverseProxy extends ReverseModelProxy {

	public ReferralTokenDataReverseProxy() {
		super();
		setKey("securedToken", "securedToken");
	}
}
