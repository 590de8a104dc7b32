/*
 * Holds the analytics names for the app as public string constants and has no methods or state.
 * Most screen events use the form "Screen_Action[detail]". Input checks use
 * "Screen_Validation[field not valid]". Page and milestone tags are plain words such as "Booking
 * Start". The last group holds profile property keys and login parameter strings. Callers read the
 * fields directly, so the only contract is each exact string value.
 */
package com.valvanex.android.application.tracking;

/**
 * Every field is a static final String set from a literal, which makes it a compile-time constant
 * that Java copies into each class that reads it. After changing a value, recompile those classes
 * too, or they keep the old string.
 */
public class TrackingTags {

  /**
   * This value is digits only, unlike every other tag here. Grouping by a text prefix will never
   * include it.
   */
  public static final String TAG_HOME = "335104243052";
  /**
   * The page-view names in this block have no bracket part. A match on "_Action[" skips them.
   */
  public static final String TAG_HOMEPAGE = "Home view";
  public static final String TAG_LOGIN_PAGE = "Login_page";
  /**
   * The bare action and its six channel variants all start with "ReferUs_Action". A prefix match
   * on the first string therefore catches all seven, e.g. "ReferUs_Action[mail]".
   */
  public static final String TAG_MENU_REFERUS = "ReferUs_Action";
  public static final String TAG_MENU_REFERUS_FACEBOOK = "ReferUs_Action[facebook]";
  public static final String TAG_MENU_REFERUS_TWITTER = "ReferUs_Action[twitter]";
  public static final String TAG_MENU_REFERUS_GOOGLEPLUS = "ReferUs_Action[googleplus]";
  public static final String TAG_MENU_REFERUS_LINKEDIN = "ReferUs_Action[linkedin]";
  public static final String TAG_MENU_REFERUS_MAIL = "ReferUs_Action[mail]";
  public static final String TAG_MENU_REFERUS_TEXT = "ReferUs_Action[text]";
  public static final String TAG_MENU_REFERUS_WHATSAPP = "ReferUs_Action[whatsapp]";
  /**
   * The search tags mix forms: "Search_hotel" uses an underscore while "Deeplink search" and
   * "Search view" use spaces. No single prefix covers them.
   */
  public static final String TAG_SEARCH_HOTEL = "Search_hotel";
  public static final String TAG_SEARCH_DEEPLINK = "Deeplink search";
  public static final String TAG_SEARCH_RESULTS = "Search view";
  /**
   * The two overlay outcomes differ only inside the brackets, "Cancel" versus "Search".
   */
  public static final String TAG_SEARCH_OVERLAY_CANCEL = "SearchOverlay_Action[Cancel]";
  public static final String TAG_SEARCH_OVERLAY_SEARCH = "SearchOverlay_Action[Search]";
  public static final String TAG_MAPVIEW = "Map_View";
  public static final String TAG_RECENTLY_VIEWED = "Recently_view";
  public static final String TAG_SHORTLIST_DISPLAYED = "Shortlist";
  public static final String TAG_RECENT_SEARCHES = "Recentsearches_page";
  public static final String TAG_RECENTS_SEARCH = "Recents_search";
  public static final String TAG_UPDATE_SEARCH = "Update_search";
  /**
   * SearchForm_Action tags are spread over the class, at the two thumbnail and click fields here
   * and further down for compare, room number, check-in, guest number and search hotels. Matching
   * on the prefix finds all of them, not just this block.
   */
  public static final String TAG_HOTEL_CLICKED = "SearchForm_Action[Hotel clicked]";
  public static final String TAG_HOTEL_THUMBNAIL = "SearchForm_Action[Hotel thumbnail]";
  public static final String TAG_HOTEL_SELECTED = "Hotel Selected";
  /**
   * This is the only tag with a slash. Because it begins with "Map_View", a prefix match on
   * TAG_MAPVIEW also picks it up.
   */
  public static final String TAG_MAPVIEW_HOTELCLICK = "Map_View/Clic_popuphotel";
  public static final String TAG_HOTEL_DETAILS = "Hotel Viewed";
  public static final String TAG_FEEDBACK = "Feedback";
  /**
   * This uses "Sort_" without "_Action[", so a match on "Sort_Action[" leaves it out.
   */
  public static final String TAG_SORT_UNKNOWN = "Sort_unknown";
  /**
   * After the default, the sort tags come in pairs, one per ascending or descending order, e.g.
   * PriceLoHi and PriceHiLo. Only the bracket text tells the two apart.
   */
  public static final String TAG_SORT_DEFAULT_CLICKED = "Sort_Action[Default]";
  public static final String TAG_SORT_PRICE_LO_HI = "Sort_Action[PriceLoHi]";
  public static final String TAG_SORT_PRICE_HI_LO = "Sort_Action[PriceHiLo]";
  public static final String TAG_SORT_DISTANCE_LOW_HIGH = "Sort_Action[DistanceLoHi]";
  public static final String TAG_SORT_DISTANCE_HIGH_LOW = "Sort_Action[DistanceHiLo]";
  public static final String TAG_SORT_STARS_0_5 = "Sort_Action[Stars0to5]";
  public static final String TAG_SORT_STARS_5_0 = "Sort_Action[Stars5to0]";
  public static final String TAG_SORT_RATINGS_LOW_HIGH = "Sort_Action[RatingsLoHi]";
  public static final String TAG_SORT_RATINGS_HIGH_LOW = "Sort_Action[RatingsHiLo]";
  public static final String TAG_SORT_NAME_A_Z = "Sort_Action[NameAz]";
  public static final String TAG_SORT_NAME_Z_A = "Sort_Action[NameZa]";
  /**
   * Despite the USER_RATING in its name, this value is a Filter_Action price-range tag. The
   * compare tag declared two lines down uses SearchForm_Action, although it sits among the
   * filters.
   */
  public static final String TAG_USER_RATING_PRICE_RANGE = "Filter_Action[Price range]";
  public static final String TAG_HOTEL_STARS_ANY = "Filter_Action[Hotel stars: any]";
  public static final String TAG_COMPARE = "SearchForm_Action[compare]";
  /**
   * The star filters carry the digit 1 to 5 as plain text inside the brackets. Because they are
   * fixed literals, no other count exists as a constant.
   */
  public static final String TAG_HOTEL_STARS_1 = "Filter_Action[Hotel stars: 1]";
  public static final String TAG_HOTEL_STARS_2 = "Filter_Action[Hotel stars: 2]";
  public static final String TAG_HOTEL_STARS_3 = "Filter_Action[Hotel stars: 3]";
  public static final String TAG_HOTEL_STARS_4 = "Filter_Action[Hotel stars: 4]";
  public static final String TAG_HOTEL_STARS_5 = "Filter_Action[Hotel stars: 5]";
  /**
   * The suffixes 1 to 5 map in order to the wording from "Very Bad" to "Very Good". For example,
   * TAG_USER_RATING_4 is "Good Rating".
   */
  public static final String TAG_USER_RATING_1 = "Filter_Action[Very Bad Rating]";
  public static final String TAG_USER_RATING_2 = "Filter_Action[Bad Rating]";
  public static final String TAG_USER_RATING_3 = "Filter_Action[Sad Rating]";
  public static final String TAG_USER_RATING_4 = "Filter_Action[Good Rating]";
  public static final String TAG_USER_RATING_5 = "Filter_Action[Very Good Rating]";
  /**
   * Amenity filters put the word "Amenity" before the feature name inside the brackets.
   */
  public static final String TAG_AMENITY_WIFI = "Filter_Action[Amenity Wifi]";
  public static final String TAG_AMENITY_BEACH = "Filter_Action[Amenity Beach]";
  public static final String TAG_AMENITY_POOL = "Filter_Action[Amenity Pool]";
  public static final String TAG_AMENITY_BAR = "Filter_Action[Amenity Bar]";
  public static final String TAG_AMENITY_WELLNESS = "Filter_Action[Amenity Wellness]";
  /**
   * Unlike the individual Filter_Action tags above, this one has no bracket part.
   */
  public static final String TAG_FILTER = "Filter_applied";
  /**
   * The HotelDetails_Action tags are also spread out, at the map, rooms list, compare, book now,
   * conditions, currency, info, OTA update and shortlist-click fields.
   */
  public static final String TAG_HOTEL_REVIEWS = "HotelDetails_Action[Reviews]";
  public static final String TAG_HOTEL_AMENITY = "HotelDetails_Action[Amenity Clicked]";
  /**
   * The three scroll tags differ only in the word after "Scroll" inside the brackets.
   */
  public static final String TAG_SCROLL_AMENITIES = "Scroll_Action[Scroll amenities]";
  public static final String TAG_SCROLL_OTAS = "Scroll_Action[Scroll otas]";
  public static final String TAG_SCROLL_GALLERY = "Scroll_Action[Scroll gallery]";
  public static final String TAG_HOTEL_ON_MAP = "HotelDetails_Action[Map]";
  public static final String TAG_ROOMS_LIST = "HotelDetails_Action[Rooms list]";
  /**
   * This is a plain name with a space, like "Hotel Selected" and "Hotel Viewed" above.
   */
  public static final String TAG_ROOM_SELECTED = "Room Selected";
  public static final String TAG_ROOM_NUMBER = "SearchForm_Action[Room number changed]";
  public static final String TAG_CANCELED_REQUEST = "Cancelled_request";
  public static final String TAG_CHECK_IN_CHANGED = "SearchForm_Action[Check-in date changed]";
  public static final String TAG_GUEST_NUMBER_CHANGED = "SearchForm_Action[Guest number changed]";
  /**
   * The HotelMap and SearchMap pairs share identical bracket text. Only the prefix separates a map
   * on the hotel page from a map in the search results.
   */
  public static final String TAG_MAP_BUBBLE = "HotelMap_Action[Hotel bubble]";
  public static final String TAG_MAP_HOTEL = "HotelMap_Action[Hotel click]";
  public static final String TAG_MAP_SEARCH_BUBBLE = "SearchMap_Action[Hotel bubble]";
  public static final String TAG_MAP_SEARCH_HOTEL = "SearchMap_Action[Hotel click]";
  public static final String TAG_SEARCH_HOTELS = "SearchForm_Action[Search hotels]";
  /**
   * This is the only Menu_Action tag in the class.
   */
  public static final String TAG_DEALSTONIGHT = "Menu_Action[Deals for tonight]";
  public static final String TAG_HOTEL_COMPARE = "HotelDetails_Action[OTA Compare]";
  public static final String TAG_HOTEL_BOOK_NOW = "HotelDetails_Action[Book now]";
  public static final String TAG_HOTEL_CONDITIONS = "HotelDetails_Action[Booking Conditions]";
  public static final String TAG_SHORTLIST_ADDED = "Shortlist_Action[added]";
  public static final String TAG_HOTEL_CURRENCY = "HotelDetails_Action[Change currency]";
  public static final String TAG_HOTEL_INFO = "HotelDetails_Action[Hotel info]";
  /**
   * These four BookScreen_Action conditions tags differ only in the camelCase word inside the
   * brackets.
   */
  public static final String TAG_BOOK_OTA_CONDITIONS = "BookScreen_Action[otaConditions]";
  public static final String TAG_BOOK_VALVANEX_CONDITIONS = "BookScreen_Action[valvanexConditions]";
  public static final String TAG_BOOK_REFERRAL_CONDITIONS = "BookScreen_Action[referralConditions]";
  public static final String TAG_BOOK_CONDITIONS = "BookScreen_Action[bookingConditions]";

