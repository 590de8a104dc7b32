/*
 * Adds customerId to the securedToken key; several referral proxies extend this class.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.referrals;

public class ReferralCustomerTokenableDataReverseProxy extends ReferralTokenDataReverseProxy {

	public ReferralCustomerTokenableDataReverseProxy() {
		super();
		setKey("customerId", "customerId");
	}
}
