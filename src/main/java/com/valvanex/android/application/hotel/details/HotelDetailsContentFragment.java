package com.valvanex.android.application.hotel.details;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.foundation.classes.loggers.LogManager;
import com.zaltarix.libraries.foundation.classes.tasks.TaskResponse;
import com.zaltarix.libraries.network.classes.builders.URLBuilder;
import com.zaltarix.libraries.network.classes.caches.HttpCacheInfo;
import com.zaltarix.libraries.network.classes.caches.HttpCacheInfoType;
import com.zaltarix.libraries.network.classes.requests.HttpRequest;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.classes.navigation.FragmentControllerOptions;
import com.zaltarix.libraries.ui.classes.trackings.TrackedFragment;
import com.zaltarix.libraries.ui.classes.utils.ViewUtils;
import com.zaltarix.libraries.ui.component.classes.DGImageView;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.zaltarix.libraries.ui.list.classes.adapters.ViewHolder;
import com.zaltarix.libraries.ui.webcomponent.classes.WebImageView;
import com.valvanex.android.R;
import com.valvanex.android.application.LConst;
import com.valvanex.android.application.activities.IUserInactivityListener;
import com.valvanex.android.application.activities.UserActivityManager;
import com.valvanex.android.application.bookings.AlertDialogBookingNotAvailableOtherHotelsChoiceFragment;
import com.valvanex.android.application.bookings.AlertDialogBookingNotAvailableOtherSuppliersChoiceFragment;
import com.valvanex.android.application.bookings.IAlertDialogBookingNotAvailableOtherHotelsChoiceFragmentListener;
import com.valvanex.android.application.bookings.IAlertDialogBookingNotAvailableOtherSuppliersChoiceFragmentListener;
import com.valvanex.android.application.bookings.carts.BookingCartFragment;
import com.valvanex.android.application.bookings.carts.BookingCartFragmentFactory;
import com.valvanex.android.application.bookings.carts.IBookingCartFragmentListener;
import com.valvanex.android.application.common.AlertDialogFragment;
import com.valvanex.android.application.common.AlertDialogFragmentBuilder;
import com.valvanex.android.application.common.AlertDialogUtils;
import com.valvanex.android.application.common.IAlertDialogDefaultChildFragmentListener;
import com.valvanex.android.application.common.IAlertDialogFragmentListener;
import com.valvanex.android.application.currencies.CurrencyUtils;
import com.valvanex.android.application.hotel.HotelHolder;
import com.valvanex.android.application.hotel.details.bookingconditions.HotelDetailsBookingConditionsFragment;
import com.valvanex.android.application.hotel.details.cancellationpolicy.HotelDetailsCancellationPolicyFragment;
import com.valvanex.android.application.hotel.details.description.HotelDetailsDescriptionFragment;
import com.valvanex.android.application.hotel.details.hotelpolicy.HotelDetailsHotelPolicyFragment;
import com.valvanex.android.application.hotel.details.map.HotelDetailsMapFragment;
import com.valvanex.android.application.hotel.details.offers.HotelDetailsSupplierOffersFragment;
import com.valvanex.android.application.hotel.details.reviews.HotelDetailsReviewsFragment;
import com.valvanex.android.application.hotel.list.AbstractHotelListFragment;
import com.valvanex.android.application.login.ISignInFragmentListener;
import com.valvanex.android.application.search.LDateUtils;
import com.valvanex.android.application.search.SearchFragment;
import com.valvanex.android.application.settings.PreferencesManager;
import com.valvanex.android.application.tasks.AbstractLTaskResultListener;
import com.valvanex.android.application.tracking.TrackingManager;
import com.valvanex.android.domains.classes.criteria.HotelAvailabilitiesCriteria;
import com.valvanex.android.domains.classes.criteria.HotelDetailsCriteria;
import com.valvanex.android.domains.classes.criteria.SearchHotelsCriteria;
import com.valvanex.android.domains.classes.data.StartBookingData;
import com.valvanex.android.domains.classes.hotels.Hotel;
import com.valvanex.android.domains.classes.hotels.HotelSearchRepoModel;
import com.valvanex.android.domains.classes.hotels.Room;
import com.valvanex.android.domains.classes.hotels.RoomGroup;
import com.valvanex.android.domains.classes.hotels.RoomOffer;
import com.valvanex.android.domains.classes.hotels.RoomOfferSurcharge;
import com.valvanex.android.domains.classes.hotels.SupplierHotelDetails;
import com.valvanex.android.domains.classes.hotels.SupplierHotelRate;
import com.valvanex.android.domains.classes.payments.RateType;
import com.valvanex.android.domains.classes.results.HotelAvailabilitiesResult;
import com.valvanex.android.domains.classes.results.HotelResult;
import com.valvanex.android.domains.classes.results.ResultCode;
import com.valvanex.android.domains.classes.suppliers.Supplier;
import com.valvanex.android.domains.interfaces.hotels.IHotelRecentlyViewedManager;
import com.valvanex.android.domains.interfaces.hotels.IHotelService;
import com.valvanex.android.domains.interfaces.hotels.IHotelShortlistManager;
import com.valvanex.android.domains.interfaces.users.IUserManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * A hotel fragment providing the hotel details.
 */
public class HotelDetailsContentFragment extends TrackedFragment implements IAlertDialogBookingNotAvailableOtherSuppliersChoiceFragmentListener, IAlertDialogBookingNotAvailableOtherHotelsChoiceFragmentListener, IAlertDialogDefaultChildFragmentListener, ISignInFragmentListener, IUserInactivityListener, IBookingCartFragmentListener {

    /**
     * Tags of the dialogs shown in the child fragment manager. Every public static field whose
     * name contains DIALOG_TAG is found by reflection in restoreListenersOnAlertDialogs, so a new
     * dialog tag must keep that naming and stay public for its dialog to get this fragment back as
     * listener after recreation. The button callbacks below compare incoming tags against these
     * values.
     */
    public static final String GET_HOTEL_RETRY_DIALOG_TAG = "GET_HOTEL_RETRY";
    public static final String START_BOOKING_RETRY_DIALOG_TAG = "START_BOOKING_RETRY";
    public static final String GET_HOTEL_AVAILABILITIES_RETRY_DIALOG_TAG = "GET_HOTEL_AVAILABILITIES_RETRY";
    public static final String BOOKING_NOT_AVAILABLE_OTHER_SUPPLIERS_CHOICE_DIALOG_TAG = "BOOKING_NOT_AVAILABLE_OTHER_SUPPLIERS_CHOICE";
    public static final String BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_DIALOG_TAG = "BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE";
    public static final String BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_RETRY_DIALOG_TAG = "BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_RETRY";
    public static final String CURRENTLY_LOADING_POPUP_DIALOG_TAG = "CURRENTLY_LOADING_POPUP";
    public static final String SELECTED_SUPPLIER_LAYOUT_DIALOG_TAG = "SELECTED_SUPPLIER_LAYOUT";
    public static final String BOOKING_CONDITIONS_DIALOG_TAG = "BOOKING_CONDITIONS";
    public static final String CANCELLATION_POLICY_DIALOG_TAG = "CANCELLATION_POLICY";
    public static final String HOTEL_POLICY_DIALOG_TAG = "HOTEL_POLICY";
    public static final String USER_INACTIVITY_DIALOG_TAG = "USER_INACTIVITY";

    /**
     * Keys under which onSaveInstanceState stores the state that onReceiveBundle reads back; each
     * key must be written and read with the same type in both methods.
     */
    private static final String CRITERIA_BUNDLE_KEY = "CRITERIA";
    private static final String HOTEL_BUNDLE_KEY = "HOTEL";
    private static final String CHOSEN_SUPPLIER_PRICE_BUNDLE_KEY = "CHOSEN_SUPPLIER_PRICE";
    private static final String SUPPLIER_PRICES_BUNDLE_KEY = "SUPPLIER_PRICES";
    private static final String DATA_NEEDS_TO_BE_REFRESHED_BUNDLE_KEY = "DATA_NEEDS_TO_BE_REFRESHED";
    private static final String IS_HOTEL_DETAILS_SERVICE_FINISHED_BUNDLE_KEY = "IS_HOTEL_DETAILS_SERVICE_FINISHED";
    private static final String IS_HOTEL_AVAILABILITIES_SERVICE_FINISHED_BUNDLE_KEY = "IS_HOTEL_AVAILABILITIES_SERVICE_FINISHED";
    private static final String NUMBER_OF_NIGHTS_BUNDLE_KEY = "NUMBER_OF_NIGHTS";
    private static final String NUMBER_OF_ROOMS_BUNDLE_KEY = "NUMBER_OF_ROOMS";
    private static final String BOOKING_CONDITIONS_DATA_BUNDLE_KEY = "BOOKING_CONDITIONS_DATA";
    private static final String CANCELLATION_POLICY_DATA_BUNDLE_KEY = "CANCELLATION_POLICY_DATA";
    private static final String HOTEL_POLICY_DATA_BUNDLE_KEY = "HOTEL_POLICY_DATA";

    private DGTextView reviewsLabel;
    private DGTextView descriptionText;
    private DGTextView moreOptionsLabel;
    private DGTextView addressLabel;
    /**
     * moreOptionsLayout is the clickable header row, moreOptionsOffersLayout the collapsible panel
     * under it, and moreOptionsOffersContainerLayout holds one cell per supplier offer, rebuilt on
     * every refreshView.
     */
    private RelativeLayout moreOptionsLayout;
    private DGImageView moreOptionsArrow;
    private RelativeLayout moreOptionsOffersLayout;
    private LinearLayout moreOptionsOffersContainerLayout;
    private DGImageView reviewsIcon;
    private RelativeLayout reviewsLayout;
    private DGTextView reviewsScore;
    private LinearLayout selectedSupplierRoomsLayout;
    private RelativeLayout selectedSupplierDiscountLayout;
    private DGTextView selectedSupplierDiscountRate;
    private DGImageView selectedSupplierIcon;
    private DGTextView selectedSupplierLowestPrice;
    private DGTextView selectedSupplierPriceDisplayOptions;
    private RelativeLayout addressLayout;
    private WebImageView addressMapPreview;
    private RelativeLayout descriptionLayout;
    /**
     * Spinner over the room list; made visible in onCreateView and hidden only when refreshView
     * renders a room row from the chosen supplier's room entries.
     */
    private ProgressBar roomsProgressBar;
    /**
     * Set by onInactivityTimerReached so the next availabilities reload hides its error and retry
     * dialogs; the result callback resets it to false whatever the outcome.
     */
    private boolean silenceMode;

    /**
     * Rows for the three policy texts; refreshView shows each one and wires its click only while
     * the matching data string below is non-empty.
     */
    private RelativeLayout bookingConditionsLayout;
    private RelativeLayout cancellationPolicyLayout;
    private RelativeLayout hotelPolicyLayout;

    /**
     * Cart fragment reused across booking attempts until onStartBookingServiceSuccess pushes it
     * and clears the reference, so the next attempt builds a new one.
     */
    private BookingCartFragment bookingCartFragment;

    /**
     * Offers per supplier, kept in ascending order of total price by initSupplierPrices: index 0
     * is the cheapest and the last entry the most expensive. refreshView uses that order for the
     * lowest-price badge and the discount, and mergeHotelDataFromAvailabilitiesService for the
     * hotel's min and usual prices.
     */
    private ArrayList<HotelDetailsSupplierPriceHolder> supplierPrices;

    protected SearchHotelsCriteria criteria;
    protected Hotel hotel;
    /**
     * Currently selected entry of supplierPrices; set through setChosenSupplierPrice so the parent
     * fragment, the policy texts and the view stay in step.
     */
    protected HotelDetailsSupplierPriceHolder chosenSupplierPrice;

    /**
     * Three states: null until onCreateView first builds the supplier prices, true while both
     * services still need to be called on resume, false once an availabilities answer has been
     * merged. A restored bundle always yields a non-null value because getBoolean defaults to
     * false.
     */
    private Boolean dataNeedsToBeRefreshed;
    /**
     * Service completion flags, changed through their setters so the parent's loader, its book
     * button and the inactivity listener follow them.
     */
    private boolean isHotelDetailsServiceFinished;
    private boolean isHotelAvailabilitiesServiceFinished;
    /**
     * Divisors for per-night and per-room prices. They stay 0 unless the average-nightly-rates
     * preference was on when setCriteria ran, and a night count of 0 makes refreshView show totals
     * instead of dividing.
     */
    private int numberOfNights;
    private int numberOfRooms;

    /**
     * Texts for the booking conditions, cancellation policy and hotel policy dialogs, rebuilt from
     * the chosen supplier's details by updateSubFragmentsData; null hides the matching row.
     */
    private String bookingConditionsData;
    private String cancellationPolicyData;
    private String hotelPolicyData;

    /**
     * Collaborators injected lazily by their getters on first use; hotelService stays null until a
     * service call is made, which cancelCurrentServiceTasks checks before cancelling.
     */
    private IHotelRecentlyViewedManager hotelRecentlyViewedManager;
    private IHotelShortlistManager hotelShortlistManager;
    private IUserManager userManager;
    private IHotelService hotelService;

