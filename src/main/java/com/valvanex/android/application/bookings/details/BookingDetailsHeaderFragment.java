/*
 * Header child fragment of the booking details screen. The static factory takes an injected
 * instance and stores the reservation, and the view is refreshed as soon as it is created. The
 * parent screen later sets a new reservation and calls refreshView again when fresh data arrives.
 * The layout depends on the preferred locale's language.
 */
package com.valvanex.android.application.bookings.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.valvanex.android.R;
import com.valvanex.android.application.bookings.AbstractBookingHeaderFragment;
import com.valvanex.android.application.settings.PreferencesManager;
import com.valvanex.android.domains.classes.bookings.Reservation;

import java.util.Locale;

public class BookingDetailsHeaderFragment extends AbstractBookingHeaderFragment {

    public static BookingDetailsHeaderFragment newInstance(Reservation reservation) {

        BookingDetailsHeaderFragment fragment = DependencyInjectorHelper.inject(BookingDetailsHeaderFragment.class);
        fragment.setReservation(reservation);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = super.onCreateView(inflater,container,savedInstanceState);

        refreshView();

        return v;
    }

    @Override
    protected int getLayoutRes() {

        Locale prefLocale = PreferencesManager.getSharedInstance().getPreferredLocale();
        // The language code is compared exactly with "ar", so any Arabic locale, for example
        // ar-EG, gets the Arabic layout, while every other language gets the default one.
        return prefLocale.getLanguage().equals("ar") ?
                R.layout.fragment_booking_details_header_arabic : R.layout.fragment_booking_details_header;
    }

}
