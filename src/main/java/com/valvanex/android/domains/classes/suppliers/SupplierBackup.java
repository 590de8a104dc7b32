/*
 * Keeps a Supplier-like record with a single results-size logo and no large logo. Its setId
 * override derives the name, icon and terms URL from the numeric id through a switch over
 * SupplierIdentifiable. Unlike Supplier, it has no case for TOTAL_STAY, so setId(19) leaves the
 * name "Unknown" and the icon 0. The SKOOSH case sets only a name. The string URL setter parses
 * its input and delegates to the URL overload, logging parse failures. Setting the name or icon
 * before setId has no lasting effect, because setId overwrites both.
 */
package com.valvanex.android.domains.classes.suppliers;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.loggers.LogManager;
import com.valvanex.android.R;
import com.valvanex.android.domains.classes.common.Identifiable;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

public class SupplierBackup extends Identifiable implements Serializable, Cloneable {

    /**
     * A fixed serialization id: changing it makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A separate CREATOR, because Android resolves the static CREATOR field on the concrete class
     * that is being unparceled.
     */
    public static final Parcelable.Creator<SupplierBackup> CREATOR = getCreator(SupplierBackup.class);

    private String name_;
    /**
     * A drawable resource id. After setId it is 0 when the matched case has no logo, or when no
     * case matches.
     */
    private Integer iconRes_;
    private String type_;
    private String phoneNumber_;
    private String termsAndConditions_;
    /**
     * Holds the parsed URL. A null string passed to the string setter leaves it untouched.
     */
    private URL termsAndConditionsURL_;

