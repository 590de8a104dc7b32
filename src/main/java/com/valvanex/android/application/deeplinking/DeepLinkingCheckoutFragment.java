/*
 * Runs a deep-link checkout for a single hotel. It checks the incoming search criteria, loads the
 * hotel's details and then its room availabilities, ranks the suppliers by price, and hands the
 * cheapest one to a booking cart fragment that checks whether the booking can still start. Each
 * step runs asynchronously through the hotel service and calls the next on success, so the order
 * is always details, then availabilities, then start booking. Progress flags, the hotel and the
 * ranked prices are kept in fields and saved to instance state, so launchProcess can resume at the
 * first unfinished step. Failures show alert dialogs whose tags decide whether a step is retried
 * or the user goes back to search, and onStop and onStart cancel and replay a request that is
 * still in flight.
 */
package com.valvanex.android.application.deeplinking;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.foundation.classes.loggers.LogManager;
import com.zaltarix.libraries.foundation.classes.tasks.TaskResponse;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.classes.navigation.FragmentControllerOptions;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.zaltarix.libraries.ui.classes.trackings.TrackedFragment;
import com.valvanex.android.R;
import com.valvanex.android.application.bookings.carts.BookingCartFragment;
import com.valvanex.android.application.bookings.carts.BookingCartFragmentFactory;
import com.valvanex.android.application.bookings.carts.IBookingCartFragmentListener;
import com.valvanex.android.application.common.AlertDialogFragmentBuilder;
import com.valvanex.android.application.common.AlertDialogUtils;
import com.valvanex.android.application.common.IAlertDialogDefaultChildFragmentListener;
import com.valvanex.android.application.common.IAlertDialogFragmentListener;
import com.valvanex.android.application.hotel.details.HotelDetailsSupplierPriceHolder;
import com.valvanex.android.application.hotel.details.HotelDetailsSupplierPriceRoomHolder;
import com.valvanex.android.application.loading.LoadingFragment;
import com.valvanex.android.application.search.SearchFragment;
import com.valvanex.android.application.settings.PreferencesManager;
import com.valvanex.android.application.tasks.AbstractLTaskResultListener;
import com.valvanex.android.domains.classes.criteria.HotelAvailabilitiesCriteria;
import com.valvanex.android.domains.classes.criteria.HotelDetailsCriteria;
import com.valvanex.android.domains.classes.criteria.SearchHotelsCriteria;
import com.valvanex.android.domains.classes.data.StartBookingData;
import com.valvanex.android.domains.classes.hotels.Hotel;
import com.valvanex.android.domains.classes.hotels.Room;
import com.valvanex.android.domains.classes.hotels.RoomGroup;
import com.valvanex.android.domains.classes.hotels.RoomOffer;
import com.valvanex.android.domains.classes.hotels.RoomOfferSurcharge;
import com.valvanex.android.domains.classes.hotels.SupplierHotelDetails;
import com.valvanex.android.domains.classes.results.HotelAvailabilitiesResult;
import com.valvanex.android.domains.classes.results.HotelResult;
import com.valvanex.android.domains.classes.results.ResultCode;
import com.valvanex.android.domains.classes.suppliers.Supplier;
import com.valvanex.android.domains.interfaces.hotels.IHotelService;
import com.valvanex.android.domains.interfaces.users.IUserManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own dialog listener and also the booking cart's listener, so the results of
 * both come back into the same step methods.
 */
public class DeepLinkingCheckoutFragment extends TrackedFragment implements IAlertDialogDefaultChildFragmentListener, IBookingCartFragmentListener {

    /**
     * These keys are written in onSaveInstanceState and read back in onReceiveBundle, so each key
     * must match in both places.
     */
    private static final String SEARCH_HOTELS_CRITERIA_BUNDLE_KEY = "SEARCH_HOTELS_CRITERIA";
    private static final String HOTEL_BUNDLE_KEY = "HOTEL";
    private static final String IS_HOTEL_DETAILS_LOADED_BUNDLE_KEY = "IS_HOTEL_DETAILS_LOADED";
    private static final String IS_HOTEL_AVAILABILITIES_LOADED_BUNDLE_KEY = "IS_HOTEL_AVAILABILITIES_LOADED";
    private static final String SUPPLIER_PRICES_BUNDLE_KEY = "SUPPLIER_PRICES";
    private static final String CHOSEN_SUPPLIER_PRICE_BUNDLE_KEY = "CHOSEN_SUPPLIER_PRICE";

    /**
     * These tags are public static and their names contain DIALOG_TAG because
     * restoreListenersOnAlertDialogs finds them by reflection over public fields. A tag constant
     * made private, or named without that part, would not get its dialog listener back after
     * recreation.
     */
    public static final String DEFAULT_DIALOG_TAG = "DEFAULT";
    public static final String HOTEL_DETAILS_RETRY_DIALOG_TAG = "HOTEL_DETAILS_RETRY";
    public static final String HOTEL_AVAILABILITIES_RETRY_DIALOG_TAG = "HOTEL_AVAILABILITIES_RETRY";
    public static final String START_BOOKING_RETRY_DIALOG_TAG = "START_BOOKING_RETRY";

    private SearchHotelsCriteria searchHotelsCriteria;
    private Hotel hotel;

