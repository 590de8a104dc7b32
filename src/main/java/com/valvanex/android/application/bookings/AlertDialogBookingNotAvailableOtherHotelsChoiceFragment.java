/*
 * Shows hotels similar to one that could not be booked, and lets the user pick one, favourite one
 * or start a new search. newInstance builds a SearchSimilarHotelsCriteria from the original search
 * and the unavailable hotel. The list base class then calls configureAdapter, which shows a
 * loading view and starts the similar-hotels search. The search callback fills the adapter, and
 * onDataLoaded replaces the loading view with a no-result view or dismisses it. Cell, supplier and
 * new-search actions go to the listener, and favourite toggles go to the shortlist manager. Both
 * criteria objects survive recreation through onSaveInstanceState and onReceiveBundle.
 */
package com.valvanex.android.application.bookings;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.foundation.classes.tasks.TaskResponse;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.zaltarix.libraries.ui.list.classes.adapters.AppendableListAdapter;
import com.zaltarix.libraries.ui.list.classes.fragments.AbstractAppendableListFragment;
import com.zaltarix.libraries.ui.list.interfaces.adapters.ICellDrawer;
import com.valvanex.android.R;
import com.valvanex.android.application.common.IAlertDialogFragmentListener;
import com.valvanex.android.application.common.NoResultFragment;
import com.valvanex.android.application.hotel.HotelHolder;
import com.valvanex.android.application.hotel.cells.AbstractHotelCellDrawer;
import com.valvanex.android.application.hotel.cells.HotelCellDrawerFactory;
import com.valvanex.android.application.hotel.cells.IHotelCellActionListener;
import com.valvanex.android.application.loading.LoadingFragment;
import com.valvanex.android.application.tasks.AbstractLTaskResultListener;
import com.valvanex.android.application.tracking.TrackingManager;
import com.valvanex.android.domains.classes.criteria.SearchHotelsCriteria;
import com.valvanex.android.domains.classes.criteria.SearchSimilarHotelsCriteria;
import com.valvanex.android.domains.classes.hotels.Hotel;
import com.valvanex.android.domains.classes.hotels.HotelSearchRepoModel;
import com.valvanex.android.domains.classes.hotels.Room;
import com.valvanex.android.domains.classes.hotels.RoomGroup;
import com.valvanex.android.domains.classes.hotels.RoomOffer;
import com.valvanex.android.domains.classes.hotels.SupplierHotelDetails;
import com.valvanex.android.domains.classes.results.HotelsResult;
import com.valvanex.android.domains.classes.suppliers.Supplier;
import com.valvanex.android.domains.interfaces.hotels.IHotelService;
import com.valvanex.android.domains.interfaces.hotels.IHotelShortlistManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AlertDialogBookingNotAvailableOtherHotelsChoiceFragment extends AbstractAppendableListFragment implements IHotelCellActionListener {
  
  /**
   * Bundle keys shared by onSaveInstanceState and onReceiveBundle, so both sides must use the same
   * constants.
   */
  private static final String SEARCH_HOTELS_CRITERIA_BUNDLE_KEY = "SEARCH_HOTELS_CRITERIA";
  private static final String SEARCH_SIMILAR_HOTELS_CRITERIA_BUNDLE_KEY = "SEARCH_SIMILAR_HOTELS_CRITERIA";
  
  private IHotelService hotelService;
  private IHotelShortlistManager hotelShortlistManager;
  /**
   * May be null; every callback into it is guarded, so actions are silently dropped when no
   * listener is set.
   */
  private IAlertDialogBookingNotAvailableOtherHotelsChoiceFragmentListener listener;
  private SearchHotelsCriteria searchHotelsCriteria;
  private SearchSimilarHotelsCriteria searchSimilarHotelsCriteria;

  /**
   * The raw criteria argument, not the field, is passed to setSearchSimilarHotelsCriteria, so the
   * similar criteria is built from the caller's values and the unavailable hotel's prices.
   */
  public static AlertDialogBookingNotAvailableOtherHotelsChoiceFragment newInstance(final SearchHotelsCriteria searchHotelsCriteria, final Hotel hotel, final IAlertDialogBookingNotAvailableOtherHotelsChoiceFragmentListener listener) {
    AlertDialogBookingNotAvailableOtherHotelsChoiceFragment fragment = DependencyInjectorHelper.inject(AlertDialogBookingNotAvailableOtherHotelsChoiceFragment.class);
    fragment.setSearchHotelsCriteria(searchHotelsCriteria);
    fragment.setSearchSimilarHotelsCriteria(searchHotelsCriteria, hotel);
    fragment.setListener(listener);
    return fragment;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = super.onCreateView(inflater, container, savedInstanceState);
    DGTextView startNewSearch = searchView(R.id.fragment_alert_dialog_booking_not_available_other_hotels_choice_start_new_search_button, v, DGTextView.class);

    startNewSearch.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (listener != null) {
          listener.onNewSearchClick();
        }
      }
    });
    return v;
  }

  /**
   * Binds no data here; the adapter is filled later, from the asynchronous search callback in
   * loadSimilarHotels.
   */
  @Override protected void configureAdapter() {
    loadSimilarHotels();
  }

  /**
   * Does nothing when no similar criteria is set, so neither a loading view nor a request appears.
   */
  private void loadSimilarHotels() {
    if (getSearchSimilarHotelsCriteria() != null) {
      presentFragment(LoadingFragment.newInstance());
      AbstractLTaskResultListener<HotelsResult> searchListener = new AbstractLTaskResultListener<HotelsResult>() {
        @Override public void onResult(TaskResponse<HotelsResult> response) {
          super.onResult(response);
          // A result carrying a message counts as a failure, even if it also holds hotels, and the
          // message goes to the listener. An exception or a null result sends the exception
          // instead, which is null when only the result was missing.
          if (response.getException() == null && response.getResult() != null) {
            if (response.getResult().getMessage() != null) {
              if (listener != null) {
                listener.onSimilarHotelsServiceFailed(response.getResult().getMessage());
              }
            } else {
              if (response.getResult().getHotels() != null) {
                // Each holder gets createHotelIfNeeded before it reaches the adapter, so the cells
                // receive prepared holders.
                for (HotelHolder hotelHolder : response.getResult().getHotels()) {
                  hotelHolder.createHotelIfNeeded();
                }
              }
              // Clearing first makes a reload replace the rows rather than append duplicates.
              getAdapter().clear();
              getAdapter().appendData(response.getResult().getHotels(), null);
            }
          } else {
            if (listener != null) {
              listener.onSimilarHotelsServiceFailed(response.getException());
            }
          }
        }
      };
      // Destination search is preferred and needs a city id, a region id or a non-empty hotel id
      // list. Otherwise both coordinates plus a city name select the location search. Otherwise
      // the no-result view is shown and no request is made. For example, null city and region ids
      // with an empty hotel id list fall through to the location check.
      if (getSearchSimilarHotelsCriteria().getDestinationInputData() != null
          && (getSearchSimilarHotelsCriteria().getDestinationInputData().getCityId() != null
          || getSearchSimilarHotelsCriteria().getDestinationInputData().getRegionId() != null
          || (getSearchSimilarHotelsCriteria().getDestinationInputData().getHotelIds() != null && !getSearchSimilarHotelsCriteria().getDestinationInputData().getHotelIds().isEmpty()))) {
        getHotelService().longSearchSimilarHotelsByDestination(getSearchSimilarHotelsCriteria(), searchListener);
      } else if (getSearchSimilarHotelsCriteria().getGeographicalCoordinates() != null
          && getSearchSimilarHotelsCriteria().getGeographicalCoordinates().getCenterLatitude() != null
          && getSearchSimilarHotelsCriteria().getGeographicalCoordinates().getCenterLongitude() != null
          && getSearchSimilarHotelsCriteria().getCityName() != null) {
        getHotelService().longSearchSimilarHotelsByLocation(getSearchSimilarHotelsCriteria(), searchListener);
      } else {
        presentFragment(NoResultFragment.newInstance(R.string.alert_dialog_booking_not_available_other_hotels_choice_no_result, R.drawable.bookings_icon));
      }
    }
  }

  /**
   * A count of 0 shows the no-result view. Any other count dismisses the presented loading view so
   * the list becomes visible.
   */
  @Override public void onDataLoaded(AppendableListAdapter adapter, int count) {
    super.onDataLoaded(adapter, count);
    if (count == 0) {
      presentFragment(NoResultFragment.newInstance(R.string.alert_dialog_booking_not_available_other_hotels_choice_no_result, R.drawable.bookings_icon));
    } else {
      dismissFragment();
    }
  }

  /**
   * Adapter items are the HotelHolder objects appended from the search result, hence the cast.
   */
  @Override public void onCellClick(AppendableListAdapter adapter, int position) {
    if (listener != null) {
      listener.onSimilarHotelClick((HotelHolder) getAdapter().getItem(position));
    }
  }

  /**
   * Injected lazily on first use and then reused.
   */
  public IHotelService getHotelService() {
    if (hotelService == null) {
      hotelService = DependencyInjectorHelper.inject(IHotelService.class);
    }
    return hotelService;
  }

  public IHotelShortlistManager getHotelShortlistManager() {
    if (hotelShortlistManager == null) {
      hotelShortlistManager = DependencyInjectorHelper.inject(IHotelShortlistManager.class);
    }
    return hotelShortlistManager;
  }

  /**
   * The argument must implement the booking-specific listener interface, or the cast throws
   * ClassCastException.
   */
  public void setListener(IAlertDialogFragmentListener listener) {
    this.listener = (IAlertDialogBookingNotAvailableOtherHotelsChoiceFragmentListener) listener;
  }

  public SearchHotelsCriteria getSearchHotelsCriteria() {
    return searchHotelsCriteria;
  }

  public void setSearchHotelsCriteria(SearchHotelsCriteria searchHotelsCriteria) {
    this.searchHotelsCriteria = searchHotelsCriteria;
  }

  public SearchSimilarHotelsCriteria getSearchSimilarHotelsCriteria() {
    return searchSimilarHotelsCriteria;
  }

  /**
   * Reuses the existing criteria object and copies dates, currency, occupancy, destination and
   * client settings from the original search. Quick search is forced off and missing OTAs on. Each
   * supplier's total is price × preselected count summed over room offers, or, when it has no
   * rooms, the preselected room group prices. Positive totals are sorted to give the min and max
   * price: offers of 80×2=160 and a group at 120 give min 120 and max 160.
   */
  public void setSearchSimilarHotelsCriteria(SearchHotelsCriteria searchHotelsCriteria, Hotel hotel) {
    if (searchSimilarHotelsCriteria == null) {
      searchSimilarHotelsCriteria = new SearchSimilarHotelsCriteria();
    }
    if (searchHotelsCriteria != null) {
      searchSimilarHotelsCriteria.setArrivalDate(searchHotelsCriteria.getArrivalDate());
      searchSimilarHotelsCriteria.setDepartureDate(searchHotelsCriteria.getDepartureDate());
      searchSimilarHotelsCriteria.setCurrency(searchHotelsCriteria.getCurrency());
      searchSimilarHotelsCriteria.setImageCategoryId(searchHotelsCriteria.getImageCategoryId());
      searchSimilarHotelsCriteria.setLanguageId(searchHotelsCriteria.getLanguageId());
      searchSimilarHotelsCriteria.setUserId(searchHotelsCriteria.getUserId());
      searchSimilarHotelsCriteria.setRoomOccupancy(searchHotelsCriteria.getRoomOccupancy());
      searchSimilarHotelsCriteria.setDestinationInputData(searchHotelsCriteria.getDestinationInputData());
      searchSimilarHotelsCriteria.setGeographicalCoordinates(searchHotelsCriteria.getGeographicalCoordinates());
      searchSimilarHotelsCriteria.setCityName(searchHotelsCriteria.getCityName());
      searchSimilarHotelsCriteria.setQuickSearch(false);
      searchSimilarHotelsCriteria.setMissingOTAs(true);
      searchSimilarHotelsCriteria.setFilterCriterion(searchHotelsCriteria.getFilterCriterion());
      searchSimilarHotelsCriteria.setHtml5MobileClient(searchHotelsCriteria.getHtml5MobileClient());
      searchSimilarHotelsCriteria.setSecuredToken(searchHotelsCriteria.getSecuredToken());
      searchSimilarHotelsCriteria.setMobileRates(searchHotelsCriteria.getMobileRates());
    }
    if (hotel != null) {
      searchSimilarHotelsCriteria.setHotelId(hotel.getId());
      ArrayList<Double> allPrices = new ArrayList<>();
      if (hotel.getSupplierDetails() != null && !hotel.getSupplierDetails().isEmpty()) {
        for (SupplierHotelDetails supplierHotelDetails : hotel.getSupplierDetails()) {
          if (supplierHotelDetails.getHotel() != null) {
            // One running total per supplier; it stays 0 when nothing is preselected.
            double minPriceFromSupplier = 0;
            if ((supplierHotelDetails.getHotel().getRooms() != null) && (!supplierHotelDetails.getHotel().getRooms().isEmpty())) {
              for (Room room : supplierHotelDetails.getHotel().getRooms()) {
                if (room.getOffers() != null && !room.getOffers().isEmpty()) {
                  for (RoomOffer roomOffer : room.getOffers()) {
                    if (roomOffer.getPreselectedRooms() > 0) {
                      minPriceFromSupplier += roomOffer.getPrice() * roomOffer.getPreselectedRooms();
                    }
                  }
                }
              }
            } else if ((supplierHotelDetails.getHotel().getRoomGroups() != null) && (!supplierHotelDetails.getHotel().getRoomGroups().isEmpty())) {
              for (RoomGroup roomGroup : supplierHotelDetails.getHotel().getRoomGroups()) {
                if (Boolean.TRUE.equals(roomGroup.getIsGroupPreselected())) {
                  minPriceFromSupplier += roomGroup.getPrice();
                }
              }
            }
            // Suppliers with no preselected rooms are left out, so a 0 total never becomes the
            // minimum.
            if (minPriceFromSupplier > 0) {
              allPrices.add(minPriceFromSupplier);
            }
          }
        }
      }
      // With no positive totals, min and max price stay unset. A single total makes min equal to
      // max.
      if (!allPrices.isEmpty()) {
          Collections.sort(allPrices);
          searchSimilarHotelsCriteria.setMinPrice(allPrices.get(0));
          searchSimilarHotelsCriteria.setMaxPrice(allPrices.get(allPrices.size() - 1));
      }
    }
  }

  /**
   * Checkbox changes from the cells are ignored here.
   */
  @Override public void handleCheckboxChange(int position, boolean isSelected) {
  }

  /**
   * Builds the shortlist key from the original search criteria and the tapped hotel. It removes
   * the hotel only when it is being unfavourited and is in the shortlist; every other case adds
   * it. Each change is tracked with the hotel id, and the list is redrawn so the favourite icon
   * updates.
   */
  @Override public void handleFavoriteButtonClick(int position, boolean newFavoriteState) {
    HotelHolder hotel = (HotelHolder) getAdapter().getItem(position);
    HotelSearchRepoModel hotelSearchRepoModel = new HotelSearchRepoModel(getSearchHotelsCriteria(), hotel.getHotel());
    Map<String, String> values = new HashMap<>();
    values.put("hotelId", Integer.toString(hotel.getId()));
    if (!newFavoriteState && getHotelShortlistManager().contains(hotelSearchRepoModel)) {
      getHotelShortlistManager().removeHotelSearchRepoModel(hotelSearchRepoModel);
      TrackingManager.getSharedInstance().track("Shortlist_Action[removed]", new JSONObject(values));
    } else {
      getHotelShortlistManager().addHotelSearchRepoModel(hotelSearchRepoModel);
      TrackingManager.getSharedInstance().track("Shortlist_Action[added]", new JSONObject(values));
    }
    getAdapter().notifyDataSetChanged();
  }

  /**
   * Takes the first supplier detail whose supplier equals the new choice and marks the choice as
   * user-made. The displayed min price is replaced only when that detail has a rate with a min
   * price. After redrawing, the holder reaches the listener 1000 ms later through a Handler on the
   * current thread's looper, so the new selection is drawn before the listener is called.
   */
  @Override public void handleOtherSupplierClick(int position, Supplier newSelectedSupplier) {
    if (newSelectedSupplier != null) {
      final HotelHolder hotelHolder = (HotelHolder) getAdapter().getItem(position);
      SupplierHotelDetails newSupplierHotelDetail = null;
      // recherche du détail du nouveau fournisseur parmi ceux de l'hotel.
      for (int i = 0; i < hotelHolder.getSupplierDetails().size() && newSupplierHotelDetail == null; i++) {
        if (newSelectedSupplier.equals(hotelHolder.getSupplierDetail(i).getSupplier())) {
          newSupplierHotelDetail = hotelHolder.getSupplierDetail(i);
        }
      }
      // définition du nouveau fournisseur choisi.
      hotelHolder.setChosenSupplier(newSelectedSupplier);
      hotelHolder.setIsCustomChosenSupplier(true);
      // on change le prix pour un prix correspondant au nouveau fournisseur choisi.
      if (newSupplierHotelDetail != null && newSupplierHotelDetail.getRate() != null && newSupplierHotelDetail.getRate().getMinPrice() != null) {
        hotelHolder.setMinPrice(newSupplierHotelDetail.getRate().getMinPrice());
      }
      getAdapter().notifyDataSetChanged();
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          if (listener != null) {
            listener.onSimilarHotelClick(hotelHolder);
          }
        }
      }, 1000);
    }
  }

  /**
   * Registers this fragment as the cells' action listener, which routes checkbox, favourite and
   * supplier events to the handle methods above.
   */
  @Override protected ICellDrawer createCellDrawer() {
    AbstractHotelCellDrawer cellDrawer = HotelCellDrawerFactory.newInstance(getActivity());
    cellDrawer.setListener(this);
    return cellDrawer;
  }

  @Override protected int getLayoutRes() {
    return R.layout.fragment_alert_dialog_booking_not_available_other_hotels_choice_fragment;
  }

  @Override public String getTrackedViewName() {
    return null;
  }

  /**
   * Only the two criteria objects are saved; the listener is not part of the bundle.
   */
  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelable(SEARCH_HOTELS_CRITERIA_BUNDLE_KEY, searchHotelsCriteria);
    outState.putParcelable(SEARCH_SIMILAR_HOTELS_CRITERIA_BUNDLE_KEY, searchSimilarHotelsCriteria);
  }
  @Override protected void onReceiveBundle(Bundle bundle) {
    super.onReceiveBundle(bundle);
    searchHotelsCriteria = bundle.getParcelable(SEARCH_HOTELS_CRITERIA_BUNDLE_KEY);
    searchSimilarHotelsCriteria = bundle.getParcelable(SEARCH_SIMILAR_HOTELS_CRITERIA_BUNDLE_KEY);
  }
}
