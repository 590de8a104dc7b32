package com.valvanex.android.domains.interfaces.hotels;

import com.valvanex.android.domains.classes.hotels.HotelSearchRepoModel;

import java.util.List;

/**
 * Removal is by index or by a list of models, never by a single model, and there is no remove-all
 * call.
 */
public interface IHotelRecentlyViewedManager {

    /**
     * Add an hotel search repo model
     *
     * @param hotelSearchRepoModel
     */
    void addHotelSearchRepoModel(HotelSearchRepoModel hotelSearchRepoModel);

    /**
     * Remove an hotel search repo model
     *
     * @param index
     */
    void removeHotelSearchRepoModel(int index);

    /**
     * Remove hotel search repo models
     *
     * @param hotelSearchRepoModels
     */
    void removeHotelSearchRepoModels(List<HotelSearchRepoModel> hotelSearchRepoModels);

    /**
     * Check if a hotel is already into the manager
     *
     * @param hotelSearchRepoModel
     * @return
     */
    boolean contains(HotelSearchRepoModel hotelSearchRepoModel);

    /**
     * Add an observer
     *
     * @param observer
     */
    void addObserver(Object observer);

    /**
     * Remove an observer
     *
     * @param observer
     */
    void removeObserver(Object observer);

    /**
     * Gets the hotels in the manager
     *
     * @return
     */
    List<HotelSearchRepoModel> getHotelSearchRepoModels();
}
