/*
 * Integer codes for the outcomes of requests, from success to specific validation, account and
 * booking failures.
 */
package com.valvanex.android.domains.classes.results;

public interface ResultCode {
    /**
     * OK is -1, below every failure code, so it never collides with them.
     */
    int OK = -1;
    int UNABLE_PROCESS_REQUEST_1 = 0;
    /**
     * The values jump from 0 to 7, so no constant here uses 1 through 6, and two separate codes
     * share the unable-to-process meaning.
     */
    int UNABLE_PROCESS_REQUEST_2 = 7;
    int PAYER_AUTH_REQUIRED = 8;
    int ACCOUNT_ALREADY_EXISTS = 9;
    int NO_FB_ACCOUNT_FOUND = 10;
    int INCORRECT_PASSWORD = 11;
    int UNAUTHORIZED_USER = 12;
    int EXPIRED_TOKEN = 13;
    int INVALID_EMAIL = 14;
    int NO_VALVANEX_ACCOUNT = 15;
    int INVALID_FIRST_NAME = 16;
    int INVALID_LAST_NAME = 17;
    int NO_SEARCH_RULE_FOUND = 18;
    int USER_ID_REQUIRED = 19;
    int CARD_ID_REQUIRED = 20;
    int CVV_NUMBER_REQUIRED = 21;
    int INVALID_CVV_NUMBER = 22;
    int CREDIT_CARD_NOT_FOUND = 23;
    int DUPLICATE_CREDIT_CARD_DETAILS = 24;
    int USER_NOT_LOGGED_IN = 25;
    int INVALID_NUMBER_OF_ROOMS = 26;
    int INVALID_ARRIVAL_DATE_FORMAT = 27;
    int INVALID_DEPARTURE_DATE_FORMAT = 28;
    int INVALID_REVIEW_DATE_FORMAT = 29;
    int ROOM_NO_MORE_AVAILABLE = 30;
    int PRICE_DOES_NOT_MATCH = 31;
    int NO_MORE_THAN_4_ROOMS_PER_BOOKING_ALLOWED = 32;
    /**
     * Each room limit has its own code, so a caller can tell which of the two limits was exceeded.
     */
    int NO_MORE_THAN_8_ROOMS_PER_BOOKING_ALLOWED = 33;
    int INVALID_RESERVATION_ID = 34;
    int USER_ALREADY_LOGGED_IN = 35;
    int ADDRESS_TOO_LONG = 36;
}
