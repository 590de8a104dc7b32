/*
 * Chooses the hotel list fragment variant by device format. Tablets get TabletHotelListFragment
 * and every other format gets HotelListFragment, both built from the same criteria and
 * deals-for-tonight flag.
 */
package com.valvanex.android.application.hotel.list;

import com.zaltarix.libraries.foundation.classes.environments.EnvironmentManager;
import com.zaltarix.libraries.foundation.interfaces.environments.EnvironmentDeviceFormat;
import com.valvanex.android.domains.classes.criteria.SearchHotelsCriteria;

public class HotelListFragmentFactory {

    /**
     * Shorthand that passes isDealsForTonight as false.
     */
    public static AbstractHotelListFragment newInstance(SearchHotelsCriteria criteria) {
        return newInstance(criteria, false);
    }

    public static AbstractHotelListFragment newInstance(SearchHotelsCriteria criteria, boolean isDealsForTonight) {
        AbstractHotelListFragment asalf = null;
        // The format is read from the shared EnvironmentManager on every call, and only TABLET
        // selects the tablet variant.
        if (EnvironmentManager.getSharedInstance().getDeviceFormat() == EnvironmentDeviceFormat.TABLET) {
            asalf = TabletHotelListFragment.newInstance(criteria, isDealsForTonight);
        } else {
            asalf = HotelListFragment.newInstance(criteria, isDealsForTonight);
        }
        return asalf;
    }

}
