package com.valvanex.android.application.bookings.cells;

/**
 * Booking cells listener
 */
public interface IBookingCellListener {

    /**
     * Call click callback
     *
     * @param cellIndex the cell index
     */
    void onCallPhoneClick(int cellIndex);

    /**
     * Cancel click callback
     *
     * @param cellIndex the cell index
     */
    void onCancelClick(int cellIndex);

    /**
     * Review click callback
     *
     * @param cellIndex the cell index
     */
    void onReviewClick(int cellIndex);

}