    /**
     * Each progress flag is cleared just before its request starts and set only after a usable
     * result. That lets launchProcess tell which step to run next.
     */
    private boolean isHotelDetailsLoaded;
    private boolean isHotelAvailabilitiesLoaded;

    /**
     * Holds the cheapest entry of supplierPrices, picked after availabilities are merged. Its
     * supplier is passed to the booking cart.
     */
    private HotelDetailsSupplierPriceHolder chosenSupplierPrice;
    /**
     * Supplier prices in ascending price order, built by initSupplierPrices.
     */
    private ArrayList<HotelDetailsSupplierPriceHolder> supplierPrices;

    /**
     * Each service is injected on first use by its getter and cached here.
     */
    private IHotelService hotelService;
    private IUserManager userManager;

    /**
     * Created once by launchStartBookingService and reused across retries. It is cleared after a
     * successful start, so a later run builds a new one.
     */
    private BookingCartFragment bookingCartFragment;

    /**
     * True from sending a details or availabilities request until its result arrives. onStop
     * copies this value into isServiceCancelled.
     */
    private boolean isServiceRequestPending;
    /**
     * Set by onStop when it cancelled a pending request. onStart reads it to replay that step.
     */
    private boolean isServiceCancelled;

    public static DeepLinkingCheckoutFragment newInstance(SearchHotelsCriteria searchHotelsCriteria) {

        // Instances come from DependencyInjectorHelper rather than the constructor. The criteria
        // are stored in a field, not in fragment arguments, and survive recreation only through
        // onSaveInstanceState.
        DeepLinkingCheckoutFragment deepLinkingCheckoutFragment = DependencyInjectorHelper.inject(DeepLinkingCheckoutFragment.class);
        deepLinkingCheckoutFragment.setSearchHotelsCriteria(searchHotelsCriteria);
        return deepLinkingCheckoutFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The step chain starts as soon as the view exists. Dialogs left over from before
        // recreation are then pointed back at this fragment, since their listener reference is not
        // carried over.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        launchProcess();
        restoreListenersOnAlertDialogs();

        return v;
    }

