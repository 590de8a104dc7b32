/*
 * Receives minus and plus taps from offer cells, with the row position.
 */
package com.valvanex.android.application.hotel.details.offers.cells;

/**
 * Rooms offer cell listener
 *
 */
public interface IOfferCellListener {

    public void onOfferMinusClick(int index);

    public void onOfferPlusClick(int index);

}
