/*
 * Registers no keys beyond the inherited securedToken and customerId mappings.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.referrals;

public class ReferralParentCodeDataReverseProxy extends ReferralCustomerTokenableDataReverseProxy {

	public ReferralParentCodeDataReverseProxy() {
		super();
	}
}
