/*
 * Nine single-letter string constants, one for each channel name, all distinct from each other,
 * with DEFAULT holding "N".
 */
package com.valvanex.android.domains.classes.referrals;

public interface ReferralInviteCodePrefix {
	
	public static final String DEFAULT = "N";
	public static final String MAIL = "M";
	public static final String FACEBOOK = "F";
	public static final String FOURSQUARE = "Q";
	public static final String GOOGLE = "G";
	public static final String LINKEDIN = "L";
	public static final String SMS = "S";
	public static final String TWITTER = "T";
	public static final String WHATSAPP = "W";
	
}