  /**
   * The same "Book now" detail appears with the AllRoomTypes_Action, HotelDetails_Action,
   * BookScreen_Action and RoomInfo_Action prefixes, so the prefix is what identifies the screen.
   */
  public static final String TAG_ROOMSLIST_BOOKNOW = "AllRoomTypes_Action[Book now]";
  /**
   * The three Login_Action tags here go with the two login-type strings at the end of the class.
   */
  public static final String TAG_LOGIN_REGISTER = "Login_Action[Register]";
  public static final String TAG_LOG_IN = "Login_Action[Log in]";
  public static final String TAG_LOG_IN_FACEBOOK = "Login_Action[Log in with facebook]";
  /**
   * This is a state-style name with no bracket part, next to the Login_Action clicks.
   */
  public static final String TAG_USER_LOGGEDIN = "User_loggedin";
  public static final String TAG_INVITE_A_FRIEND = "Invite a Friend";
  /**
   * Three LeaveReview_Action tags cover changing the rating, recommending and saving.
   */
  public static final String TAG_REVIEW_RATING = "LeaveReview_Action[Change rating]";
  public static final String TAG_REVIEW_RECOMMEND = "LeaveReview_Action[Recommend]";
  public static final String TAG_REVIEW_SAVE = "LeaveReview_Action[Save]";
  /**
   * This value is wrapped onto the next line only for width. The literal is a single string.
   */
  public static final String TAG_HOTEL_REVIEWS_COLLAPSE =
      "HotelReviews_Action[Review collapse]";
  public static final String TAG_HOTEL_REVIEWS_EXPAND = "HotelReviews_Action[Review expand]";
  public static final String TAG_HOTEL_REVIEWS_BACK = "HotelReviews_Action[Back]";
  public static final String TAG_SHORTLIST_REMOVED =
      "Shortlist_Action[removed]";
  /**
   * The MyCards_Action tags are separate from the "Creditcard Added" and "Creditcard Removed"
   * milestone names further down.
   */
  public static final String TAG_MY_CARDS_EDIT = "MyCards_Action[Edit]";
  public static final String TAG_MY_CARDS_SAVE = "MyCards_Action[Save card]";
  public static final String TAG_MY_CARDS_REMOVE = "MyCards_Action[Remove]";
  public static final String TAG_MY_CARDS_SET_DEFAULT = "MyCards_Action[Set default card]";
  /**
   * Two display names sit in front of four Settings_Action tags, which mirror filters such as
   * currency, price range and star rating.
   */
  public static final String TAG_SETTINGS_DISPLAYED = "Settings displayed";
  public static final String TAG_REGISTERED_USER_DISPLAYED = "Registered_user";
  public static final String TAG_SETTINGS_PAYMENT_TYPE = "Settings_Action[Change payment type]";
  public static final String TAG_SETTINGS_CURRENCY = "Settings_Action[Change currency]";
  public static final String TAG_SETTINGS_PRICE_RANGE = "Settings_Action[Change price range]";
  public static final String TAG_SETTINGS_STAR_RATING = "Settings_Action[Change star rating]";
  /**
   * The booking milestones use "Booking" plus a word with a space: Start, Cancelled and, further
   * down, Complete for the confirmation page.
   */
  public static final String TAG_BOOKING_PAGE = "Booking Start";
  public static final String TAG_BOOKING_BOOKNOW = "BookScreen_Action[Book now]";
  public static final String TAG_BOOKING_CANCELLED = "Booking Cancelled";
  /**
   * The three PostBooking_Action values are wrapped across lines for width only.
   */
  public static final String TAG_BOOKING_CONFIRMATION_CALENDAR =
      "PostBooking_Action[Add to Calendar]";
  public static final String TAG_BOOKING_CONFIRMATION_SAVE_IMAGE =
      "PostBooking_Action[Save as image]";
  public static final String TAG_BOOKING_CONFIRMATION_CALL_HOTEL =
      "PostBooking_Action[Call hotel]";
  /**
   * The MyBookings_Action tags cover the Future and Past views, cancel, review, share and closing
   * the cancellation dialog.
   */
  public static final String TAG_BOOKINGS_CALL = "MyBookings_Action[All]";
  public static final String TAG_BOOKINGS_FUTURE = "MyBookings_Action[Future]";
  public static final String TAG_BOOKINGS_PAST = "MyBookings_Action[Past]";
  public static final String TAG_BOOKINGS_ALL = "MyBookings_Action[All]";
  public static final String TAG_BOOKINGS_CANCEL = "MyBookings_Action[Cancel]";
  public static final String TAG_BOOKINGS_LEAVE_REVIEW = "MyBookings_Action[Leave a review]";
  public static final String TAG_BOOKINGS_SHARE = "MyBookings_Action[Share]";
  public static final String TAG_BOOKINGS_CLOSE_DIALOG =
      "MyBookings_Action[Close cancellation dialog]";

