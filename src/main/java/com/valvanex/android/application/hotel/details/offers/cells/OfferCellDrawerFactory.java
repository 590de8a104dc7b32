/*
 * Picks the offer cell drawer by device format: the tablet variant when the environment reports a
 * tablet, and the phone OfferCellDrawer otherwise.
 */
package com.valvanex.android.application.hotel.details.offers.cells;

import android.content.Context;

import com.zaltarix.libraries.foundation.classes.environments.EnvironmentManager;
import com.zaltarix.libraries.foundation.interfaces.environments.EnvironmentDeviceFormat;
import com.valvanex.android.application.currencies.Currency;

public class OfferCellDrawerFactory {

    /**
     * Returns the abstract type, so callers drive either variant through the same getCell,
     * listener and currency methods.
     */
    public static AbstractOfferCellDrawer newInstance(Context c, IOfferCellListener listener,
            Currency currency) {
        AbstractOfferCellDrawer cd = null;
        if (EnvironmentManager.getSharedInstance().getDeviceFormat() == EnvironmentDeviceFormat.TABLET) {
            cd = new TabletOfferCellDrawer(c, listener, currency);
        } else {
            cd = new OfferCellDrawer(c, listener, currency);
        }
        return cd;
    }

}
