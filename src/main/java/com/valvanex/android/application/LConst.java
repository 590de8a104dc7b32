/*
 * Holds shared constants: input length limits, an inactivity timeout, date and number format
 * patterns, a referral default and phone numbers.
 */
package com.valvanex.android.application;

public interface LConst {
    int PHONE_MIN_LENGTH = 7;
    int PASSWORD_MIN_LENGTH = 5;
    /**
     * 2 * 60 * 1000 = 120000 ms.
     */
    int USER_INACTIVITY_ON_HOTEL_DETAILS = 2 * 60 * 1000; // 2 MIN

    /**
     * Zero-pads to two digits, so 7 becomes "07".
     */
    String INTEGER_TWO_DIGITS = "%02d";
    String START_BOOKING_DATE_FORMAT = "dd.MM.yyyy";
    String BOOKING_ROOM_DETAILS_DATE_FORMAT = "dd.MM";
    String REFERRAL_DEFAULT_TARGET = "WORLD";
    int CVV_MAX_LENGTH = 4;
    int CVV_MIN_LENGTH = 3 ;

    String VALVANEX_US_NUMBER = "18005550199";
    String VALVANEX_UK_NUMBER = "03330000000";
    String VALVANEX_ULTIMATE_NUMBER = "00443330000000";
}
