/*
 * Phone-layout variant, which supplies the standard discount string resource to the shared cell
 * drawer.
 */
package com.valvanex.android.application.hotel.cells;

import android.content.Context;

import com.valvanex.android.R;

/**
 * HotelCellDrawer class
 */
public class HotelCellDrawer extends AbstractHotelCellDrawer {

    /**
     * HotelCellDrawer Constructor
     */
    public HotelCellDrawer(Context context) {
        super(context);
    }

    @Override
    protected int getDiscountRateStrRes() {
        return R.string.cell_hotel_discount_rate;
    }
}
