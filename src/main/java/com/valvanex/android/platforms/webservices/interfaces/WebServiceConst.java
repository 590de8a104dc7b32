/*
 * Declares the string keys that name each web-service call, grouped by area, plus one module name.
 * Every key's value is exactly its constant's name, so all the keys are distinct.
 * BookingJsonParser switches on the booking keys to choose how to reshape a parsed response. That
 * only works because these are compile-time constants, which Java accepts as case labels.
 */
package com.valvanex.android.platforms.webservices.interfaces;

/**
 * Fields declared in an interface are implicitly public, static and final, so the explicit
 * modifiers change nothing. Classes can use the constants through the interface name without
 * implementing it, as BookingJsonParser does.
 */
public interface WebServiceConst
{

    // Misc
    public static final String WEB_SERVICE_DEPENDENCY_MODULE_NAME = "WebService";

    // User
    public static final String USER_CLASSIC_LOGIN_KEY                    = "USER_CLASSIC_LOGIN_KEY";
    /**
     * The values double as case labels. If two constants were given the same text, any switch
     * listing both would fail to compile, and equals checks could no longer tell the two calls
     * apart.
     */
    public static final String USER_FACEBOOK_LOGIN_KEY                   = "USER_FACEBOOK_LOGIN_KEY";
    public static final String USER_REGISTER_KEY                         = "USER_REGISTER_KEY";
    public static final String USER_EDIT_PROFILE_KEY                     = "USER_EDIT_PROFILE_KEY";
    public static final String USER_FORGOT_PASSWORD_KEY                  = "USER_FORGOT_PASSWORD_KEY";
    public static final String USER_LOGOUT_KEY                           = "USER_LOGOUT_KEY";
    public static final String USER_LINK_FACEBOOK_ACCOUNT_KEY            = "USER_LINK_FACEBOOK_ACCOUNT_KEY";
    public static final String USER_UNLINK_FACEBOOK_ACCOUNT_KEY          = "USER_UNLINK_FACEBOOK_ACCOUNT_KEY";
    public static final String USER_SHARE_INVITE_CODE_BY_EMAIL_KEY       = "USER_SHARE_INVITE_CODE_BY_EMAIL_KEY";
    public static final String USER_SEND_CONTACT_US_EMAIL_KEY            = "USER_SEND_CONTACT_US_EMAIL_KEY";


    // Location
    public static final String LOCATION_GET_COUNTRIES_BY_LANGUAGE_KEY    = "LOCATION_GET_COUNTRIES_BY_LANGUAGE_KEY";
    /**
     * Keys match by exact, case-sensitive text. A changed value must therefore match every place
     * that compares against the same string.
     */
    public static final String LOCATION_GET_POPULAR_LOCATIONS_KEY        = "LOCATION_GET_POPULAR_LOCATIONS_KEY";
    public static final String LOCATION_GET_CITIES_BY_COUNTRY_KEY        = "LOCATION_GET_CITIES_BY_COUNTRY_KEY";
    public static final String LOCATION_SEARCH_LOCATION_BY_KEYWORDS_KEY  = "LOCATION_SEARCH_LOCATION_BY_KEYWORDS_KEY";
    public static final String LOCATION_SEARCH_HOTEL_BY_KEYWORDS_KEY     = "LOCATION_SEARCH_HOTEL_BY_KEYWORDS_KEY";

    // Referral
    public static final String REFERRAL_IS_USER_REGISTERED_KEY            = "REFERRAL_IS_USER_REGISTERED_KEY";
    public static final String REFERRAL_IS_PHONE_NUMBER_REGISTERED_KEY    = "REFERRAL_IS_PHONE_NUMBER_REGISTERED_KEY";
    public static final String REFERRAL_GET_CAMPAIGN_ACTION_CONFIG_KEY    = "REFERRAL_GET_CAMPAIGN_ACTION_CONFIG_KEY";
    public static final String REFERRAL_GET_REFERRAL_DASHBOARD_INFO_KEY   = "REFERRAL_GET_REFERRAL_DASHBOARD_INFO_KEY";
    public static final String REFERRAL_GET_BOOKING_DISCOUNT_KEY          = "REFERRAL_GET_BOOKING_DISCOUNT_KEY";
    /**
     * These two pending-action keys differ only in their last word. Switch and equals compare the
     * whole string, so they never match each other.
     */
    public static final String REFERRAL_CREATE_PENDING_ACTION_AFTER_INVITATION_KEY = "REFERRAL_CREATE_PENDING_ACTION_AFTER_INVITATION_KEY";
    public static final String REFERRAL_CREATE_PENDING_ACTION_AFTER_BOOKING_KEY    = "REFERRAL_CREATE_PENDING_ACTION_AFTER_BOOKING_KEY";
    public static final String REFERRAL_GET_REFERRAL_ACCOUNT_KEY          = "REFERRAL_GET_REFERRAL_ACCOUNT_KEY";
    public static final String REFERRAL_UPDATE_REFERRAL_ACCOUNT_KEY       = "REFERRAL_UPDATE_REFERRAL_ACCOUNT_KEY";
    public static final String REFERRAL_GET_PAYMENT_HISTORY_KEY           = "REFERRAL_GET_PAYMENT_HISTORY_KEY";
    public static final String REFERRAL_CREATE_PAYMENT_ORDER_KEY          = "REFERRAL_CREATE_PAYMENT_ORDER_KEY";
    public static final String REFERRAL_SET_REFERRAL_PARENT_CODE_KEY      = "REFERRAL_SET_REFERRAL_PARENT_CODE_KEY";
    public static final String REFERRAL_GET_REPORT_KEY                    = "REFERRAL_GET_REPORT_KEY";
    
