/*
 * Picks the booking cart fragment that suits the device: the tablet subclass when the environment
 * reports a tablet format, and the standard fragment otherwise, both built from the same criteria
 * and hotel.
 */
package com.valvanex.android.application.bookings.carts;

import com.zaltarix.libraries.foundation.classes.environments.EnvironmentManager;
import com.zaltarix.libraries.foundation.interfaces.environments.EnvironmentDeviceFormat;
import com.valvanex.android.domains.classes.criteria.SearchHotelsCriteria;
import com.valvanex.android.domains.classes.hotels.Hotel;

public class BookingCartFragmentFactory {

    public static BookingCartFragment newInstance(SearchHotelsCriteria criteria, Hotel hotel) {

        BookingCartFragment instance;

        // Every format other than TABLET, phones included, gets the standard fragment.
        if (EnvironmentManager.getSharedInstance().getDeviceFormat() == EnvironmentDeviceFormat.TABLET) {
            instance = TabletBookingCartFragment.newInstance(criteria, hotel);
        } else {
            instance = BookingCartFragment.newInstance(criteria, hotel);
        }
        return instance;
    }
}
