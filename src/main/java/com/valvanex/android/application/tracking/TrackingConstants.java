/*
 * Holds the string names used for tracking: service keys in production and development pairs, then
 * screen names, event names, property keys, filter keys and attribution keys, grouped by the
 * comments below. Every field is a compile-time String constant, so Java copies the value into
 * each class that reads it; after a value changes, those classes must be recompiled or they keep
 * the old text.
 */
package com.valvanex.android.application.tracking;

/**
 * Values are exact strings, including case, spaces and separators, so "Country" and "country"
 * would be different names.
 */
public class TrackingConstants {

    //Key for Analytics
    public static final String PROD_FLURRY_KEY = "YOUR_PROD_FLURRY_KEY";
    /**
     * Development counterpart of the production key above; this class holds both and leaves the
     * choice between them to its readers.
     */
    public static final String DEV_FLURRY_KEY = "YOUR_DEV_FLURRY_KEY";
    //Key for Mixpanel
    public static final String PROD_MIXPANEL_KEY = "YOUR_PROD_MIXPANEL_KEY";
    public static final String DEV_MIXPANEL_KEY = "YOUR_DEV_MIXPANEL_KEY";
    //Key for AppSee
    public static final String PROD_APPSEE_KEY = "YOUR_PROD_APPSEE_KEY";
    /**
     * Follows the same production and development pairing as the keys above.
     */
    public static final String DEV_APPSEE_KEY = "YOUR_DEV_APPSEE_KEY";
    //Key for GCM
    public static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    //Key for AppsFlyer
    public static final String PROD_APPSFLYER_KEY = "YOUR_APPSFLYER_KEY";
    public static final String DEV_APPSFLYER_KEY = "YOUR_APPSFLYER_KEY";
    //Views
    public static final String HOME_PAGE = "Home_page";
    /**
     * View names mostly join words with underscores, but casing varies (Map_View against
     * Home_page), so copy the value exactly rather than rebuilding it from the field name.
     */
    public static final String LOGIN_PAGE = "Login_page";
    public static final String RECENTLY_VIEW = "Recently_view";
    public static final String HOMEPAGE_SEARCH = "Homepage_search";
    public static final String SEARCH_RESULT = "Search_result";
    public static final String MAP_VIEW = "Map_View";
    public static final String HOTEL_INFO = "Hotel_info";
    public static final String HOTEL_PAGE = "Hotel_page";
    public static final String ALL_ROOM_TYPE = "All_room_type";
    public static final String BOOK_PAGE = "Book_page";
    public static final String CONFIRMATION_PAGE = "Confirmation_page";
    public static final String SETTINGS_DISPLAYED = "Settings_page";
    public static final String SHORTLIST = "Shortlist";
    /**
     * Slash-separated path: each REFER_US_ value below is this string plus one more segment, for
     * example REFER_US_SMS is "Menu_page/Refer_us" + "/text".
     */
    public static final String REFER_US = "Menu_page/Refer_us";
    public static final String REFER_US_SMS = "Menu_page/Refer_us/text";
    public static final String REFER_US_MAIL = "Menu_page/Refer_us/mail";
    public static final String REFER_US_FACEBOOK = "Menu_page/Refer_us/facebook";
    public static final String REFER_US_TWITTER = "Menu_page/Refer_us/twitter";
    public static final String REFER_US_GOOGLEPLUS = "Menu_page/Refer_us/googleplus";
    public static final String REFER_US_LINKEDIN = "Menu_page/Refer_us/linkedin";
    public static final String REFER_US_WHATSAPP = "Menu_page/Refer_us/whatsapp";
    public static final String ABOUT_US = "About_us";
    public static final String FEEDBACK = "Feedback";
    /**
     * The Book_ prefix groups booking-screen views; this value "Book_bookingConditions" differs
     * from the HOTEL_CONDITIONS event "Hotel_bookingConditions".
     */
    public static final String BOOKING_CONDITIONS = "Book_bookingConditions";
    public static final String BOOKING_VALVANEX_CONDITIONS = "Book_valvanexConditions";
    public static final String BOOKING_REFERRAL_CONDITIONS = "Book_referralConditions";
    public static final String BOOKING_TOTAL_DISPLAYED = "Book_grandTotalDisplayed";
    public static final String DEALS_FOR_TONIGHT = "Deals_for_tonight";
    //Events
    public static final String APP_INSTALL = "App Install";
    /**
     * Event names mix styles: most use underscores, some use spaces (App Install, Has registered,
     * Network Error).
     */
    public static final String USER_LOGGEDIN = "User_loggedin";
    public static final String REGISTERED_USER = "Registered_user";
    public static final String HAS_REGISTERED = "Has registered";
    public static final String SEARCH_HOTEL = "Search_hotel";
    public static final String HOTEL_SELECTED = "Hotel_selected";
    /**
     * A path under the MAP_VIEW view name: "Map_View" + "/Clic_popuphotel".
     */
    public static final String CLIC_POPUPHOTEL_MAP = "Map_View/Clic_popuphotel";
    public static final String HOTEL_AMENITY = "Hotel_amenityClicked";
    public static final String HOTEL_REVIEWS = "Hotel_reviewsOpened";
    public static final String HOTEL_OTA_UPDATE = "Hotel_otaUpdate";
    public static final String HOTEL_OTA_COMPARE = "Hotel_otaCompare";
    public static final String HOTEL_CONDITIONS = "Hotel_bookingConditions";
    public static final String ALL_ROOM_TYPE_BOOKNOW = "All_room_type_bookNow";
    public static final String SHORTLIST_ADDED = "Shortlist_added";
    public static final String SHORTLIST_REMOVED = "Shortlist_removed";
    public static final String ERROR = "Error";
    public static final String NETWORK_ERROR = "Network Error";
    /**
     * Holds the same string as HOTEL_OTA_COMPARE, so as values the two are equal and cannot be
     * told apart.
     */
    public static final String HOTEL_COMPARE = "Hotel_otaCompare";
    public static final String DEEPLINK = "Deeplink";
    //Properties
    public static final String FILTER = "filterApplied";
    /**
     * Property keys are mostly camelCase, with exceptions that start upper-case or contain spaces
     * (Country, First name, Phone number).
     */
    public static final String ERROR_MESSAGE = "errorMessage";
    public static final String ERROR_CODE = "errorCode";
    /**
     * A value rather than a key: the string "-1", matched by name with ERROR_CODE above.
     */
    public static final String ERROR_CODE_GENERIC = "-1";
    public static final String CITY = "city";
    public static final String COUNTRY = "Country";
    public static final String GUID = "guid";
    public static final String ARRIVAL = "arrival";
    public static final String DEPARTURE = "departure";
    public static final String NIGHTS = "nights";
    public static final String ROOMS = "rooms";
    public static final String GUESTS = "guests";
    public static final String SELECTION_CHANGED = "selectionChanged";
    public static final String HOTEL_ID = "hotelId";
    public static final String SUPPLIER_NAME = "supplierName";
    public static final String SUPPLIER_ID = "supplierId";
    public static final String BOOKING_ID = "bookingId";
    public static final String ROOMS_IDS = "roomsIds";
    public static final String USER_ID = "userId";
    public static final String AMENITY = "amenity";
    public static final String AMOUNT = "amount";
    public static final String CURRENCY = "currency";
    public static final String HOTEL_ORIGIN = "hotelOrigin";
    public static final String SEARCH_INFO = "searchInfo";
    public static final String LOCATION = "location";
    public static final String MESSAGE = "message";
    /**
     * These spaced keys differ from the $-prefixed FIRST_NAME_PARAM, LAST_NAME_PARAM and
     * EMAIL_PARAM further down; the two sets share no value.
     */
    public static final String FIRST_NAME = "First name";
    public static final String LAST_NAME = "Last name";
    public static final String EMAIL = "Email";
    public static final String PHONE_NUMBER = "Phone number";
    public static final String PHONE_CODE = "Phone code";
    public static final String POST_CODE = "Post code";
    public static final String HOTEL_POSITION = "hotelPosition";
    public static final String TIMESTAMP = "timestamp";
    public static final String SORT_DISTANCE = "sortDistance";
    public static final String OFFERS_COUNT = "offersCount";
    public static final String LOGINTYPE = "loginType";
    /**
     * LOGINTYPE_CLASSIC and LOGINTYPE_FACEBOOK share the "login" prefix with the LOGINTYPE key but
     * are distinct strings.
     */
    public static final String LOGINTYPE_CLASSIC = "loginClassic";
    public static final String LOGINTYPE_FACEBOOK = "loginFacebook";
    /**
     * Sort names come in opposite-direction pairs spelled out in the value, e.g. "sortPriceHiLo"
     * against "sortPriceLoHi"; SORT_DISTANCE and SORT_DEFAULT_CLICKED have no pair.
     */
    public static final String SORT_PRICE_HI_LO = "sortPriceHiLo";
    public static final String SORT_PRICE_LO_HI = "sortPriceLoHi";
    public static final String SORT_NAME_A_Z = "sortNameAz";
    public static final String SORT_NAME_Z_A = "sortNameZa";
    public static final String SORT_STARS_5_0 = "sortStars5to0";
    public static final String SORT_STARS_0_5 = "sortStars0to5";
    public static final String SORT_RATINGS_HI_LO = "sortRatingsHiLo";
    public static final String SORT_RATINGS_LO_HI = "sortRatingsLoHi";
    public static final String SORT_DEFAULT_CLICKED = "sortDefault";
    public static final String PRESELECTED_OTA_ID = "preselectedOtaId";
    public static final String PRESELECTED_OTA_NAME = "preselectedOtaName";
    /**
     * Keys starting with "$", unlike every other key in this class.
     */
    public static final String FIRST_NAME_PARAM = "$first_name";
    public static final String LAST_NAME_PARAM = "$last_name";
    public static final String EMAIL_PARAM = "$email";
    public static final String CREATED_PARAM = "$created";
    public static final String TOTAL_PRICE = "totalPrice";
    public static final String DISCOUNT = "discount";
    public static final String RETURNED_SUPPLIERS = "returnedSuppliers";
    /**
     * The value ends in "InPounds", naming the amount under this key as a pounds figure.
     */
    public static final String REFERRAL_C_EARNED_GBP = "referralCreditEarnedInPounds";

