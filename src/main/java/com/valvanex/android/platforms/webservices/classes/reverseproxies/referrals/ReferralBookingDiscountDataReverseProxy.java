/*
 * Adds bookingValue, numberOfNights and numberOfRooms keys to the securedToken and customerId keys
 * inherited through the referral customer proxy chain.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.referrals;

public class ReferralBookingDiscountDataReverseProxy extends ReferralCustomerTokenableDataReverseProxy {

	public ReferralBookingDiscountDataReverseProxy() {
		super();
		setKey("bookingValue", "bookingValue");
		setKey("numberOfNights", "numberOfNights");
		setKey("numberOfRooms", "numberOfRooms");
	}
}
