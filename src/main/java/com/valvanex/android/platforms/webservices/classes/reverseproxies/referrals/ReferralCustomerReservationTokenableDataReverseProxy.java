/*
 * Carries reservationId alongside the securedToken and customerId keys registered by the two
 * parent constructors.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.referrals;

public class ReferralCustomerReservationTokenableDataReverseProxy extends ReferralCustomerTokenableDataReverseProxy {

	public ReferralCustomerReservationTokenableDataReverseProxy() {
		super();
		setKey("reservationId", "reservationId");
	}
}
