package com.valvanex.android.domains.interfaces.locations;

import com.zaltarix.libraries.foundation.interfaces.tasks.ICancelableTask;
import com.zaltarix.libraries.foundation.interfaces.tasks.ITaskResultListener;
import com.valvanex.android.domains.classes.criteria.CitiesCriteria;
import com.valvanex.android.domains.classes.criteria.SearchHotelByKeywordsCriteria;
import com.valvanex.android.domains.classes.criteria.SearchLocationByKeywordsCriteria;
import com.valvanex.android.domains.classes.data.LanguageIdentifiableData;
import com.valvanex.android.domains.classes.results.CitiesResult;
import com.valvanex.android.domains.classes.results.CountriesResult;
import com.valvanex.android.domains.classes.results.DestinationsResult;

/**
 * Popular locations, location keyword search and hotel keyword search all report a
 * DestinationsResult, so one listener type can handle all three.
 */
public interface ILocationService extends ICancelableTask {

    /**
     * Get countries by language
     *
     * @param languageIdentifiableData the criteria
     * @param listener the listener
     */
    void getCountriesByLanguage(LanguageIdentifiableData languageIdentifiableData, ITaskResultListener<CountriesResult> listener);

    /**
     * Get cities by country
     *
     * @param citiesCriteria the criteria
     * @param listener the listener
     */
    void getCitiesByCountry(CitiesCriteria citiesCriteria, ITaskResultListener<CitiesResult> listener);

    /**
     * Get popular locations with {@link LanguageIdentifiableData} criteria
     *
     * @param languageIdentifiableData the criteria
     * @param listener the listener
     */
    void getPopularLocations(LanguageIdentifiableData languageIdentifiableData, ITaskResultListener<DestinationsResult> listener);

    /**
     * Search locations by keywords with {@link SearchLocationByKeywordsCriteria} criteria
     *
     * @param searchLocationByKeywordsCriteria the criteria
     * @param listener the listener
     */
    void searchLocationByKeywords(SearchLocationByKeywordsCriteria searchLocationByKeywordsCriteria, ITaskResultListener<DestinationsResult> listener);

    /**
     * Search hotel by keywords with {@link SearchHotelByKeywordsCriteria} criteria
     *
     * @param searchHotelByKeywordsCriteria the criteria
     * @param listener the listener
     */
    void searchHotelByKeywords(SearchHotelByKeywordsCriteria searchHotelByKeywordsCriteria, ITaskResultListener<DestinationsResult> listener);
}