    // Supplier
    public static final String SUPPLIER_GET_SUPPLIER_KEY                 = "SUPPLIER_GET_SUPPLIER_KEY";
    
    // Hotel
    public static final String HOTEL_LONG_SEARCH_HOTELS_BY_LOCATION_KEY      = "HOTEL_LONG_SEARCH_HOTELS_BY_LOCATION_KEY";
    /**
     * Hotel searches have one key for each combination of long or quick and location or
     * destination. The same four combinations appear again below for similar-hotel searches.
     */
    public static final String HOTEL_LONG_SEARCH_HOTELS_BY_DESTINATION_KEY   = "HOTEL_LONG_SEARCH_HOTELS_BY_DESTINATION_KEY";
    public static final String HOTEL_QUICK_SEARCH_HOTELS_BY_LOCATION_KEY     = "HOTEL_QUICK_SEARCH_HOTELS_BY_LOCATION_KEY";
    public static final String HOTEL_QUICK_SEARCH_HOTELS_BY_DESTINATION_KEY  = "HOTEL_QUICK_SEARCH_HOTELS_BY_DESTINATION_KEY";
    public static final String HOTEL_GET_HOTEL_AVAILABILITIES_KEY            = "HOTEL_GET_HOTEL_AVAILABILITIES_KEY";
    public static final String HOTEL_GET_HOTEL_KEY                           = "HOTEL_GET_HOTEL_KEY";
    public static final String HOTEL_LONG_SEARCH_SIMILAR_HOTELS_BY_LOCATION_KEY      = "HOTEL_LONG_SEARCH_SIMILAR_HOTELS_BY_LOCATION_KEY";
    public static final String HOTEL_LONG_SEARCH_SIMILAR_HOTELS_BY_DESTINATION_KEY   = "HOTEL_LONG_SEARCH_SIMILAR_HOTELS_BY_DESTINATION_KEY";
    public static final String HOTEL_QUICK_SEARCH_SIMILAR_HOTELS_BY_LOCATION_KEY     = "HOTEL_QUICK_SEARCH_SIMILAR_HOTELS_BY_LOCATION_KEY";
    public static final String HOTEL_QUICK_SEARCH_SIMILAR_HOTELS_BY_DESTINATION_KEY  = "HOTEL_QUICK_SEARCH_SIMILAR_HOTELS_BY_DESTINATION_KEY";


    // Booking
    public static final String BOOKING_START_BOOKING_KEY                   = "BOOKING_START_BOOKING_KEY";
    /**
     * BookingJsonParser handles the start, finalize and single-reservation keys as one reservation
     * map under "result". It handles the cancel and list keys through its list path. A new booking
     * key needs its own case there, or its response comes back unchanged.
     */
    public static final String BOOKING_FINALIZE_BOOKING_KEY                = "BOOKING_FINALIZE_BOOKING_KEY";
    public static final String BOOKING_GET_RESERVATIONS_KEY                = "BOOKING_GET_RESERVATIONS_KEY";
    public static final String BOOKING_GET_RESERVATION_KEY                 = "BOOKING_GET_RESERVATION_KEY";
    /**
     * Besides going through the list path, cancel is the one key for which BookingJsonParser
     * builds the room from flat reservation fields.
     */
    public static final String BOOKING_CANCEL_BOOKING_KEY                  = "BOOKING_CANCEL_BOOKING_KEY";

    // Payment
    public static final String PAYMENT_GET_CREDIT_CARDS_KEY = "PAYMENT_GET_CREDIT_CARDS_KEY";
    /**
     * Payment and review keys have no case in BookingJsonParser. A BookingJsonParser given one of
     * them returns the parsed map without reshaping.
     */
    public static final String PAYMENT_SAVE_CREDIT_CARD_KEY = "PAYMENT_SAVE_CREDIT_CARD_KEY";
    public static final String PAYMENT_REMOVE_CREDIT_CARDS_KEY = "PAYMENT_REMOVE_CREDIT_CARDS_KEY";
    public static final String PAYMENT_GET_TRANSACTION_FOR_CREDIT_CARD_KEY = "PAYMENT_GET_TRANSACTION_FOR_CREDIT_CARD_KEY";
    
    // Review
    public static final String REVIEW_SAVE_REVIEW_KEY                      = "REVIEW_SAVE_REVIEW_KEY";
}