    /**
     * Scans this class's public fields for static ones whose name contains DIALOG_TAG and reads
     * each one as a dialog tag. For each tag it looks up a child fragment and, if that fragment
     * has setListener(IAlertDialogFragmentListener), points it back at this fragment. Every
     * reflective failure is swallowed, so a missing method or a non-String field just leaves that
     * dialog unchanged.
     */
    protected void restoreListenersOnAlertDialogs() {

        // There is nothing to restore when there are no child fragments, which is the case on a
        // first launch.
        if (getChildFragmentManager().getFragments() != null && !getChildFragmentManager().getFragments().isEmpty()) {

            // getFields returns only public fields, including inherited ones, so private tag
            // constants are never seen here.
            Field[] fields = getClass().getFields();

            if (fields != null && fields.length > 0) {

                for (Field field : fields) {

                    if (Modifier.isStatic(field.getModifiers()) && field.getName() != null && field.getName().contains("DIALOG_TAG")) {

                        field.setAccessible(true);

                        String dialogTag = null;

                        try {
                            // The field is static, so the instance argument is ignored. A
                            // non-String value makes the cast throw, which leaves dialogTag null.
                            dialogTag = (String) field.get(this);
                        } catch (Exception ignored) {
                        }

                        if (dialogTag != null) {

                            Fragment dialogFragment = getChildFragmentManager().findFragmentByTag(dialogTag);

                            if (dialogFragment != null) {

                                Method setListenerMethod = null;

                                try {
                                    setListenerMethod = dialogFragment.getClass().getMethod("setListener", IAlertDialogFragmentListener.class);
                                } catch (Exception ignored) {
                                }

                                if (setListenerMethod != null) {
                                    try {
                                        setListenerMethod.invoke(dialogFragment, this);
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the loading screen, then picks the first unfinished step from the restored flags. It
     * runs details when they are not loaded, and availabilities when details are loaded with a
     * hotel. It runs start booking when both are loaded and a supplier price was chosen. Details
     * marked as loaded but with no hotel are treated as an unknown error.
     */
    private void launchProcess() {

        presentFragment(LoadingFragment.newInstance());
        // A fresh run clears the cancel marker, so onStart does not launch the same step a second
        // time.
        isServiceCancelled = false;

        // When the criteria check fails it has already shown its own dialog, so nothing else runs
        // here.
        if (isSearchHotelsCriteriaValid()) {

            if (!isHotelDetailsLoaded) {

                launchHotelDetailsService();
            } else if (hotel != null) {

                if (!isHotelAvailabilitiesLoaded) {

                    launchHotelAvailabilitiesService();
                } else if (supplierPrices != null && chosenSupplierPrice != null) {

                    launchStartBookingService();
                }
            } else {

                AlertDialogFragmentBuilder builder = AlertDialogFragmentBuilder.newInstance(getContext(), getChildFragmentManager());
                builder.setIsConfirmAlertDialog(false);
                builder.setText(R.string.dialog_message_error_unknown);
                builder.setListener(this);
                builder.setListenerTag(DEFAULT_DIALOG_TAG);
                builder.show();
            }
        }
    }

    /**
     * Requires exactly one hotel id, both dates, and non-null adult, child and room counts; on
     * failure it shows the deep-link error dialog, whose tag leads back to search. On success it
     * also sets the number of persons to adults plus children, so 2 adults and 1 child give 3. The
     * availabilities request reads that count, so this check must run before that request is
     * built.
     */
    private boolean isSearchHotelsCriteriaValid() {

        if (searchHotelsCriteria == null || searchHotelsCriteria.getDestinationInputData() == null || searchHotelsCriteria.getDestinationInputData().getHotelIds() == null || searchHotelsCriteria.getDestinationInputData().getHotelIds().size() != 1 || searchHotelsCriteria.getArrivalDate() == null || searchHotelsCriteria.getDepartureDate() == null || searchHotelsCriteria.getRoomOccupancy() == null || searchHotelsCriteria.getRoomOccupancy().getNumberOfAdults() == null || searchHotelsCriteria.getRoomOccupancy().getNumberOfChilds() == null || searchHotelsCriteria.getRoomOccupancy().getNumberOfRooms() == null) {

            AlertDialogFragmentBuilder builder = AlertDialogFragmentBuilder.newInstance(getContext(), getChildFragmentManager());
            builder.setIsConfirmAlertDialog(false);
            builder.setText(R.string.alert_dialog_deep_linking_checkout_text);
            builder.setListener(this);
            builder.setListenerTag(DEFAULT_DIALOG_TAG);
            builder.show();

            return false;
        } else {

            searchHotelsCriteria.getRoomOccupancy().setNumberOfPersons(searchHotelsCriteria.getRoomOccupancy().getNumberOfAdults() + searchHotelsCriteria.getRoomOccupancy().getNumberOfChilds());
        }

        return true;
    }

    private void launchHotelDetailsService() {

        // Cleared first so that a relaunch repeats this step if the request is cancelled or fails.
        isHotelDetailsLoaded = false;

        HotelDetailsCriteria hotelDetailsCriteria = new HotelDetailsCriteria();
        // Index 0 is the only hotel id, since validation accepted exactly one.
        hotelDetailsCriteria.setHotelId(searchHotelsCriteria.getDestinationInputData().getHotelId(0));

        // The user id is sent only when someone is signed in.
        if (getUserManager().getConnectedUser() != null) {

            hotelDetailsCriteria.setUserId(getUserManager().getConnectedUser().getId());
        }

        hotelDetailsCriteria.setLanguageId(getPreferencesManager().getPreferredLocale().getLanguage());
        hotelDetailsCriteria.setImageCategoryId(8);

        // onStop uses this flag to decide whether the request must be replayed.
        isServiceRequestPending = true;
        getHotelService().getHotel(hotelDetailsCriteria, new AbstractLTaskResultListener<HotelResult>() {

            @Override
            public void onResult(TaskResponse<HotelResult> response) {

                super.onResult(response);
                isServiceRequestPending = false;

                if (response.getException() == null) {

                    // A response with no exception but no hotel ends the flow. The server message
                    // is shown if there is one, otherwise a generic one, and either button then
                    // leads back to search.
                    if (response.getResult() == null || response.getResult().getHotel() == null) {

                        AlertDialogFragmentBuilder builder = AlertDialogFragmentBuilder.newInstance(getContext(), getChildFragmentManager());
                        builder.setIsConfirmAlertDialog(false);

                        if (response.getResult() != null && response.getResult().getMessage() != null) {

                            builder.setText(response.getResult().getMessage());
                        } else {

                            builder.setText(R.string.dialog_message_error_unknown);
                        }

                        builder.setListener(DeepLinkingCheckoutFragment.this);
                        builder.setListenerTag(DEFAULT_DIALOG_TAG);
                        builder.show();
                    } else {

                        // On success the hotel is kept and the flow moves straight on to
                        // availabilities.
                        hotel = response.getResult().getHotel();

                        isHotelDetailsLoaded = true;

                        launchHotelAvailabilitiesService();
                    }
                } else {

                    // An exception gets a retry dialog whose tag makes the positive button call
                    // this method again.
                    AlertDialogUtils.showRetryDialog(getContext(), getChildFragmentManager(), DeepLinkingCheckoutFragment.this, HOTEL_DETAILS_RETRY_DIALOG_TAG, response.getException());
                }
            }
        });
    }

    /**
     * Builds the availability request from the loaded hotel, the user's preferred language and
     * currency, and the dates and counts in the search criteria. This includes the person count
     * computed during validation. Nothing happens when no hotel is loaded.
     */
    private void launchHotelAvailabilitiesService() {

        if (hotel != null) {

            // Cleared before the request, so an interrupted run repeats this step instead of going
            // on to start booking.
            isHotelAvailabilitiesLoaded = false;

            HotelAvailabilitiesCriteria hotelAvailabilitiesCriteria = new HotelAvailabilitiesCriteria();

            if (getUserManager().getConnectedUser() != null) {

                hotelAvailabilitiesCriteria.setUserId(getUserManager().getConnectedUser().getId());
            }

            hotelAvailabilitiesCriteria.setHotelId(hotel.getId());
            hotelAvailabilitiesCriteria.setLanguageId(getPreferencesManager().getPreferredLocale().getLanguage());
            hotelAvailabilitiesCriteria.setImageCategoryId(8);
            hotelAvailabilitiesCriteria.setCurrency(getPreferencesManager().getPreferredCurrency());

            hotelAvailabilitiesCriteria.setArrivalDate(searchHotelsCriteria.getArrivalDate());
            hotelAvailabilitiesCriteria.setDepartureDate(searchHotelsCriteria.getDepartureDate());
            hotelAvailabilitiesCriteria.setNumberOfPersons(searchHotelsCriteria.getRoomOccupancy().getNumberOfPersons());
            hotelAvailabilitiesCriteria.setNumberOfRooms(searchHotelsCriteria.getRoomOccupancy().getNumberOfRooms());

            isServiceRequestPending = true;
            getHotelService().getHotelAvailabilities(hotelAvailabilitiesCriteria, new AbstractLTaskResultListener<HotelAvailabilitiesResult>() {

                @Override
                public void onResult(TaskResponse<HotelAvailabilitiesResult> response) {

                    super.onResult(response);
                    isServiceRequestPending = false;

                    if (response.getException() == null) {

                        if (response.getResult() != null) {

                            // An empty room list, or the code 30, is treated as "no search
                            // result" and shows the error dialog.
                            if (response.getResult().getAvailableRooms() != null && !response.getResult().getAvailableRooms().isEmpty() && (response.getResult().getCode() == null || response.getResult().getCode() != ResultCode.ROOM_NO_MORE_AVAILABLE)) {

                                // The returned list replaces the hotel's supplier details and is
                                // merged with them. The method then ranks prices and continues to
                                // start booking.
                                mergeHotelDataFromAvailabilitiesService(response.getResult().getAvailableRooms());
                            } else {

                                // "No search result"

                                AlertDialogFragmentBuilder builder = AlertDialogFragmentBuilder.newInstance(getContext(), getChildFragmentManager());
                                builder.setIsConfirmAlertDialog(false);

                                if (response.getResult() != null && response.getResult().getMessage() != null) {

                                    builder.setText(response.getResult().getMessage());
                                } else {

                                    builder.setText(R.string.dialog_message_error_unknown);
                                }

                                builder.setListener(DeepLinkingCheckoutFragment.this);
                                builder.setListenerTag(DEFAULT_DIALOG_TAG);
                                builder.show();
                            }

                        } else {

                            // A null result with no exception gets the generic error message.
                            AlertDialogFragmentBuilder builder = AlertDialogFragmentBuilder.newInstance(getContext(), getChildFragmentManager());
                            builder.setIsConfirmAlertDialog(false);
                            builder.setText(R.string.dialog_message_error_unknown);
                            builder.setListener(DeepLinkingCheckoutFragment.this);
                            builder.setListenerTag(DEFAULT_DIALOG_TAG);
                            builder.show();
                        }
                    } else {

                        // The retry tag makes the positive button repeat only this step, and the
                        // details stay loaded.
                        AlertDialogUtils.showRetryDialog(getContext(), getChildFragmentManager(), DeepLinkingCheckoutFragment.this, HOTEL_AVAILABILITIES_RETRY_DIALOG_TAG, response.getException());
                    }
                }
            });
        }
    }

    /**
     * Replaces the hotel's supplier details with the fresh list, then appends each old entry whose
     * supplier is missing from it, so those suppliers keep their previous data. For example, old
     * [A, B] and new [B, C] give [B, C, A]. It then ranks prices, picks the cheapest and starts
     * booking.
     */
    private void mergeHotelDataFromAvailabilitiesService(final List<SupplierHotelDetails> updatedSupplierHotelDetails) {

        if (hotel != null) {

            /**
             * First of all, backup the old supplier hotel details
             */
            List<SupplierHotelDetails> oldSupplierHotelDetails = new ArrayList<>(hotel.getSupplierDetails());

            /**
             * Set the new supplier hotel details from the hotel availabilities service result
             */
            hotel.setSupplierDetails(updatedSupplierHotelDetails);

            boolean updated;
            SupplierHotelDetails updatedSupplierHotelDetail;

            // Captured before appending, so old entries are compared only against the fresh ones
            // and never against entries appended in this loop.
            int initialSize = hotel.getSupplierDetails().size();

            for (SupplierHotelDetails oldSupplierHotelDetail : oldSupplierHotelDetails) {

                updated = false;

                for (int i = 0; i < initialSize && !updated; i++) {

                    updatedSupplierHotelDetail = hotel.getSupplierDetail(i);

                    // The hotel currency is taken from each fresh entry scanned that has one, so
                    // the last one scanned before a match, or before the end, wins. It must be set
                    // before initSupplierPrices copies it into each price holder.
                    if (updatedSupplierHotelDetail.getHotel() != null && updatedSupplierHotelDetail.getHotel().getCurrency() != null) {

                        hotel.setCurrency(updatedSupplierHotelDetail.getHotel().getCurrency());
                    }

                    // Suppliers are matched with equals, so getSupplier on a fresh entry must be
                    // non-null here.
                    if (updatedSupplierHotelDetail.getSupplier().equals(oldSupplierHotelDetail.getSupplier())) {

                        updated = true;
                    }
                }

                if (!updated) {

                    hotel.addSupplierDetail(oldSupplierHotelDetail);
                }
            }

            // Passing true skips the rate-only fallback, so only suppliers with hotel room data
            // are ranked.
            initSupplierPrices(true);

            if (supplierPrices != null && !supplierPrices.isEmpty()) {

                // supplierPrices is ascending, so index 0 is the cheapest. It becomes the chosen
                // supplier and the minimum price, and the last entry becomes the usual price. With
                // prices [80, 95, 120] the minimum is 80 and the usual price is 120; with a single
                // price both are that price.
                chosenSupplierPrice = supplierPrices.get(0);
                hotel.setMinPrice(supplierPrices.get(0).getPrice());

                if (supplierPrices.size() > 1) {

                    hotel.setUsualPrice(supplierPrices.get(supplierPrices.size() - 1).getPrice());
                } else {

                    hotel.setUsualPrice(supplierPrices.get(0).getPrice());
                }

                hotel.setChosenSupplier(supplierPrices.get(0).getSupplier());
            }

            // Marked as loaded even when no price was found. In that case chosenSupplierPrice is
            // not reassigned and keeps whatever it held before.
            isHotelAvailabilitiesLoaded = true;

            launchStartBookingService();
        }
    }

    /**
     * Hands the loaded hotel and chosen supplier to a booking cart fragment that is not yet shown,
     * and asks it to check the booking. The outcome comes back through the
     * IBookingCartFragmentListener callbacks below.
     */
    private void launchStartBookingService() {

        if (bookingCartFragment == null) {

            // The cart is built from the criteria and hotel as they are when it is first created.
            // Later calls only update its supplier.
            bookingCartFragment = BookingCartFragmentFactory.newInstance(searchHotelsCriteria, hotel);
        }

        bookingCartFragment.setChosenSupplier(getChosenSupplier());

        switchSubmitButtonLoadingState(true);

        // The listener is set again on every run because the success callback clears it.
        bookingCartFragment.setListener(this);
        bookingCartFragment.checkIfBookingIsStillAvailable();
    }

    @Override
    public boolean isStartBookingDataValid(StartBookingData startBookingData) {

        // Any non-null start data is accepted; no further checks are made here.
        return startBookingData != null;
    }

    @Override
    public void onStartBookingDataInvalid(StartBookingData startBookingData) {

        LogManager.d("START BOOKING DATA INVALID WHILE CALLING FROM DEEP LINKING CHECKOUT FRAGMENT : " + startBookingData);

        AlertDialogFragmentBuilder builder = AlertDialogFragmentBuilder.newInstance(getContext(), getChildFragmentManager());
        builder.setIsConfirmAlertDialog(false);
        builder.setText(R.string.dialog_message_error_unknown);
        builder.setListener(this);
        builder.setListenerTag(DEFAULT_DIALOG_TAG);
        builder.show();
    }

    @Override
    public void switchSubmitButtonLoadingState(boolean isLoading) {
    }

    @Override
    public void onStartBookingServiceSuccess() {

        // Once checked, the cart replaces this fragment as the navigation root. Its listener is
        // removed first so it stops calling back into this fragment, and the field is cleared.
        if (bookingCartFragment != null) {

            bookingCartFragment.setListener(null);
            getNavigationFragmentController().pushFragmentAsRoot(bookingCartFragment, new FragmentControllerOptions(true));
            this.bookingCartFragment = null;
        }
    }

    @Override
    public void onStartBookingServiceRoomNoMoreAvailableError() {

    }

    @Override
    public void onStartBookingServiceError(String message) {

        // Booking errors end the flow, since the default tag sends the user to search.
        AlertDialogFragmentBuilder builder = AlertDialogFragmentBuilder.newInstance(getContext(), getChildFragmentManager());
        builder.setIsConfirmAlertDialog(false);
        builder.setText(message);
        builder.setListener(this);
        builder.setListenerTag(DEFAULT_DIALOG_TAG);
        builder.show();
    }

    @Override
    public void onStartBookingServiceError(int messageRes) {

        AlertDialogFragmentBuilder builder = AlertDialogFragmentBuilder.newInstance(getContext(), getChildFragmentManager());
        builder.setIsConfirmAlertDialog(false);
        builder.setText(messageRes);
        builder.setListener(this);
        builder.setListenerTag(DEFAULT_DIALOG_TAG);
        builder.show();
    }

    @Override
    public void onStartBookingServiceRetry(Exception exception) {

        // The retry dialog's positive button calls launchStartBookingService, which reuses the
        // existing cart fragment.
        AlertDialogUtils.showRetryDialog(getContext(), getChildFragmentManager(), DeepLinkingCheckoutFragment.this, START_BOOKING_RETRY_DIALOG_TAG, exception);
    }

    /**
     * Builds one price holder per supplier detail and inserts each into supplierPrices in
     * ascending order. With room lists, the price sums each offer's price times its preselected
     * room count, and the tax sums positive surcharges once per offer. For example, offers of 100
     * with 2 rooms and 50 with 1 room plus a surcharge of 5 give price 250 and tax 5. Without
     * rooms, preselected room groups with a positive price are used. A supplier with no hotel data
     * falls back to its rate's minimum price only when the flag is false.
     */
    private void initSupplierPrices(boolean supplierDetailsDataUpdated) {

        if (hotel != null && hotel.getSupplierDetails() != null && !hotel.getSupplierDetails().isEmpty()) {

            SupplierHotelDetails supplierHotelDetail;
            HotelDetailsSupplierPriceHolder hotelDetailsSupplierPriceHolder;
            HotelDetailsSupplierPriceRoomHolder hotelDetailsSupplierPriceRoomHolder;
            boolean added;
            HotelDetailsSupplierPriceHolder currentHotelDetailsSupplierPriceHolder;

            // Rebuilt from scratch on each call that gets this far. If the hotel has no supplier
            // details, the previous list is kept.
            supplierPrices = new ArrayList<>();

            double totalPrice;
            double totalTax;

            for (int i = 0; i < hotel.getSupplierDetails().size(); i++) {

                supplierHotelDetail = hotel.getSupplierDetail(i);
                hotelDetailsSupplierPriceHolder = new HotelDetailsSupplierPriceHolder();
                hotelDetailsSupplierPriceHolder.setSupplier(supplierHotelDetail.getSupplier());
                hotelDetailsSupplierPriceHolder.setCurrency(hotel.getCurrency());

                // Reset for each supplier so totals never carry over between suppliers.
                totalPrice = 0.0;
                totalTax = 0.0;

                if (supplierHotelDetail.getHotel() != null) {

                    if (supplierHotelDetail.getHotel().getRooms() != null && !supplierHotelDetail.getHotel().getRooms().isEmpty()) {

                        for (Room room : supplierHotelDetail.getHotel().getRooms()) {

                            if (room.getOffers() != null && !room.getOffers().isEmpty()) {

                                for (RoomOffer roomOffer : room.getOffers()) {

                                    // Only offers with a preselected room count add to the price;
                                    // all others are skipped.
                                    if (roomOffer.getPreselectedRooms() > 0) {

                                        hotelDetailsSupplierPriceRoomHolder = new HotelDetailsSupplierPriceRoomHolder();
                                        hotelDetailsSupplierPriceRoomHolder.setMultiplier(roomOffer.getPreselectedRooms());
                                        hotelDetailsSupplierPriceRoomHolder.setRoomName(room.getName());
                                        hotelDetailsSupplierPriceRoomHolder.setPrice(roomOffer.getPrice());
                                        totalPrice += roomOffer.getPrice() * roomOffer.getPreselectedRooms();

                                        if (roomOffer.getCurrency() != null) {

                                            hotelDetailsSupplierPriceRoomHolder.setCurrency(roomOffer.getCurrency());
                                        } else {

                                            // The room currency falls back to the hotel currency.
                                            hotelDetailsSupplierPriceRoomHolder.setCurrency(hotel.getCurrency());
                                        }

                                        if (roomOffer.getSurcharges() != null && !roomOffer.getSurcharges().isEmpty()) {

                                            for (RoomOfferSurcharge roomOfferSurcharge : roomOffer.getSurcharges()) {

                                                if (roomOfferSurcharge.getAmount() != null && roomOfferSurcharge.getAmount() > 0.0) {

                                                    hotelDetailsSupplierPriceRoomHolder.setTax(hotelDetailsSupplierPriceRoomHolder.getTax() + roomOfferSurcharge.getAmount());
                                                    totalTax += roomOfferSurcharge.getAmount();
                                                }
                                            }
                                        }

                                        hotelDetailsSupplierPriceHolder.addRoom(hotelDetailsSupplierPriceRoomHolder);
                                    }
                                }
                            }
                        }

                        // A zero total means no offer was preselected, and that supplier is left
                        // out of the ranking.
                        if (totalPrice > 0) {

                            hotelDetailsSupplierPriceHolder.setPrice(totalPrice);
                            hotelDetailsSupplierPriceHolder.setTotalTax(totalTax);

                            /**
                             * Insert the supplier price data in the most relevant position
                             */
                            added = false;

                            // Inserts before the first holder whose price is greater than or equal
                            // to this one, which keeps the list ascending; on equal prices the
                            // newer holder goes first. For example, a price of 95 inserted into
                            // [80, 120] lands at index 1.
                            for (int j = 0; j < supplierPrices.size() && !added; j++) {

                                currentHotelDetailsSupplierPriceHolder = supplierPrices.get(j);

                                if (totalPrice <= currentHotelDetailsSupplierPriceHolder.getPrice()) {

                                    supplierPrices.add(j, hotelDetailsSupplierPriceHolder);

                                    added = true;
                                }
                            }

                            if (!added) {

                                supplierPrices.add(hotelDetailsSupplierPriceHolder);
                            }
                        }

                    } else if (supplierHotelDetail.getHotel().getRoomGroups() != null && !supplierHotelDetail.getHotel().getRoomGroups().isEmpty()) {

                        for (RoomGroup roomGroup : supplierHotelDetail.getHotel().getRoomGroups()) {

                            // Only a preselected group with a positive price counts;
                            // Boolean.TRUE.equals treats a null flag as not preselected.
                            if (Boolean.TRUE.equals(roomGroup.getIsGroupPreselected()) && roomGroup.getPrice() != null && roomGroup.getPrice() > 0) {

                                hotelDetailsSupplierPriceHolder.setIsRoomGroup(true);
                                hotelDetailsSupplierPriceHolder.setPrice(roomGroup.getPrice());

                                hotelDetailsSupplierPriceRoomHolder = new HotelDetailsSupplierPriceRoomHolder();
                                hotelDetailsSupplierPriceRoomHolder.setMultiplier(1);

                                // The group name is preferred; an empty or missing name falls back
                                // to the first room's name.
                                if (roomGroup.getName() != null && !roomGroup.getName().isEmpty()) {

                                    hotelDetailsSupplierPriceRoomHolder.setRoomName(roomGroup.getName());
                                } else if (roomGroup.getRoom(0) != null) {

                                    hotelDetailsSupplierPriceRoomHolder.setRoomName(roomGroup.getRoom(0).getName());
                                }

                                hotelDetailsSupplierPriceRoomHolder.setPrice(roomGroup.getPrice());

                                if (roomGroup.getCurrency() != null) {

                                    hotelDetailsSupplierPriceRoomHolder.setCurrency(roomGroup.getCurrency());
                                } else {

                                    hotelDetailsSupplierPriceRoomHolder.setCurrency(hotel.getCurrency());
                                }

                                // The tax is taken only from the surcharges of the first offer of
                                // the first room.
                                if (roomGroup.getRooms() != null && !roomGroup.getRooms().isEmpty() && roomGroup.getRoom(0).getOffers() != null && !roomGroup.getRoom(0).getOffers().isEmpty()) {

                                    if (roomGroup.getRoom(0).getOffer(0).getSurcharges() != null && !roomGroup.getRoom(0).getOffer(0).getSurcharges().isEmpty()) {

                                        for (RoomOfferSurcharge roomOfferSurcharge : roomGroup.getRoom(0).getOffer(0).getSurcharges()) {

                                            if (roomOfferSurcharge.getAmount() != null && roomOfferSurcharge.getAmount() > 0.0) {

                                                hotelDetailsSupplierPriceRoomHolder.setTax(hotelDetailsSupplierPriceRoomHolder.getTax() + roomOfferSurcharge.getAmount());
                                                // totalTax is not reset between groups, so it adds
                                                // up over all qualifying groups of this supplier.
                                                totalTax += roomOfferSurcharge.getAmount();
                                            }
                                        }
                                    }

                                }

                                hotelDetailsSupplierPriceHolder.setTotalTax(totalTax);
                                hotelDetailsSupplierPriceHolder.addRoom(hotelDetailsSupplierPriceRoomHolder);

                                /**
                                 * Insert the supplier price data in the most relevant position
                                 */
                                added = false;

                                // Uses the same ascending insertion as for room lists, keyed on
                                // the group price.
                                for (int j = 0; j < supplierPrices.size() && !added; j++) {

                                    currentHotelDetailsSupplierPriceHolder = supplierPrices.get(j);

                                    if (roomGroup.getPrice() <= currentHotelDetailsSupplierPriceHolder.getPrice()) {

                                        supplierPrices.add(j, hotelDetailsSupplierPriceHolder);

                                        added = true;
                                    }
                                }

                                if (!added) {

                                    supplierPrices.add(hotelDetailsSupplierPriceHolder);
                                }
                            }
                        }
                    }
                } else if (!supplierDetailsDataUpdated && supplierHotelDetail.getRate() != null && supplierHotelDetail.getRate().getMinPrice() != null && supplierHotelDetail.getRate().getMinPrice() > 0) {

                    // This rate-only branch is reached only when the supplier has no hotel data
                    // and the caller passed false. The minimum rate price is ranked without room
                    // entries or tax.
                    added = false;

                    hotelDetailsSupplierPriceHolder.setPrice(supplierHotelDetail.getRate().getMinPrice());

                    for (int j = 0; j < supplierPrices.size() && !added; j++) {

                        currentHotelDetailsSupplierPriceHolder = supplierPrices.get(j);

                        if (supplierHotelDetail.getRate().getMinPrice() <= currentHotelDetailsSupplierPriceHolder.getPrice()) {

                            supplierPrices.add(j, hotelDetailsSupplierPriceHolder);

                            added = true;
                        }
                    }

                    if (!added) {

                        supplierPrices.add(hotelDetailsSupplierPriceHolder);
                    }
                }
            }
        }
    }

    /**
     * Returns null until a supplier price has been chosen.
     */
    private Supplier getChosenSupplier() {

        return chosenSupplierPrice != null ? chosenSupplierPrice.getSupplier() : null;
    }

    public void setSearchHotelsCriteria(SearchHotelsCriteria searchHotelsCriteria) {

        this.searchHotelsCriteria = searchHotelsCriteria;
    }

    public PreferencesManager getPreferencesManager() {

        return PreferencesManager.getSharedInstance();
    }

    /**
     * Injected once on first use and cached in the field.
     */
    public IUserManager getUserManager() {

        if (this.userManager == null) {
            this.userManager = DependencyInjectorHelper.inject(IUserManager.class);
        }

        return this.userManager;
    }

    public IHotelService getHotelService() {

        if (this.hotelService == null) {
            this.hotelService = DependencyInjectorHelper.inject(IHotelService.class);
        }

        return this.hotelService;
    }

    /**
     * Retry tags rerun just the failed step and keep earlier results. The default tag and any
     * unknown tag leave the flow, and a null tag does nothing.
     */
    @Override
    public void onPositiveButtonClick(String tag) {

        if (tag != null) {
            switch (tag) {
                case HOTEL_DETAILS_RETRY_DIALOG_TAG:
                    launchHotelDetailsService();
                    break;
                case HOTEL_AVAILABILITIES_RETRY_DIALOG_TAG:
                    launchHotelAvailabilitiesService();
                    break;
                case START_BOOKING_RETRY_DIALOG_TAG:
                    launchStartBookingService();
                    break;
                case DEFAULT_DIALOG_TAG:
                default:
                    cancelDeepLinkingProcess();
                    break;
            }
        }
    }

    @Override
    public void onNegativeButtonClick(String tag) {

        // Every non-null tag, retry tags included, leads to cancelDeepLinkingProcess, since the
        // switch has no action for any tag. A null tag is ignored.
        if (tag != null) {
            switch (tag) {
                case START_BOOKING_RETRY_DIALOG_TAG:
                case HOTEL_AVAILABILITIES_RETRY_DIALOG_TAG:
                case HOTEL_DETAILS_RETRY_DIALOG_TAG:
                case DEFAULT_DIALOG_TAG:
                default:
                    break;
            }

            cancelDeepLinkingProcess();
        }
    }

    @Override
    public void onCancel(String tag) {

        // Dismissing a dialog with a non-null tag behaves like the negative button.
        if (tag != null) {
            switch (tag) {
                case START_BOOKING_RETRY_DIALOG_TAG:
                case HOTEL_AVAILABILITIES_RETRY_DIALOG_TAG:
                case HOTEL_DETAILS_RETRY_DIALOG_TAG:
                case DEFAULT_DIALOG_TAG:
                default:
                    break;
            }

            cancelDeepLinkingProcess();
        }
    }

    /**
     * Applies the same reflective re-wiring as restoreListenersOnAlertDialogs to a single restored
     * dialog, and swallows any failure.
     */
    @Override
    public void onAlertDialogChildFragmentRestored(AbstractFragment restoredFragment) {

        if (restoredFragment != null) {

            Method setListenerMethod = null;

            try {
                setListenerMethod = restoredFragment.getClass().getMethod("setListener", IAlertDialogFragmentListener.class);
            } catch (Exception ignored) {
            }

            if (setListenerMethod != null) {
                try {
                    setListenerMethod.invoke(restoredFragment, this);
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Leaving the flow replaces the whole navigation stack with a new search screen.
     */
    private void cancelDeepLinkingProcess() {

        getNavigationFragmentController().pushFragmentAsRoot(SearchFragment.newInstance(), new FragmentControllerOptions(true));
    }

    @Override
    public NavigationBarItem getNavigationBarItem(Context context) {
        return new NavigationBarItem();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_deep_linking_checkout;
    }

    @Override
    public String getTrackedViewName() {
        return null;
    }

    /**
     * Saves the step results and flags so launchProcess can resume after recreation. The booking
     * cart fragment and the pending-request flags are not saved, so a step that was in flight is
     * rerun because its flag was cleared.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        outState.putParcelable(SEARCH_HOTELS_CRITERIA_BUNDLE_KEY, this.searchHotelsCriteria);
        outState.putParcelable(HOTEL_BUNDLE_KEY, this.hotel);
        outState.putBoolean(IS_HOTEL_DETAILS_LOADED_BUNDLE_KEY, isHotelDetailsLoaded);
        outState.putBoolean(IS_HOTEL_AVAILABILITIES_LOADED_BUNDLE_KEY, isHotelAvailabilitiesLoaded);
        outState.putParcelableArrayList(SUPPLIER_PRICES_BUNDLE_KEY, this.supplierPrices);
        outState.putParcelable(CHOSEN_SUPPLIER_PRICE_BUNDLE_KEY, this.chosenSupplierPrice);
    }

    /**
     * Restores the fields saved in onSaveInstanceState. Keys missing from the bundle give null or
     * false, which makes launchProcess start again from the details step.
     */
    @Override
    protected void onReceiveBundle(Bundle bundle) {

        super.onReceiveBundle(bundle);
        this.searchHotelsCriteria = bundle.getParcelable(SEARCH_HOTELS_CRITERIA_BUNDLE_KEY);
        this.hotel = bundle.getParcelable(HOTEL_BUNDLE_KEY);
        this.isHotelDetailsLoaded = bundle.getBoolean(IS_HOTEL_DETAILS_LOADED_BUNDLE_KEY, false);
        this.isHotelAvailabilitiesLoaded = bundle.getBoolean(IS_HOTEL_AVAILABILITIES_LOADED_BUNDLE_KEY, false);
        this.supplierPrices = bundle.getParcelableArrayList(SUPPLIER_PRICES_BUNDLE_KEY);
        this.chosenSupplierPrice = bundle.getParcelable(CHOSEN_SUPPLIER_PRICE_BUNDLE_KEY);
    }

    /**
     * Replays the step that onStop cancelled: details if they are not yet loaded, otherwise
     * availabilities.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (isServiceCancelled) {
            isServiceCancelled = false;
            if (!isHotelDetailsLoaded) {
                launchHotelDetailsService();
            } else {
                launchHotelAvailabilitiesService();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The field is read directly instead of through the getter, so nothing is cancelled if the
        // service was never requested.
        if (hotelService != null) {
            // In-flight requests are cancelled here. Each step clears its loaded flag before
            // requesting, so onStart or the next launchProcess repeats the cancelled step.
            isServiceCancelled = isServiceRequestPending;
            hotelService.cancel();
        }
    }
}
