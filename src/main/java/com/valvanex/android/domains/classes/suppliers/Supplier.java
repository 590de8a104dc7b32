/*
 * Describes one booking supplier. Its setId override derives the display name, a results-size
 * logo, a large logo and a terms-of-use URL from the numeric id, using a fixed switch over the
 * SupplierIdentifiable constants. The type, phone number and terms text are set only through their
 * own setters. The string URL setter parses its input and hands the result to the URL overload,
 * logging a malformed string instead of throwing. Because setId overwrites the derived fields,
 * call the name and icon setters after setId if a custom value is wanted.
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

public class Supplier extends Identifiable implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * Android looks up CREATOR on the concrete class when reading from a Parcel, so Supplier needs
     * its own field.
     */
    public static final Parcelable.Creator<Supplier> CREATOR = getCreator(Supplier.class);

    private String name_;
    /**
     * Both icon fields hold drawable resource ids. After setId they are 0 when the id has no logo,
     * and 0 is never a valid Android resource id.
     */
    private Integer iconRes_;
    private Integer largeIconRes_;

    private String type_;
    private String phoneNumber_;
    private String termsAndConditions_;
    /**
     * Stored in parsed form. It is written only through the setters, either from
     * setDataAccordingToId or from callers.
     */
    private URL termsAndConditionsURL_;

    @Override
    public String toString() {
        return String.format(Locale.US,
                "Supplier [name_=%s, iconRes_=%s, largeIconRes_=%s, type_=%s, phoneNumber_=%s, termsAndConditions_=%s, termsAndConditionsURL_=%s, #parent=%s]",
                this.name_,
                this.iconRes_,
                this.largeIconRes_,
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
     * The id is stored first because setDataAccordingToId reads it back through getId. Any setId
     * call therefore resets the name and both icons.
     */
    @Override
    public void setId(Integer id) {
        super.setId(id);
        this.setDataAccordingToId();
    }

    private void setDataAccordingToId() {
        // Defaults for ids that no case matches. For example, setId(12), which matches no
        // constant, gives the name "Unknown", both icons 0 and no URL.
        String name = "Unknown";
        // Stays null for suppliers without a terms link, such as VALVANEX, PRICE_U_ROOM and
        // TOTAL_STAY.
        String termsAndConditionsURL = null;
        // Kept as primitive ints so that an unmatched id yields 0 rather than null in the Integer
        // fields.
        int iconRes = 0;
        int largeIconRes = 0;
        // The case labels must be compile-time constants, which the interface fields are. The
        // first case sets only the name, so its icons stay 0.
        switch (this.getId()) {
            case SupplierIdentifiable.VALVANEX:
                name = "Valvanex";
                break;
            case SupplierIdentifiable.TRAVEL_NOW:
                name = "TravelNow";
                iconRes = R.drawable.logo_results_travelnow;
                largeIconRes = R.drawable.logo_large_travelnow;
                termsAndConditionsURL = "https://us.travelnow.com/customer_care/terms_conditions.html";
                break;
            case SupplierIdentifiable.BOOKING_COM:
                name = "Booking.com";
                iconRes = R.drawable.logo_results_bookingdotcom;
                largeIconRes = R.drawable.logo_large_bookingdotcom;
                termsAndConditionsURL = "http://www.booking.com/content/terms.en.html";
                break;
            case SupplierIdentifiable.EASY_TO_BOOK:
                name = "EasyToBook";
                iconRes = R.drawable.logo_results_easytobook;
                largeIconRes = R.drawable.logo_large_easytobook;
                termsAndConditionsURL = "http://www.easytobook.com/disclaimer/";
                break;
            case SupplierIdentifiable.HOTELS_4_U:
                name = "Hotels4U";
                iconRes = R.drawable.logo_results_hotels4u;
                largeIconRes = R.drawable.logo_large_hotels4u;
                termsAndConditionsURL = "https://secure.hotels4u.com/bookingconditions.aspx";
                break;
            case SupplierIdentifiable.HOSTEL_BOOKERS:
                name = "HostelBookers";
                iconRes = R.drawable.logo_results_hotelbookers;
                largeIconRes = R.drawable.logo_large_hotelbookers;
                termsAndConditionsURL = "http://www.hostelbookers.com/terms/";
                break;
            case SupplierIdentifiable.EXPEDIA:
                name = "Expedia";
                iconRes = R.drawable.logo_results_expedia;
                largeIconRes = R.drawable.logo_large_expedia;
                termsAndConditionsURL = "http://www.expedia.co.uk/p/support/general-booking-conditions";
                break;
            case SupplierIdentifiable.AGODA:
                name = "Agoda";
                iconRes = R.drawable.logo_results_agoda;
                largeIconRes = R.drawable.logo_large_agoda;
                termsAndConditionsURL = "http://www.agoda.com/info/agoda-termsofuse.html";
                break;
            case SupplierIdentifiable.GET_A_ROOM:
                name = "GetARoom";
                iconRes = R.drawable.logo_results_getaroom;
                largeIconRes = R.drawable.logo_large_getaroom;
                termsAndConditionsURL = "http://news.getaroom.com/terms-of-use/";
                break;
            case SupplierIdentifiable.VENERE:
                name = "Venere";
                iconRes = R.drawable.logo_results_venere;
                largeIconRes = R.drawable.logo_large_venere;
                termsAndConditionsURL = "http://www.venere.com/j/help/help.jsp?lg=en";
                break;
            case SupplierIdentifiable.C_TRIP:
                name = "CTrip";
                iconRes = R.drawable.logo_results_ctrip;
                // For this id and the next, the large icon field gets the same results-size
                // drawable as the small one.
                largeIconRes = R.drawable.logo_results_ctrip;
                termsAndConditionsURL = "http://pages.english.ctrip.com/Flights/Intlflight_termsandconditions.html";
                break;
            case SupplierIdentifiable.E_LONG:
                name = "eLong";
                iconRes = R.drawable.logo_results_elong;
                largeIconRes = R.drawable.logo_results_elong;
                termsAndConditionsURL = "http://elong.investorroom.com/index.php?s=66";
                break;
            case SupplierIdentifiable.AMOMA:
                name = "Amoma";
                iconRes = R.drawable.logo_results_amoma;
                largeIconRes = R.drawable.logo_large_amoma;
                termsAndConditionsURL = "https://www.amoma.com/terms.php";
                break;
            case SupplierIdentifiable.SKOOSH:
                name = "Skoosh";
                iconRes = R.drawable.logo_results_skoosh;
                largeIconRes = R.drawable.logo_large_skoosh;
                termsAndConditionsURL = "http://m.skoosh.com/content/terms.html";
                break;
            // This case and the next set both icons but no URL.
            case SupplierIdentifiable.PRICE_U_ROOM:
                name = "PriceURoom";
                iconRes = R.drawable.logo_results_priceuroom;
                largeIconRes = R.drawable.logo_large_priceuroom;
                break;
            case SupplierIdentifiable.TOTAL_STAY:
                name = "TotalStay";
                iconRes = R.drawable.logo_results_priceuroom;
                largeIconRes = R.drawable.logo_large_priceuroom;
                break;
        }
        // Applied after the switch, so every setId call replaces the name and both icons. The URL
        // is replaced only when the chosen case supplied a string.
        this.setName(name);
        this.setTermsAndConditionsURL(termsAndConditionsURL);
        this.setIconRes(iconRes);
        this.setLargeIconRes(largeIconRes);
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

    public Integer getLargeIconRes() {
        return this.largeIconRes_;
    }

    public void setLargeIconRes(Integer largeIconRes) {
        this.largeIconRes_ = largeIconRes;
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
     * Only a non-null string is parsed. A null or malformed string leaves the stored URL
     * unchanged.
     */
    public void setTermsAndConditionsURL(String termsAndConditionsURL) {
        if (termsAndConditionsURL != null) {
            try {
                // Delegates to the URL overload below, so the parsed value is stored in one place.
                this.setTermsAndConditionsURL(new URL(termsAndConditionsURL));
            } catch (MalformedURLException e) {
                // The MalformedURLException is logged and swallowed, so callers never see the
                // parse failure.
                LogManager.e(e);
            }
        }
    }

    /**
     * Stores the value directly. Passing null here is the only way to clear the URL.
     */
    public void setTermsAndConditionsURL(URL termsAndConditionsURL) {
        this.termsAndConditionsURL_ = termsAndConditionsURL;
    }
}
