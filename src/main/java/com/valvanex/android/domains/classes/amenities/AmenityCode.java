package com.valvanex.android.domains.classes.amenities;

/**
 * Constants class that contains all the Amenity Code
 */
public class AmenityCode {

    /**
     * Rooms Code.
     **/
    public final static String ROOMS_CODE = "ROOMS";

    /**
     * Beach Code.
     **/
    public final static String BEACH_CODE = "BEACH";

    /**
     * Breakfast Code.
     **/
    public final static String BRE_CODE = "BRE";

    /**
     * FAMR Code.
     **/
    public final static String FAMR_CODE = "FAMR";

    /**
     * Fitness Code.
     **/
    public final static String FIT_CODE = "FIT";

    /**
     * High Speed Internet Code.
     **/
    public final static String HISI_CODE = "HISI";

    /**
     * No Smoking Code.
     **/
    public final static String NOSM_CODE = "NOSM";

    /**
     * Parking Code.
     **/
    public final static String PAR_CODE = "PAR";

    /**
     * Pets Code.
     **/
    public final static String PETS_CODE = "PETS";

    /**
     * Restaurant Code.
     **/
    public final static String RES_CODE = "RES";

    /**
     * Shuttle Code.
     **/
    public final static String SHUT_CODE = "SHUT";

    /**
     * Pool Code.
     **/
    public final static String POOL_CODE = "POOL";

    /**
     * WiFi Code.
     **/
    public final static String WLAN_CODE = "WLAN";

    /**
     * Spa Code.
     **/
    public final static String SPA_CODE = "SPA";

    /**
     * Wellness Code.
     **/
    public final static String WLNS_CODE = "WLNS";

    /**
     * Baby bed code.
     **/
    public final static String BABYBED_CODE = "BABYB";

    /**
     * Bar code.
     **/
    public final static String BAR_CODE = "BAR";

    /**
     * Iron code.
     **/
    public final static String IRON_CODE = "IRON";

    /**
     * Air Conditioning code.
     **/
    public final static String AC_CODE = "AC";

    /**
     * Room service code.
     **/
    public final static String ROOMSVC_CODE = "ROOMSVC";

    /**
     * Business Center code.
     **/
    public final static String BIZCE_CODE = "BIZCE";

    /**
     * Sports code.
     */
    public static final String SPORT_CODE = "SPORT";

    /**
     * Wheel Chair Code.
     **/
    public final static String WHCH_CODE = "WHCH";
}
