/*
 * Keeps a fixed table of web service endpoints for each of three environments and answers lookups
 * against whichever environment is active at call time. The constructor fills one map of request
 * key to URL per environment and files the three under string constants. getUrl reads the current
 * environment type on every call, picks the matching map, and for test and debug falls back to the
 * production map when the key isn't found there. Callers reach the object through
 * getSharedInstance rather than building their own, and they get back a plain URL that may still
 * contain path placeholders to fill in.
 */
package com.valvanex.android.platforms.webservices.classes;

import com.zaltarix.libraries.foundation.classes.environments.EnvironmentManager;
import com.zaltarix.libraries.foundation.classes.singletons.SingletonManager;
import com.zaltarix.libraries.foundation.interfaces.environments.EnvironmentType;
import com.zaltarix.libraries.foundation.interfaces.singletons.ApplicationEvent;
import com.zaltarix.libraries.foundation.interfaces.singletons.ISingleton;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Registered as a singleton through ISingleton so the shared SingletonManager can hand out one
 * table for the whole app; the table is built once in the constructor and never changed
 * afterwards.
 */
public class WebServiceUrlManager implements ISingleton {

    /**
     * Outer-map keys for the three environment tables; getUrl only ever looks tables up through
     * these constants, so the string values matter only for consistency between the constructor
     * and getUrl.
     */
    private static final String DEBUG = "debug";
    private static final String TEST = "test";
    private static final String PROD = "prod";

    /**
     * Environment name to (request key to URL); after construction it always holds exactly the
     * three entries put at the end of the constructor, so the first get in getUrl never returns
     * null.
     */
    private Map<String, Map<String, URL>> urls;