  /**
   * App lifecycle names use two words with a space and no prefix.
   */
  public static final String TAG_APP_INSTALLED = "App Install";
  public static final String TAG_APP_OPENED = "App Open";
  /**
   * The card tags use the BookScreen_Action prefix, so a prefix match for the booking screen
   * includes them along with the conditions and book-now tags.
   */
  public static final String TAG_CARD_CHANGE = "BookScreen_Action[Card change]";
  public static final String TAG_CARD_TYPE = "BookScreen_Action[Card type]";
  public static final String TAG_CARD_EXPIRY = "BookScreen_Action[Card expiry]";
  public static final String TAG_CARD_SCAN = "BookScreen_Action[Card scan]";
  public static final String TAG_CONFIRMATION_PAGE = "Booking Complete";
  public static final String TAG_CREDIT_CARD_ADDED = "Creditcard Added";
  public static final String TAG_CREDIT_CARD_REMOVED = "Creditcard Removed";
  /**
   * This is a single generic name with no detail, so any distinction between errors has to come
   * from elsewhere.
   */
  public static final String TAG_ERROR = "Error";
  public static final String TAG_HOTEL_OTA_UPDATE = "HotelDetails_Action[OTA Update]";
  /**
   * The three registration milestones follow the "Registration" plus word form, parallel to the
   * booking milestones.
   */
  public static final String TAG_REGISTRATION_COMPLETE = "Registration Complete";
  public static final String TAG_REGISTRATION_CHANGED = "Registration Changed";
  public static final String TAG_REGISTRATION_STARTED = "Registration Start";
  /**
   * These two RoomInfo_Action tags are the only ones with that prefix.
   */
  public static final String TAG_ROOM_INFO_BACK = "RoomInfo_Action[Back]";
  public static final String TAG_ROOM_INFO_BOOK = "RoomInfo_Action[Book now]";
  /**
   * Despite the SHORTLIST in its name, this uses the HotelDetails_Action prefix, not
   * Shortlist_Action.
   */
  public static final String TAG_SHORTLIST_HOTEL_CLICK = "HotelDetails_Action[Click Shortlist]";

