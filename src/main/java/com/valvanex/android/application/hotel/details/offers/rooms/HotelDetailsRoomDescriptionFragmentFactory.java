package com.valvanex.android.application.hotel.details.offers.rooms;

import com.zaltarix.libraries.foundation.classes.environments.EnvironmentManager;
import com.zaltarix.libraries.foundation.interfaces.environments.EnvironmentDeviceFormat;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.valvanex.android.application.hotel.details.offers.cells.RoomGroupOfferDataHolder;
import com.valvanex.android.application.hotel.details.offers.cells.RoomOfferDataHolder;

/**
 * This class is used to retrieve a fragment according to the environment in which the application
 * currently runs
 *
 */
public class HotelDetailsRoomDescriptionFragmentFactory {

    /**
     * This method is used to obtain an appropriate fragment
     *
     * @param roomOfferDataHolder The data to display in the fragment
     * @return An instance of {@link AbstractFragment}
     */
    public static AbstractFragment newInstance(RoomOfferDataHolder roomOfferDataHolder) {
        AbstractFragment af;
        // Only the TABLET format gets the tablet fragment. Every other format gets the parallax
        // fragment.
        if (EnvironmentManager.getSharedInstance().getDeviceFormat() == EnvironmentDeviceFormat.TABLET) {
            af = TabletHotelDetailsRoomDescriptionFragment.newInstance(roomOfferDataHolder);
        } else {
            af = HotelDetailsRoomDescriptionParallaxFragment.newInstance(roomOfferDataHolder);
        }
        return af;
    }

    /**
     * This method is used to obtain an appropriate fragment
     *
     * @param roomGroupOfferDataHolder The data to display in the fragment
     * @return An instance of {@link AbstractFragment}
     */
    public static AbstractFragment newInstance(RoomGroupOfferDataHolder roomGroupOfferDataHolder) {
        // This uses the same device-format rule as the RoomOfferDataHolder overload, so both
        // overloads need to change together to keep phones and tablets consistent.
        AbstractFragment af;
        if (EnvironmentManager.getSharedInstance().getDeviceFormat() == EnvironmentDeviceFormat.TABLET) {
            af = TabletHotelDetailsRoomDescriptionFragment.newInstance(roomGroupOfferDataHolder);
        } else {
            af = HotelDetailsRoomDescriptionParallaxFragment.newInstance(roomGroupOfferDataHolder);
        }
        return af;
    }

}
