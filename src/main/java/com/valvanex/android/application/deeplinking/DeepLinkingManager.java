/*
 * Turns an incoming deep-link URI into the screen to open and the menu title to show for it. parse
 * reads the URI host to pick a handler and passes it the path and the decoded query map. Each
 * handler builds an AbstractFragment, often by filling a SearchHotelsCriteria with destination,
 * occupancy, currency and dates taken from query keys. Handlers that depend on login ask the
 * injected IUserManager for a connected user and pick a signed-in or signed-out screen. All
 * methods are static and no state is kept; any exception raised while building a screen ends in
 * the plain SearchFragment.
 */
package com.valvanex.android.application.deeplinking;

import android.content.Context;
import android.net.Uri;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.network.classes.utils.StringUtils;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.valvanex.android.R;
import com.valvanex.android.application.about.AboutFragment;
import com.valvanex.android.application.activities.LActivity;
import com.valvanex.android.application.bookings.BookingsFragment;
import com.valvanex.android.application.currencies.Currency;
import com.valvanex.android.application.currencies.CurrencyManager;
import com.valvanex.android.application.hotel.HotelRecentlyViewedFragment;
import com.valvanex.android.application.hotel.details.HotelDetailsFragmentFactory;
import com.valvanex.android.application.hotel.list.HotelListSortAndFiltersDataHolder;
import com.valvanex.android.application.invite.InviteFragmentFactory;
import com.valvanex.android.application.invite.InviteSignInFragment;
import com.valvanex.android.application.login.ConnectFragment;
import com.valvanex.android.application.login.RegisterFragment;
import com.valvanex.android.application.profile.ProfileDetailsFragment;
import com.valvanex.android.application.search.LDateUtils;
import com.valvanex.android.application.search.RecentSearchesFragment;
import com.valvanex.android.application.search.SearchFragment;
import com.valvanex.android.application.settings.PreferencesManager;
import com.valvanex.android.domains.classes.criteria.DestinationCriteria;
import com.valvanex.android.domains.classes.criteria.RoomOccupancyCriteria;
import com.valvanex.android.domains.classes.criteria.SearchHotelsCriteria;
import com.valvanex.android.domains.classes.hotels.Hotel;
import com.valvanex.android.domains.classes.hotels.HotelSearchRepoModel;
import com.valvanex.android.domains.classes.users.LoggedUser;
import com.valvanex.android.domains.interfaces.hotels.IHotelRecentlyViewedManager;
import com.valvanex.android.domains.interfaces.users.IUserManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class DeepLinkingManager {

    /**
     * URI host values that parse switches on. Here "hotel" names the host, while
     * DEEP_LINKING_ENTITY_HOTEL below has the same text but names a path segment.
     */
    public static final String DEEP_LINKING_HOTEL = "hotel";
    public static final String DEEP_LINKING_DEALS = "deals";
    public static final String DEEP_LINKING_SEARCH = "search";
    public static final String DEEP_LINKING_HOME = "home";
    public static final String DEEP_LINKING_PROFILE = "myprofile";
    public static final String DEEP_LINKING_REGISTER = "register";
    public static final String DEEP_LINKING_BOOKINGS = "mybookings";
    public static final String DEEP_LINKING_ABOUT_US = "aboutus";
    public static final String DEEP_LINKING_INVITE_FRIEND = "invitefriend";
    public static final String DEEP_LINKING_RECENT_VIEWS = "recentviews";
    public static final String DEEP_LINKING_CHECKOUT = "checkout";
    public static final String DEEP_LINKING_RECENT_SEARCHES = "recentsearches";

    /**
     * First path segment of search and deals links, read by populateHotelListFragment as in
     * "/city/42"; it tells what kind of id the second segment holds.
     */
    public static final String DEEP_LINKING_ENTITY_HOTEL = "hotel";
    public static final String DEEP_LINKING_ENTITY_CITY = "city";
    public static final String DEEP_LINKING_ENTITY_REGION = "region";
    public static final String DEEP_LINKING_ENTITY_POI = "poi";


    /**
     * Entry point for incoming links: returns the fragment together with the menu title resource
     * to display, and never returns null.
     */
    public static DeepLinkingResult parse(Uri uri, LActivity activity) {
        String host = "";
        String path = "";
        // Stays null when the URI has no query string; handlers that read keys from it then throw,
        // and the catch below turns that into the search screen.
        Map<String, String> parameters = null;

        if (uri != null) {
            host = uri.getHost();
            if (uri.getQuery() != null)
                parameters = StringUtils.hashTableFromQueryString(uri.getQuery());
            path = uri.getPath();
        }

        DeepLinkingResult result;

        try {
            // A null host, from a URI with no authority, makes this string switch throw
            // NullPointerException, which the catch handles like any other failure.
            switch (host) {
                // Deals and search links share one builder and differ only in the menu title.
                case DEEP_LINKING_DEALS:
                    result = new DeepLinkingResult(populateHotelListFragment(path, parameters, activity), R.string.menu_deals_tonight);
                    break;

                case DEEP_LINKING_SEARCH:
                    result = new DeepLinkingResult(populateHotelListFragment(path, parameters, activity), R.string.menu_search);
                    break;

                case DEEP_LINKING_HOTEL:
                    // Hotel, recent-search and checkout screens are all titled with the search
                    // menu entry.
                    result = new DeepLinkingResult(populateHotelFragment(path, parameters, activity), R.string.menu_search);
                    break;

                case DEEP_LINKING_PROFILE:
                    result = new DeepLinkingResult(populateProfileFragment(path, parameters, activity), R.string.menu_profile);
                    break;

                case DEEP_LINKING_REGISTER:
                    result = new DeepLinkingResult(populateRegisterFragment(), R.string.menu_signing_or_register);
                    break;

                case DEEP_LINKING_BOOKINGS:
                    result = new DeepLinkingResult(populateMyBookingsFragment(path, parameters, activity), R.string.menu_my_bookings);
                    break;

                case DEEP_LINKING_ABOUT_US:
                    result = new DeepLinkingResult(populateAboutUsFragment(path, parameters, activity), R.string.menu_get_in_touch);
                    break;

                case DEEP_LINKING_INVITE_FRIEND:
                    result = new DeepLinkingResult(populateInviteFriendFragment(path, parameters, activity), R.string.menu_invite_earn);
                    break;

                case DEEP_LINKING_RECENT_VIEWS:
                    result = new DeepLinkingResult(populateRecentViewsFragment(path, parameters, activity), R.string.menu_recently_viewed);
                    break;

                case DEEP_LINKING_RECENT_SEARCHES:
                    result = new DeepLinkingResult(populateRecentSearchFragment(path, parameters, activity), R.string.menu_search);
                    break;

                case DEEP_LINKING_CHECKOUT:
                    result = new DeepLinkingResult(populateCheckoutFragment(path, parameters, activity), R.string.menu_search);
                    break;

                case DEEP_LINKING_HOME:
                // "home" and any unknown host both open the default search screen.
                default:
                    result = new DeepLinkingResult(new SearchFragment(), R.string.menu_search);
                    break;
            }
        } catch (Exception e) {
            result = new DeepLinkingResult(new SearchFragment(), R.string.menu_search);
        }

        return result;
    }

    /**
     * Builds a checkout screen for the hotel id in the path. Any failure inside is rethrown, so
     * parse falls back to the plain search screen.
     */
    private static AbstractFragment populateCheckoutFragment(String path, Map<String, String> parameters, LActivity activity) {
        // initial setup
        SearchHotelsCriteria reservationCriteria = new SearchHotelsCriteria();
        DeepLinkingCheckoutFragment fragment = null;

        try {

            // get destination
            if (path != null) {
                // A path like "/123" splits to ["", "123"], so index 1 holds the hotel id; a path
                // without a second segment throws and ends in the rethrow below.
                String[] split = path.split("/");
                reservationCriteria.setDestinationInputData(new DestinationCriteria());
                reservationCriteria.getDestinationInputData().addHotelId(Integer.parseInt(split[1]));
                // The entityName query value is stored as the city name.
                reservationCriteria.setCityName(parameters.get("entityName"));
            }


            // get occupancy
            if (parameters.containsKey("rooms") || parameters.containsKey("adults") || parameters.containsKey("children")) {
                reservationCriteria.setRoomOccupancy(new RoomOccupancyCriteria());

                if (parameters.containsKey("rooms")) {
                    reservationCriteria.getRoomOccupancy().setNumberOfRooms(Integer.parseInt(parameters.get("rooms")));
                }

                if (parameters.containsKey("adults")) {
                    reservationCriteria.getRoomOccupancy().setNumberOfAdults(Integer.parseInt(parameters.get("adults")));
                }

                if (parameters.containsKey("children")) {
                    reservationCriteria.getRoomOccupancy().setNumberOfChilds(Integer.parseInt(parameters.get("children")));
                }

            }

            // get dates
            Calendar arrival = Calendar.getInstance();
            // Defaults to now and is kept when checkin is missing or not a number, since the empty
            // catch swallows the parse error.
            Date dt_arrival = new Date();
            try {
                arrival = Calendar.getInstance();
                // checkin is epoch milliseconds and two hours are added: checkin=1000 becomes
                // 7,201,000 ms.
                arrival.setTimeInMillis(Long.parseLong(parameters.get("checkin")));
                arrival.add(Calendar.HOUR, 2);
                dt_arrival = arrival.getTime();
            } catch (Exception e) {
            }
            // Same rule as arrival, read from checkout; the arrival Calendar variable is reused
            // for it.
            Date dt_dept = new Date();
            try {
                arrival = Calendar.getInstance();
                arrival.setTimeInMillis(Long.parseLong(parameters.get("checkout")));
                arrival.add(Calendar.HOUR, 2);
                dt_dept = arrival.getTime();
            } catch (Exception e) {
            }

            Calendar arrivalDate = Calendar.getInstance();
            arrivalDate.setTime(dt_arrival);

            Calendar departureDate = Calendar.getInstance();
            departureDate.setTime(dt_dept);

            // Both dates pass through LDateUtils.shiftBackTZtoBeUtc before they are compared with
            // today.
            LDateUtils.shiftBackTZtoBeUtc(arrivalDate);
            LDateUtils.shiftBackTZtoBeUtc(departureDate);

            Calendar today = Calendar.getInstance();
            LDateUtils.clearCal(today);

            // An arrival before the cleared today is replaced by now; for example checkin=1000
            // gives a 1970 date, so the stay starts from the current date via
            // shiftTZtoBe1AmUTCSameDayIfPossible.
            if (arrivalDate.before(today)) {
                arrivalDate = Calendar.getInstance();
                LDateUtils.shiftTZtoBe1AmUTCSameDayIfPossible(arrivalDate);
            }

            // Moved one day ahead, so a departure is kept only if it is at least one day past the
            // cleared today.
            today.add(Calendar.DAY_OF_MONTH, 1);

            // A departure before that point is rebuilt as one day after the final arrival and then
            // shifted the same way.
            if (departureDate.before(today)) {
                departureDate = Calendar.getInstance();
                departureDate.setTime(arrivalDate.getTime());
                departureDate.add(Calendar.DAY_OF_MONTH, 1);
                LDateUtils.shiftTZtoBe1AmUTCSameDayIfPossible(departureDate);
            }

            reservationCriteria.setArrivalDate(arrivalDate.getTime());
            reservationCriteria.setDepartureDate(departureDate.getTime());

            // Built only after every criteria field is set; any exception above is wrapped and
            // rethrown instead.
            fragment = DeepLinkingCheckoutFragment.newInstance(reservationCriteria);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        // Set only when nothing above threw.
        return fragment;

    }

    /**
     * Builds hotel details for "/<id>" links, records the hotel as recently viewed and returns the
     * details fragment; it has no try, so exceptions go straight to parse.
     */
    private static AbstractFragment populateHotelFragment(String path, Map<String, String> parameters, LActivity activity) {
        SearchHotelsCriteria reservationCriteria = new SearchHotelsCriteria();

        Hotel hotel = new Hotel();

        String[] split = null;
        if (path != null) {
            split = path.split("/");
            // Index 1 is the id, as in populateCheckoutFragment; entityName is used both as the
            // hotel name and as the city name.
            hotel.setId(Integer.parseInt(split[1]));
            hotel.setName(parameters.get("entityName"));
        }
        // Read outside the path check, so a hotel without an id still gets the city name.
        reservationCriteria.setCityName(parameters.get("entityName"));

        // get Currency
        Currency currency;
        // The currency query value is looked up in CurrencyManager, otherwise the preferred
        // currency is used; the same object goes to both the hotel and the criteria.
        if (parameters.containsKey("currency")) {
            currency = CurrencyManager.getSharedInstance().getCurrency(parameters.get("currency"));
        } else {
            currency = PreferencesManager.getSharedInstance().getPreferredCurrency();
        }
        hotel.setCurrency(currency);
        reservationCriteria.setCurrency(currency);

        // get occupancy
        if (parameters.containsKey("rooms") || parameters.containsKey("adults") || parameters.containsKey("children")) {
            reservationCriteria.setRoomOccupancy(new RoomOccupancyCriteria());

            if (parameters.containsKey("rooms")) {
                reservationCriteria.getRoomOccupancy().setNumberOfRooms(Integer.parseInt(parameters.get("rooms")));
            }

            // Missing counts default to 0 only for the person total: adults=2 alone gives 2
            // persons and leaves the children field unset.
            Integer adults = 0;
            if (parameters.containsKey("adults")) {
                adults = Integer.parseInt(parameters.get("adults"));
                reservationCriteria.getRoomOccupancy().setNumberOfAdults(adults);
            }

            Integer children = 0;
            if (parameters.containsKey("children")) {
                children = Integer.parseInt(parameters.get("children"));
                reservationCriteria.getRoomOccupancy().setNumberOfChilds(children);
            }

            reservationCriteria.getRoomOccupancy().setNumberOfPersons(adults + children);
        }

        // get dates
        Calendar arrival = Calendar.getInstance();
        Date dt_arrival = new Date();
        try {
            arrival = Calendar.getInstance();
            arrival.setTimeInMillis(Long.parseLong(parameters.get("checkin")));
            arrival.add(Calendar.HOUR, 2);
            dt_arrival = arrival.getTime();
        } catch (Exception e) {
        }
        Date dt_dept = new Date();
        try {
            arrival = Calendar.getInstance();
            arrival.setTimeInMillis(Long.parseLong(parameters.get("checkout")));
            arrival.add(Calendar.HOUR, 2);
            dt_dept = arrival.getTime();
        } catch (Exception e) {
        }

        Calendar arrivalDate = Calendar.getInstance();
        arrivalDate.setTime(dt_arrival);

        Calendar departureDate = Calendar.getInstance();
        departureDate.setTime(dt_dept);

        LDateUtils.shiftBackTZtoBeUtc(arrivalDate);
        LDateUtils.shiftBackTZtoBeUtc(departureDate);

        Calendar today = Calendar.getInstance();
        LDateUtils.clearCal(today);

        if (arrivalDate.before(today)) {
            arrivalDate = Calendar.getInstance();
            LDateUtils.shiftTZtoBe1AmUTCSameDayIfPossible(arrivalDate);
        }

        today.add(Calendar.DAY_OF_MONTH, 1);

        if (departureDate.before(today)) {
            departureDate = Calendar.getInstance();
            departureDate.setTime(arrivalDate.getTime());
            departureDate.add(Calendar.DAY_OF_MONTH, 1);
            LDateUtils.shiftTZtoBe1AmUTCSameDayIfPossible(departureDate);
        }

        reservationCriteria.setArrivalDate(arrivalDate.getTime());
        reservationCriteria.setDepartureDate(departureDate.getTime());

        // Each hotel link that gets this far is added to the recently viewed store before the
        // screen is built.
        DependencyInjectorHelper.inject(IHotelRecentlyViewedManager.class).addHotelSearchRepoModel(new HotelSearchRepoModel(reservationCriteria, hotel));

        return HotelDetailsFragmentFactory.newInstance(reservationCriteria, hotel);
    }

    private static AbstractFragment populateDealsTonightFragment(String path, Map<String, String> parameters, LActivity activity) {
        return SearchFragment.newInstance(true);
    }

    /**
     * Builds the hotel list for deals and search links; the criteria get occupancy, currency,
     * language and dates even when the query carries none of them.
     */
    private static SearchFragment populateHotelListFragment(String path, Map<String, String> parameters, Context context) {
        SearchHotelsCriteria reservationCriteria = new SearchHotelsCriteria();

        IUserManager iUserManager = DependencyInjectorHelper.inject(IUserManager.class);
        // A connected user's secured token and id are copied into the criteria; with no user
        // manager or no login both stay unset.
        if (iUserManager != null && iUserManager.getConnectedUser() != null) {
            LoggedUser user = iUserManager.getConnectedUser();
            reservationCriteria.setSecuredToken(user.getSecuredToken());
            reservationCriteria.setUserId(user.getId());
        }

        // Language id is the ISO3 country code of the preferred locale.
        reservationCriteria.setLanguageId(PreferencesManager.getSharedInstance().getPreferredLocale().getISO3Country());
        reservationCriteria.setMobileRates(true);
        reservationCriteria.setQuickSearch(true);

        //get currency
        Currency currency;
        if (parameters.containsKey("currency")) {
            currency = CurrencyManager.getSharedInstance().getCurrency(parameters.get("currency"));
        } else {
            currency = PreferencesManager.getSharedInstance().getPreferredCurrency();
        }
        reservationCriteria.setCurrency(currency);

        //room occupancy
        reservationCriteria.setRoomOccupancy(new RoomOccupancyCriteria());

        // Defaults are 1 room, 1 adult and 0 children; persons is adults plus children, so
        // adults=2&children=1 gives 3.
        Integer rooms = 1;
        if (parameters.containsKey("rooms")) {
            rooms = Integer.parseInt(parameters.get("rooms"));
        }
        reservationCriteria.getRoomOccupancy().setNumberOfRooms(rooms);

        Integer adults = 1;
        if (parameters.containsKey("adults")) {
            adults = Integer.parseInt(parameters.get("adults"));
        }
        reservationCriteria.getRoomOccupancy().setNumberOfAdults(adults);

        Integer children = 0;
        if (parameters.containsKey("children")) {
            children = Integer.parseInt(parameters.get("children"));
        }
        reservationCriteria.getRoomOccupancy().setNumberOfChilds(children);
        reservationCriteria.getRoomOccupancy().setNumberOfPersons(adults + children);


        //get destination
        String[] split;
        if (path != null) {
            split = path.split("/");
            // Only three-part paths are used: "/city/42" splits to ["", "city", "42"].
            // String.split drops trailing empty strings, so "/city/42/" also qualifies, while
            // "/city" or "/city/42/x" leave the destination unset.
            if (split.length == 3) {
                DestinationCriteria destinationCriteria = null;
                // A poi or unrecognised type leaves destinationCriteria null, so no destination is
                // set, but the city name is still copied below.
                switch (split[1]) {
                    case DEEP_LINKING_ENTITY_HOTEL:
                        destinationCriteria = new DestinationCriteria();
                        destinationCriteria.addHotelId(Integer.parseInt(split[2]));
                        break;

                    case DEEP_LINKING_ENTITY_POI:
                        break;

                    case DEEP_LINKING_ENTITY_CITY:
                        destinationCriteria = new DestinationCriteria();
                        destinationCriteria.setCityId(Integer.parseInt(split[2]));
                        break;

                    case DEEP_LINKING_ENTITY_REGION:
                        destinationCriteria = new DestinationCriteria();
                        destinationCriteria.setRegionId(Integer.parseInt(split[2]));
                        break;
                }

                reservationCriteria.setCityName(parameters.get("entityName"));
                if (destinationCriteria != null)
                    reservationCriteria.setDestinationInputData(destinationCriteria);
            }
        }

        // get date
        Date dt_arrival = new Date();
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(Long.parseLong(parameters.get("checkin")));
            cal.add(Calendar.HOUR, 2);
            dt_arrival = cal.getTime();
        } catch (Exception e) {
        }

        Date dt_dept = new Date();
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(Long.parseLong(parameters.get("checkout")));
            cal.add(Calendar.HOUR, 2);
            dt_dept = cal.getTime();
        } catch (Exception e) {
        }

        Calendar arrivalDate = Calendar.getInstance();
        arrivalDate.setTime(dt_arrival);

        Calendar departureDate = Calendar.getInstance();
        departureDate.setTime(dt_dept);

        LDateUtils.shiftBackTZtoBeUtc(arrivalDate);
        LDateUtils.shiftBackTZtoBeUtc(departureDate);

        Calendar today = Calendar.getInstance();
        LDateUtils.clearCal(today);

        if (arrivalDate.before(today)) {
            arrivalDate = Calendar.getInstance();
            LDateUtils.shiftTZtoBe1AmUTCSameDayIfPossible(arrivalDate);
        }

        today.add(Calendar.DAY_OF_MONTH, 1);

        if (departureDate.before(today)) {
            departureDate = Calendar.getInstance();
            departureDate.setTime(arrivalDate.getTime());
            departureDate.add(Calendar.DAY_OF_MONTH, 1);
            LDateUtils.shiftTZtoBe1AmUTCSameDayIfPossible(departureDate);
        }

        reservationCriteria.setArrivalDate(arrivalDate.getTime());
        reservationCriteria.setDepartureDate(departureDate.getTime());

        reservationCriteria.setImageCategoryId(8);

        SearchFragment searchFragment = SearchFragment.newInstance(reservationCriteria);

        // sorting and filters
        HotelListSortAndFiltersDataHolder dataHolder = searchFragment.getSortAndFilters();

        // sort
        if (parameters.containsKey("sort")) {
            // maps deep link sort keys to sort type string resources
            Map<String, Integer> sortMap = new HashMap<>();
            sortMap.put("sortDefault", R.string.sort_best_deals);
            sortMap.put("sortNameAz", R.string.sort_name_asc);
            sortMap.put("sortNameZa", R.string.sort_name_desc);
            sortMap.put("sortPriceLoHi", R.string.sort_price_asc);
            sortMap.put("sortPriceHiLo", R.string.sort_price_desc);
            sortMap.put("sortStars0to5", R.string.sort_stars_asc);
            sortMap.put("sortStars5to0", R.string.sort_stars_desc);
            sortMap.put("sortRatingsLoHi", R.string.sort_best_deals);
            sortMap.put("sortRatingsHiLo", R.string.sort_rating_desc);
            sortMap.put("sortDistanceLoHi", R.string.sort_distance_asc);

            // An unknown sort key falls back to best deals; sortRatingsLoHi is mapped to best
            // deals as well.
            Integer sortType = sortMap.get(parameters.get("sort"));
            if (sortType == null) {
                sortType = R.string.sort_best_deals;
            }
            dataHolder.setSortType(sortType);
        }

        // stars
        if (parameters.containsKey("stars")) {
            // Comma-separated star levels: "3,5" turns on stars 3 and 5. Values are not trimmed,
            // so " 5" and anything outside 1 to 5 are ignored.
            String[] stars = parameters.get("stars").split(",");
            for (int i = 0; i < stars.length; i++) {
                switch (stars[i]) {
                    case "1":
                        dataHolder.setStar1(true);
                        break;
                    case "2":
                        dataHolder.setStar2(true);
                        break;
                    case "3":
                        dataHolder.setStar3(true);
                        break;
                    case "4":
                        dataHolder.setStar4(true);
                        break;
                    case "5":
                        dataHolder.setStar5(true);
                        break;
                }
            }
        }

        // rates
        if (parameters.containsKey("minRate")) {
            // minRate and maxRate must be integers; a non-number throws and the whole link falls
            // back to search.
            dataHolder.setMinReviewScore(Integer.parseInt(parameters.get("minRate")));
        }
        if (parameters.containsKey("maxRate")) {
            dataHolder.setMaxReviewScore(Integer.parseInt(parameters.get("maxRate")));
        }
        // distance
        if (parameters.containsKey("distance")) {
            int distance = Integer.parseInt(parameters.get("distance"));
            // Only a positive distance is applied; 0 or a negative value leaves the maximum
            // distance unchanged.
            if (distance > 0) {
                dataHolder.setMaxDistance(distance);
            }
        }


        return searchFragment;
    }

    private static Date getDate(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        TimeZone timeZone = TimeZone.getDefault();

        calendar.setTimeInMillis(timestamp);
        calendar.add(Calendar.MILLISECOND, timeZone.getOffset(calendar.getTimeInMillis()));

        SimpleDateFormat sdf = (SimpleDateFormat) SimpleDateFormat.getDateTimeInstance();

        return calendar.getTime();
    }

    /**
     * The register link opens search for a user who is already connected, and registration
     * otherwise.
     */
    private static AbstractFragment populateRegisterFragment() {
        IUserManager iUserManager = DependencyInjectorHelper.inject(IUserManager.class);
        if (iUserManager != null && iUserManager.getConnectedUser() != null) {
            return SearchFragment.newInstance();
        } else {
            return RegisterFragment.newInstance();
        }
    }

    /**
     * Connected users get the screen from InviteFragmentFactory; others get InviteSignInFragment.
     */
    private static AbstractFragment populateInviteFriendFragment(String path, Map<String, String> queryParameters, LActivity activity) {
        IUserManager iUserManager = DependencyInjectorHelper.inject(IUserManager.class);
        if (iUserManager != null && iUserManager.getConnectedUser() != null) {
            return InviteFragmentFactory.newInstance();
        } else {
            return InviteSignInFragment.newInstance();
        }
    }

    private static AbstractFragment populateAboutUsFragment(String path, Map<String, String> queryParameters, LActivity activity) {
        return AboutFragment.newInstance();
    }

    /**
     * Bookings need a connected user; without one the registration screen opens instead.
     */
    private static AbstractFragment populateMyBookingsFragment(String path, Map<String, String> queryParameters, LActivity activity) {
        IUserManager iUserManager = DependencyInjectorHelper.inject(IUserManager.class);
        if (iUserManager != null && iUserManager.getConnectedUser() != null) {
            return BookingsFragment.newInstance();
        } else {
            return RegisterFragment.newInstance();
        }
    }

    private static AbstractFragment populateRecentViewsFragment(String path, Map<String, String> queryParameters, LActivity activity) {
        return HotelRecentlyViewedFragment.newInstance();
    }

    private static AbstractFragment populateRecentSearchFragment(String path, Map<String, String> queryParameters, LActivity activity) {
        return RecentSearchesFragment.newInstance();
    }

    /**
     * Connected users see their profile details, others get ConnectFragment.
     */
    private static AbstractFragment populateProfileFragment(String path, Map<String, String> queryParameters, LActivity activity) {
        IUserManager iUserManager = DependencyInjectorHelper.inject(IUserManager.class);
        if (iUserManager != null && iUserManager.getConnectedUser() != null) {
            return ProfileDetailsFragment.newInstance();
        } else {
            return ConnectFragment.newInstance();
        }
    }
}
