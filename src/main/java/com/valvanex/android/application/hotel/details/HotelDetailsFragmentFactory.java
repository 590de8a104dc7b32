package com.valvanex.android.application.hotel.details;

import com.zaltarix.libraries.foundation.classes.environments.EnvironmentManager;
import com.zaltarix.libraries.foundation.interfaces.environments.EnvironmentDeviceFormat;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.valvanex.android.domains.classes.criteria.SearchHotelsCriteria;
import com.valvanex.android.domains.classes.hotels.Hotel;

/**
 * Class factory to get an instance of the hotel details fragment depending
 * on the device format
 *
 */
public class HotelDetailsFragmentFactory {

    /**
     * Get a new instance of the hotel details fragment
     *
     * @param criteria The search criteria
     * @param hotel The hotel
     * @return A tablet fragment on tablets, a parallax fragment otherwise
     */
    public static AbstractFragment newInstance(SearchHotelsCriteria  criteria, Hotel hotel) {
        AbstractFragment af ;
        // Only the TABLET format gets the tablet fragment. Every other format gets the parallax
        // fragment, with the same criteria and hotel.
        if (EnvironmentManager.getSharedInstance().getDeviceFormat() == EnvironmentDeviceFormat.TABLET) {
            af = TabletHotelDetailsFragment.newInstance(criteria, hotel);
        }else{
            af = HotelDetailsParallaxFragment.newInstance(criteria, hotel);
        }
        return af;
    }
}
