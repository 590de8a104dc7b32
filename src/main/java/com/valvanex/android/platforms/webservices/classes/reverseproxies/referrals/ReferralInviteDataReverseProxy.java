/*
 * Adds invitationSource and invitationTarget keys to the inherited securedToken and customerId
 * keys of the referral customer proxy.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.referrals;

public class ReferralInviteDataReverseProxy extends ReferralCustomerTokenableDataReverseProxy {

	public ReferralInviteDataReverseProxy() {
		super();
		setKey("invitationSource", "invitationSource");
		setKey("invitationTarget", "invitationTarget");
	}
}
