package com.valvanex.android.domains.interfaces.hotels;

import com.zaltarix.libraries.foundation.interfaces.tasks.ICancelableTask;
import com.zaltarix.libraries.foundation.interfaces.tasks.ITaskResultListener;
import com.valvanex.android.domains.classes.criteria.HotelAvailabilitiesCriteria;
import com.valvanex.android.domains.classes.criteria.HotelDetailsCriteria;
import com.valvanex.android.domains.classes.criteria.SearchHotelsCriteria;
import com.valvanex.android.domains.classes.criteria.SearchSimilarHotelsCriteria;
import com.valvanex.android.domains.classes.results.HotelAvailabilitiesResult;
import com.valvanex.android.domains.classes.results.HotelResult;
import com.valvanex.android.domains.classes.results.HotelsResult;

/**
 * The eight search calls come from three two-way choices, 2 x 2 x 2 = 8: quick or long, by
 * location or by destination, and all hotels or similar hotels.
 */
public interface IHotelService extends ICancelableTask {

    /**
     * Quick search hotels by location with {@link SearchHotelsCriteria} criteria
     * @param searchHotelsCriteria the criteria
     * @param listener the listener
     */
    void quickSearchHotelsByLocation(SearchHotelsCriteria searchHotelsCriteria, ITaskResultListener<HotelsResult> listener);

    /**
     * Long search hotels by location with {@link SearchHotelsCriteria} criteria
     * @param searchHotelsCriteria the criteria
     * @param listener the listener
     */
    void longSearchHotelsByLocation(SearchHotelsCriteria searchHotelsCriteria, ITaskResultListener<HotelsResult> listener);

    /**
     * Quick search hotels by destination with {@link SearchHotelsCriteria} criteria
     * @param searchHotelsCriteria the criteria
     * @param listener the listener
     */
    void quickSearchHotelsByDestination(SearchHotelsCriteria searchHotelsCriteria, ITaskResultListener<HotelsResult> listener);

    /**
     * Long search hotels by destination with {@link SearchHotelsCriteria} criteria
     * @param searchHotelsCriteria the criteria
     * @param listener the listener
     */
    void longSearchHotelsByDestination(SearchHotelsCriteria searchHotelsCriteria, ITaskResultListener<HotelsResult> listener);

    /**
     * Quick search similar hotels by location with {@link SearchSimilarHotelsCriteria} criteria
     * @param searchSimilarHotelsCriteria the criteria
     * @param listener the listener
     */
    void quickSearchSimilarHotelsByLocation(SearchSimilarHotelsCriteria searchSimilarHotelsCriteria, ITaskResultListener<HotelsResult> listener);

    /**
     * Long search similar hotels by location with {@link SearchSimilarHotelsCriteria} criteria
     * @param searchSimilarHotelsCriteria the criteria
     * @param listener the listener
     */
    void longSearchSimilarHotelsByLocation(SearchSimilarHotelsCriteria searchSimilarHotelsCriteria, ITaskResultListener<HotelsResult> listener);

    /**
     * Quick search similar hotels by destination with {@link SearchSimilarHotelsCriteria} criteria
     * @param searchSimilarHotelsCriteria the criteria
     * @param listener the listener
     */
    void quickSearchSimilarHotelsByDestination(SearchSimilarHotelsCriteria searchSimilarHotelsCriteria, ITaskResultListener<HotelsResult> listener);

    /**
     * Long search similar hotels by destination with {@link SearchSimilarHotelsCriteria} criteria
     * @param searchSimilarHotelsCriteria the criteria
     * @param listener the listener
     */
    void longSearchSimilarHotelsByDestination(SearchSimilarHotelsCriteria searchSimilarHotelsCriteria, ITaskResultListener<HotelsResult> listener);

    /**
     * Gets an hotel details based on the {@link HotelDetailsCriteria} criteria
     * @param hotelDetailsCriteria the criteria
     * @param listener the listener
     */
    void getHotel(HotelDetailsCriteria hotelDetailsCriteria, ITaskResultListener<HotelResult> listener);

    /**
     * Gets hotel availabilities based on the {@link HotelAvailabilitiesCriteria} criteria
     * @param hotelAvailabilitiesCriteria the criteria
     * @param listener the listener
     */
    void getHotelAvailabilities(HotelAvailabilitiesCriteria hotelAvailabilitiesCriteria, ITaskResultListener<HotelAvailabilitiesResult> listener);

}