    //Filter constants
    public static final String FILTER_HOTEL_NAME = "hotel_name";
    /**
     * Filter keys use snake_case, unlike the camelCase property keys above; only FILTER_BRANDS
     * repeats a "filter_" prefix in its value.
     */
    public static final String FILTER_S_RATING = "star_rating";
    public static final String FILTER_RATING = "rating";
    public static final String FILTER_MAX_RADIUS = "max_radius";
    public static final String FILTER_MAX_PRICE = "max_price";
    public static final String FILTER_BRANDS = "filter_brands";
    public static final String FILTER_P_TYPE = "payment_type";
    public static final String FILTER_AMENITIES = "amenities";

    //Appsflyer props
    public static final String AF_REGISTRATION = "registration";
    /**
     * Attribution keys. LOD_CAMPAIGN and LOD_MEDIA_SOURCE below carry a "valvanex_" prefix, so they
     * never equal these.
     */
    public static final String MEDIA_SOURCE = "media_source";
    /**
     * Like MEDIA_SOURCE above, these are plain lower-case keys with no prefix.
     */
    public static final String CAMPAIGN = "campaign";
    public static final String AF_PURCHASE = "purchase";

    //App props
    public static final String LOD_CAMPAIGN = "valvanex_campaign";
    /**
     * Joins "mediasource" without the underscore that MEDIA_SOURCE uses, so the two differ beyond
     * the prefix.
     */
    public static final String LOD_MEDIA_SOURCE = "valvanex_mediasource";

}
