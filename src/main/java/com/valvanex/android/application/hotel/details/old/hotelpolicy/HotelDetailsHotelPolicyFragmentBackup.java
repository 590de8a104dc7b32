/*
 * Shows the hotel policy for the chosen supplier. It loads the policy text as inline HTML if
 * present, else the supplier's terms-and-conditions URL, else a formatted message naming the
 * supplier.
 */
package com.valvanex.android.application.hotel.details.old.hotelpolicy;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.valvanex.android.R;
import com.valvanex.android.application.hotel.details.old.AbstractHotelDetailsSubFragmentBackup;
import com.valvanex.android.domains.classes.hotels.Hotel;
import com.valvanex.android.domains.classes.hotels.SupplierHotelDetails;
import com.valvanex.android.domains.classes.suppliers.Supplier;

public class HotelDetailsHotelPolicyFragmentBackup extends AbstractHotelDetailsSubFragmentBackup {

    @Override
    public String getTrackedViewName() {
        return null;
    }

    /**
     * The instance comes from DependencyInjectorHelper, with the hotel and supplier set before the
     * view is created, since onCreateView calls refreshView.
     */
    public static HotelDetailsHotelPolicyFragmentBackup newInstance(Hotel hotel, Supplier chosenSupplier) {
        HotelDetailsHotelPolicyFragmentBackup fragment = DependencyInjectorHelper.inject(HotelDetailsHotelPolicyFragmentBackup.class);
        fragment.setHotel(hotel);
        fragment.setChosenSupplier(chosenSupplier);
        return fragment;
    }

    @Override
    protected void refreshView() {
        super.refreshView();
        // The loop does not stop at a match. Each entry whose supplier equals the chosen one
        // issues its own load, and the last load issued is the last one requested from the web
        // view.
        for (SupplierHotelDetails hotelDetail : this.getHotel().getSupplierDetails()) {
            if (!hotelDetail.getSupplier().equals(this.getChosenSupplier())) {
                continue;
            }
            // A policy that is null or empty counts as missing and falls through to the terms URL.
            if (hotelDetail.getPolicy() != null && !hotelDetail.getPolicy().isEmpty()) {
                this.getWebView().loadDataWithBaseURL(null, this.getHTMLString(hotelDetail.getPolicy()), "text/html", "utf-8", null);
            } else if (hotelDetail.getSupplier().getTermsAndConditionsURL() != null) {
                this.getWebView().loadUrl(hotelDetail.getSupplier().getTermsAndConditionsURL().toString());
            } else {
                // The supplier name fills the format placeholder of the no-terms string resource.
                this.getWebView().loadDataWithBaseURL(null, this.getHTMLString(String.format(this.getString(R.string.fragment_hotel_details_no_ota_terms_and_conditions), this.getChosenSupplier().getName())),
                        "text/html", "utf-8", null);
            }
        }
    }

    @Override
    protected int getTopBarTitleRes() {
        return R.string.fragment_hotel_details_hotel_policy_top_bar_title;
    }
}
