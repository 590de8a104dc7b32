package com.valvanex.android.domains.interfaces.hotels;

/**
 * The callback carries no data; a listener reads the new list from getHotelSearchRepoModels.
 */
public interface IHotelShortlistObservableListener {

    /**
     * Called when the list has been changed
     */
    void hotelShortlistHasChanged();
}
