/*
 * Shows the cancellation policy of the chosen supplier. For each supplier detail that matches it,
 * the code searches that entry's rooms for an offer with preselected rooms and a non-empty policy.
 * It falls back to a preselected room group with a policy, then to the supplier's terms URL, then
 * to a formatted message. The first policy found stops every loop, and a null result means none
 * was found.
 */
package com.valvanex.android.application.hotel.details.old.cancellationpolicy;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.valvanex.android.R;
import com.valvanex.android.application.hotel.details.old.AbstractHotelDetailsSubFragmentBackup;
import com.valvanex.android.domains.classes.hotels.Hotel;
import com.valvanex.android.domains.classes.hotels.Room;
import com.valvanex.android.domains.classes.hotels.RoomGroup;
import com.valvanex.android.domains.classes.hotels.RoomOffer;
import com.valvanex.android.domains.classes.hotels.SupplierHotelDetails;
import com.valvanex.android.domains.classes.suppliers.Supplier;

public class HotelDetailsCancellationPolicyFragmentBackup extends AbstractHotelDetailsSubFragmentBackup {

    @Override
    public String getTrackedViewName() {
        return null;
    }

    public static HotelDetailsCancellationPolicyFragmentBackup newInstance(Hotel hotel, Supplier chosenSupplier) {
        HotelDetailsCancellationPolicyFragmentBackup fragment = DependencyInjectorHelper.inject(HotelDetailsCancellationPolicyFragmentBackup.class);
        fragment.setHotel(hotel);
        fragment.setChosenSupplier(chosenSupplier);
        return fragment;
    }

    @Override
    protected void refreshView() {
        super.refreshView();
        // Stays null until a policy is found. Every loop condition below checks it, so the search
        // ends at the first hit.
        String cancellationPolicy = null;
        // Without a hotel nothing is loaded at all.
        if (this.getHotel() != null) {
            SupplierHotelDetails supplierHotelDetails;
            // Each matching entry loads something before the loop goes on. The loop ends after the
            // first entry that produced a policy, so a matching entry without a policy can load
            // its fallback and then a later match can load again.
            for (int i = 0; i < this.getHotel().getSupplierDetails().size() && cancellationPolicy == null; i++) {
                supplierHotelDetails = this.getHotel().getSupplierDetail(i);
                if (!supplierHotelDetails.getSupplier().equals(this.getChosenSupplier())) {
                    continue;
                }
                // Rooms are searched in room order and then in offer order. For example, if room 0
                // has only an offer with 0 preselected rooms and room 1 has an offer with 2
                // preselected rooms and a policy, room 1's policy is used.
                if (supplierHotelDetails.getHotel().getRooms() != null && !supplierHotelDetails.getHotel().getRooms().isEmpty()) {
                    for (int j = 0; j < supplierHotelDetails.getHotel().getRooms().size() && cancellationPolicy == null; j++) {
                        Room room = supplierHotelDetails.getHotel().getRoom(j);
                        if (room.getOffers() != null && !room.getOffers().isEmpty()) {
                            for (int k = 0; k < room.getOffers().size() && cancellationPolicy == null; k++) {
                                RoomOffer offer = room.getOffer(k);
                                // An offer counts only if at least one of its rooms is preselected
                                // and its policy is non-empty.
                                if (offer.getPreselectedRooms() > 0 && offer.getCancellationPolicy() != null && !offer.getCancellationPolicy().isEmpty()) {
                                    cancellationPolicy = offer.getCancellationPolicy();
                                }
                            }
                        }
                    }
                }
                // Room groups are checked only when no room offer gave a policy.
                if (cancellationPolicy == null && supplierHotelDetails.getHotel().getRoomGroups() != null && !supplierHotelDetails.getHotel().getRoomGroups().isEmpty()) {
                    for (int j = 0; j < supplierHotelDetails.getHotel().getRoomGroups().size() && cancellationPolicy == null; j++) {
                        RoomGroup roomGroup = supplierHotelDetails.getHotel().getRoomGroup(j);
                        // Boolean.TRUE.equals treats a null flag as not preselected, without
                        // unboxing it.
                        if (Boolean.TRUE.equals(roomGroup.getIsGroupPreselected()) && roomGroup.getCancellationPolicy() != null
                                && !roomGroup.getCancellationPolicy().isEmpty()) {
                            cancellationPolicy = roomGroup.getCancellationPolicy();
                        }
                    }
                }
                // Order of preference: a found policy as inline HTML, then the supplier's terms
                // page, then the no-terms message with the supplier name.
                if (cancellationPolicy != null) {
                    this.getWebView().loadDataWithBaseURL(null, this.getHTMLString(cancellationPolicy), "text/html", "utf-8", null);
                } else if (supplierHotelDetails.getSupplier().getTermsAndConditionsURL() != null) {
                    this.getWebView().loadUrl(supplierHotelDetails.getSupplier().getTermsAndConditionsURL().toString());
                } else {
                    this.getWebView().loadDataWithBaseURL(null, this.getHTMLString(String.format(this.getString(R.string.fragment_hotel_details_no_ota_terms_and_conditions),
                            this.getChosenSupplier().getName())), "text/html", "utf-8", null);
                }
            }
        }
    }

    @Override
    protected int getTopBarTitleRes() {
        return R.string.fragment_hotel_details_cancellation_policy_top_bar_title;
    }
}
