/*
 * Stands in for the location service by answering every search or lookup with a canned result from
 * the shared ModelMockFactory, doing no real work. Each request method ignores its criteria or
 * language argument and, when a listener is given, calls onResult directly before returning, so
 * the result reaches the caller on the caller's own thread. No state is kept between calls, and
 * since nothing runs in the background, cancel has nothing to stop and isStarted reports false.
 */
package com.valvanex.android.platforms.mocks.classes.locations;

import com.zaltarix.libraries.foundation.classes.tasks.TaskResponse;
import com.zaltarix.libraries.foundation.interfaces.tasks.ITaskResultListener;
import com.valvanex.android.domains.classes.criteria.CitiesCriteria;
import com.valvanex.android.domains.classes.criteria.SearchHotelByKeywordsCriteria;
import com.valvanex.android.domains.classes.criteria.SearchLocationByKeywordsCriteria;
import com.valvanex.android.domains.classes.data.LanguageIdentifiableData;
import com.valvanex.android.domains.classes.results.CitiesResult;
import com.valvanex.android.domains.classes.results.CountriesResult;
import com.valvanex.android.domains.classes.results.DestinationsResult;
import com.valvanex.android.domains.interfaces.locations.ILocationService;
import com.valvanex.android.platforms.mocks.classes.ModelMockFactory;

public class LocationMockService implements ILocationService {

    @Override
    public void searchLocationByKeywords(SearchLocationByKeywordsCriteria aSearchLocationByKeywordsCriteria, ITaskResultListener<DestinationsResult> aResultListener) {
        // A null listener makes the call a no-op: no factory object is built and no result is
        // delivered.
        if (aResultListener != null) {
            aResultListener.onResult(new TaskResponse<>(ModelMockFactory.getSharedInstance().newDestinationsResult()));
        }
    }

    @Override
    public void searchHotelByKeywords(SearchHotelByKeywordsCriteria aSearchHotelByKeywordsCriteria, ITaskResultListener<DestinationsResult> aResultListener) {
        // Hotel search shares the destinations result type with location search, so it answers
        // with the same kind of factory object whatever keywords are given.
        if (aResultListener != null) {
            aResultListener.onResult(new TaskResponse<>(ModelMockFactory.getSharedInstance().newDestinationsResult()));
        }
    }

    @Override
    public void getCountriesByLanguage(LanguageIdentifiableData aLanguageIdentifiableData, ITaskResultListener<CountriesResult> aResultListener) {
        if (aResultListener != null) {
            aResultListener.onResult(new TaskResponse<>(ModelMockFactory.getSharedInstance().newCountriesResult()));
        }
    }

    @Override
    public void getCitiesByCountry(CitiesCriteria aCitiesCriteria, ITaskResultListener<CitiesResult> aResultListener) {
        if (aResultListener != null) {
            aResultListener.onResult(new TaskResponse<>(ModelMockFactory.getSharedInstance().newCitiesResult()));
        }
    }

    @Override
    public void getPopularLocations(LanguageIdentifiableData aLanguageIdentifiableData, ITaskResultListener<DestinationsResult> aResultListener) {
        if (aResultListener != null) {
            aResultListener.onResult(new TaskResponse<>(ModelMockFactory.getSharedInstance().newDestinationsResult()));
        }
    }

    /**
     * Empty because every request finishes inside its own call; there is never pending work to
     * cancel.
     */
    @Override
    public void cancel() {

    }

    @Override
    public boolean isStarted() {
        return false;
    }

}