    /**
     * Every new URL call can throw MalformedURLException, which is not caught here, so a single
     * malformed string makes construction fail as a whole and no partial table is ever exposed.
     */
    public WebServiceUrlManager() throws MalformedURLException {
        this.urls = new HashMap<String, Map<String, URL>>();
        // Each environment gets its own map; the same request key is put into all three, so every
        // key has a value in every environment as the table stands.
        Map<String, URL>  debugUrls =  new HashMap<String, URL>();
        Map<String, URL> testUrls = new HashMap<String, URL>();
        Map<String, URL>  prodUrls =  new HashMap<String, URL>();

        // Entries come in groups of three per key in the order debug, test, prod; the debug and
        // test strings are identical in every group, while the prod string switches to https on a
        // different host with no explicit port. A key spelled differently in one map would not
        // fail here but would make getUrl fall back to the production entry for that environment.
        debugUrls.put("USER_REGISTER_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/saveUser"));
        testUrls.put("USER_REGISTER_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/saveUser"));
        prodUrls.put("USER_REGISTER_KEY", new URL("https://liveenv.hotelapp.example/hotelapp/saveUser"));

        // Profile edits post to the same endpoint as registration, so both keys resolve to an
        // equal URL and only the request body can tell them apart on the server side.
        debugUrls.put("USER_EDIT_PROFILE_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/saveUser"));
        testUrls.put("USER_EDIT_PROFILE_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/saveUser"));
        prodUrls.put("USER_EDIT_PROFILE_KEY", new URL("https://liveenv.hotelapp.example/hotelapp/saveUser"));

        debugUrls.put("USER_CLASSIC_LOGIN_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/login"));
        testUrls.put("USER_CLASSIC_LOGIN_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/login"));
        prodUrls.put("USER_CLASSIC_LOGIN_KEY", new URL("https://liveenv.hotelapp.example/hotelapp/login"));

        // The social-login key shares the classic login endpoint; this class only maps keys to
        // addresses, so any difference in the call lives in whoever builds the request.
        debugUrls.put("USER_FACEBOOK_LOGIN_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/login"));
        testUrls.put("USER_FACEBOOK_LOGIN_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/login"));
        prodUrls.put("USER_FACEBOOK_LOGIN_KEY", new URL("https://liveenv.hotelapp.example/hotelapp/login"));

        debugUrls.put("USER_LOGOUT_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/logout"));
        testUrls.put("USER_LOGOUT_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/logout"));
        prodUrls.put("USER_LOGOUT_KEY", new URL("https://liveenv.hotelapp.example/hotelapp/logout"));

        debugUrls.put("USER_FORGOT_PASSWORD_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/forgotPassword"));
        testUrls.put("USER_FORGOT_PASSWORD_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/forgotPassword"));
        prodUrls.put("USER_FORGOT_PASSWORD_KEY", new URL("https://liveenv.hotelapp.example/hotelapp/forgotPassword"));

        debugUrls.put("USER_LINK_FACEBOOK_ACCOUNT_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/linkFBAccount"));
        testUrls.put("USER_LINK_FACEBOOK_ACCOUNT_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/linkFBAccount"));
        prodUrls.put("USER_LINK_FACEBOOK_ACCOUNT_KEY", new URL("https://liveenv.hotelapp.example/hotelapp/linkFBAccount"));

        debugUrls.put("USER_UNLINK_FACEBOOK_ACCOUNT_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/unlinkFBAccount"));
        testUrls.put("USER_UNLINK_FACEBOOK_ACCOUNT_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/unlinkFBAccount"));
        prodUrls.put("USER_UNLINK_FACEBOOK_ACCOUNT_KEY", new URL("https://liveenv.hotelapp.example/hotelapp/unlinkFBAccount"));

        debugUrls.put("USER_SEND_CONTACT_US_EMAIL_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/sendContactUsEmail"));
        testUrls.put("USER_SEND_CONTACT_US_EMAIL_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/sendContactUsEmail"));
        prodUrls.put("USER_SEND_CONTACT_US_EMAIL_KEY", new URL("https://liveenv.hotelapp.example/hotelapp/sendContactUsEmail"));

        debugUrls.put("USER_SHARE_INVITE_CODE_BY_EMAIL_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/sendReferHotelappToAFriendEmail"));
        testUrls.put("USER_SHARE_INVITE_CODE_BY_EMAIL_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/sendReferHotelappToAFriendEmail"));
        prodUrls.put("USER_SHARE_INVITE_CODE_BY_EMAIL_KEY", new URL("https://liveenv.hotelapp.example/hotelapp/sendReferHotelappToAFriendEmail"));

        debugUrls.put("SUPPLIER_GET_SUPPLIER_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/retrieveSupplierInfo"));
        testUrls.put("SUPPLIER_GET_SUPPLIER_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/retrieveSupplierInfo"));
        prodUrls.put("SUPPLIER_GET_SUPPLIER_KEY", new URL("https://liveenv.hotelapp.example/hotelapp/retrieveSupplierInfo"));

        debugUrls.put("REVIEW_SAVE_REVIEW_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/saveUserReview"));
        testUrls.put("REVIEW_SAVE_REVIEW_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/saveUserReview"));
        prodUrls.put("REVIEW_SAVE_REVIEW_KEY", new URL("https://liveenv.hotelapp.example/hotelapp/saveUserReview"));

        debugUrls.put("LOCATION_SEARCH_LOCATION_BY_KEYWORDS_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/searchLocationByKeyWords"));
        testUrls.put("LOCATION_SEARCH_LOCATION_BY_KEYWORDS_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/searchLocationByKeyWords"));
        prodUrls.put("LOCATION_SEARCH_LOCATION_BY_KEYWORDS_KEY", new URL("https://liveenv.hotelapp.example/hotelapp/searchLocationByKeyWords"));

        debugUrls.put("LOCATION_SEARCH_HOTEL_BY_KEYWORDS_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/searchHotelByKeyWords"));
        testUrls.put("LOCATION_SEARCH_HOTEL_BY_KEYWORDS_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/searchHotelByKeyWords"));
        prodUrls.put("LOCATION_SEARCH_HOTEL_BY_KEYWORDS_KEY", new URL("https://liveenv.hotelapp.example/hotelapp/searchHotelByKeyWords"));

        debugUrls.put("LOCATION_GET_COUNTRIES_BY_LANGUAGE_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/getCountryCallingCodes"));
        testUrls.put("LOCATION_GET_COUNTRIES_BY_LANGUAGE_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/getCountryCallingCodes"));
        prodUrls.put("LOCATION_GET_COUNTRIES_BY_LANGUAGE_KEY", new URL("https://liveenv.hotelapp.example/hotelapp/getCountryCallingCodes"));

        debugUrls.put("LOCATION_GET_CITIES_BY_COUNTRY_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/getCities"));
        testUrls.put("LOCATION_GET_CITIES_BY_COUNTRY_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/getCities"));
        prodUrls.put("LOCATION_GET_CITIES_BY_COUNTRY_KEY", new URL("https://liveenv.hotelapp.example/hotelapp/getCities"));

        debugUrls.put("LOCATION_GET_POPULAR_LOCATIONS_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/popularLocations"));
        testUrls.put("LOCATION_GET_POPULAR_LOCATIONS_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/popularLocations"));
        prodUrls.put("LOCATION_GET_POPULAR_LOCATIONS_KEY", new URL("https://liveenv.hotelapp.example/hotelapp/popularLocations"));

        // Quick and long searches by destination resolve to the same endpoint as each other, as do
        // the by-location pair below; the separate keys let callers be pointed at different
        // endpoints later by editing only this table.
        debugUrls.put("HOTEL_QUICK_SEARCH_HOTELS_BY_DESTINATION_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/hotelListSearch"));
        testUrls.put("HOTEL_QUICK_SEARCH_HOTELS_BY_DESTINATION_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/hotelListSearch"));
        prodUrls.put("HOTEL_QUICK_SEARCH_HOTELS_BY_DESTINATION_KEY", new URL("https://liveenv.hotelapp.example/hotelapp/hotelListSearch"));

        debugUrls.put("HOTEL_QUICK_SEARCH_HOTELS_BY_LOCATION_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/searchByLocation"));
        testUrls.put("HOTEL_QUICK_SEARCH_HOTELS_BY_LOCATION_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/searchByLocation"));
        prodUrls.put("HOTEL_QUICK_SEARCH_HOTELS_BY_LOCATION_KEY", new URL("https://liveenv.hotelapp.example/hotelapp/searchByLocation"));

        debugUrls.put("HOTEL_LONG_SEARCH_HOTELS_BY_DESTINATION_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/hotelListSearch"));
        testUrls.put("HOTEL_LONG_SEARCH_HOTELS_BY_DESTINATION_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/hotelListSearch"));
        prodUrls.put("HOTEL_LONG_SEARCH_HOTELS_BY_DESTINATION_KEY", new URL("https://liveenv.hotelapp.example/hotelapp/hotelListSearch"));

        debugUrls.put("HOTEL_LONG_SEARCH_HOTELS_BY_LOCATION_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/searchByLocation"));
        testUrls.put("HOTEL_LONG_SEARCH_HOTELS_BY_LOCATION_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/searchByLocation"));
        prodUrls.put("HOTEL_LONG_SEARCH_HOTELS_BY_LOCATION_KEY", new URL("https://liveenv.hotelapp.example/hotelapp/searchByLocation"));

        // Details and availability for a single property use two different endpoints, so a screen
        // needing both makes two lookups and two requests.
        debugUrls.put("HOTEL_GET_HOTEL_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/getDetailsForSpecifiedProperty"));
        testUrls.put("HOTEL_GET_HOTEL_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/getDetailsForSpecifiedProperty"));
        prodUrls.put("HOTEL_GET_HOTEL_KEY", new URL("https://liveenv.hotelapp.example/hotelapp/getDetailsForSpecifiedProperty"));

        debugUrls.put("HOTEL_GET_HOTEL_AVAILABILITIES_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/getAvailabilityForSpecifiedProperty"));
        testUrls.put("HOTEL_GET_HOTEL_AVAILABILITIES_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/getAvailabilityForSpecifiedProperty"));
        prodUrls.put("HOTEL_GET_HOTEL_AVAILABILITIES_KEY", new URL("https://liveenv.hotelapp.example/hotelapp/getAvailabilityForSpecifiedProperty"));

        // All four similar-hotel keys (quick or long, by destination or by location) map to one
        // endpoint in every environment.
        debugUrls.put("HOTEL_QUICK_SEARCH_SIMILAR_HOTELS_BY_DESTINATION_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/similarOffers"));
        testUrls.put("HOTEL_QUICK_SEARCH_SIMILAR_HOTELS_BY_DESTINATION_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/similarOffers"));
        prodUrls.put("HOTEL_QUICK_SEARCH_SIMILAR_HOTELS_BY_DESTINATION_KEY", new URL("https://liveenv.hotelapp.example/hotelapp/similarOffers"));

        debugUrls.put("HOTEL_QUICK_SEARCH_SIMILAR_HOTELS_BY_LOCATION_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/similarOffers"));
        testUrls.put("HOTEL_QUICK_SEARCH_SIMILAR_HOTELS_BY_LOCATION_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/similarOffers"));
        prodUrls.put("HOTEL_QUICK_SEARCH_SIMILAR_HOTELS_BY_LOCATION_KEY", new URL("https://liveenv.hotelapp.example/hotelapp/similarOffers"));

        debugUrls.put("HOTEL_LONG_SEARCH_SIMILAR_HOTELS_BY_DESTINATION_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/similarOffers"));
        testUrls.put("HOTEL_LONG_SEARCH_SIMILAR_HOTELS_BY_DESTINATION_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/similarOffers"));
        prodUrls.put("HOTEL_LONG_SEARCH_SIMILAR_HOTELS_BY_DESTINATION_KEY", new URL("https://liveenv.hotelapp.example/hotelapp/similarOffers"));

        debugUrls.put("HOTEL_LONG_SEARCH_SIMILAR_HOTELS_BY_LOCATION_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/similarOffers"));
        testUrls.put("HOTEL_LONG_SEARCH_SIMILAR_HOTELS_BY_LOCATION_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/similarOffers"));
        prodUrls.put("HOTEL_LONG_SEARCH_SIMILAR_HOTELS_BY_LOCATION_KEY", new URL("https://liveenv.hotelapp.example/hotelapp/similarOffers"));

        debugUrls.put("BOOKING_START_BOOKING_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/startBooking"));
        testUrls.put("BOOKING_START_BOOKING_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/startBooking"));
        prodUrls.put("BOOKING_START_BOOKING_KEY", new URL("https://liveenv.hotelapp.example/hotelapp/startBooking"));

        debugUrls.put("BOOKING_FINALIZE_BOOKING_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/finalizeBooking"));
        testUrls.put("BOOKING_FINALIZE_BOOKING_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/finalizeBooking"));
        prodUrls.put("BOOKING_FINALIZE_BOOKING_KEY", new URL("https://liveenv.hotelapp.example/hotelapp/finalizeBooking"));

        debugUrls.put("BOOKING_GET_RESERVATIONS_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/retrieveReservations"));
        testUrls.put("BOOKING_GET_RESERVATIONS_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/retrieveReservations"));
        prodUrls.put("BOOKING_GET_RESERVATIONS_KEY", new URL("https://liveenv.hotelapp.example/hotelapp/retrieveReservations"));

        debugUrls.put("BOOKING_GET_RESERVATION_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/retrieveSingleReservation"));
        testUrls.put("BOOKING_GET_RESERVATION_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/retrieveSingleReservation"));
        prodUrls.put("BOOKING_GET_RESERVATION_KEY", new URL("https://liveenv.hotelapp.example/hotelapp/retrieveSingleReservation"));

        debugUrls.put("BOOKING_CANCEL_BOOKING_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/cancelBooking"));
        testUrls.put("BOOKING_CANCEL_BOOKING_KEY", new URL("http://dev.hotelapp.example:8080/hotelapp/cancelBooking"));
        prodUrls.put("BOOKING_CANCEL_BOOKING_KEY", new URL("https://liveenv.hotelapp.example/hotelapp/cancelBooking"));

        // Payment keys use their own context path, and in production a host separate from the
        // other services, so these four entries must be changed together if the card service
        // moves.
        debugUrls.put("PAYMENT_SAVE_CREDIT_CARD_KEY", new URL("http://dev.hotelapp.example:8080/hotelappcc/saveCreditCardDetails"));
        testUrls.put("PAYMENT_SAVE_CREDIT_CARD_KEY", new URL("http://dev.hotelapp.example:8080/hotelappcc/saveCreditCardDetails"));
        prodUrls.put("PAYMENT_SAVE_CREDIT_CARD_KEY", new URL("https://secure.hotelapp.example/hotelappcc/saveCreditCardDetails"));

        debugUrls.put("PAYMENT_GET_CREDIT_CARDS_KEY", new URL("http://dev.hotelapp.example:8080/hotelappcc/retrieveCreditCardDetails"));
        testUrls.put("PAYMENT_GET_CREDIT_CARDS_KEY", new URL("http://dev.hotelapp.example:8080/hotelappcc/retrieveCreditCardDetails"));
        prodUrls.put("PAYMENT_GET_CREDIT_CARDS_KEY", new URL("https://secure.hotelapp.example/hotelappcc/retrieveCreditCardDetails"));

        debugUrls.put("PAYMENT_GET_TRANSACTION_FOR_CREDIT_CARD_KEY", new URL("http://dev.hotelapp.example:8080/hotelappcc/getTransactionIdForCreditCard"));
        testUrls.put("PAYMENT_GET_TRANSACTION_FOR_CREDIT_CARD_KEY", new URL("http://dev.hotelapp.example:8080/hotelappcc/getTransactionIdForCreditCard"));
        prodUrls.put("PAYMENT_GET_TRANSACTION_FOR_CREDIT_CARD_KEY", new URL("https://secure.hotelapp.example/hotelappcc/getTransactionIdForCreditCard"));

        debugUrls.put("PAYMENT_REMOVE_CREDIT_CARDS_KEY", new URL("http://dev.hotelapp.example:8080/hotelappcc/removeCreditCardDetails"));
        testUrls.put("PAYMENT_REMOVE_CREDIT_CARDS_KEY", new URL("http://dev.hotelapp.example:8080/hotelappcc/removeCreditCardDetails"));
        prodUrls.put("PAYMENT_REMOVE_CREDIT_CARDS_KEY", new URL("https://secure.hotelapp.example/hotelappcc/removeCreditCardDetails"));

        // Referral endpoints sit on port 8081 in debug and test, unlike the other services on
        // 8080, and use a REST-style path rather than a single action name.
        debugUrls.put("REFERRAL_IS_USER_REGISTERED_KEY", new URL("http://dev.hotelapp.example:8081/referral/rest/customer"));
        testUrls.put("REFERRAL_IS_USER_REGISTERED_KEY", new URL("http://dev.hotelapp.example:8081/referral/rest/customer"));
        prodUrls.put("REFERRAL_IS_USER_REGISTERED_KEY", new URL("https://liveenv.hotelapp.example/referral/rest/customer"));

        // The segment (:customerId) is stored literally in the URL; the URL constructor accepts it
        // as ordinary path text, and nothing in this class substitutes it, so the caller must
        // replace it with a real id before sending the request.
        debugUrls.put("REFERRAL_GET_REFERRAL_ACCOUNT_KEY", new URL("http://dev.hotelapp.example:8081/referral/rest/customer/(:customerId)/referralAccount"));
        testUrls.put("REFERRAL_GET_REFERRAL_ACCOUNT_KEY", new URL("http://dev.hotelapp.example:8081/referral/rest/customer/(:customerId)/referralAccount"));
        prodUrls.put("REFERRAL_GET_REFERRAL_ACCOUNT_KEY", new URL("https://liveenv.hotelapp.example/referral/rest/customer/(:customerId)/referralAccount"));

        debugUrls.put("REFERRAL_CREATE_PENDING_ACTION_AFTER_BOOKING_KEY", new URL("http://dev.hotelapp.example:8081/referral/rest/customer/(:customerId)/pendingActions"));
        testUrls.put("REFERRAL_CREATE_PENDING_ACTION_AFTER_BOOKING_KEY", new URL("http://dev.hotelapp.example:8081/referral/rest/customer/(:customerId)/pendingActions"));
        prodUrls.put("REFERRAL_CREATE_PENDING_ACTION_AFTER_BOOKING_KEY", new URL("https://liveenv.hotelapp.example/referral/rest/customer/(:customerId)/pendingActions"));

        debugUrls.put("REFERRAL_CREATE_PENDING_ACTION_AFTER_INVITATION_KEY", new URL("http://dev.hotelapp.example:8081/referral/rest/customer/(:customerId)/invite"));
        testUrls.put("REFERRAL_CREATE_PENDING_ACTION_AFTER_INVITATION_KEY", new URL("http://dev.hotelapp.example:8081/referral/rest/customer/(:customerId)/invite"));
        prodUrls.put("REFERRAL_CREATE_PENDING_ACTION_AFTER_INVITATION_KEY", new URL("https://liveenv.hotelapp.example/referral/rest/customer/(:customerId)/invite"));

        debugUrls.put("REFERRAL_CREATE_PAYMENT_ORDER_KEY", new URL("http://dev.hotelapp.example:8081/referral/rest/customer/(:customerId)/paymentOrder"));
        testUrls.put("REFERRAL_CREATE_PAYMENT_ORDER_KEY", new URL("http://dev.hotelapp.example:8081/referral/rest/customer/(:customerId)/paymentOrder"));
        prodUrls.put("REFERRAL_CREATE_PAYMENT_ORDER_KEY", new URL("https://liveenv.hotelapp.example/referral/rest/customer/(:customerId)/paymentOrder"));

        debugUrls.put("REFERRAL_SET_REFERRAL_PARENT_CODE_KEY", new URL("http://dev.hotelapp.example:8081/referral/rest/customer/(:customerId)/referralAccount/code"));
        testUrls.put("REFERRAL_SET_REFERRAL_PARENT_CODE_KEY", new URL("http://dev.hotelapp.example:8081/referral/rest/customer/(:customerId)/referralAccount/code"));
        prodUrls.put("REFERRAL_SET_REFERRAL_PARENT_CODE_KEY", new URL("https://liveenv.hotelapp.example/referral/rest/customer/(:customerId)/referralAccount/code"));

        debugUrls.put("REFERRAL_GET_REFERRAL_DASHBOARD_INFO_KEY", new URL("http://dev.hotelapp.example:8081/referral/rest/customer/(:customerId)/referralDashboardInformation"));
        testUrls.put("REFERRAL_GET_REFERRAL_DASHBOARD_INFO_KEY", new URL("http://dev.hotelapp.example:8081/referral/rest/customer/(:customerId)/referralDashboardInformation"));
        prodUrls.put("REFERRAL_GET_REFERRAL_DASHBOARD_INFO_KEY", new URL("https://liveenv.hotelapp.example/referral/rest/customer/(:customerId)/referralDashboardInformation"));

        debugUrls.put("REFERRAL_GET_BOOKING_DISCOUNT_KEY", new URL("http://dev.hotelapp.example:8081/referral/rest/customer/(:customerId)/booking"));
        testUrls.put("REFERRAL_GET_BOOKING_DISCOUNT_KEY", new URL("http://dev.hotelapp.example:8081/referral/rest/customer/(:customerId)/booking"));
        prodUrls.put("REFERRAL_GET_BOOKING_DISCOUNT_KEY", new URL("https://liveenv.hotelapp.example/referral/rest/customer/(:customerId)/booking"));

        // Same URL as the get-referral-account key above; the two keys differ only in name, so
        // whatever separates reading from updating the account is decided by the caller, not by
        // this table.
        debugUrls.put("REFERRAL_UPDATE_REFERRAL_ACCOUNT_KEY", new URL("http://dev.hotelapp.example:8081/referral/rest/customer/(:customerId)/referralAccount"));
        testUrls.put("REFERRAL_UPDATE_REFERRAL_ACCOUNT_KEY", new URL("http://dev.hotelapp.example:8081/referral/rest/customer/(:customerId)/referralAccount"));
        prodUrls.put("REFERRAL_UPDATE_REFERRAL_ACCOUNT_KEY", new URL("https://liveenv.hotelapp.example/referral/rest/customer/(:customerId)/referralAccount"));

        debugUrls.put("REFERRAL_GET_PAYMENT_HISTORY_KEY", new URL("http://dev.hotelapp.example:8081/referral/rest/customer/(:customerId)/paymentHistory"));
        testUrls.put("REFERRAL_GET_PAYMENT_HISTORY_KEY", new URL("http://dev.hotelapp.example:8081/referral/rest/customer/(:customerId)/paymentHistory"));
        prodUrls.put("REFERRAL_GET_PAYMENT_HISTORY_KEY", new URL("https://liveenv.hotelapp.example/referral/rest/customer/(:customerId)/paymentHistory"));

        debugUrls.put("REFERRAL_GET_CAMPAIGN_ACTION_CONFIG_KEY", new URL("http://dev.hotelapp.example:8081/referral/rest/customer/(:customerId)/country/countryRate/campaign/campaignAction"));
        testUrls.put("REFERRAL_GET_CAMPAIGN_ACTION_CONFIG_KEY",  new URL("http://dev.hotelapp.example:8081/referral/rest/customer/(:customerId)/country/countryRate/campaign/campaignAction"));
        prodUrls.put("REFERRAL_GET_CAMPAIGN_ACTION_CONFIG_KEY", new URL("https://liveenv.hotelapp.example/referral/rest/customer/(:customerId)/country/countryRate/campaign/campaignAction"));

        // Here the placeholder is (:phoneNumber) instead of a customer id, so code that fills
        // placeholders must handle both forms.
        debugUrls.put("REFERRAL_IS_PHONE_NUMBER_REGISTERED_KEY", new URL("http://dev.hotelapp.example:8081/referral/rest/customer/phoneNumber/(:phoneNumber)"));
        testUrls.put("REFERRAL_IS_PHONE_NUMBER_REGISTERED_KEY",  new URL("http://dev.hotelapp.example:8081/referral/rest/customer/phoneNumber/(:phoneNumber)"));
        prodUrls.put("REFERRAL_IS_PHONE_NUMBER_REGISTERED_KEY", new URL("https://liveenv.hotelapp.example/referral/rest/customer/phoneNumber/(:phoneNumber)"));

        debugUrls.put("REFERRAL_GET_REPORT_KEY", new URL("http://dev.hotelapp.example:8081/referral/rest/customer/(:customerId)/referralReport"));
        testUrls.put("REFERRAL_GET_REPORT_KEY",  new URL("http://dev.hotelapp.example:8081/referral/rest/customer/(:customerId)/referralReport"));
        prodUrls.put("REFERRAL_GET_REPORT_KEY", new URL("https://liveenv.hotelapp.example/referral/rest/customer/(:customerId)/referralReport"));

        // The three maps are filed only after every entry has been built, so any exception above
        // leaves the outer map without environment entries and the object is never returned.
        this.urls.put(DEBUG, debugUrls);
        this.urls.put(TEST, testUrls);
        this.urls.put(PROD, prodUrls);
    }

    /**
     * Delegates to SingletonManager with this class as the key, so all callers that go through
     * here share whatever instance that manager holds rather than each paying for a fresh table.
     */
    public static WebServiceUrlManager getSharedInstance() {
        return SingletonManager.getSharedInstance().getSingleton(WebServiceUrlManager.class);
    }

    /**
     * Returns the URL for a request key in the active environment, or null when no table has the
     * key, so every caller must check for null before opening a connection.
     */
    public URL getUrl(String key) {
        URL url = null;
        // The environment is read on every call instead of being cached, so a change reported by
        // EnvironmentManager takes effect on the next lookup without rebuilding the table.
        EnvironmentType environmentType = EnvironmentManager.getSharedInstance().getType();
        // Production looks only at the production map and never falls back anywhere, so a key
        // present only in the debug or test map yields null here.
        if(environmentType == EnvironmentType.PRODUCTION) {
            url = this.urls.get(PROD).get(key);
        } else if(environmentType == EnvironmentType.TEST) {
            // Trace: in TEST with "BOOKING_CANCEL_BOOKING_KEY", the test map has the key and its
            // dev-host URL is returned without touching production; a key put only into the
            // production map would return null here and then resolve through the fallback below.
            url = this.urls.get(TEST).get(key);
            // Keys missing from the test set fall back to production
            if(url == null){
                url = this.urls.get(PROD).get(key);
            }
        } else {
            // Every environment type other than PRODUCTION and TEST lands here, including a null
            // type since both comparisons above are by reference, so unknown environments behave
            // like debug.
            url = this.urls.get(DEBUG).get(key);
            // Keys missing from the debug set fall back to production
            if(url == null){
                url = this.urls.get(PROD).get(key);
            }
        }
        // A null key reaches HashMap.get, which allows null keys and returns null here since none
        // was stored, so it ends as a null result rather than an exception.
        return url;
    }

    /**
     * Required by ISingleton; every application event is ignored because the URL table is fixed at
     * construction and nothing here depends on app lifecycle.
     */
    @Override
    public void handleApplicationEvent(ApplicationEvent anApplicationEvent) {

    }
}
