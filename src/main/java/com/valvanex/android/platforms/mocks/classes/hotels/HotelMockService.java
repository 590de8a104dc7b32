/*
 * Provides a hotel service that makes no service call of its own. Each of its ten search and
 * detail methods ignores its criteria and, if a listener is given, synchronously delivers a
 * TaskResponse around an object from the shared ModelMockFactory. All eight search variants,
 * whether quick or long, by destination or location, similar or not, call newHotelsResult, so they
 * yield the same kind of result here. getHotel and getHotelAvailabilities use their own factory
 * methods. cancel does nothing and isStarted always reports false.
 */
package com.valvanex.android.platforms.mocks.classes.hotels;

import com.zaltarix.libraries.foundation.classes.tasks.TaskResponse;
import com.zaltarix.libraries.foundation.interfaces.tasks.ITaskResultListener;
import com.valvanex.android.domains.classes.criteria.HotelAvailabilitiesCriteria;
import com.valvanex.android.domains.classes.criteria.HotelDetailsCriteria;
import com.valvanex.android.domains.classes.criteria.SearchHotelsCriteria;
import com.valvanex.android.domains.classes.criteria.SearchSimilarHotelsCriteria;
import com.valvanex.android.domains.classes.results.HotelAvailabilitiesResult;
import com.valvanex.android.domains.classes.results.HotelResult;
import com.valvanex.android.domains.classes.results.HotelsResult;
import com.valvanex.android.domains.interfaces.hotels.IHotelService;
import com.valvanex.android.platforms.mocks.classes.ModelMockFactory;

public class HotelMockService implements IHotelService {

  @Override
  public void cancel() {
  }

  @Override
  public boolean isStarted() {
    return false;
  }

  @Override
  public void quickSearchHotelsByDestination(SearchHotelsCriteria aSearchHotelsCriteria, ITaskResultListener<HotelsResult> aResultListener) {
    // The listener runs on the calling thread before this method returns, so code that sets up
    // loading state after calling will see the result first.
    if (aResultListener != null) {
      aResultListener.onResult(new TaskResponse<>(ModelMockFactory.getSharedInstance().newHotelsResult()));
    }
  }

  @Override
  public void quickSearchHotelsByLocation(SearchHotelsCriteria aSearchHotelsCriteria, ITaskResultListener<HotelsResult> aResultListener) {
    if (aResultListener != null) {
      aResultListener.onResult(new TaskResponse<>(ModelMockFactory.getSharedInstance().newHotelsResult()));
    }
  }

  @Override
  public void longSearchHotelsByDestination(SearchHotelsCriteria aSearchHotelsCriteria, ITaskResultListener<HotelsResult> aResultListener) {
    if (aResultListener != null) {
      // A long search also returns at once and uses the same factory method as the quick search.
      aResultListener.onResult(new TaskResponse<>(ModelMockFactory.getSharedInstance().newHotelsResult()));
    }
  }

  @Override
  public void longSearchHotelsByLocation(SearchHotelsCriteria aSearchHotelsCriteria, ITaskResultListener<HotelsResult> aResultListener) {
    if (aResultListener != null) {
      aResultListener.onResult(new TaskResponse<>(ModelMockFactory.getSharedInstance().newHotelsResult()));
    }
  }

  @Override
  public void getHotel(HotelDetailsCriteria aHotelDetailsCriteria, ITaskResultListener<HotelResult> aResultListener) {
    if (aResultListener != null) {
      // Hotel details come from newHotelResult whatever hotel the criteria name.
      aResultListener.onResult(new TaskResponse<>(ModelMockFactory.getSharedInstance().newHotelResult()));
    }
  }

  @Override
  public void getHotelAvailabilities(HotelAvailabilitiesCriteria aHotelAvailabilitiesCriteria, ITaskResultListener<HotelAvailabilitiesResult> aResultListener) {
    if (aResultListener != null) {
      // The availability criteria, such as any dates they hold, are never read; the result comes
      // straight from newHotelAvailabilitiesResult.
      aResultListener.onResult(new TaskResponse<>(ModelMockFactory.getSharedInstance().newHotelAvailabilitiesResult()));
    }
  }

  @Override
  public void quickSearchSimilarHotelsByDestination(SearchSimilarHotelsCriteria aSearchSimilarHotelsCriteria, ITaskResultListener<HotelsResult> aResultListener) {
    if (aResultListener != null) {
      // Similar-hotel searches reuse newHotelsResult; the SearchSimilarHotelsCriteria is never
      // read.
      aResultListener.onResult(new TaskResponse<>(ModelMockFactory.getSharedInstance().newHotelsResult()));
    }
  }

  @Override
  public void quickSearchSimilarHotelsByLocation(SearchSimilarHotelsCriteria aSearchSimilarHotelsCriteria, ITaskResultListener<HotelsResult> aResultListener) {
    if (aResultListener != null) {
      aResultListener.onResult(new TaskResponse<>(ModelMockFactory.getSharedInstance().newHotelsResult()));
    }
  }

  @Override
  public void longSearchSimilarHotelsByDestination(SearchSimilarHotelsCriteria aSearchSimilarHotelsCriteria, ITaskResultListener<HotelsResult> aResultListener) {
    if (aResultListener != null) {
      aResultListener.onResult(new TaskResponse<>(ModelMockFactory.getSharedInstance().newHotelsResult()));
    }
  }

  @Override
  public void longSearchSimilarHotelsByLocation(SearchSimilarHotelsCriteria aSearchSimilarHotelsCriteria, ITaskResultListener<HotelsResult> aResultListener) {
    if (aResultListener != null) {
      // Like the other searches, nothing happens when the listener is null.
      aResultListener.onResult(new TaskResponse<>(ModelMockFactory.getSharedInstance().newHotelsResult()));
    }
  }
}
