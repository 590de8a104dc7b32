/*
 * Fills the header of a booking screen with a hotel picture, name, star icons, address, check-in
 * and check-out dates and number of nights, plus, on tablets, the supplier logo, distance from the
 * user and a review score. onCreateView binds the views and looks up the tablet-only ones only
 * when the device format is TABLET, so on other formats those fields stay null and refreshView
 * skips their sections. A Reservation set through setReservation or restored from the saved Bundle
 * drives refreshView, which reads the hotel and writes every section. refreshView must run after
 * onCreateView, since it writes to the common views without null checks, and it is not called from
 * inside this class, so callers trigger it after changing the reservation.
 */
package com.valvanex.android.application.bookings;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zaltarix.libraries.foundation.classes.environments.EnvironmentManager;
import com.zaltarix.libraries.foundation.classes.loggers.LogManager;
import com.zaltarix.libraries.foundation.classes.utils.DateUtils;
import com.zaltarix.libraries.foundation.interfaces.environments.EnvironmentDeviceFormat;
import com.zaltarix.libraries.network.classes.caches.HttpCacheInfo;
import com.zaltarix.libraries.network.classes.caches.HttpCacheInfoType;
import com.zaltarix.libraries.network.classes.requests.HttpRequest;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.component.classes.DGImageView;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.zaltarix.libraries.ui.webcomponent.classes.WebImageView;
import com.valvanex.android.R;
import com.valvanex.android.application.distanceunits.DistanceUnit;
import com.valvanex.android.application.settings.PreferencesManager;
import com.valvanex.android.domains.classes.bookings.Reservation;
import com.valvanex.android.domains.classes.hotels.Hotel;
import com.valvanex.android.domains.classes.locations.Address;
import com.valvanex.android.domains.classes.locations.City;
import com.valvanex.android.domains.classes.locations.Country;

public abstract class AbstractBookingHeaderFragment extends AbstractFragment {

    /**
     * Bundle key under which onSaveInstanceState stores the reservation and onReceiveBundle reads
     * it back; both must use the same key.
     */
    private static final String RESERVATION_BUNDLE_KEY = "RESERVATION";

    private WebImageView hotelPicture;
    private DGTextView hotelNameLabel;
    private LinearLayout hotelStarsLayout;
    private DGTextView hotelAddressLabel;
    private DGTextView checkInDateLabel;
    private DGTextView checkOutDateLabel;
    private DGTextView nbNightsLabel;
    /**
     * Bound only on tablets in onCreateView, like the fields below; on other formats it stays
     * null, and refreshView checks for that before use.
     */
    private DGImageView supplierLogo;

    //For tablet only
    private RelativeLayout hotelReviewLayout;
    private DGTextView distanceFromLocationLabel;
    private DGImageView hotelReviewIcon;
    private DGTextView hotelReviewLabel;

    /**
     * Single source of everything refreshView shows; while it is null, or its hotel is null,
     * refreshView leaves all views untouched.
     */
    private Reservation reservation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        hotelPicture = searchView(R.id.fragment_booking_hotel_picture, v, WebImageView.class);
        hotelNameLabel = searchView(R.id.fragment_booking_hotel_name, v, DGTextView.class);
        hotelStarsLayout = searchView(R.id.fragment_booking_hotel_stars_layout, v, LinearLayout.class);
        hotelAddressLabel = searchView(R.id.fragment_booking_hotel_address, v, DGTextView.class);
        checkInDateLabel = searchView(R.id.fragment_booking_trip_check_in, v, DGTextView.class);
        checkOutDateLabel = searchView(R.id.fragment_booking_trip_check_out, v, DGTextView.class);
        nbNightsLabel = searchView(R.id.fragment_booking_trip_nb_nights, v, DGTextView.class);

        // The tablet-only views are looked up only here, and their null state on phones is what
        // refreshView uses to skip the supplier, distance and review sections.
        if (EnvironmentManager.getSharedInstance().getDeviceFormat() == EnvironmentDeviceFormat.TABLET)
        {
            supplierLogo = searchView(R.id.fragment_booking_supplier_logo, v, DGImageView.class);
            distanceFromLocationLabel = searchView(R.id.fragment_booking_hotel_distance_from_location, v, DGTextView.class);
            hotelReviewLayout = searchView(R.id.fragment_booking_hotel_review_layout, v, RelativeLayout.class);
            hotelReviewIcon = searchView(R.id.fragment_booking_hotel_review_icon, v, DGImageView.class);
            hotelReviewLabel = searchView(R.id.fragment_booking_hotel_review_value, v, DGTextView.class);
        }

