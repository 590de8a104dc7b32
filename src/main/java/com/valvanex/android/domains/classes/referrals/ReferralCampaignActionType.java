/*
 * String constants for kinds of referral campaign action, each value spelled the same as its
 * constant name.
 */
package com.valvanex.android.domains.classes.referrals;

public interface ReferralCampaignActionType {
	
	public static final String REGISTERED = "REGISTERED";
	public static final String REGISTERED_REFERRED = "REGISTERED_REFERRED";
	public static final String BOOKING_COMPLETED = "BOOKING_COMPLETED";
	public static final String MINIMUM_BOOKING_VALUE = "MINIMUM_BOOKING_VALUE";

}
