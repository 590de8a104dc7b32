/*
 * Callbacks marking the end of a quick or long hotel search, optionally carrying an error title or
 * an exception.
 */
package com.valvanex.android.application.hotel.list;

public interface IHotelListFragmentListener {
    void onQuickSearchEnded();

    void onLongSearchEnded();

    void onLongSearchEnded(String errorTitle);

    void onLongSearchEnded(Exception ex);
}