    @Override
    public String toString() {
        return String.format(Locale.US,
                "Supplier [name_=%s, iconRes_=%s, type_=%s, phoneNumber_=%s, termsAndConditions_=%s, termsAndConditionsURL_=%s, #parent=%s]",
                this.name_,
                this.iconRes_,
                this.type_,
                this.phoneNumber_,
                this.termsAndConditions_,
                this.termsAndConditionsURL_,
                super.toString());
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * The id must be stored before setDataAccordingToId runs, because that method reads it back
     * through getId.
     */
    @Override
    public void setId(Integer id) {
        super.setId(id);
        this.setDataAccordingToId();
    }

    private void setDataAccordingToId() {
        // These values remain for ids without a case, such as 19 or 12: "Unknown", icon 0 and no
        // URL.
        String name = "Unknown";
        // Stays null for VALVANEX, SKOOSH and PRICE_U_ROOM, which have no terms link here.
        String termsAndConditionsURL = null;
        // A primitive int, so an unmatched id stores 0 and not null in the Integer field.
        int iconRes = 0;
        // This switch depends on the interface values staying compile-time constants.
        switch (this.getId()) {
            case SupplierIdentifiable.VALVANEX:
                name = "Valvanex";
                break;
            case SupplierIdentifiable.TRAVEL_NOW:
                name = "TravelNow";
                iconRes = R.drawable.logo_results_travelnow;
                termsAndConditionsURL = "http://www.travelnow.com/templates/336616/terms-of-use?lang=en&currency=GBP&secureUrlFromDataBridge=https%3A%2F%2Fwww.travelnow.com&requestVersion=V2&source=g3";
                break;
            case SupplierIdentifiable.BOOKING_COM:
                name = "Booking.com";
                iconRes = R.drawable.logo_results_bookingdotcom;
                termsAndConditionsURL = "http://www.booking.com/content/terms.en.html";
                break;
            case SupplierIdentifiable.EASY_TO_BOOK:
                name = "EasyToBook";
                iconRes = R.drawable.logo_results_easytobook;
                termsAndConditionsURL = "http://www.easytobook.com/disclaimer/";
                break;
            case SupplierIdentifiable.HOTELS_4_U:
                name = "Hotels4U";
                iconRes = R.drawable.logo_results_hotels4u;
                termsAndConditionsURL = "https://secure.hotels4u.com/bookingconditions.aspx";
                break;
            case SupplierIdentifiable.HOSTEL_BOOKERS:
                name = "HostelBookers";
                iconRes = R.drawable.logo_results_hotelbookers;
                termsAndConditionsURL = "http://www.hostelbookers.com/terms/";
                break;
            case SupplierIdentifiable.EXPEDIA:
                name = "Expedia";
                iconRes = R.drawable.logo_results_expedia;
                termsAndConditionsURL = "http://www.expedia.co.uk/p/support/general-booking-conditions";
                break;
            case SupplierIdentifiable.AGODA:
                name = "Agoda";
                iconRes = R.drawable.logo_results_agoda;
                termsAndConditionsURL = "http://www.agoda.com/info/agoda-termsofuse.html";
                break;
            case SupplierIdentifiable.GET_A_ROOM:
                name = "GetARoom";
                iconRes = R.drawable.logo_results_getaroom;
                termsAndConditionsURL = "http://news.getaroom.com/terms-of-use/";
                break;
            case SupplierIdentifiable.VENERE:
                name = "Venere";
                iconRes = R.drawable.logo_results_venere;
                termsAndConditionsURL = "http://www.venere.com/j/help/help.jsp?lg=en";
                break;
            case SupplierIdentifiable.C_TRIP:
                name = "CTrip";
                iconRes = R.drawable.logo_results_ctrip;
                termsAndConditionsURL = "http://pages.english.ctrip.com/Flights/Intlflight_termsandconditions.html";
                break;
            case SupplierIdentifiable.E_LONG:
                name = "eLong";
                iconRes = R.drawable.logo_results_elong;
                termsAndConditionsURL = "http://elong.investorroom.com/index.php?s=66";
                break;
            case SupplierIdentifiable.AMOMA:
                name = "Amoma";
                iconRes = R.drawable.logo_results_amoma;
                termsAndConditionsURL = "https://www.amoma.com/terms.php";
                break;
            // Only a name is set here, so this supplier keeps icon 0 and no URL.
            case SupplierIdentifiable.SKOOSH:
                name = "Skoosh";
                break;
            case SupplierIdentifiable.PRICE_U_ROOM:
                name = "PriceURoom";
                iconRes = R.drawable.logo_results_priceuroom;
                break;
        }
        // Runs after the switch on every setId call, replacing the name and icon. The URL changes
        // only when the case supplied a string.
        this.setName(name);
        this.setTermsAndConditionsURL(termsAndConditionsURL);
        this.setIconRes(iconRes);
    }

    public String getName() {
        return this.name_;
    }

    public void setName(String name) {
        this.name_ = name;
    }

    public Integer getIconRes() {
        return this.iconRes_;
    }

    public void setIconRes(Integer iconRes) {
        this.iconRes_ = iconRes;
    }

    public String getType() {
        return this.type_;
    }

    public void setType(String type) {
        this.type_ = type;
    }

    public String getPhoneNumber() {
        return this.phoneNumber_;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber_ = phoneNumber;
    }

    public String getTermsAndConditions() {
        return this.termsAndConditions_;
    }

    public void setTermsAndConditions(String termsAndConditions) {
        this.termsAndConditions_ = termsAndConditions;
    }

    public URL getTermsAndConditionsURL() {
        return this.termsAndConditionsURL_;
    }

    /**
     * Parses only non-null input. On null, or on a malformed string, the previously stored URL
     * stays.
     */
    public void setTermsAndConditionsURL(String termsAndConditionsURL) {
        if (termsAndConditionsURL != null) {
            try {
                this.setTermsAndConditionsURL(new URL(termsAndConditionsURL));
            } catch (MalformedURLException e) {
                // The parse failure is logged and not rethrown, so a bad link only leaves the
                // field as it was.
                LogManager.e(e);
            }
        }
    }

    /**
     * Stores directly. Passing null clears the field, which the string overload never does.
     */
    public void setTermsAndConditionsURL(URL termsAndConditionsURL) {
        this.termsAndConditionsURL_ = termsAndConditionsURL;
    }
}
