package com.valvanex.android.application.bookings.cells;

import android.view.View;

/**
 * Booking room cells listener
 */
public interface IBookingRoomCellListener {

    /**
     * Cell click callback
     *
     * @param cellIndex the cell index
     */
    void onCellClick(int cellIndex);

    /**
     * Booking Conditions click callback
     *
     * @param cellIndex the cell index
     */
    void onBookingConditionsClick(int cellIndex);

    /**
     * Title click callback
     *
     * @param cellIndex the cell index
     * @param lineIndex the line index
     * @param view the event initiator
     */
    void onTitleClick(int cellIndex, int lineIndex, View view);
}