    /**
     * False until the first refreshView that renders a chosen supplier collapses the offers panel;
     * after that refreshView leaves the panel's visibility to handleMoreOptionsClick, so an open
     * list stays open while the selection changes.
     */
    private boolean isMoreOptionDisplayed = false;

    /**
     * Instantiates a new instance of this fragment.
     *
     * @return a new instance of {@link HotelDetailsContentFragment}
     */
    public static HotelDetailsContentFragment newInstance() {
        // Built through the dependency injector rather than a constructor. Criteria and hotel stay
        // null until set or restored; with no hotel, refreshView draws nothing hotel-specific and
        // neither service is called.
        HotelDetailsContentFragment fragment = DependencyInjectorHelper.inject(HotelDetailsContentFragment.class);
        return fragment;
    }

    /**
     * Instantiates a new instance of this fragment.
     *
     * @param criteria the search criteria
     * @param hotel    the hotel
     *
     * @return a new instance of {@link HotelDetailsContentFragment}
     */
    public static HotelDetailsContentFragment newInstance(SearchHotelsCriteria criteria, Hotel hotel) {
        HotelDetailsContentFragment fragment = DependencyInjectorHelper.inject(HotelDetailsContentFragment.class);
        // setCriteria runs before setHotel and also derives the night and room counts from the
        // criteria, which the price divisions in refreshView depend on.
        fragment.setCriteria(criteria);
        fragment.setHotel(hotel);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // Null means a fresh fragment that has been neither restored nor loaded: build the
        // supplier prices from the search-result data and pick the initial choice. After a
        // restoration the restored list and choice are kept instead.
        if (dataNeedsToBeRefreshed == null) {
            // False lets suppliers without detailed hotel data still enter the list through their
            // rate's minimum price, the only prices known before the availabilities service
            // answers.
            initSupplierPrices(false);

            if (supplierPrices != null && !supplierPrices.isEmpty()) {
                // A supplier the user picked earlier wins if it is still in the list; otherwise
                // the cheapest entry at index 0 is taken.
                if (hotel.isCustomChosenSupplier()) {
                    for (int i = 0; i < supplierPrices.size() && chosenSupplierPrice == null; i++) {
                        if (hotel.getChosenSupplier().equals(supplierPrices.get(i).getSupplier())) {
                            chosenSupplierPrice = supplierPrices.get(i);
                        }
                    }
                }

                if (chosenSupplierPrice == null) {
                    chosenSupplierPrice = supplierPrices.get(0);
                }
            }

            // Marks both services as pending, so onResume, which follows view creation, calls
            // them.
            dataNeedsToBeRefreshed = new Boolean(true);
        }

        // Tapping the chosen supplier's room list opens a room-details dialog, but only once
        // availabilities have loaded.
        searchView(R.id.fragment_hotel_details_selected_supplier_layout, v, RelativeLayout.class)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleSelectedSupplierLayoutClick();
                    }
                });

        selectedSupplierDiscountLayout = searchView(R.id.fragment_hotel_details_selected_supplier_discount_layout, v, RelativeLayout.class);
        selectedSupplierDiscountRate = searchView(R.id.fragment_hotel_details_selected_supplier_discount_rate, v, DGTextView.class);
        selectedSupplierIcon = searchView(R.id.fragment_hotel_details_selected_supplier_logo, v, DGImageView.class);
        selectedSupplierRoomsLayout = searchView(R.id.fragment_hotel_details_selected_supplier_list, v, LinearLayout.class);
        selectedSupplierLowestPrice = searchView(R.id.fragment_hotel_details_selected_supplier_lowest_price, v, DGTextView.class);
        selectedSupplierPriceDisplayOptions = searchView(R.id.fragment_hotel_details_selected_supplier_incl_tax, v, DGTextView.class);
        roomsProgressBar = searchView(R.id.fragment_hotel_rooms_progress_bar, v, ProgressBar.class);
        // Shown until refreshView renders the chosen supplier's room rows.
        roomsProgressBar.setVisibility(View.VISIBLE);

        moreOptionsLayout = searchView(R.id.fragment_hotel_details_more_options_layout, v, RelativeLayout.class);
        moreOptionsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleMoreOptionsClick();
            }
        });
        moreOptionsArrow = searchView(R.id.fragment_hotel_details_more_options_arrow, v, DGImageView.class);
        moreOptionsLabel = searchView(R.id.fragment_hotel_details_more_options_label2, v, DGTextView.class);
        moreOptionsOffersLayout = searchView(R.id.fragment_hotel_details_more_options_offers_layout, v, RelativeLayout.class);
        // The offers panel starts collapsed; handleMoreOptionsClick animates it open and closed.
        moreOptionsOffersLayout.setVisibility(View.GONE);
        moreOptionsOffersContainerLayout = searchView(R.id.fragment_hotel_details_more_options_offers_container, v, LinearLayout.class);

        // Like the selected-supplier list, the more-room-types row is gated on the availabilities
        // flag by its handler and otherwise shows a loading notice.
        searchView(R.id.fragment_hotel_details_more_room_types_layout, v, RelativeLayout.class)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleMoreRoomTypesClick();
                    }
                });

        reviewsLayout = searchView(R.id.fragment_hotel_details_reviews_layout, v, RelativeLayout.class);
        reviewsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleReviewsClick();
            }
        });

        reviewsIcon = searchView(R.id.fragment_hotel_details_reviews_icon, v, DGImageView.class);
        reviewsLabel = searchView(R.id.fragment_hotel_details_reviews_label, v, DGTextView.class);
        reviewsScore = searchView(R.id.fragment_hotel_details_reviews_score, v, DGTextView.class);

        // The address text and the map preview are separate tap targets, but both open the same
        // hotel map screen.
        addressLayout = searchView(R.id.fragment_hotel_details_address_layout, v, RelativeLayout.class);
        addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAddressClick();
            }
        });

        addressLabel = searchView(R.id.fragment_hotel_details_address_label, v, DGTextView.class);
        addressMapPreview = searchView(R.id.fragment_hotel_details_address_map, v, WebImageView.class);
        addressMapPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleMapClick();
            }
        });

        descriptionLayout = searchView(R.id.fragment_hotel_details_description_layout, v, RelativeLayout.class);
        descriptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleDescriptionClick();
            }
        });
        descriptionText = searchView(R.id.fragment_hotel_details_description_text, v, DGTextView.class);

        bookingConditionsLayout = searchView(R.id.fragment_hotel_details_booking_conditions_layout, v, RelativeLayout.class);
        cancellationPolicyLayout = searchView(R.id.fragment_hotel_details_cancellation_policy_layout, v, RelativeLayout.class);
        hotelPolicyLayout = searchView(R.id.fragment_hotel_details_hotel_policy_layout, v, RelativeLayout.class);

        // Draws whatever the hotel already holds, then reconnects any dialog the child fragment
        // manager brought back, so their button callbacks reach this fragment again.
        refreshView();
        restoreListenersOnAlertDialogs();

        return v;
    }

    /**
     * Restores listeners on a dialog
     */
    protected void restoreListenersOnAlertDialogs() {
        // Only does work when the child fragment manager holds fragments, which after a recreation
        // includes any dialog that was open.
        if (getChildFragmentManager().getFragments() != null && !getChildFragmentManager().getFragments().isEmpty()) {
            // getFields returns the public fields of this class and its supertypes, so a
            // subclass's public DIALOG_TAG constants are covered as well.
            Field[] fields = getClass().getFields();

            if (fields != null && fields.length > 0) {
                for (Field field : fields) {
                    // Static fields whose name contains DIALOG_TAG are read as dialog tags; the
                    // receiver passed to field.get is ignored for static fields.
                    if (Modifier.isStatic(field.getModifiers()) && field.getName() != null && field.getName().contains("DIALOG_TAG")) {
                        field.setAccessible(true);
                        String dialogTag = null;
                        try {
                            // A field that cannot be read or does not hold a String leaves
                            // dialogTag null, and the field is skipped.
                            dialogTag = (String) field.get(this);
                        } catch (Exception e) {
                        }

                        if (dialogTag != null) {
                            Fragment dialogFragment = getChildFragmentManager().findFragmentByTag(dialogTag);

                            if (dialogFragment != null) {
                                Method setListenerMethod = null;
                                try {
                                    // Any dialog class exposing a public
                                    // setListener(IAlertDialogFragmentListener) gets this fragment
                                    // as listener; classes without that method, and failed
                                    // invocations, are skipped silently.
                                    setListenerMethod = dialogFragment.getClass().getMethod("setListener", IAlertDialogFragmentListener.class);
                                } catch (Exception e) {
                                }

                                if (setListenerMethod != null) {
                                    try {
                                        setListenerMethod.invoke(dialogFragment, this);
                                    } catch (Exception ex) {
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
     * Refreshes the view.
     */
    private void refreshView() {
        // Lets the parent update its header and book button before the content is drawn.
        refreshHotelDetailsServiceLoaderVisibility();
        refreshHotelAvailabilitiesServiceLoaderVisibility();

        // With no hotel nothing is drawn and the views keep their layout defaults.
        if (hotel != null) {
            // Reviews
            if (hotel.getNumberOfReviews() != null && hotel.getNumberOfReviews() > 0 && hotel.getReviewRatingsAverage() != null && hotel.getReviewRatingsAverage() > 0) {
                // Average doubled and rounded to a whole score shown out of ten. For example 3.4
                // gives 6.8, rounded to 7, which is above 6 and picks the green icon; 1.5 gives 3
                // (red) and 2.6 gives 5.2, rounded to 5 (orange).
                int processedReviewScore = (int) Math.round(hotel.getReviewRatingsAverage() * 2);

                if (processedReviewScore >= 0 && processedReviewScore <= 3) {
                    reviewsIcon.setImageResource(R.drawable.review_icon_red);
                }
                else if (processedReviewScore > 3 && processedReviewScore <= 6) {
                    reviewsIcon.setImageResource(R.drawable.review_icon_orange);
                }
                else if (processedReviewScore > 6) {
                    reviewsIcon.setImageResource(R.drawable.review_icon_green);
                }

                reviewsLabel.setText(String.format(getString(R.string.fragment_hotel_details_reviews_label), hotel.getNumberOfReviews() != null ? hotel.getNumberOfReviews() : "???"));
                reviewsScore.setText(processedReviewScore + "/10");
                reviewsLayout.setVisibility(View.VISIBLE);
            }
            else {
                reviewsLayout.setVisibility(View.GONE);
            }

            // Address
            if (hotel.getAddress() != null) {
                StringBuilder strBuilder = new StringBuilder();

                if (hotel.getAddress().getStreetNumber() != null && !hotel.getAddress().getStreetNumber().isEmpty()) {
                    strBuilder.append(hotel.getAddress().getStreetNumber());
                    strBuilder.append(" ");
                }

                if (hotel.getAddress().getStreetLine1() != null && !hotel.getAddress().getStreetLine1().isEmpty()) {
                    strBuilder.append(hotel.getAddress().getStreetLine1());
                }

                if (hotel.getAddress().getStreetLine2() != null && !hotel.getAddress().getStreetLine2().isEmpty()) {
                    strBuilder.append(", ");
                    strBuilder.append(hotel.getAddress().getStreetLine2());
                }

                if (hotel.getAddress().getCity() != null) {
                    strBuilder.append(", ");

                    if (hotel.getAddress().getCity().getZipcode() != null && !hotel.getAddress().getCity().getZipcode().isEmpty()) {
                        strBuilder.append(hotel.getAddress().getCity().getZipcode());
                        strBuilder.append(" ");
                    }

                    if (hotel.getAddress().getCity().getName() != null && !hotel.getAddress().getCity().getName().isEmpty()) {
                        strBuilder.append(hotel.getAddress().getCity().getName());
                    }
                }

                if (hotel.getAddress().getCountry() != null && hotel.getAddress().getCountry() != null && hotel.getAddress().getCountry().getName() != null && !hotel.getAddress().getCountry().getName().isEmpty()) {
                    strBuilder.append(", ");
                    strBuilder.append(hotel.getAddress().getCountry().getName());
                }

                // An empty result hides the label with INVISIBLE, so it still keeps its space in
                // the layout.
                if (strBuilder.length() > 0) {
                    addressLabel.setText(strBuilder.toString());
                    addressLabel.setVisibility(View.VISIBLE);
                }
                else {
                    addressLabel.setVisibility(View.INVISIBLE);
                }

                // The map request needs the preview's measured size, which is only known after
                // layout, so the URL is built inside a global layout callback rather than here.
                ViewUtils.addOnGlobalLayoutListener(
                        addressMapPreview,
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // The whole address row becomes visible only once the map view has
                                // been laid out.
                                addressLayout.setVisibility(View.VISIBLE);

                                // Static map image centred on the hotel's coordinates when they
                                // are known; without coordinates no centre parameter is sent.
                                URLBuilder builder = new URLBuilder("https://maps.googleapis.com/maps/api/staticmap");

                                if (hotel.getAddress() != null && hotel.getAddress().getCoordinates() != null) {
                                    builder.setQueryParameter("center", hotel.getAddress().getCoordinates().getLatitude() + "," + hotel.getAddress().getCoordinates().getLongitude());
                                }

                                int width = addressMapPreview.getMeasuredWidth();
                                int height = addressMapPreview.getMeasuredHeight();
                                // Previews wider than 640 pixels drop one zoom level, and both
                                // sides are capped at 640, the largest size sent. For example a
                                // 1080 by 400 preview requests size 640x400 at zoom 16, while 600
                                // by 300 requests 600x300 at zoom 17.
                                int zoomLevel = 17;

                                if (width > 640) {
                                    zoomLevel--;
                                }

                                width = Math.min(width, 640);
                                height = Math.min(height, 640);

                                builder.setQueryParameter("size", width + "x" + height);
                                builder.setQueryParameter("zoom", Integer.toString(zoomLevel));

                                HttpRequest request = new HttpRequest(builder.buildURL());
                                // The request carries HEAVY cache info with a duration of 86400
                                // before it is handed to the image view's loader.
                                request.setCacheInfo(new HttpCacheInfo());
                                request.getCacheInfo().setType(HttpCacheInfoType.HEAVY);
                                request.getCacheInfo().setCacheDuration(86400);
                                addressMapPreview.loadImage(request);
                            }
                        });

            }
            else {
                addressLayout.setVisibility(View.GONE);
            }

            // Description
            String description = null;

            // Prefers the chosen supplier's description: the first matching supplier entry with
            // non-blank text, decoded from HTML to plain text.
            if (hotel.getSupplierDetails() != null && chosenSupplierPrice != null) {
                for (int i = 0; i < hotel.getSupplierDetails().size() && description == null; i++) {
                    SupplierHotelDetails supplierHotelDetails = hotel.getSupplierDetail(i);
                    if (supplierHotelDetails.getSupplier().equals(chosenSupplierPrice.getSupplier()) && supplierHotelDetails.getDescription() != null && !supplierHotelDetails.getDescription().trim().isEmpty()) {
                        description = Html.fromHtml(supplierHotelDetails.getDescription()).toString();
                    }
                }
            }

            // Falls back to the hotel's own description when no supplier text was found or it
            // decoded to blank.
            if ((description == null || description.trim().isEmpty()) && hotel.getDescription() != null && !hotel.getDescription().trim().isEmpty()) {
                description = Html.fromHtml(hotel.getDescription()).toString();
            }

            if (description != null) {
                // Line breaks become spaces so the preview text runs as a single paragraph.
                descriptionText.setText(description.replace('\n', ' '));
                descriptionLayout.setVisibility(View.VISIBLE);
            }
            else {
                descriptionLayout.setVisibility(View.GONE);
            }

            // Hotel Supplier Chosen

            if (supplierPrices != null && !supplierPrices.isEmpty() && chosenSupplierPrice != null) {

                // Discount of the chosen offer against the most expensive one (last in the sorted
                // list), both turned per night when a night count is known. Example: totals 300
                // and 240 over 3 nights give 100 and 80, so (100 - 80) * 100 / 100 = 20, shown as
                // "20%". Both prices are rounded before the subtraction, and the badge needs a
                // rounded rate of at least 5.
                double chosenPrice = chosenSupplierPrice.getPrice();
                double maxPrice = 0;
                if (supplierPrices != null && !supplierPrices.isEmpty()) {
                    maxPrice = supplierPrices.get(supplierPrices.size() - 1).getPrice();
                }

                if (getNumberOfNights() > 0) {
                    chosenPrice = chosenPrice / getNumberOfNights();
                    maxPrice = maxPrice / getNumberOfNights();
                }

                double processedDiscountRateTemp = 0;

                // Equal prices, or a top price of 0, leave the rate at 0 and hide the badge.
                if (maxPrice != chosenPrice && maxPrice > 0) {
                    processedDiscountRateTemp = ((Math.round(maxPrice) - Math.round(chosenPrice)) * 100.0) / Math.round(maxPrice);
                }

                long processedDiscountRate = Math.round(processedDiscountRateTemp);

                if (processedDiscountRate >= 5) {
                    selectedSupplierDiscountRate.setText(processedDiscountRate + "%");
                    selectedSupplierDiscountLayout.setVisibility(View.VISIBLE);
                }
                else {
                    selectedSupplierDiscountLayout.setVisibility(View.GONE);
                }

                // Suppliers without a large icon resource hide the logo.
                if(chosenSupplierPrice.getSupplier().getLargeIconRes() > 0){
                    selectedSupplierIcon.setImageResource(chosenSupplierPrice.getSupplier().getLargeIconRes());
                    selectedSupplierIcon.setVisibility(View.VISIBLE);
                } else{
                    selectedSupplierIcon.setVisibility(View.GONE);
                }
                // Rows are rebuilt from scratch on every refresh so a supplier change never leaves
                // the previous supplier's rooms behind.
                selectedSupplierRoomsLayout.removeAllViews();

                if (chosenSupplierPrice.getRooms() != null && !chosenSupplierPrice.getRooms().isEmpty()) {
                    for (HotelDetailsSupplierPriceRoomHolder hotelDetailsSupplierPriceRoomHolder : chosenSupplierPrice.getRooms()) {

                        // Arabic gets its own row layout resource; any other language uses the
                        // default one.
                        Locale prefLocale = PreferencesManager.getSharedInstance().getPreferredLocale();

                        RelativeLayout roomItemLayout;
                        if (prefLocale.getLanguage().equals("ar")) {
                            roomItemLayout = (RelativeLayout) inflateView(getActivity(), R.layout.fragment_hotel_details_selected_supplier_room_item_arabic);
                        }
                        else {
                            roomItemLayout = (RelativeLayout) inflateView(getActivity(), R.layout.fragment_hotel_details_selected_supplier_room_item);
                        }

                        // Label such as "2 x <room name>", where the multiplier is the offer's
                        // preselected room count, or 1 for a room group.
                        StringBuilder strBuilder = new StringBuilder();
                        strBuilder.append(hotelDetailsSupplierPriceRoomHolder.getMultiplier());
                        strBuilder.append(" x ");
                        strBuilder.append(hotelDetailsSupplierPriceRoomHolder.getRoomName());

                        ((DGTextView) ViewHolder.get(roomItemLayout, R.id.fragment_hotel_details_selected_supplier_room_item_name)).setText(strBuilder.toString());

                        // With a night count, the unit price is shown per night, and a room
                        // group's whole price is also split per room. Example with 3 nights: an
                        // offer priced 360 shows 120, and a group priced 720 for 2 rooms shows 720
                        // / 3 / 2 = 120. With no night count, an offer priced 360 with multiplier
                        // 2 shows 720.
                        double computedPrice;
                        if (getNumberOfNights() > 0) {
                            computedPrice = hotelDetailsSupplierPriceRoomHolder.getPrice() / getNumberOfNights();
                            if (chosenSupplierPrice.isRoomGroup()) {
                                computedPrice = computedPrice / getNumberOfRooms();
                            }
                        }
                        else {
                            computedPrice = hotelDetailsSupplierPriceRoomHolder.getPrice() * hotelDetailsSupplierPriceRoomHolder.getMultiplier();
                        }
                        // The spinner goes away as soon as one room row is rendered.
                        roomsProgressBar.setVisibility(View.GONE);
                        ((DGTextView) ViewHolder.get(roomItemLayout, R.id.fragment_hotel_details_selected_supplier_room_item_price)).setText(CurrencyUtils.getFormattedString(computedPrice, hotelDetailsSupplierPriceRoomHolder.getCurrency()));

                        selectedSupplierRoomsLayout.addView(roomItemLayout);
                    }
                }
                else {
                    // Suppliers known only by a minimum rate get a single row without a room name,
                    // showing the total split per night and per room when both counts are
                    // positive.
                    RelativeLayout roomItemLayout = (RelativeLayout) inflateView(getActivity(), R.layout.fragment_hotel_details_selected_supplier_room_item);

                    double computedPrice;
                    if (getNumberOfNights() > 0 && getNumberOfRooms() > 0) {
                        // Example: a rate of 600 over 3 nights and 2 rooms shows 100; if either
                        // count is 0 the full 600 is shown.
                        computedPrice = chosenSupplierPrice.getPrice() / getNumberOfNights() / getNumberOfRooms();
                    }
                    else {
                        computedPrice = chosenSupplierPrice.getPrice();
                    }

                    ((DGTextView) ViewHolder.get(roomItemLayout, R.id.fragment_hotel_details_selected_supplier_room_item_price)).setText(
                            CurrencyUtils.getFormattedString(computedPrice, chosenSupplierPrice.getCurrency()));

                    selectedSupplierRoomsLayout.addView(roomItemLayout);
                }

                // The lowest-price badge is shown only when the chosen supplier is the first,
                // cheapest entry.
                selectedSupplierLowestPrice.setVisibility(View.GONE);

                if (supplierPrices.get(0).getSupplier().equals(getChosenSupplier())) {
                    selectedSupplierLowestPrice.setVisibility(View.VISIBLE);
                }

                // Display set Preferences
                int strRes = 0;
                if (getPreferencesManager().getPreferredAverageNightlyRates()) {
                    if (getPreferencesManager().getPreferredIncludingTaxAndFees()) {
                        strRes = R.string.fragment_hotel_details_price_nightly_with_tax;
                    }
                    else {
                        strRes = R.string.fragment_hotel_details_price_nightly_without_tax;
                    }
                }
                else {
                    if (getPreferencesManager().getPreferredIncludingTaxAndFees()) {
                        strRes = R.string.fragment_hotel_details_price_totalstay_with_tax;
                    }
                    else {
                        strRes = R.string.fragment_hotel_details_price_totalstay_without_tax;
                    }
                }

                if (strRes != 0) {
                    selectedSupplierPriceDisplayOptions.setText(strRes);
                }

                // The more-options row appears only when there is at least one alternative; its
                // label gets the number of other suppliers, e.g. 3 when four suppliers are listed,
                // and the cheapest price in the hotel's currency.
                if (supplierPrices.size() > 1) {

                    double computedPrice;

                    if (getNumberOfNights() > 0) {
                        computedPrice = supplierPrices.get(0).getPrice() / getNumberOfNights() / getNumberOfRooms();
                    }
                    else {
                        computedPrice = supplierPrices.get(0).getPrice();
                    }

                    moreOptionsLabel.setText(String.format(getString(R.string.fragment_hotel_details_more_options_label2), (supplierPrices.size() - 1), CurrencyUtils.getFormattedString(computedPrice, hotel.getCurrency())));

                    moreOptionsLayout.setVisibility(View.VISIBLE);

                    moreOptionsOffersContainerLayout.removeAllViews();

                    // One cell per supplier, including the chosen one, which is marked with a tick
                    // and a highlight colour; tapping a cell makes that supplier the chosen one
                    // and redraws the screen.
                    for (final HotelDetailsSupplierPriceHolder supplierPrice : supplierPrices) {
                        RelativeLayout cellOfferLayout = (RelativeLayout) inflateView(getActivity(), R.layout.cell_hotel_offer);
                        cellOfferLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handleChosenSupplierChange(supplierPrice);
                            }
                        });

                        DGImageView cellOfferIcon = (DGImageView) ViewHolder.get(cellOfferLayout, R.id.cell_hotel_offer_logo);
                        DGTextView cellOfferIconPlaceholder = (DGTextView) ViewHolder.get(cellOfferLayout, R.id.cell_hotel_offer_logo_placeholder);

                        // A supplier without an icon resource shows its name in place of the logo.
                        if(supplierPrice.getSupplier().getIconRes() > 0){
                            cellOfferIcon.setImageResource(supplierPrice.getSupplier().getLargeIconRes());
                            cellOfferIcon.setVisibility(View.VISIBLE);
                            cellOfferIconPlaceholder.setVisibility(View.GONE);
                        } else{
                            cellOfferIconPlaceholder.setText(supplierPrice.getSupplier().getName());
                            cellOfferIcon.setVisibility(View.GONE);
                            cellOfferIconPlaceholder.setVisibility(View.VISIBLE);
                        }

                        DGTextView cellOfferPrice = (DGTextView) ViewHolder.get(cellOfferLayout, R.id.cell_hotel_offer_price);

                        if (getNumberOfNights() > 0) {
                            computedPrice = supplierPrice.getPrice() / getNumberOfNights() / getNumberOfRooms();
                        }
                        else {
                            computedPrice = supplierPrice.getPrice();
                        }

                        cellOfferPrice.setText(CurrencyUtils.getFormattedString(computedPrice, hotel.getCurrency()));

                        DGImageView cellOfferChosenTick = (DGImageView) ViewHolder.get(cellOfferLayout, R.id.cell_hotel_offer_best_price_tick);

                        if (chosenSupplierPrice.equals(supplierPrice)) {
                            cellOfferPrice.setTextColor(ContextCompat.getColor(getActivity(), R.color.l_darkskyeblue));
                            cellOfferChosenTick.setVisibility(View.VISIBLE);
                        }
                        else {
                            cellOfferPrice.setTextColor(ContextCompat.getColor(getActivity(), R.color.l_steel));
                            cellOfferChosenTick.setVisibility(View.GONE);
                        }

                        moreOptionsOffersContainerLayout.addView(cellOfferLayout);
                    }
                }
                else {
                    moreOptionsLayout.setVisibility(View.GONE);
                }

                if (isMoreOptionDisplayed == false) {
                    moreOptionsOffersLayout.setVisibility(View.GONE);
                    isMoreOptionDisplayed = true;
                }


                // Each policy row is shown and clickable only while its text exists for the chosen
                // supplier; otherwise its listener is cleared so a hidden row cannot open an empty
                // dialog.
                if (bookingConditionsData != null && !bookingConditionsData.isEmpty()) {
                    bookingConditionsLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleBookingConditionsClick();
                        }
                    });
                    bookingConditionsLayout.setVisibility(View.VISIBLE);
                }
                else {
                    bookingConditionsLayout.setOnClickListener(null);
                    bookingConditionsLayout.setVisibility(View.GONE);
                }

                if (cancellationPolicyData != null && !cancellationPolicyData.isEmpty()) {
                    cancellationPolicyLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleCancellationPolicyClick();
                        }
                    });
                    cancellationPolicyLayout.setVisibility(View.VISIBLE);
                }
                else {
                    cancellationPolicyLayout.setOnClickListener(null);
                    cancellationPolicyLayout.setVisibility(View.GONE);
                }

                if (hotelPolicyData != null && !hotelPolicyData.isEmpty()) {
                    hotelPolicyLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleHotelPolicyClick();
                        }
                    });
                    hotelPolicyLayout.setVisibility(View.VISIBLE);
                }
                else {
                    hotelPolicyLayout.setOnClickListener(null);
                    hotelPolicyLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Refresh data from hotel details search.
     */
    private void refreshHotelDetailsData() {
        if (hotel != null) {
            // Clearing the flag first updates the parent's header and drops the inactivity
            // listener until the call completes.
            setIsHotelDetailsServiceFinished(false);
            HotelDetailsCriteria hotelDetailsCriteria = new HotelDetailsCriteria();

            hotelDetailsCriteria.setHotelId(hotel.getId());
            // The user id is sent only for a signed-in user.
            if (getUserManager().getConnectedUser() != null) {
                hotelDetailsCriteria.setUserId(getUserManager().getConnectedUser().getId());
            }

            hotelDetailsCriteria.setLanguageId(getPreferencesManager().getPreferredLocale().getLanguage());
            // Image category 8 is sent as is, the same value as in the availabilities request.
            hotelDetailsCriteria.setImageCategoryId(8);

            // Outcomes: a server message is shown as a dialog, a returned hotel is merged and
            // redrawn, anything else shows the unknown-error dialog, and an exception shows a
            // retry dialog handled by the button callbacks under GET_HOTEL_RETRY_DIALOG_TAG. Only
            // the merge path sets the finished flag back to true.
            getHotelService().getHotel(hotelDetailsCriteria, new AbstractLTaskResultListener<HotelResult>() {
                @Override
                public void onResult(TaskResponse<HotelResult> response) {
                    super.onResult(response);

                    if (response.getException() == null) {
                        if (response.getResult() != null) {
                            if (response.getResult().getMessage() != null) {
                                AlertDialogFragmentBuilder.newInstance(getContext(), getChildFragmentManager(), response.getResult().getMessage()).show();
                            }
                            else if (response.getResult().getHotel() != null) {
                                mergeHotelDataFromDetailsService(response.getResult().getHotel());
                            }
                            else {
                                AlertDialogFragmentBuilder.newInstance(getContext(), getChildFragmentManager(), R.string.dialog_message_error_unknown).show();
                            }
                        }
                        else {
                            AlertDialogFragmentBuilder.newInstance(getContext(), getChildFragmentManager(), R.string.dialog_message_error_unknown).show();
                        }
                    }
                    else {
                        AlertDialogUtils.showRetryDialog(getContext(), getChildFragmentManager(), HotelDetailsContentFragment.this, GET_HOTEL_RETRY_DIALOG_TAG, response.getException());
                    }
                }
            });
        }
    }

    /**
     * Merge data from hotel details service results with current hotel object.
     *
     * @param updatedHotel the updated hotel
     */
    private void mergeHotelDataFromDetailsService(Hotel updatedHotel) {
        // Overwrites the descriptive fields with the details answer, but keeps the current
        // amenities unless they are empty and keeps the current pictures when the answer has none.
        if (hotel != null) {
            hotel.setAddress(updatedHotel.getAddress());
            hotel.setCheckInTime(updatedHotel.getCheckInTime());
            hotel.setCheckOutTime(updatedHotel.getCheckOutTime());

            if ((hotel.getAmenities() == null || hotel.getAmenities().isEmpty()) && updatedHotel.getAmenities() != null) {
                hotel.setAmenities(updatedHotel.getAmenities());
            }

            hotel.setDescription(updatedHotel.getDescription());
            hotel.setLocationInfo(updatedHotel.getLocationInfo());
            hotel.setNumberOfRooms(updatedHotel.getNumberOfRooms());
            hotel.setNumberOfStars(updatedHotel.getNumberOfStars());
            hotel.setNumberOfUserReviews(updatedHotel.getNumberOfUserReviews());
            hotel.setPhoneNumber(updatedHotel.getPhoneNumber());
            hotel.setPicturesDisclaimer(updatedHotel.getPicturesDisclaimer());

            if (updatedHotel.getPictures() != null) {
                hotel.setPictures(updatedHotel.getPictures());
            }

            // Copy of the supplier entries taken before replacement, so the old data can fill gaps
            // in the new entries.
            List<SupplierHotelDetails> oldSupplierHotelDetails;
            if (hotel.getSupplierDetails() != null) {
                oldSupplierHotelDetails = new ArrayList<>(hotel.getSupplierDetails());
            }
            else {
                oldSupplierHotelDetails = new ArrayList<>();
            }

            // A null list in the answer keeps the current entries; each old entry then matches its
            // own supplier below and nothing changes.
            if (updatedHotel.getSupplierDetails() != null) {
                hotel.setSupplierDetails(updatedHotel.getSupplierDetails());
            }

            // Size taken before the loop so that old entries appended by addSupplierDetail are not
            // searched as matches for later old entries.
            int initialSize = 0;
            if (hotel.getSupplierDetails() != null) {
                initialSize = hotel.getSupplierDetails().size();
            }
            for (SupplierHotelDetails oldSupplierHotelDetail : oldSupplierHotelDetails) {
                boolean updated = false;

                for (int i = 0; i < initialSize && !updated; i++) {
                    SupplierHotelDetails updatedSupplierHotelDetail = hotel.getSupplierDetail(i);
                    // For a supplier present in both lists, every field the answer left null
                    // (pictures also when empty) is taken from the old entry, so data from the
                    // search results or availabilities survives the details answer.
                    if (updatedSupplierHotelDetail.getSupplier().equals(oldSupplierHotelDetail.getSupplier())) {
                        if (updatedSupplierHotelDetail.getCheckInInstructions() == null) {
                            updatedSupplierHotelDetail.setCheckInInstructions(oldSupplierHotelDetail.getCheckInInstructions());
                        }

                        if (updatedSupplierHotelDetail.getDescription() == null) {
                            updatedSupplierHotelDetail.setDescription(oldSupplierHotelDetail.getDescription());
                        }

                        if (updatedSupplierHotelDetail.getDrivingDirections() == null) {
                            updatedSupplierHotelDetail.setDrivingDirections(oldSupplierHotelDetail.getDrivingDirections());
                        }

                        if (updatedSupplierHotelDetail.getHotel() == null) {
                            updatedSupplierHotelDetail.setHotel(oldSupplierHotelDetail.getHotel());
                        }

                        if (updatedSupplierHotelDetail.getNearbyAttractions() == null) {
                            updatedSupplierHotelDetail.setNearbyAttractions(oldSupplierHotelDetail.getNearbyAttractions());
                        }

                        if (updatedSupplierHotelDetail.getNightlyRateDisclaimer() == null) {
                            updatedSupplierHotelDetail.setNightlyRateDisclaimer(oldSupplierHotelDetail.getNightlyRateDisclaimer());
                        }

                        if (updatedSupplierHotelDetail.getNumberOfStars() == null) {
                            updatedSupplierHotelDetail.setNumberOfStars(oldSupplierHotelDetail.getNumberOfStars());
                        }

                        if (updatedSupplierHotelDetail.getOccupancyChargesDisclaimer() == null) {
                            updatedSupplierHotelDetail.setOccupancyChargesDisclaimer(oldSupplierHotelDetail.getOccupancyChargesDisclaimer());
                        }

                        if (updatedSupplierHotelDetail.getPicturesDisclaimer() == null) {
                            updatedSupplierHotelDetail.setPicturesDisclaimer(oldSupplierHotelDetail.getPicturesDisclaimer());
                        }

                        if ((updatedSupplierHotelDetail.getPictures() == null || updatedSupplierHotelDetail.getPictures().isEmpty()) && oldSupplierHotelDetail.getPictures() != null) {
                            updatedSupplierHotelDetail.setPictures(oldSupplierHotelDetail.getPictures());
                        }

                        if (updatedSupplierHotelDetail.getPolicy() == null) {
                            updatedSupplierHotelDetail.setPolicy(oldSupplierHotelDetail.getPolicy());
                        }

                        if (updatedSupplierHotelDetail.getRate() == null) {
                            updatedSupplierHotelDetail.setRate(oldSupplierHotelDetail.getRate());
                        }

                        if (updatedSupplierHotelDetail.getRoomRateDisclaimer() == null) {
                            updatedSupplierHotelDetail.setRoomRateDisclaimer(oldSupplierHotelDetail.getRoomRateDisclaimer());
                        }

                        if (updatedSupplierHotelDetail.getTermsAndConditions() == null) {
                            updatedSupplierHotelDetail.setTermsAndConditions(oldSupplierHotelDetail.getTermsAndConditions());
                        }

                        if (updatedSupplierHotelDetail.getReview() == null) {
                            updatedSupplierHotelDetail.setReview(oldSupplierHotelDetail.getReview());
                        }

                        updated = true;
                    }
                }

                // Suppliers the details answer omitted are kept by appending their old entry.
                if (!updated) {
                    hotel.addSupplierDetail(oldSupplierHotelDetail);
                }
            }
            // Marks the supplier list as needing a new sort after entries were replaced and
            // appended.
            hotel.setIsSupplierListSorted(false);

            if (updatedHotel.getUserReviews() != null) {
                hotel.setUserReviews(updatedHotel.getUserReviews());
            }

            // Flag set before redrawing, so the parent header and the inactivity listener see the
            // finished state.
            setIsHotelDetailsServiceFinished(true);

            refreshView();
        }
    }

    /**
     * Refresh data from hotel availabilities search.
     */
    private void refreshHotelAvailabilitiesData() {
        // Request built from the search criteria: dates, persons, rooms, preferred currency and
        // language, and the user id when someone is signed in. Errors show dialogs unless
        // silenceMode is set, and silenceMode is cleared once any answer arrives.
        if (hotel != null) {
            setIsHotelAvailabilitiesServiceFinished(false);
            HotelAvailabilitiesCriteria hotelAvailabilitiesCriteria = new HotelAvailabilitiesCriteria();
            if (getUserManager().getConnectedUser() != null) {
                hotelAvailabilitiesCriteria.setUserId(getUserManager().getConnectedUser().getId());
            }
            hotelAvailabilitiesCriteria.setHotelId(hotel.getId());
            hotelAvailabilitiesCriteria.setLanguageId(getPreferencesManager().getPreferredLocale().getLanguage());
            hotelAvailabilitiesCriteria.setImageCategoryId(8);
            hotelAvailabilitiesCriteria.setCurrency(getPreferencesManager().getPreferredCurrency());
            hotelAvailabilitiesCriteria.setArrivalDate(criteria.getArrivalDate());
            hotelAvailabilitiesCriteria.setDepartureDate(criteria.getDepartureDate());
            hotelAvailabilitiesCriteria.setNumberOfPersons(criteria.getRoomOccupancy().getNumberOfPersons());
            hotelAvailabilitiesCriteria.setNumberOfRooms(criteria.getRoomOccupancy().getNumberOfRooms());

            getHotelService().getHotelAvailabilities(hotelAvailabilitiesCriteria, new AbstractLTaskResultListener<HotelAvailabilitiesResult>() {
                @Override
                public void onResult(TaskResponse<HotelAvailabilitiesResult> response) {
                    super.onResult(response);
                    if (response.getException() == null) {
                        if (response.getResult() != null) {
                            // A "no more available" code or an empty room list opens the
                            // non-cancelable other-hotels dialog, even in silence mode; the
                            // finished flag stays false on this path.
                            if (
                                    (response.getResult().getCode() != null && response.getResult().getCode() == ResultCode.ROOM_NO_MORE_AVAILABLE)
                                            || (response.getResult().getAvailableRooms() != null && response.getResult().getAvailableRooms().isEmpty())
                                    ) {
                                AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(
                                        AlertDialogBookingNotAvailableOtherHotelsChoiceFragment.newInstance(criteria, hotel, HotelDetailsContentFragment.this),
                                        HotelDetailsContentFragment.this,
                                        HotelDetailsContentFragment.BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_DIALOG_TAG);
                                alertDialogFragment.setCancelable(false);
                                alertDialogFragment.show(getChildFragmentManager(), HotelDetailsContentFragment.BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_DIALOG_TAG);
                            }
                            else {

                                // Each supplier entry of the answer is logged at debug level.
                                if (response.getResult().getAvailableRooms() != null && !response.getResult().getAvailableRooms().isEmpty()) {
                                    for (SupplierHotelDetails room : response.getResult().getAvailableRooms()) {
                                        LogManager.d(room);
                                    }
                                }
                                // Empty lists were handled above, so the retry dialog here is
                                // reached only when the answer carries no room list at all.
                                if (response.getResult().getAvailableRooms() != null && !response.getResult().getAvailableRooms().isEmpty()) {
                                    mergeHotelDataFromAvailabilitiesService(response.getResult().getAvailableRooms());
                                }
                                else if (!silenceMode) {
                                    AlertDialogUtils.showRetryDialog(getContext(), getChildFragmentManager(), HotelDetailsContentFragment.this, GET_HOTEL_AVAILABILITIES_RETRY_DIALOG_TAG, response.getResult().getMessage());
                                }
                            }
                        }
                        else if (!silenceMode) {
                            AlertDialogFragmentBuilder.newInstance(getContext(), getChildFragmentManager(), R.string.dialog_message_error_unknown).show();
                        }
                    }
                    else if (!silenceMode) {
                        AlertDialogUtils.showRetryDialog(getContext(), getChildFragmentManager(), HotelDetailsContentFragment.this, GET_HOTEL_AVAILABILITIES_RETRY_DIALOG_TAG, response.getException());
                    }
                    // Reset after every answer, so only the reload started by the inactivity timer
                    // is silenced.
                    silenceMode = false;
                }
            });
        }
    }

    /**
     * Merge data from hotel availabilities service results with current hotel object.
     *
     * @param updatedSupplierHotelDetails the the new datas with room informations
     */
    private void mergeHotelDataFromAvailabilitiesService(List<SupplierHotelDetails> updatedSupplierHotelDetails) {
        if (hotel != null) {

            // Copy of the current entries: the availabilities answer becomes the new list, and old
            // entries only fill its gaps, matched by supplier.
            List<SupplierHotelDetails> oldSupplierHotelDetails = new ArrayList<>(hotel.getSupplierDetails());

            hotel.setSupplierDetails(updatedSupplierHotelDetails);

            int initialSize = hotel.getSupplierDetails().size();
            for (SupplierHotelDetails oldSupplierHotelDetail : oldSupplierHotelDetails) {
                boolean updated = false;

                for (int i = 0; i < initialSize && !updated; i++) {
                    SupplierHotelDetails updatedSupplierHotelDetail = hotel.getSupplierDetail(i);

                    // Any new entry carrying a hotel currency sets the hotel currency; since this
                    // runs on every comparison, the last such entry scanned wins.
                    if (updatedSupplierHotelDetail.getHotel() != null && updatedSupplierHotelDetail.getHotel().getCurrency() != null) {
                        hotel.setCurrency(updatedSupplierHotelDetail.getHotel().getCurrency());
                    }

                    if (updatedSupplierHotelDetail.getSupplier().equals(oldSupplierHotelDetail.getSupplier())) {
                        // Text fields count as missing when null or empty; review and rate only
                        // when null.
                        if (updatedSupplierHotelDetail.getDescription() == null || updatedSupplierHotelDetail.getDescription().isEmpty()) {
                            updatedSupplierHotelDetail.setDescription(oldSupplierHotelDetail.getDescription());
                        }

                        if (updatedSupplierHotelDetail.getNearbyAttractions() == null || updatedSupplierHotelDetail.getNearbyAttractions().isEmpty()) {
                            updatedSupplierHotelDetail.setNearbyAttractions(oldSupplierHotelDetail.getNearbyAttractions());
                        }

                        if (updatedSupplierHotelDetail.getDrivingDirections() == null || updatedSupplierHotelDetail.getDrivingDirections().isEmpty()) {
                            updatedSupplierHotelDetail.setDrivingDirections(oldSupplierHotelDetail.getDrivingDirections());
                        }

                        if (updatedSupplierHotelDetail.getReview() == null) {
                            updatedSupplierHotelDetail.setReview(oldSupplierHotelDetail.getReview());
                        }

                        if (updatedSupplierHotelDetail.getRate() == null) {
                            updatedSupplierHotelDetail.setRate(oldSupplierHotelDetail.getRate());
                        }

                        updated = true;
                    }
                }

                // Suppliers absent from the availabilities answer keep their old entry, appended
                // at the end.
                if (!updated) {
                    hotel.addSupplierDetail(oldSupplierHotelDetail);
                }
            }

            // True keeps suppliers known only by a rate out of the price list, so only room data
            // priced from entries with hotel details is listed.
            initSupplierPrices(true);

            if (supplierPrices != null && !supplierPrices.isEmpty()) {
                HotelDetailsSupplierPriceHolder hotelDetailsSupplierPriceHolder = null;

                // Same choice rule as onCreateView: the user's custom supplier if still listed,
                // else the cheapest.
                if (hotel.isCustomChosenSupplier()) {
                    for (int i = 0; i < supplierPrices.size() && hotelDetailsSupplierPriceHolder == null; i++) {
                        if (hotel.getChosenSupplier().equals(supplierPrices.get(i).getSupplier())) {
                            hotelDetailsSupplierPriceHolder = supplierPrices.get(i);
                        }
                    }
                }

                if (hotelDetailsSupplierPriceHolder == null) {
                    hotelDetailsSupplierPriceHolder = supplierPrices.get(0);
                }

                // Goes through setChosenSupplierPrice so the parent, the policy texts and the view
                // are updated together.
                setChosenSupplierPrice(hotelDetailsSupplierPriceHolder);

                hotel.setChosenSupplier(hotelDetailsSupplierPriceHolder.getSupplier());
                // Min price is the cheapest total and usual price the most expensive one; a single
                // supplier uses its price for both.
                hotel.setMinPrice(supplierPrices.get(0).getPrice());
                if (supplierPrices.size() > 1) {
                    hotel.setUsualPrice(supplierPrices.get(supplierPrices.size() - 1).getPrice());
                }
                else {
                    hotel.setUsualPrice(supplierPrices.get(0).getPrice());

                }

                // Writes each computed price back as the matching supplier entry's rate minimum;
                // an entry with no rate first gets a new PAY_NOW rate whose maximum is that same
                // price.
                for (HotelDetailsSupplierPriceHolder supplierPrice : supplierPrices) {
                    boolean updated = false;

                    for (int i = 0; i < hotel.getSupplierDetails().size() && !updated; i++) {
                        SupplierHotelDetails supplierHotelDetailsToUpdate = hotel.getSupplierDetail(i);
                        if (supplierHotelDetailsToUpdate.getSupplier().equals(supplierPrice.getSupplier())) {
                            if (supplierHotelDetailsToUpdate.getRate() == null) {
                                supplierHotelDetailsToUpdate.setRate(new SupplierHotelRate());
                                supplierHotelDetailsToUpdate.getRate().setRateType(RateType.PAY_NOW.name());
                                supplierHotelDetailsToUpdate.getRate().setMaxPrice(supplierPrice.getPrice());
                            }
                            supplierHotelDetailsToUpdate.getRate().setMinPrice(supplierPrice.getPrice());
                            updated = true;
                        }
                    }
                }
                hotel.setIsSupplierListSorted(false);
            }

            // Availabilities are now merged, so onResume no longer reloads.
            dataNeedsToBeRefreshed = new Boolean(false);

            setIsHotelAvailabilitiesServiceFinished(true);

            refreshView();

            // Keeps stored copies current: the recently viewed store is given the updated hotel
            // only when it already contains it, and a shortlisted hotel is removed and re-added
            // with the fresh data.
            HotelSearchRepoModel hotelSearchRepoModel = new HotelSearchRepoModel(criteria, hotel);

            if (getHotelRecentlyViewedManager().contains(hotelSearchRepoModel)) {
                getHotelRecentlyViewedManager().addHotelSearchRepoModel(hotelSearchRepoModel);
            }

            if (getHotelShortlistManager().contains(hotelSearchRepoModel)) {
                getHotelShortlistManager().removeHotelSearchRepoModel(hotelSearchRepoModel);
                getHotelShortlistManager().addHotelSearchRepoModel(hotelSearchRepoModel);
            }
        }
    }

    /**
     * Handles the user click on address's map.
     */
    private void handleMapClick() {
        // Map screen pushed on the navigation stack; the address row opens the same screen.
        getNavigationFragmentController().pushFragment(HotelDetailsMapFragment.newInstance(hotel, criteria), new FragmentControllerOptions(true));
    }

    /**
     * Refresh hotel details service loader visibility.
     */
    protected void refreshHotelDetailsServiceLoaderVisibility() {
        // Does nothing unless hosted inside HotelDetailsParallaxFragment.
        if (getParentFragment() instanceof HotelDetailsParallaxFragment) {
            ((HotelDetailsParallaxFragment) getParentFragment()).refreshHeader();
        }
    }

    /**
     * Refresh hotel availabilities service loader visibility.
     */
    private void refreshHotelAvailabilitiesServiceLoaderVisibility() {
        if (getParentFragment() instanceof HotelDetailsParallaxFragment) {
            ((HotelDetailsParallaxFragment) getParentFragment()).refreshBookButton();
        }
    }

    /**
     * Handles the chosen supplier change.
     *
     * @param newChosenSupplierPrice the new chosen supplier
     */
    private void handleChosenSupplierChange(HotelDetailsSupplierPriceHolder newChosenSupplierPrice) {
        // Picking the current supplier again does nothing; otherwise the selection, the hotel's
        // chosen supplier and its min price follow the new offer, and refreshView moves the tick.
        if (!chosenSupplierPrice.equals(newChosenSupplierPrice)) {
            setChosenSupplierPrice(newChosenSupplierPrice);
            hotel.setChosenSupplier(newChosenSupplierPrice.getSupplier());
            hotel.setMinPrice(newChosenSupplierPrice.getPrice());
        }
    }

    /**
     * Handles the user click on more room types.
     */
    private void handleMoreRoomTypesClick() {
        // Room types need the availabilities answer; until it arrives a loading notice is shown
        // instead.
        if (isHotelAvailabilitiesServiceFinished) {
            getNavigationFragmentController().pushFragment(HotelDetailsSupplierOffersFragment.newInstance(criteria, hotel, getChosenSupplier()), new FragmentControllerOptions(true));
        }
        else {
            showHotelAvailabilitiesServiceNotFinishedAlertDialog();
        }
    }

    /**
     * Handles the click on the selected supplier rooms list.
     */
    private void handleSelectedSupplierLayoutClick() {
        if (isHotelAvailabilitiesServiceFinished) {
            // The dialog gets the chosen supplier's holder, with its room lines and taxes, and
            // this fragment as listener under SELECTED_SUPPLIER_LAYOUT_DIALOG_TAG.
            AlertDialogFragment.newInstance(
                    AlertDialogHotelDetailsRoomDetailsFragment.newInstance(chosenSupplierPrice),
                    this,
                    HotelDetailsContentFragment.SELECTED_SUPPLIER_LAYOUT_DIALOG_TAG
            ).show(getChildFragmentManager(), HotelDetailsContentFragment.SELECTED_SUPPLIER_LAYOUT_DIALOG_TAG);
        }
        else {
            showHotelAvailabilitiesServiceNotFinishedAlertDialog();
        }
    }

    /**
     * Shows hotel availabilities service not finished alert dialog.
     */
    private void showHotelAvailabilitiesServiceNotFinishedAlertDialog() {
        // Only one notice at a time: a dialog already present under
        // CURRENTLY_LOADING_POPUP_DIALOG_TAG prevents another.
        if (getChildFragmentManager() != null && getChildFragmentManager().findFragmentByTag(CURRENTLY_LOADING_POPUP_DIALOG_TAG) == null) {
            AlertDialogFragmentBuilder alertBuilder = AlertDialogFragmentBuilder.newInstance(getContext(), getChildFragmentManager());
            alertBuilder.setTitle(R.string.fragment_alert_dialog_hotel_availabilities_service_not_finished_title);
            alertBuilder.setIcon(R.drawable.my_bookings_icon);
            alertBuilder.setText(R.string.fragment_alert_dialog_hotel_availabilities_service_not_finished_text);
            alertBuilder.setPositiveButtonLabel(R.string.fragment_alert_dialog_hotel_availabilities_service_not_finished_ok);
            alertBuilder.show(CURRENTLY_LOADING_POPUP_DIALOG_TAG);
        }
    }


    /**
     * Handles the click on the more options
     */
    private void handleMoreOptionsClick() {
        RotateAnimation rotateAnimation;
        TranslateAnimation translateAnimation;

        // GONE means collapsed, so this branch expands: the arrow turns from 0 to 90 degrees and
        // the panel slides down from one panel height above its place.
        if (moreOptionsOffersLayout.getVisibility() == View.GONE) {
            rotateAnimation = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            translateAnimation = new TranslateAnimation(0, 0, -moreOptionsOffersLayout.getHeight(), 0);

            translateAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    // Visibility is set when the slide starts so the panel is drawn during the
                    // animation, while its content fades in over 150 ms.
                    moreOptionsOffersLayout.setVisibility(View.VISIBLE);

                    AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                    alphaAnimation.setDuration(150);
                    alphaAnimation.setFillAfter(true);
                    alphaAnimation.setInterpolator(new DecelerateInterpolator(0.5f));
                    moreOptionsOffersContainerLayout.startAnimation(alphaAnimation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }
            });
        }
        else {
            // Collapsing mirrors the expansion, and the panel becomes GONE only at the end so the
            // slide stays visible.
            rotateAnimation = new RotateAnimation(90, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            translateAnimation = new TranslateAnimation(0, 0, 0, -moreOptionsOffersLayout.getHeight());

            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                    alphaAnimation.setDuration(150);
                    alphaAnimation.setFillAfter(true);
                    alphaAnimation.setInterpolator(new DecelerateInterpolator(0.5f));
                    moreOptionsOffersContainerLayout.startAnimation(alphaAnimation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    moreOptionsOffersLayout.setVisibility(View.GONE);
                }
            });
        }

        if (translateAnimation != null) {
            // Slide and rotation both run 250 ms with fillAfter, so the arrow keeps its final
            // angle.
            translateAnimation.setDuration(250);
            translateAnimation.setFillAfter(true);
            translateAnimation.setInterpolator(new AccelerateInterpolator(0.5f));
            moreOptionsOffersLayout.startAnimation(translateAnimation);
        }

        if (rotateAnimation != null) {
            rotateAnimation.setDuration(250);
            rotateAnimation.setInterpolator(new AccelerateInterpolator(0.5f));
            rotateAnimation.setFillAfter(true);

            moreOptionsArrow.startAnimation(rotateAnimation);
        }
    }

    /**
     * Handles the click on hotel reviews.
     */
    private void handleReviewsClick() {
        getNavigationFragmentController().pushFragment(HotelDetailsReviewsFragment.newInstance(hotel), new FragmentControllerOptions(true));
    }

    /**
     * Handles the click on hotel address.
     */
    private void handleAddressClick() {
        getNavigationFragmentController().pushFragment(HotelDetailsMapFragment.newInstance(hotel, criteria), new FragmentControllerOptions(true));
    }

    /**
     * Handles the click on hotel description.
     */
    private void handleDescriptionClick() {
        // Without a chosen supplier the tap is ignored, as the description screen takes that
        // supplier as an argument.
        if (this.chosenSupplierPrice != null)
            getNavigationFragmentController().pushFragment(HotelDetailsDescriptionFragment.newInstance(this.hotel, this.chosenSupplierPrice.getSupplier()), new FragmentControllerOptions(true));
    }

    /**
     * Handles the click on hotel booking conditions.
     */
    private void handleBookingConditionsClick() {
        // The row is clickable only when text exists, but the check is repeated before tracking
        // and showing the dialog.
        if (bookingConditionsData != null && !bookingConditionsData.isEmpty()) {
            trackHotelConditions();
            AlertDialogFragment.newInstance(HotelDetailsBookingConditionsFragment.newInstance(bookingConditionsData), null).show(getChildFragmentManager(), HotelDetailsContentFragment.BOOKING_CONDITIONS_DIALOG_TAG);
        }
    }

    /**
     * Handles the click on hotel cancellation policy.
     */
    private void handleCancellationPolicyClick() {
        if (cancellationPolicyData != null && !cancellationPolicyData.isEmpty()) {
            trackHotelConditions();
            AlertDialogFragment.newInstance(HotelDetailsCancellationPolicyFragment.newInstance(cancellationPolicyData), null).show(getChildFragmentManager(), HotelDetailsContentFragment.CANCELLATION_POLICY_DIALOG_TAG);
        }
    }

    /**
     * Handles the click on hotel policy.
     */
    private void handleHotelPolicyClick() {
        if (hotelPolicyData != null && !hotelPolicyData.isEmpty()) {
            trackHotelConditions();
            AlertDialogFragment.newInstance(HotelDetailsHotelPolicyFragment.newInstance(hotelPolicyData), null).show(getChildFragmentManager(), HotelDetailsContentFragment.HOTEL_POLICY_DIALOG_TAG);
        }
    }

    /**
     * Tracks the user click on booking conditions, cancellation policy or hotel policy.
     */
    private void trackHotelConditions() {
        // All three policy rows send the same event name; supplier id and name are empty strings
        // when no supplier is chosen.
        Map<String, String> trackData = new HashMap<>();
        Supplier supplier = getChosenSupplier();
        if (supplier != null) {
            trackData.put("supplierId", Integer.toString(supplier.getId()));
            trackData.put("supplierName", supplier.getName());
        }
        else {
            trackData.put("supplierId", "");
            trackData.put("supplierName", "");
        }

        TrackingManager.getSharedInstance().track("HotelDetails_Action[Booking Conditions]", new JSONObject(trackData));
    }

    /**
     * Gets hotel recently viewed manager.
     *
     * @return the hotel recently viewed manager
     */
    private IHotelRecentlyViewedManager getHotelRecentlyViewedManager() {
        // Injected on first use and cached in the field; the other manager and service getters
        // follow the same pattern.
        if (hotelRecentlyViewedManager == null) {
            hotelRecentlyViewedManager = DependencyInjectorHelper.inject(IHotelRecentlyViewedManager.class);
        }

        return hotelRecentlyViewedManager;
    }

    /**
     * Gets hotel shortlist manager.
     *
     * @return the hotel shortlist manager
     */
    private IHotelShortlistManager getHotelShortlistManager() {
        if (hotelShortlistManager == null) {
            hotelShortlistManager = DependencyInjectorHelper.inject(IHotelShortlistManager.class);
        }

        return hotelShortlistManager;
    }

    /**
     * Gets preferences manager.
     *
     * @return the preferences manager
     */
    private PreferencesManager getPreferencesManager() {
        // Preferences come from the shared singleton on every call rather than a cached field.
        return PreferencesManager.getSharedInstance();
    }

    /**
     * Gets user manager.
     *
     * @return the user manager
     */
    private IUserManager getUserManager() {
        if (userManager == null) {
            userManager = DependencyInjectorHelper.inject(IUserManager.class);
        }
        return userManager;
    }

    /**
     * Gets service.
     *
     * @return the service
     */
    private IHotelService getHotelService() {
        if (hotelService == null) {
            hotelService = DependencyInjectorHelper.inject(IHotelService.class);
        }
        return hotelService;
    }

    /**
     * Sets the search criteria.
     *
     * @param criteria the search criteria
     */
    public void setCriteria(SearchHotelsCriteria criteria) {
        this.criteria = criteria;

        // Room and night counts are set only when the average-nightly-rates preference is on;
        // otherwise they keep their current values, 0 for a new fragment, and prices are shown as
        // totals. The room count is taken only when the occupancy gives a positive number.
        if (getPreferencesManager().getPreferredAverageNightlyRates()) {
            if (criteria.getRoomOccupancy() != null && criteria.getRoomOccupancy().getNumberOfRooms() != null && criteria.getRoomOccupancy().getNumberOfRooms() > 0) {
                setNumberOfRooms(criteria.getRoomOccupancy().getNumberOfRooms());
            }

            if (criteria.getArrivalDate() != null && criteria.getDepartureDate() != null) {
                // Days between the two dates, rounded up. For example, arrival and departure three
                // days apart at the same time of day give 259200000 ms / 86400000 = 3.
                setNumberOfNights(LDateUtils.getNumberOfNights(criteria.getArrivalDate(), criteria.getDepartureDate()));
            }
        }
    }

    /**
     * Sets the hotel.
     *
     * @param hotel the hotel
     */
    public void setHotel(Hotel hotel) {
        this.hotel = hotel;
    }

    /**
     * Sets the is hotel details service finished.
     *
     * @param isHotelDetailsServiceFinished is the hotel details service finished.
     */
    public void setIsHotelDetailsServiceFinished(boolean isHotelDetailsServiceFinished) {
        // Setting either flag notifies the parent and re-evaluates the inactivity listener.
        this.isHotelDetailsServiceFinished = isHotelDetailsServiceFinished;

        refreshHotelDetailsServiceLoaderVisibility();
        refreshUserInactivityListener();
    }

    /**
     * Sets the is hotel availabilities service finished.
     *
     * @param isHotelAvailabilitiesServiceFinished is the hotel availabilities service finished.
     */
    public void setIsHotelAvailabilitiesServiceFinished(boolean isHotelAvailabilitiesServiceFinished) {
        this.isHotelAvailabilitiesServiceFinished = isHotelAvailabilitiesServiceFinished;

        refreshHotelAvailabilitiesServiceLoaderVisibility();
        refreshUserInactivityListener();
    }

    /**
     * Is the hotel availabilities service finished.
     *
     * @return true or false.
     */
    public boolean isHotelAvailabilitiesServiceFinished() {
        return isHotelAvailabilitiesServiceFinished;
    }

    /**
     * Refresh user inactivity listener
     */
    private void refreshUserInactivityListener() {
        // The inactivity timer is registered only once both services have finished; any pending
        // call removes it.
        if (isHotelDetailsServiceFinished && isHotelAvailabilitiesServiceFinished) {
            UserActivityManager.getSharedInstance().addUserInactivityListener(this, LConst.USER_INACTIVITY_ON_HOTEL_DETAILS);
        }
        else {
            UserActivityManager.getSharedInstance().removeUserInactivityListener(this);
        }
    }

    /**
     * Initialize supplier prices.
     *
     * @param supplierDetailsDataUpdated is the supplier details updated data
     */
    private void initSupplierPrices(boolean supplierDetailsDataUpdated) {
        // Rebuilds supplierPrices from scratch; with no hotel or no supplier entries the previous
        // list is left untouched.
        if (hotel != null && hotel.getSupplierDetails() != null && !hotel.getSupplierDetails().isEmpty()) {
            supplierPrices = new ArrayList<>();
            for (int i = 0; i < hotel.getSupplierDetails().size(); i++) {
                SupplierHotelDetails supplierHotelDetail = hotel.getSupplierDetail(i);

                // Holder currency is the hotel's; each room line may override it with its offer's
                // currency.
                HotelDetailsSupplierPriceHolder hotelDetailsSupplierPriceHolder = new HotelDetailsSupplierPriceHolder();
                hotelDetailsSupplierPriceHolder.setSupplier(supplierHotelDetail.getSupplier());
                hotelDetailsSupplierPriceHolder.setCurrency(hotel.getCurrency());

                if (supplierHotelDetail.getHotel() != null) {
                    double totalTax = 0;

                    // Suppliers with room data price every offer that has preselected rooms: total
                    // = sum of offer price times preselected rooms, and positive surcharges add to
                    // the room's and the supplier's tax. Example: offers 100 x 2 and 50 x 1 give
                    // 250. A supplier with rooms but no preselected offer still enters the list,
                    // at 0.
                    if (supplierHotelDetail.getHotel().getRooms() != null && !supplierHotelDetail.getHotel().getRooms().isEmpty()) {
                        double totalPrice = 0;

                        for (Room room : supplierHotelDetail.getHotel().getRooms()) {
                            if (room.getOffers() != null && !room.getOffers().isEmpty()) {
                                for (RoomOffer roomOffer : room.getOffers()) {
                                    if (roomOffer.getPreselectedRooms() != null && roomOffer.getPreselectedRooms() > 0) {
                                        HotelDetailsSupplierPriceRoomHolder hotelDetailsSupplierPriceRoomHolder = new HotelDetailsSupplierPriceRoomHolder();
                                        hotelDetailsSupplierPriceRoomHolder.setMultiplier(roomOffer.getPreselectedRooms());
                                        hotelDetailsSupplierPriceRoomHolder.setRoomName(room.getName());
                                        hotelDetailsSupplierPriceRoomHolder.setPrice(roomOffer.getPrice());

                                        totalPrice += (roomOffer.getPrice() * roomOffer.getPreselectedRooms());

                                        if (roomOffer.getCurrency() != null) {
                                            hotelDetailsSupplierPriceRoomHolder.setCurrency(roomOffer.getCurrency());
                                        }
                                        else {
                                            hotelDetailsSupplierPriceRoomHolder.setCurrency(hotel.getCurrency());
                                        }

                                        if (roomOffer.getSurcharges() != null && !roomOffer.getSurcharges().isEmpty()) {
                                            for (RoomOfferSurcharge roomOfferSurcharge : roomOffer.getSurcharges()) {
                                                if (roomOfferSurcharge.getAmount() != null && roomOfferSurcharge.getAmount() > 0) {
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

                        hotelDetailsSupplierPriceHolder.setPrice(totalPrice);
                        hotelDetailsSupplierPriceHolder.setTotalTax(totalTax);

                        // Insertion keeps the list in ascending price; a price equal to an
                        // existing one goes before it. Example: list [100, 150] and a new 150 give
                        // [100, new 150, old 150].
                        boolean added = false;
                        for (int j = 0; j < supplierPrices.size() && !added; j++) {
                            HotelDetailsSupplierPriceHolder currentHotelDetailsSupplierPriceHolder = supplierPrices.get(j);
                            if (totalPrice <= currentHotelDetailsSupplierPriceHolder.getPrice()) {
                                supplierPrices.add(j, hotelDetailsSupplierPriceHolder);
                                added = true;
                            }
                        }

                        if (!added) {
                            supplierPrices.add(hotelDetailsSupplierPriceHolder);
                        }
                    }
                    else if (supplierHotelDetail.getHotel().getRoomGroups() != null && !supplierHotelDetail.getHotel().getRoomGroups().isEmpty()) {
                        for (RoomGroup roomGroup : supplierHotelDetail.getHotel().getRoomGroups()) {
                            if (Boolean.TRUE.equals(roomGroup.getIsGroupPreselected())) {
                                if (roomGroup.getPrice() != null && roomGroup.getPrice() > 0) {
                                    // isRoomGroup tells refreshView to split this price per room
                                    // as well as per night.
                                    hotelDetailsSupplierPriceHolder.setIsRoomGroup(true);
                                    hotelDetailsSupplierPriceHolder.setPrice(roomGroup.getPrice());

                                    HotelDetailsSupplierPriceRoomHolder hotelDetailsSupplierPriceRoomHolder = new HotelDetailsSupplierPriceRoomHolder();
                                    hotelDetailsSupplierPriceRoomHolder.setMultiplier(1);
                                    if (roomGroup.getName() != null && !roomGroup.getName().isEmpty()) {
                                        hotelDetailsSupplierPriceRoomHolder.setRoomName(roomGroup.getName());
                                    }
                                    else if (roomGroup.getRoom(0) != null) {
                                        hotelDetailsSupplierPriceRoomHolder.setRoomName(roomGroup.getRoom(0).getName());
                                    }

                                    hotelDetailsSupplierPriceRoomHolder.setPrice(roomGroup.getPrice());

                                    if (roomGroup.getCurrency() != null) {
                                        hotelDetailsSupplierPriceRoomHolder.setCurrency(roomGroup.getCurrency());
                                    }
                                    else {
                                        hotelDetailsSupplierPriceRoomHolder.setCurrency(hotel.getCurrency());
                                    }

                                    if (roomGroup.getRooms() != null && !roomGroup.getRooms().isEmpty()) {
                                        if (roomGroup.getRoom(0).getOffers() != null && !roomGroup.getRoom(0).getOffers().isEmpty()) {
                                            if (roomGroup.getRoom(0).getOffer(0).getSurcharges() != null && !roomGroup.getRoom(0).getOffer(0).getSurcharges().isEmpty()) {
                                                for (RoomOfferSurcharge roomOfferSurcharge : roomGroup.getRoom(0).getOffer(0).getSurcharges()) {
                                                    if (roomOfferSurcharge.getAmount() != null && roomOfferSurcharge.getAmount() > 0) {
                                                        hotelDetailsSupplierPriceRoomHolder.setTax(hotelDetailsSupplierPriceRoomHolder.getTax() + roomOfferSurcharge.getAmount());
                                                        totalTax += roomOfferSurcharge.getAmount();
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    hotelDetailsSupplierPriceHolder.setTotalTax(totalTax);
                                    hotelDetailsSupplierPriceHolder.addRoom(hotelDetailsSupplierPriceRoomHolder);

                                    boolean added = false;
                                    for (int j = 0; j < supplierPrices.size() && !added; j++) {
                                        HotelDetailsSupplierPriceHolder currentHotelDetailsSupplierPriceHolder = supplierPrices.get(j);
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
                    }
                }
                else if (!supplierDetailsDataUpdated && supplierHotelDetail.getRate() != null && supplierHotelDetail.getRate().getMinPrice() != null && supplierHotelDetail.getRate().getMinPrice() > 0) {
                    boolean added = false;

                    hotelDetailsSupplierPriceHolder.setPrice(supplierHotelDetail.getRate().getMinPrice());

                    for (int j = 0; j < supplierPrices.size() && !added; j++) {
                        HotelDetailsSupplierPriceHolder currentHotelDetailsSupplierPriceHolder = supplierPrices.get(j);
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
     * Set the chosen supplier price.
     *
     * @param chosenSupplierPrice is the hotel details supplier price holder
     */
    protected void setChosenSupplierPrice(HotelDetailsSupplierPriceHolder chosenSupplierPrice) {
        // Order matters: the parent is told first, then the policy texts are rebuilt for the new
        // supplier, and only then refreshView, which reads those texts to show or hide the policy
        // rows.
        this.chosenSupplierPrice = chosenSupplierPrice;

        if (getParentFragment() instanceof HotelDetailsParallaxFragment) {
            ((HotelDetailsParallaxFragment) getParentFragment()).setChosenSupplierPrice(chosenSupplierPrice);
        }

        updateSubFragmentsData();

        refreshView();
    }

    /**
     * Update sub fragments data (booking conditions, cancellation policy, hotel's policy) from chosen supplier.
     */
    private void updateSubFragmentsData() {
        // Cleared first so a supplier lacking a text never shows the previous supplier's one.
        bookingConditionsData = null;
        cancellationPolicyData = null;
        hotelPolicyData = null;

        if (getChosenSupplier() != null) {
            SupplierHotelDetails chosenSupplierHotelDetails = null;
            // The first supplier entry matching the chosen supplier provides all three texts.
            for (int i = 0; i < hotel.getSupplierDetails().size() && chosenSupplierHotelDetails == null; i++) {
                if (getChosenSupplier().equals(hotel.getSupplierDetail(i).getSupplier())) {
                    chosenSupplierHotelDetails = hotel.getSupplierDetail(i);
                }
            }

            if (chosenSupplierHotelDetails != null) {
                if (chosenSupplierHotelDetails.getCheckInInstructions() != null && !chosenSupplierHotelDetails.getCheckInInstructions().isEmpty()) {
                    bookingConditionsData = chosenSupplierHotelDetails.getCheckInInstructions();
                }

                if (chosenSupplierHotelDetails.getHotel() != null) {
                    if (chosenSupplierHotelDetails.getHotel().getRooms() != null && !chosenSupplierHotelDetails.getHotel().getRooms().isEmpty()) {
                        // Cancellation text joins, for each preselected offer with a policy, the
                        // room name and the policy separated by "<br/><br/>" markup, as
                        // "<room><br/><br/><policy><br/><br/>". Only when that yields nothing does
                        // the first preselected room group with a policy supply the text.
                        StringBuilder strBuilder = new StringBuilder();

                        for (int j = 0; j < chosenSupplierHotelDetails.getHotel().getRooms().size(); j++) {
                            Room room = chosenSupplierHotelDetails.getHotel().getRoom(j);
                            if (room.getOffers() != null && !room.getOffers().isEmpty()) {
                                for (int k = 0; k < room.getOffers().size(); k++) {
                                    RoomOffer roomOffer = room.getOffer(k);
                                    if (roomOffer.getPreselectedRooms() != null && roomOffer.getPreselectedRooms() > 0 && roomOffer.getCancellationPolicy() != null && !roomOffer.getCancellationPolicy().isEmpty()) {
                                        strBuilder.append(room.getName());
                                        strBuilder.append("<br/><br/>");
                                        strBuilder.append(roomOffer.getCancellationPolicy());
                                        strBuilder.append("<br/><br/>");
                                    }
                                }
                            }
                        }

                        if (strBuilder.length() > 0) {
                            cancellationPolicyData = strBuilder.toString();

                        }
                    }

                    if (cancellationPolicyData == null) {
                        if (chosenSupplierHotelDetails.getHotel().getRoomGroups() != null && !chosenSupplierHotelDetails.getHotel().getRoomGroups().isEmpty()) {
                            for (int j = 0; j < chosenSupplierHotelDetails.getHotel().getRoomGroups().size() && cancellationPolicyData == null; j++) {
                                RoomGroup roomGroup = chosenSupplierHotelDetails.getHotel().getRoomGroup(j);

                                if (Boolean.TRUE.equals(roomGroup.getIsGroupPreselected()) && roomGroup.getCancellationPolicy() != null && !roomGroup.getCancellationPolicy().isEmpty()) {
                                    cancellationPolicyData = roomGroup.getCancellationPolicy();
                                }
                            }
                        }
                    }
                }

                if (chosenSupplierHotelDetails.getPolicy() != null && !chosenSupplierHotelDetails.getPolicy().isEmpty()) {
                    hotelPolicyData = chosenSupplierHotelDetails.getPolicy();
                }
            }
        }
    }

    /**
     * Gets the chosen supplier.
     *
     * @return the chosen supplier
     */
    protected Supplier getChosenSupplier() {
        // Null until a supplier price has been chosen, which happens only when the supplier list
        // was non-empty.
        return chosenSupplierPrice != null ? chosenSupplierPrice.getSupplier() : null;
    }

    /**
     * Initialize the chosen supplier.
     *
     * @param chosenSupplier is the chosen supplier
     */
    private void setChosenSupplier(Supplier chosenSupplier) {
        // Builds the list from current hotel data if it was never built, then selects the first
        // entry for the given supplier; an unknown supplier leaves the selection unchanged.
        if (supplierPrices == null) {
            initSupplierPrices(true);
        }

        for (HotelDetailsSupplierPriceHolder supplierPrice : supplierPrices) {
            if (supplierPrice.getSupplier().equals(chosenSupplier)) {
                setChosenSupplierPrice(supplierPrice);
                break;
            }
        }
    }

    /**
     * Gets the number of nights.
     *
     * @return the number of nights
     */
    protected int getNumberOfNights() {
        return numberOfNights;
    }

    /**
     * Sets the number of nights.
     * @param numberOfNights the number of nights
     */
    private void setNumberOfNights(int numberOfNights) {
        this.numberOfNights = numberOfNights;
    }

    /**
     * Gets the number of rooms.
     *
     * @return the number of rooms
     */
    protected int getNumberOfRooms() {
        return numberOfRooms;
    }

    /**
     * Sets the number of rooms.
     * @param numberOfRooms the number of rooms
     */
    private void setNumberOfRooms(int numberOfRooms) {
        this.numberOfRooms = numberOfRooms;
    }

    @Override
    public void onPositiveButtonClick(String dialogTag) {
        // Any button ends the parent's loading state before the tag-specific action: retry tags
        // repeat the failed call, and the other-hotels retry reopens that choice dialog.
        switchSubmitButtonLoadingState(false);

        if (GET_HOTEL_RETRY_DIALOG_TAG.equals(dialogTag)) {
            refreshHotelDetailsData();
        }
        else if (GET_HOTEL_AVAILABILITIES_RETRY_DIALOG_TAG.equals(dialogTag)) {
            refreshHotelAvailabilitiesData();
        }
        else if (START_BOOKING_RETRY_DIALOG_TAG.equals(dialogTag)) {
            launchBookingRequestFromBookingCartFragment();
        }
        else if (BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_RETRY_DIALOG_TAG.equals(dialogTag)) {
            AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(
                    AlertDialogBookingNotAvailableOtherHotelsChoiceFragment.newInstance(criteria, hotel, HotelDetailsContentFragment.this),
                    HotelDetailsContentFragment.this);
            alertDialogFragment.setCancelable(false);
            alertDialogFragment.show(getChildFragmentManager(), HotelDetailsContentFragment.BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_DIALOG_TAG);
        }
    }

    @Override
    public void onNegativeButtonClick(String dialogTag) {
        switchSubmitButtonLoadingState(false);

        // Declining a retry of either hotel call leaves the screen by popping it.
        if (GET_HOTEL_AVAILABILITIES_RETRY_DIALOG_TAG.equals(dialogTag)) {
            getNavigationFragmentController().popFragment(new FragmentControllerOptions(true));
        }
        else if (GET_HOTEL_RETRY_DIALOG_TAG.equals(dialogTag)) {
            getNavigationFragmentController().popFragment(new FragmentControllerOptions(true));
        }
    }

    @Override
    public void onCancel(String dialogTag) {
        switchSubmitButtonLoadingState(false);

        // Dismissing a choice dialog or the inactivity dialog reloads both services; dismissing a
        // retry dialog pops the screen like its negative button.
        if (BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_DIALOG_TAG.equals(dialogTag)) {
            reloadAllData();
        }
        else if (GET_HOTEL_AVAILABILITIES_RETRY_DIALOG_TAG.equals(dialogTag)) {
            getNavigationFragmentController().popFragment(new FragmentControllerOptions(true));
        }
        else if (BOOKING_NOT_AVAILABLE_OTHER_SUPPLIERS_CHOICE_DIALOG_TAG.equals(dialogTag)) {
            reloadAllData();
        }
        else if (USER_INACTIVITY_DIALOG_TAG.equals(dialogTag)) {
            reloadAllData();
        }
        else if (GET_HOTEL_RETRY_DIALOG_TAG.equals(dialogTag)) {
            getNavigationFragmentController().popFragment(new FragmentControllerOptions(true));
        }
    }

    @Override
    public void onAlertDialogChildFragmentRestored(AbstractFragment restoredFragment) {
        // Same reflective listener hookup as restoreListenersOnAlertDialogs, for a single child
        // fragment reported as restored.
        if (restoredFragment != null) {
            Method setListenerMethod = null;

            try {
                setListenerMethod = restoredFragment.getClass().getMethod("setListener", IAlertDialogFragmentListener.class);
            } catch (Exception e) {
            }

            if (setListenerMethod != null) {
                try {
                    setListenerMethod.invoke(restoredFragment, this);
                } catch (Exception ex) { }
            }
        }
    }

    /**
     * Refresh all data from webservices.
     */
    private void reloadAllData() {
        // Marks data stale, so a resume before the availabilities answer is merged reloads again.
        dataNeedsToBeRefreshed = new Boolean(true);
        refreshHotelDetailsData();
        refreshHotelAvailabilitiesData();
        switchSubmitButtonLoadingState(false);
    }

    @Override
    public void onSimilarHotelClick(HotelHolder hotel) {
        // The tapped similar hotel is recorded as recently viewed before its details screen is
        // pushed.
        DependencyInjectorHelper.inject(IHotelRecentlyViewedManager.class).addHotelSearchRepoModel(new HotelSearchRepoModel(criteria, hotel.getHotel()));
        getNavigationFragmentController().pushFragment(HotelDetailsFragmentFactory.newInstance(criteria, hotel.getHotel()), AbstractHotelListFragment.class, new FragmentControllerOptions(true));
    }

    @Override
    public void onNewSearchClick() {
        // Starts over by making a fresh search screen the root of the navigation stack.
        getNavigationFragmentController().pushFragmentAsRoot(SearchFragment.newInstance(), new FragmentControllerOptions(true));
    }

    @Override
    public void onSimilarHotelsServiceFailed(String errorMsg) {
        // The choice dialog is removed first, then a retry dialog replaces it; its positive button
        // reopens the choice dialog.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_DIALOG_TAG);
        getChildFragmentManager().beginTransaction().remove(fragment).commit();
        AlertDialogUtils.showRetryDialog(
                getContext(),
                getChildFragmentManager(),
                this,
                BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_RETRY_DIALOG_TAG,
                errorMsg
        );
    }

    @Override
    public void onSimilarHotelsServiceFailed(Exception exception) {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_DIALOG_TAG);
        getChildFragmentManager().beginTransaction().remove(fragment).commit();
        AlertDialogUtils.showRetryDialog(
                getContext(),
                getChildFragmentManager(),
                this,
                BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_RETRY_DIALOG_TAG,
                exception
        );
    }

    @Override
    public void onNewChosenSupplierSelected(Supplier newChosenSupplier) {
        // Selects the alternative supplier, updates the hotel's chosen supplier and min price,
        // closes the other-suppliers dialog and restarts booking with the new choice.
        setChosenSupplier(newChosenSupplier);
        hotel.setChosenSupplier(newChosenSupplier);

        if (supplierPrices != null && !supplierPrices.isEmpty()) {
            for (HotelDetailsSupplierPriceHolder hotelDetailsSupplierPriceHolder : supplierPrices) {
                if (hotelDetailsSupplierPriceHolder.getSupplier().equals(newChosenSupplier)) {
                    hotel.setMinPrice(hotelDetailsSupplierPriceHolder.getPrice());
                    break;
                }
            }
        }

        Fragment fragment = getChildFragmentManager().findFragmentByTag(BOOKING_NOT_AVAILABLE_OTHER_SUPPLIERS_CHOICE_DIALOG_TAG);
        getChildFragmentManager().beginTransaction().remove(fragment).commit();
        launchBookingProcess();
    }

    /**
     * Launches the booking process.
     */
    public void launchBookingProcess() {
        // Booking waits for availabilities; before that only the loading notice is shown.
        if (isHotelAvailabilitiesServiceFinished) {
            launchBookingRequestFromBookingCartFragment();
        }
        else {
            showHotelAvailabilitiesServiceNotFinishedAlertDialog();
        }
    }

    /**
     * Launches the booking process from the booking cart fragment.
     */
    private void launchBookingRequestFromBookingCartFragment() {
        // The cart fragment is created once and reused across retries; each attempt sets the
        // current chosen supplier, puts the parent's submit button into its loading state and asks
        // the cart to check availability, whose outcome arrives through the onStartBooking
        // callbacks below.
        if (bookingCartFragment == null) {
            bookingCartFragment = BookingCartFragmentFactory.newInstance(criteria, hotel);
        }

        bookingCartFragment.setChosenSupplier(getChosenSupplier());

        switchSubmitButtonLoadingState(true);
        bookingCartFragment.setListener(this);
        bookingCartFragment.checkIfBookingIsStillAvailable();
    }

    @Override
    public void onConnectedUser() {
    }

    @Override
    public boolean isStartBookingDataValid(StartBookingData startBookingData) {
        // Any non-null start data is accepted.
        return startBookingData != null;
    }

    @Override
    public void onStartBookingDataInvalid(StartBookingData startBookingData) {
        LogManager.d("START BOOKING DATA INVALID WHILE CALLING FROM HOTEL DETAILS : "+startBookingData);
    }

    @Override
    public void switchSubmitButtonLoadingState(boolean isLoading) {
        if (getParentFragment() instanceof HotelDetailsParallaxFragment) {
            ((HotelDetailsParallaxFragment) getParentFragment()).switchSubmitButtonLoadingState(isLoading);
        }
    }

    @Override
    public void onStartBookingServiceSuccess() {
        // On success the cart fragment is detached from this listener, pushed, and forgotten so a
        // later booking starts with a new instance.
        if (bookingCartFragment != null) {
            bookingCartFragment.setListener(null);
            getNavigationFragmentController().pushFragment(bookingCartFragment, new FragmentControllerOptions(true));
            bookingCartFragment = null;
        }
    }

    @Override
    public void onStartBookingServiceRoomNoMoreAvailableError() {
        // With alternatives listed, the user may pick another supplier from the price list; with
        // one supplier or none, a non-cancelable dialog offers other hotels.
        if (supplierPrices != null && supplierPrices.size() > 1) {
            AlertDialogFragment.newInstance(
                    AlertDialogBookingNotAvailableOtherSuppliersChoiceFragment.newInstance(this, supplierPrices, hotel.getCurrency(), getChosenSupplier()),
                    this,
                    BOOKING_NOT_AVAILABLE_OTHER_SUPPLIERS_CHOICE_DIALOG_TAG)
                    .show(getChildFragmentManager(), BOOKING_NOT_AVAILABLE_OTHER_SUPPLIERS_CHOICE_DIALOG_TAG);
        }
        else {
            AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(
                    AlertDialogBookingNotAvailableOtherHotelsChoiceFragment.newInstance(criteria, hotel, HotelDetailsContentFragment.this),
                    HotelDetailsContentFragment.this,
                    HotelDetailsContentFragment.BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_DIALOG_TAG);
            alertDialogFragment.setCancelable(false);
            alertDialogFragment.show(getChildFragmentManager(), HotelDetailsContentFragment.BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_DIALOG_TAG);
        }
    }

    @Override
    public void onStartBookingServiceError(String errorMessage) {
        AlertDialogFragmentBuilder.newInstance(getContext(), getChildFragmentManager(), errorMessage).show();
    }

    @Override
    public void onStartBookingServiceError(int errorMessage) {
        AlertDialogFragmentBuilder.newInstance(getContext(), getChildFragmentManager(), errorMessage).show();
    }

    @Override
    public void onStartBookingServiceRetry(Exception e) {
        AlertDialogUtils.showRetryDialog(
                getContext(),
                getChildFragmentManager(),
                this,
                START_BOOKING_RETRY_DIALOG_TAG,
                e
        );
    }

    @Override
    protected int getLayoutRes() {
        // Arabic uses a separate layout resource; every other language the default one.
        Locale prefLocale = PreferencesManager.getSharedInstance().getPreferredLocale();

        if (prefLocale.getLanguage().equals("ar")) {
            return R.layout.fragment_hotel_details_content_arabic;
        }
        else {
            return R.layout.fragment_hotel_details_content;
        }
    }

    @Override
    public String getTrackedViewName() {
        return null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Everything needed to redraw without calling the services again is saved, including the
        // sorted price list and the three policy texts.
        outState.putParcelable(CRITERIA_BUNDLE_KEY, criteria);
        outState.putParcelable(HOTEL_BUNDLE_KEY, hotel);
        outState.putParcelable(CHOSEN_SUPPLIER_PRICE_BUNDLE_KEY, chosenSupplierPrice);
        outState.putParcelableArrayList(SUPPLIER_PRICES_BUNDLE_KEY, supplierPrices);
        // The refresh flag is saved only once set; a missing key reads back as false in
        // onReceiveBundle.
        if (dataNeedsToBeRefreshed != null) {
            outState.putBoolean(DATA_NEEDS_TO_BE_REFRESHED_BUNDLE_KEY, dataNeedsToBeRefreshed);
        }
        outState.putBoolean(IS_HOTEL_DETAILS_SERVICE_FINISHED_BUNDLE_KEY, isHotelDetailsServiceFinished);
        outState.putBoolean(IS_HOTEL_AVAILABILITIES_SERVICE_FINISHED_BUNDLE_KEY, isHotelAvailabilitiesServiceFinished);
        outState.putInt(NUMBER_OF_NIGHTS_BUNDLE_KEY, numberOfNights);
        outState.putInt(NUMBER_OF_ROOMS_BUNDLE_KEY, numberOfRooms);
        outState.putString(BOOKING_CONDITIONS_DATA_BUNDLE_KEY, bookingConditionsData);
        outState.putString(CANCELLATION_POLICY_DATA_BUNDLE_KEY, cancellationPolicyData);
        outState.putString(HOTEL_POLICY_DATA_BUNDLE_KEY, hotelPolicyData);
    }

    @Override
    protected void onReceiveBundle(Bundle bundle) {
        super.onReceiveBundle(bundle);
        // Restored values replace anything set by newInstance; when this runs before onCreateView,
        // the refresh flag is non-null there and the restored supplier list is kept.
        criteria = bundle.getParcelable(CRITERIA_BUNDLE_KEY);
        hotel = bundle.getParcelable(HOTEL_BUNDLE_KEY);
        chosenSupplierPrice = bundle.getParcelable(CHOSEN_SUPPLIER_PRICE_BUNDLE_KEY);
        supplierPrices = bundle.getParcelableArrayList(SUPPLIER_PRICES_BUNDLE_KEY);
        dataNeedsToBeRefreshed = bundle.getBoolean(DATA_NEEDS_TO_BE_REFRESHED_BUNDLE_KEY);
        isHotelDetailsServiceFinished = bundle.getBoolean(IS_HOTEL_DETAILS_SERVICE_FINISHED_BUNDLE_KEY);
        isHotelAvailabilitiesServiceFinished = bundle.getBoolean(IS_HOTEL_AVAILABILITIES_SERVICE_FINISHED_BUNDLE_KEY);
        numberOfNights = bundle.getInt(NUMBER_OF_NIGHTS_BUNDLE_KEY);
        numberOfRooms = bundle.getInt(NUMBER_OF_ROOMS_BUNDLE_KEY);
        bookingConditionsData = bundle.getString(BOOKING_CONDITIONS_DATA_BUNDLE_KEY);
        cancellationPolicyData = bundle.getString(CANCELLATION_POLICY_DATA_BUNDLE_KEY);
        hotelPolicyData = bundle.getString(HOTEL_POLICY_DATA_BUNDLE_KEY);
    }

    @Override
    public void onStop() {
        // Pending hotel service calls and the cart's availability check are cancelled when the
        // screen stops, and the submit button leaves its loading state.
        cancelCurrentServiceTasks();
        if (bookingCartFragment != null) {
            bookingCartFragment.cancelCurrentServiceTask();
            switchSubmitButtonLoadingState(false);
        }

        super.onStop();
    }

    /**
     * Cancels all current service tasks launched here.
     */
    private void cancelCurrentServiceTasks() {
        if (hotelService != null) {
            hotelService.cancel();
        }
    }

    @Override
    public void onResume() {
        // Re-registers the inactivity listener when both services had finished, since onPause
        // removed it.
        refreshUserInactivityListener();
        super.onResume();

        // Only true triggers the two service calls; false after a merged availabilities answer
        // does not.
        if (Boolean.TRUE.equals(dataNeedsToBeRefreshed)) {
            refreshHotelDetailsData();
            refreshHotelAvailabilitiesData();
        }
    }

    @Override
    public void onPause() {
        // The inactivity listener is removed while paused and put back by onResume.
        UserActivityManager.getSharedInstance().removeUserInactivityListener(this);
        super.onPause();
    }

    /**
     * User inactivity listener.
     */
    @Override
    public void onInactivityTimerReached() {
        // Silence mode makes the reload hide its error dialogs; the reload touches views and
        // dialogs, so it is posted to the UI thread and skipped when the fragment has no activity.
        silenceMode = true;
        if (getActivity() != null) {
            getActivity().runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            refreshHotelAvailabilitiesData();
                        }
                    }
            );
        }
    }
}
