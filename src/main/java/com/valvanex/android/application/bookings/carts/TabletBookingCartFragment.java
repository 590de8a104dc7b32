/*
 * Tablet variant of the booking cart that adds two terms-and-conditions links to the inherited
 * view: one for the general terms and one labelled with the name of the hotel's chosen supplier.
 * Each link opens its terms in an alert dialog hosted by this fragment's child fragment manager.
 */
package com.valvanex.android.application.bookings.carts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.valvanex.android.R;
import com.valvanex.android.application.common.AlertDialogFragment;
import com.valvanex.android.application.termsandconditions.AlertDialogTermsAndConditionsFragment;
import com.valvanex.android.application.termsandconditions.SupplierTermsAndConditionsFragment;
import com.valvanex.android.domains.classes.criteria.SearchHotelsCriteria;
import com.valvanex.android.domains.classes.hotels.Hotel;

public class TabletBookingCartFragment extends BookingCartFragment {

    /**
     * Both dialogs share this tag, so the general and supplier terms cannot be told apart by tag
     * in the child fragment manager.
     */
    public static final String TERMS_AND_CONDITIONS_DIALOG_TAG = "TERMS_AND_CONDITIONS";

    private DGTextView valvanexLink;
    private DGTextView supplierLink;

    /**
     * Built through the dependency injector; criteria and hotel must be set before the view is
     * created, because onCreateView reads the reservation's hotel.
     */
    public static TabletBookingCartFragment newInstance(SearchHotelsCriteria criteria, Hotel hotel) {

        TabletBookingCartFragment instance = DependencyInjectorHelper.inject(TabletBookingCartFragment.class);
        instance.setCriteria(criteria);
        instance.setHotel((hotel));
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        this.valvanexLink = this.searchView(R.id.fragment_booking_cart_terms_and_conditions_valvanex, v, DGTextView.class);
        this.valvanexLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleValvanexClick();
            }
        });

        this.supplierLink = this.searchView(R.id.fragment_booking_cart_terms_and_conditions_supplier, v, DGTextView.class);
        // Requires the reservation, its hotel and the chosen supplier all to be non-null when the
        // view is created; a null at any step throws here.
        this.supplierLink.setText(this.reservation.getHotel().getChosenSupplier().getName());
        this.supplierLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleSupplierClick();
            }
        });

        return v;
    }

    private void handleValvanexClick() {
        AlertDialogFragment fragment = AlertDialogFragment.newInstance(AlertDialogTermsAndConditionsFragment.newInstance(), null);
        fragment.show(this.getChildFragmentManager(), TERMS_AND_CONDITIONS_DIALOG_TAG);
    }

    private void handleSupplierClick() {
        // Reads the chosen supplier again at click time, so the dialog shows the terms of
        // whichever supplier is chosen then.
        AlertDialogFragment fragment = AlertDialogFragment.newInstance(SupplierTermsAndConditionsFragment.newInstance(this.reservation.getHotel().getChosenSupplier()), null);
        fragment.show(this.getChildFragmentManager(), TERMS_AND_CONDITIONS_DIALOG_TAG);
    }
}
