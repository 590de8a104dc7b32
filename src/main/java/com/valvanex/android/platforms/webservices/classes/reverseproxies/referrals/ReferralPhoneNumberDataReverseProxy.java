/*
 * Adds phoneNumber to the securedToken key registered by the referral token constructor.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.referrals;

public class ReferralPhoneNumberDataReverseProxy extends ReferralTokenDataReverseProxy {

	public ReferralPhoneNumberDataReverseProxy() {
		super();
		setKey("phoneNumber", "phoneNumber");
	}
}
