/*
 * Picks the drawer for the device format: tablets get TabletHotelCellDrawer and all others
 * HotelCellDrawer, both returned as the abstract type.
 */
package com.valvanex.android.application.hotel.cells;

import android.content.Context;

import com.zaltarix.libraries.foundation.classes.environments.EnvironmentManager;
import com.zaltarix.libraries.foundation.interfaces.environments.EnvironmentDeviceFormat;

/**
 * HotelCellDrawerFactory class
 */
public class HotelCellDrawerFactory {

    /**
     * Creates a cell drawer from a context
     * @return the cell drawer
     */
    public static AbstractHotelCellDrawer newInstance(Context context) {
        if (EnvironmentManager.getSharedInstance().getDeviceFormat() == EnvironmentDeviceFormat.TABLET) {
            return new TabletHotelCellDrawer(context);
        } else {
            return new HotelCellDrawer(context);
        }
    }
}
