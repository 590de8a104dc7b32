package com.valvanex.android.domains.interfaces.hotels;

/**
 * Carries no details of the change; a listener re-reads the list through getHotelSearchRepoModels.
 */
public interface IHotelRecentlyViewedObservableListener {

    /**
     * Called when the list has been changed
     */
    void hotelRecentlyViewedHasChanged();
}
