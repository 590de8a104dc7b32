package com.valvanex.android.domains.interfaces.hotels;

import com.valvanex.android.domains.classes.hotels.HotelSearchRepoModel;

import java.util.List;

/**
 * Unlike the recently viewed manager, removal also works by model, and removeHotelSearchRepoModels
 * takes no list.
 */
public interface IHotelShortlistManager {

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
     * Remove an hotel search repo model
     *
     * @param hotelSearchRepoModel
     */
    void removeHotelSearchRepoModel(HotelSearchRepoModel hotelSearchRepoModel);

    /**
     * Remove hotel search repo models
     */
    void removeHotelSearchRepoModels();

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