        return v;
    }

    public void refreshView()
    {
        // Guards the whole refresh: with no reservation or no hotel, not a single view is changed.
        if (reservation != null && reservation.getHotel() != null)
        {
            Hotel hotel = reservation.getHotel();

            // Only the first picture is loaded, with a cache duration of 86400 and the HEAVY cache
            // type attached to the request.
            if (hotel.getPictures() != null && hotel.getPictures().size() > 0)
            {
                try
                {
                    HttpRequest request = new HttpRequest(hotel.getPicture(0));
                    HttpCacheInfo cacheInfo = new HttpCacheInfo();
                    cacheInfo.setCacheDuration(86400);
                    cacheInfo.setType(HttpCacheInfoType.HEAVY);
                    request.setCacheInfo(cacheInfo);
                    hotelPicture.loadImage(request);
                }

                catch (Exception e)
                {
                    // A failure while building or starting the image request is logged and the
                    // rest of the header is still filled.
                    LogManager.e(e);
                }
            }

            hotelNameLabel.setText(hotel.getName());

            //Match the number of star icons to the hotel rating
            if (hotel.getNumberOfStars() != null && hotel.getNumberOfStars() > 0)
            {
                // Surplus icons are removed from the front of the layout; e.g. 5 existing icons
                // and a 3-star hotel give removeTimes 2, leaving 3.
                if (hotel.getNumberOfStars() < hotelStarsLayout.getChildCount())
                {
                    int removeTimes = hotelStarsLayout.getChildCount() - hotel.getNumberOfStars().intValue();

                    for (int i = 0; i < removeTimes; i++)
                    {
                        hotelStarsLayout.removeViewAt(0);
                    }
                }

                else if (hotel.getNumberOfStars() > hotelStarsLayout.getChildCount())
                {
                    // Missing icons are appended as new star images; e.g. 1 existing icon and a
                    // 4-star hotel add 3. When the counts already match, neither branch runs and
                    // the icons stay as they are.
                    int genTimes = hotel.getNumberOfStars().intValue() - hotelStarsLayout.getChildCount();

                    for (int i = 0; i < genTimes; i++)
                    {
                        DGImageView starIcon = new DGImageView(getContext());
                        starIcon.setImageResource(R.drawable.star_search_result);
                        hotelStarsLayout.addView(starIcon);
                    }
                }

                hotelStarsLayout.setVisibility(View.VISIBLE);
            }

            else
            {
                // INVISIBLE rather than GONE keeps the row's space reserved when the rating is
                // null or 0.
                hotelStarsLayout.setVisibility(View.INVISIBLE);
            }

            if (hotel.getAddress() != null)
            {
                Address address = hotel.getAddress();
                // Parts are joined as "number street1, street2, zip city, country", each skipped
                // when null or empty; e.g. number 12, street "Main St", zip 1000, city "Town",
                // country "Land" give "12 Main St, 1000 Town, Land". An address whose parts are
                // all empty still shows, as an empty visible label.
                StringBuilder addressBuilder = new StringBuilder();

                if (address.getStreetNumber() != null && !address.getStreetNumber().isEmpty())
                {
                    addressBuilder.append(address.getStreetNumber());
                    addressBuilder.append(" ");
                }

                if (address.getStreetLine1() != null && !address.getStreetLine1().isEmpty())
                {
                    addressBuilder.append(address.getStreetLine1());
                    addressBuilder.append(", ");
                }

                if (address.getStreetLine2() != null && !address.getStreetLine2().isEmpty())
                {
                    addressBuilder.append(address.getStreetLine2());
                    addressBuilder.append(", ");
                }

                if (address.getCity() != null)
                {
                    City city = address.getCity();

                    if (city.getZipcode() != null && !city.getZipcode().isEmpty())
                    {
                        addressBuilder.append(city.getZipcode());
                        addressBuilder.append(" ");
                    }

                    if (city.getName() != null && !city.getName().isEmpty())
                    {
                        addressBuilder.append(city.getName());
                        addressBuilder.append(", ");
                    }
                }

                if (address.getCountry() != null)
                {
                    Country country = address.getCountry();

                    if (country.getName() != null && !country.getName().isEmpty())
                    {
                        addressBuilder.append(country.getName());
                    }
                }

                hotelAddressLabel.setText(addressBuilder.toString());
                hotelAddressLabel.setVisibility(View.VISIBLE);
            }

            else
            {
                // GONE collapses the address line entirely when the hotel has no address object.
                hotelAddressLabel.setVisibility(View.GONE);
            }

            if (reservation.getArrivalDate() != null)
            {
                // Dates are formatted in UTC as day.month.year, so the shown day does not shift
                // with the device time zone; a missing date shows "???".
                checkInDateLabel.setText(DateUtils.formatUtc(reservation.getArrivalDate(), "dd.MM.yyyy"));
            }
            else
            {
                checkInDateLabel.setText("???");
            }

            if (reservation.getDepartureDate() != null)
            {
                checkOutDateLabel.setText(DateUtils.formatUtc(reservation.getDepartureDate(), "dd.MM.yyyy"));
            }
            else
            {
                checkOutDateLabel.setText("???");
            }

            // Both dates are required; e.g. departure 36 hours after arrival is 1.5 days of
            // 86400000 ms and shows 2, while a missing date on either side shows "?".
            if(reservation.getArrivalDate() != null && reservation.getDepartureDate() != null)
            {
                //Number of days between arrival and departure, rounded up
                nbNightsLabel.setText((int) Math.ceil((reservation.getDepartureDate().getTime()
                        - reservation.getArrivalDate().getTime()) / 86400000.0) + "");
            }
            else
            {
                nbNightsLabel.setText("?");
            }

            // A null logo view means a non-tablet device; on tablets the chosen supplier's large
            // icon is shown, or the logo is hidden when no supplier is chosen.
            if(this.supplierLogo != null)
            {
                if (reservation.getHotel().getChosenSupplier() != null)
                {
                    this.supplierLogo.setImageResource(reservation.getHotel().getChosenSupplier().getLargeIconRes());
                    this.supplierLogo.setVisibility(View.VISIBLE);
                }

                else
                {
                    this.supplierLogo.setVisibility(View.GONE);
                }
            }

            if(this.distanceFromLocationLabel != null)
            {
                if (reservation.getHotel().getUserToDestinationDistance() != null)
                {
                    // The stored distance is divided by 1000 and, only for the imperial unit,
                    // multiplied by that unit's rate; e.g. 2500 becomes 2.5, and with rate r the
                    // imperial value is 2.5 times r.
                    double distance = hotel.getUserToDestinationDistance() / 1000.0;
                    DistanceUnit preferredDistanceUnit = PreferencesManager.getSharedInstance().getPreferredDistanceUnit();

                    if (preferredDistanceUnit.getId() == DistanceUnit.IMPERIAL)
                    {
                        distance *= preferredDistanceUnit.getRate();
                    }
                    // String.format uses the device's default locale, so the decimal separator
                    // follows the device; the value keeps two decimals and is followed by a space
                    // and the unit label read from the unit's string resource.
                    String s = String.format("%.2f ", distance);

                    String unit = getString(preferredDistanceUnit.getUnit());

                    this.distanceFromLocationLabel.setText(s + unit);
                    this.distanceFromLocationLabel.setVisibility(View.VISIBLE);
                }

                else
                {
                    this.distanceFromLocationLabel.setVisibility(View.GONE);
                }
            }

            // All three review views must be bound, which only happens on tablets.
            if(this.hotelReviewLayout != null && this.hotelReviewIcon != null && this.hotelReviewLabel != null)
            {
                if (hotel.getReviewRatingsAverage() != null && hotel.getReviewRatingsAverage() > 0)
                {
                    // The average is doubled and rounded to a whole score out of 10; e.g. 3.4
                    // gives 6.8, rounded to 7, which is green. Scores 0 to 3 are red, 4 to 6
                    // orange and 7 or more green; 0 is reachable when the average is below 0.25.
                    int processedReviewScore = (int)Math.round(hotel.getReviewRatingsAverage() * 2);

                    if(processedReviewScore >= 0 && processedReviewScore <= 3)
                    {
                        this.hotelReviewIcon.setImageResource(R.drawable.review_icon_red);
                        this.hotelReviewLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.l_fadedred));
                    }
                    else if(processedReviewScore > 3 && processedReviewScore <= 6)
                    {
                        this.hotelReviewIcon.setImageResource(R.drawable.review_icon_orange);
                        this.hotelReviewLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.l_squash));
                    }
                    else if(processedReviewScore > 6)
                    {
                        this.hotelReviewIcon.setImageResource(R.drawable.review_icon_green);
                        this.hotelReviewLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.l_asparagus));
                    }
                    this.hotelReviewLabel.setText(processedReviewScore + "/10");
                    this.hotelReviewLayout.setVisibility(View.VISIBLE);
                }

                else
                {
                    // The review block is hidden when there is no average or it is not above 0.
                    this.hotelReviewLayout.setVisibility(View.GONE);
                }
            }

        }
    }

    public Reservation getReservation()
    {
        return this.reservation;
    }

    /**
     * Only stores the reservation; the views keep their old content until refreshView is called.
     */
    public void setReservation(Reservation reservation)
    {
        this.reservation = reservation;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        // Written as a Parcelable so onReceiveBundle can bring the same reservation back after the
        // fragment is recreated.
        bundle.putParcelable(RESERVATION_BUNDLE_KEY, this.reservation);
    }

    @Override
    protected void onReceiveBundle(Bundle bundle)
    {
        super.onReceiveBundle(bundle);
        // Replaces the current reservation with the saved one; if the key is absent, getParcelable
        // returns null and refreshView will then do nothing.
        this.reservation = bundle.getParcelable(RESERVATION_BUNDLE_KEY);
    }

}
