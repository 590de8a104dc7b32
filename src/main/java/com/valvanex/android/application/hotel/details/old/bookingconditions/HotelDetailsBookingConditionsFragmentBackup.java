/*
 * Shows the booking conditions of the chosen supplier. It first tries that supplier's check-in
 * instructions as inline HTML, then the supplier's terms-and-conditions URL, and finally a
 * formatted message naming the supplier.
 */
package com.valvanex.android.application.hotel.details.old.bookingconditions;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.valvanex.android.R;
import com.valvanex.android.application.hotel.details.old.AbstractHotelDetailsSubFragmentBackup;
import com.valvanex.android.domains.classes.hotels.Hotel;
import com.valvanex.android.domains.classes.hotels.SupplierHotelDetails;
import com.valvanex.android.domains.classes.suppliers.Supplier;

public class HotelDetailsBookingConditionsFragmentBackup extends AbstractHotelDetailsSubFragmentBackup {

    @Override
    public String getTrackedViewName() {
        return null;
    }

    /**
     * The instance comes from DependencyInjectorHelper. Hotel and supplier are set before
     * returning so that refreshView sees them when the view is created.
     */
    public static HotelDetailsBookingConditionsFragmentBackup newInstance(Hotel hotel, Supplier chosenSupplier) {
        HotelDetailsBookingConditionsFragmentBackup fragment = DependencyInjectorHelper.inject(HotelDetailsBookingConditionsFragmentBackup.class);
        fragment.setHotel(hotel);
        fragment.setChosenSupplier(chosenSupplier);
        return fragment;
    }

    @Override
    protected void refreshView() {
        super.refreshView();
        // Supplier details are matched to the chosen supplier by equals. If no entry matches,
        // nothing is loaded into the web view.
        for (SupplierHotelDetails hotelDetail : this.getHotel().getSupplierDetails()) {
            if (!hotelDetail.getSupplier().equals(this.getChosenSupplier())) {
                continue;
            }
            // Instructions that are null or empty count as missing, so the terms URL is tried
            // next.
            if (hotelDetail.getCheckInInstructions() != null && !hotelDetail.getCheckInInstructions().isEmpty()) {
                this.getWebView().loadDataWithBaseURL(null, this.getHTMLString(hotelDetail.getCheckInInstructions()), "text/html", "utf-8", null);
            } else if (hotelDetail.getSupplier().getTermsAndConditionsURL() != null) {
                String url = hotelDetail.getSupplier().getTermsAndConditionsURL().toString();
                this.getWebView().loadUrl(url);
            } else {
                // The supplier name fills the format placeholder of the no-terms string resource.
                this.getWebView().loadDataWithBaseURL(null, this.getHTMLString(String.format(this.getString(R.string.fragment_hotel_details_no_ota_terms_and_conditions), this.getChosenSupplier().getName())),
                        "text/html", "utf-8", null);
            }
            // Only the first matching entry is used, and any later entry for the same supplier is
            // ignored.
            break;
        }
    }

    @Override
    protected int getTopBarTitleRes() {
        return R.string.fragment_hotel_details_booking_conditions_top_bar_title;
    }
}