  // validation analytics
  public static final String TAG_PROFILE_UNVALID_ADDRESS = "MyProfile_Validation[Address not valid]";
  /**
   * The profile and booking validation sets cover the same six fields with identical bracket text,
   * e.g. "[Phone not valid]". Only the MyProfile_Validation or BookScreen_Validation prefix
   * separates them.
   */
  public static final String TAG_PROFILE_UNVALID_STATE = "MyProfile_Validation[State not valid]";
  public static final String TAG_PROFILE_UNVALID_COUNTRY = "MyProfile_Validation[Country not valid]";
  public static final String TAG_PROFILE_UNVALID_PHONE = "MyProfile_Validation[Phone not valid]";
  public static final String TAG_PROFILE_UNVALID_EMAIL = "MyProfile_Validation[Email not valid]";
  public static final String TAG_PROFILE_UNVALID_NAME = "MyProfile_Validation[Name not valid]";
  public static final String TAG_BOOKING_UNVALID_ADDRESS = "BookScreen_Validation[Address not valid]";
  public static final String TAG_BOOKING_UNVALID_STATE = "BookScreen_Validation[State not valid]";
  public static final String TAG_BOOKING_UNVALID_COUNTRY = "BookScreen_Validation[Country not valid]";
  public static final String TAG_BOOKING_UNVALID_PHONE = "BookScreen_Validation[Phone not valid]";
  public static final String TAG_BOOKING_UNVALID_EMAIL = "BookScreen_Validation[Email not valid]";
  public static final String TAG_BOOKING_UNVALID_NAME = "BookScreen_Validation[Name not valid]";

