/*
 * Adds no keys of its own; it carries only the inherited securedToken mapping.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.referrals;

public class ReferralEmailTokenableDataReverseProxy extends ReferralTokenDataReverseProxy {

	public ReferralEmailTokenableDataReverseProxy() {
		super();
	}
}