  /**
   * These two differ from TAG_BOOK_TOTAL_DISPLAYED and TAG_BOOK_VALVANEX_CONDITIONS, which use the
   * "BookScreen_Action[...]" form. The similar names still produce separate tags.
   */
  public static final String TAG_BOOKING_TOTAL_DISPLAYED = "Book_grandTotalDisplayed";
  public static final String TAG_BOOKING_VALVANEX_CONDITIONS = "Book_valvanexConditions";
  public static final String TAG_BOOK_TOTAL_DISPLAYED = "BookScreen_Action[grandTotalDisplayed]";


  // Mixpanel
  public static final String TAGPROPERTY_EMAIL = "$email";
  /**
   * The first six keys start with a dollar sign, which Mixpanel reserves for its built-in profile
   * properties. The last four are ordinary names with spaces.
   */
  public static final String TAGPROPERTY_CREATEDAT = "$created";
  public static final String TAGPROPERTY_FIRSTNAME = "$first_name";
  public static final String TAGPROPERTY_LASTNAME = "$last_name";
  public static final String TAGPROPERTY_PHONENUMBER = "$phone";
  public static final String TAGPROPERTY_VERSION = "$app_version";
  /**
   * Because these keys have no dollar sign, they stay custom properties next to the built-in ones
   * above.
   */
  public static final String TAGPROPERTY_PHONECODE = "Phone code";
  public static final String TAGPROPERTY_CITY = "City";
  public static final String TAGPROPERTY_COUNTRY = "Country";
  public static final String TAGPROPERTY_POSTCODE = "Post code";

  /**
   * These are camelCase identifiers rather than display names. The first two share "login" and
   * differ by Classic or Facebook, matching the classic and Facebook login tags. The third string
   * is the shared key.
   */
  public static final String TAGPARAM_LOGINTYPE_CLASSIC = "loginClassic";
  public static final String TAGPARAM_LOGINTYPE_FACEBOOK = "loginFacebook";
  public static final String TAGPARAM_LOGINTYPE = "loginType";
}
