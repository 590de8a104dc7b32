/*
 * Lets the user enter a new payment card or edit a stored one, together with its billing address,
 * then checks the form and saves it through the payment service. When a booking process holder is
 * present, the same screen goes on to request a transaction for the saved card, finalize the
 * booking, create a referral payment order and open the booking details. Text watchers, pickers
 * and the card scanner all write into one lazily created SaveCreditCardData, which validation,
 * saving and state saving read back. Service results arrive in listener callbacks that show
 * dialogs tagged with the public tag constants, and the button and cancel callbacks switch on
 * those tags to retry, navigate or reset the pay-now button. Form state is saved and restored
 * across recreation, and the services cancel their pending tasks when the fragment stops.
 */
package com.valvanex.android.application.creditcards;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.foundation.classes.loggers.LogManager;
import com.zaltarix.libraries.foundation.classes.tasks.TaskResponse;
import com.zaltarix.libraries.foundation.classes.utils.DateUtils;
import com.zaltarix.libraries.foundation.interfaces.tasks.ITaskResultListener;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.classes.navigation.FragmentControllerOptions;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.zaltarix.libraries.ui.classes.trackings.TrackedFragment;
import com.zaltarix.libraries.ui.component.classes.DGEditText;
import com.zaltarix.libraries.ui.component.classes.DGImageView;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.valvanex.android.R;
import com.valvanex.android.application.bookings.AlertDialogBookingNotAvailableOtherHotelsChoiceFragment;
import com.valvanex.android.application.bookings.BookingProcessHolder;
import com.valvanex.android.application.bookings.DialUtils;
import com.valvanex.android.application.bookings.IAlertDialogBookingNotAvailableOtherHotelsChoiceFragmentListener;
import com.valvanex.android.application.bookings.carts.BookingCartFragment;
import com.valvanex.android.application.bookings.details.BookingDetailsFragment;
import com.valvanex.android.application.common.AlertDialogFragment;
import com.valvanex.android.application.common.AlertDialogFragmentBuilder;
import com.valvanex.android.application.common.AlertDialogUtils;
import com.valvanex.android.application.common.IAlertDialogDefaultChildFragmentListener;
import com.valvanex.android.application.common.IAlertDialogFragmentListener;
import com.valvanex.android.application.common.pickers.IMonthYearDateFragmentListener;
import com.valvanex.android.application.common.pickers.MonthYearDateFragment;
import com.valvanex.android.application.countries.CountryState;
import com.valvanex.android.application.countries.CountryStateManager;
import com.valvanex.android.application.countries.ISelectCountriesListener;
import com.valvanex.android.application.countries.ISelectStateListener;
import com.valvanex.android.application.countries.SelectCountriesFragment;
import com.valvanex.android.application.countries.SelectStatesFragment;
import com.valvanex.android.application.currencies.Currency;
import com.valvanex.android.application.currencies.CurrencyUtils;
import com.valvanex.android.application.hotel.HotelHolder;
import com.valvanex.android.application.hotel.details.HotelDetailsFragmentFactory;
import com.valvanex.android.application.hotel.list.AbstractHotelListFragment;
import com.valvanex.android.application.loading.LoadingFragment;
import com.valvanex.android.application.search.LDateUtils;
import com.valvanex.android.application.search.SearchFragment;
import com.valvanex.android.application.settings.PreferencesManager;
import com.valvanex.android.application.tasks.AbstractLTaskResultListener;
import com.valvanex.android.application.tracking.TrackingManager;
import com.valvanex.android.domains.classes.bookings.Reservation;
import com.valvanex.android.domains.classes.criteria.CreditCardCriteria;
import com.valvanex.android.domains.classes.data.CreditCardData;
import com.valvanex.android.domains.classes.data.FinalizeBookingPersonalDetailsData;
import com.valvanex.android.domains.classes.data.LanguageIdentifiableData;
import com.valvanex.android.domains.classes.data.ReferralCustomerReservationTokenableData;
import com.valvanex.android.domains.classes.data.SaveCreditCardData;
import com.valvanex.android.domains.classes.hotels.Hotel;
import com.valvanex.android.domains.classes.hotels.HotelSearchRepoModel;
import com.valvanex.android.domains.classes.hotels.Room;
import com.valvanex.android.domains.classes.locations.Address;
import com.valvanex.android.domains.classes.locations.Country;
import com.valvanex.android.domains.classes.payments.CreditCard;
import com.valvanex.android.domains.classes.payments.CreditCardType;
import com.valvanex.android.domains.classes.results.CountriesResult;
import com.valvanex.android.domains.classes.results.CreditCardResult;
import com.valvanex.android.domains.classes.results.CreditCardsResult;
import com.valvanex.android.domains.classes.results.ReferralDefaultResult;
import com.valvanex.android.domains.classes.results.ReservationResult;
import com.valvanex.android.domains.classes.results.ResultCode;
import com.valvanex.android.domains.classes.results.TransactionResult;
import com.valvanex.android.domains.classes.suppliers.Supplier;
import com.valvanex.android.domains.classes.users.LoggedUser;
import com.valvanex.android.domains.interfaces.bookings.IBookingService;
import com.valvanex.android.domains.interfaces.hotels.IHotelRecentlyViewedManager;
import com.valvanex.android.domains.interfaces.locations.ILocationService;
import com.valvanex.android.domains.interfaces.payments.IPaymentService;
import com.valvanex.android.domains.interfaces.referrals.IReferralService;
import com.valvanex.android.domains.interfaces.users.IUserManager;

import io.card.payment.CardIOActivity;

import java.io.EOFException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements the listener interfaces of every child dialog it opens: country, state, month-year
 * date, card type, alert and other-hotels choice. Each dialog therefore reports back into this
 * fragment. A non-null bookingProcessHolder switches the screen from plain card management to
 * booking payment mode, which requires the CVV, shows the pay-now bar and chains the transaction,
 * finalize and referral requests after a save.
 */
public class CreditCardFragment extends TrackedFragment
        implements
        ISelectCountriesListener,
        IMonthYearDateFragmentListener,
        ISelectCreditCardTypeListener,
        IAlertDialogDefaultChildFragmentListener,
        IAlertDialogBookingNotAvailableOtherHotelsChoiceFragmentListener,
        ISelectStateListener {

    /**
     * Matched in onActivityResult to recognise the scanner result. Results arriving with any other
     * request code are passed to the superclass and otherwise ignored.
     */
    private static final int SCAN_REQUEST_CODE = 456;

    /**
     * Tags must stay public static and keep DIALOG_TAG in their names, because
     * restoreListenersOnAlertDialogs finds them by reflection through getFields. A renamed or
     * non-public tag drops out of listener restoration after recreation. The same strings are the
     * listener tags that onPositiveButtonClick, onNegativeButtonClick and onCancel switch on.
     */
    public static final String SELECT_COUNTRY_DIALOG_TAG = "SELECT_COUNTRY";
    public static final String SELECT_STATE_DIALOG_TAG = "SELECT_STATE";
    public static final String EXPIRY_DATE_DIALOG_TAG = "EXPIRY_DATE";
    public static final String ISSUE_DATE_DIALOG_TAG = "ISSUE_DATE";
    public static final String CREDIT_CARD_TYPE_DIALOG_TAG = "CREDIT_CARD_TYPE";
    public static final String GET_CREDIT_CARDS_RETRY_DIALOG_TAG = "GET_CREDIT_CARDS_RETRY";
    public static final String GET_COUNTRIES_BY_LANGUAGE_RETRY_DIALOG_TAG = "GET_COUNTRIES_BY_LANGUAGE_RETRY";
    public static final String SUCCESS_DIALOG_TAG = "SUCCESS_DIALOG";
    public static final String MESSAGE_ERROR_DIALOG_TAG = "MESSAGE_ERROR";
    public static final String CALL_DIALOG_TAG = "CALL";
    public static final String BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_DIALOG_TAG = "BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE";
    public static final String BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_RETRY_DIALOG_TAG = "BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_RETRY";
    public static final String DELETE_CREDIT_CARD_RETRY_DIALOG_TAG = "DELETE_CREDIT_CARD_RETRY";
    public static final String SAVE_CREDIT_CARD_RETRY_DIALOG_TAG = "SAVE_CREDIT_CARD_RETRY";
    public static final String CREATE_REFERRAL_PAYMENT_ORDER_RETRY_DIALOG_TAG = "CREATE_REFERRAL_PAYMENT_ORDER_RETRY";

    /**
     * Keys for the state written in onSaveInstanceState and read back in onReceiveBundle. They are
     * private and lack DIALOG_TAG in their names, so the reflective tag scan never reads them.
     */
    private static final String AVAILABLE_COUNTRIES_BUNDLE_KEY = "AVAILABLE_COUNTRIES";
    private static final String CARD_DATA_BUNDLE_KEY = "CARD_DATA";
    private static final String CARD_DATA_CACHE_BUNDLE_KEY = "CARD_DATA_CACHE";
    private static final String BOOKING_PROCESS_HOLDER_BUNDLE_KEY = "BOOKING_PROCESS_HOLDER";
    private static final String CREDIT_CARD_HOLDER_BUNDLE_KEY = "CREDIT_CARD_HOLDER";
    private static final String RESERVATION_BUNDLE_KEY = "RESERVATION";

    /**
     * Background drawables that isValidCard applies to each checked field or layout, to mark it as
     * accepted or rejected.
     */
    private static final int FIELD_VALID_STATE = R.drawable.asparagus_rounded_border_bg;
    private static final int FIELD_DEFAULT_STATE = R.drawable.silver_rounded_border_bg;
    private static final int FIELD_INVALID_STATE = R.drawable.faded_red_rounded_border_bg;

    //Card types with mandatory issue date
    private static final CreditCardType CARD_TYPES_WITH_ISSUE_DATA[] = {CreditCardType.SWITCH, CreditCardType.SOLO, CreditCardType.MAESTRO};


    /**
     * View references bound in onCreateView. Listener and service callbacks write to them
     * directly, so they are only usable while the view created by onCreateView exists.
     */
    private DGTextView payNowPrice;
    private DGImageView cardScanButton;
    private DGImageView cardTypeIcon;
    private DGEditText cardHolderField;
    private DGEditText cardCvvField;
    private DGEditText cardNumberField;
    private View cardNumberLayout;
    private DGTextView cardExpiryDateLabel;
    private RelativeLayout cardExpiryDateLayout;
    private DGTextView cardDeleteButton;
    private DGEditText addressStreetField;
    private DGEditText addressPostCodeField;
    private DGEditText addressCityField;
    private DGTextView addressCountryLabel;
    private DGTextView addressCountryStateLabel;
    private DGImageView addressCountryFlagIcon;
    private View addresscountryLayout;
    private RelativeLayout payNowLayout;
    private View bottomLayout;
    private RelativeLayout cardLegendLayout;
    private ProgressBar payNowLoader;
    private RelativeLayout cardIssueDateLayout;
    private DGTextView cardIssueDateLabel;
    private DGEditText cardIssueNumberField;
    private ProgressBar addressCountryLoader;

    /**
     * Holds the whole form. Every watcher, picker callback and scan result writes here, and
     * isValidCard and the save request read it. Access it through getCreditCardData, which creates
     * it on first use and recreates it if a restored bundle had none.
     */
    private SaveCreditCardData creditCardData;
    /**
     * handleSaveClick and callGenerateTransactionIdService compare this with creditCardData by
     * equals. That comparison decides whether the card already saved for the booking can be reused
     * without another save request.
     */
    private SaveCreditCardData creditCardDataCache;//Last card data saved during the booking process
    /**
     * Null means every card type is accepted. When the list is non-null, isValidCard rejects a
     * detected type that is missing from it and lists the accepted type labels in the alert.
     */
    private List<CreditCardType> acceptedCardTypes;
    /**
     * Null means countries were neither loaded nor restored, and onCreateView then starts a
     * request. A restored list is used without any network call. Loaded countries are appended
     * through getAvailableCountries.
     */
    private ArrayList<Country> availableCountries;
    /**
     * Counts failed country loads for the life of this instance and is never reset in this class.
     * After three automatic retries, every later failure goes straight to the error or retry
     * dialog.
     */
    private int loadCountriesRetry;
    /**
     * Counts failed card list fetches in handleNormalCardProcess, with the same limit of three
     * automatic retries. It is never reset, so the retry dialog path is the only way on once the
     * limit is reached.
     */
    private int creditCardsRetry;
    /**
     * Services are injected lazily by their getters. cancelCurrentServiceTasks reads these fields
     * directly and so cancels only the services that were created.
     */
    private IUserManager userManager;
    private ILocationService locationService;
    private IPaymentService paymentService;
    private IBookingService bookingService;
    private IReferralService referralService;
    /**
     * Switches the screen into booking mode. It receives the saved card id, the CVV and the
     * transaction id, and it supplies the finalize request data, the search criteria and the hotel
     * for the booking steps.
     */
    private BookingProcessHolder bookingProcessHolder;
    /**
     * When set, every save marks the card as default. Outside booking mode, the saved card is then
     * reloaded in full and stored here before the screen returns to the booking cart.
     */
    private CreditCardHolder creditCardHolder;
    /**
     * Card returned by a booking-mode save, later read by trackBooking. At the card list retry
     * limit it also keeps the card that the retry dialog's positive button fetches again.
     */
    private CreditCard creditCard;
    /**
     * Reservation returned by finalizeBooking. It is passed to the referral payment order and to
     * the booking details screen, and it is saved across recreation.
     */
    private Reservation reservation;
    private int referralPaymentRetry;

    /**
     * Every factory variant starts here, so each instance comes from the dependency injector. The
     * variants then apply setters, and those setters must run before the view exists because
     * initFields reads the resulting state only once per view creation.
     */
    public static CreditCardFragment newInstance() {
        CreditCardFragment ccf = null;
        ccf = DependencyInjectorHelper.inject(CreditCardFragment.class);
        return ccf;
    }

    /**
     * Returns a credit card fragment instance to create a new credit card linked to a booking holder for booking process.
     *
     * @param bookingProcessHolder : booking process holder for input & output data transfer
     * @return credit card fragment instance
     */
    public static CreditCardFragment newInstance(BookingProcessHolder bookingProcessHolder) {
        // setBookingProcessHolder also copies the holder's accepted card types, so booking mode
        // restricts card types without a separate call.
        CreditCardFragment ccf = newInstance();
        ccf.setBookingProcessHolder(bookingProcessHolder);

        return ccf;
    }

    /**
     * Returns a credit card fragment instance to create a new credit card
     *
     * @param acceptedCreditCardTypes : accepted credit cards (null = all accepted)
     * @return credit card fragment instance
     */
    public static CreditCardFragment newInstance(List<CreditCardType> acceptedCreditCardTypes) {
        // Passing null leaves every card type accepted. Scanning and card number entry stay
        // available because no card id is set.
        CreditCardFragment ccf = newInstance();
        ccf.setAcceptedCardTypes(acceptedCreditCardTypes);
        return ccf;
    }


    /**
     * Returns a credit card fragment instance to create a new credit card
     *
     * @param acceptedCreditCardTypes : accepted credit cards (null = all accepted)
     * @param creditCardHolder        : credit card holder in which the credit card will be stored once created by user
     * @return credit card fragment instance
     */
    public static CreditCardFragment newInstance(List<CreditCardType> acceptedCreditCardTypes, CreditCardHolder creditCardHolder) {
        CreditCardFragment ccf = newInstance(acceptedCreditCardTypes);
        ccf.setCreditCardHolder(creditCardHolder);
        return ccf;
    }

    /**
     * Returns a credit card fragment instance to edit an existing credit card
     *
     * @param cardToEdit : card to edit
     * @return credit card fragment instance
     */
    public static CreditCardFragment newInstance(CreditCard cardToEdit) {
        // Copies the stored card into the form data, including its id. The id puts the screen into
        // edit mode: the card number is shown masked and disabled, the scan legend is hidden and
        // the delete button appears.
        CreditCardFragment ccf = newInstance();
        ccf.setSaveCreditCardData(cardToEdit);
        return ccf;
    }

    /**
     * Returns a credit card fragment instance to edit an existing credit card
     *
     * @param cardToEdit              : card to edit
     * @param acceptedCreditCardTypes : accepted credit cards (null = all accepted)
     * @return credit card fragment instance
     */
    public static CreditCardFragment newInstance(CreditCard cardToEdit, List<CreditCardType> acceptedCreditCardTypes) {
        CreditCardFragment ccf = newInstance(cardToEdit);
        ccf.setAcceptedCardTypes(acceptedCreditCardTypes);
        return ccf;
    }

    /**
     * Returns a credit card fragment instance to edit an existing credit card
     *
     * @param cardToEdit              : card to edit
     * @param acceptedCreditCardTypes : accepted credit cards (null = all accepted)
     * @param creditCardHolder        : credit card holder in which the credit card will be stored once saved by user
     * @return credit card fragment instance
     */
    public static CreditCardFragment newInstance(CreditCard cardToEdit, List<CreditCardType> acceptedCreditCardTypes, CreditCardHolder creditCardHolder) {
        CreditCardFragment ccf = newInstance(cardToEdit, acceptedCreditCardTypes);
        ccf.setCreditCardHolder(creditCardHolder);
        return ccf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        cardLegendLayout = searchView(R.id.fragment_credit_card_legend_layout, v, RelativeLayout.class);
        cardScanButton = searchView(R.id.fragment_credit_card_scan, v, DGImageView.class);
        cardTypeIcon = searchView(R.id.fragment_credit_card_type, v, DGImageView.class);
        cardNumberField = searchView(R.id.fragment_credit_card_number, v, DGEditText.class);
        cardNumberLayout = searchView(R.id.fragment_credit_card_number_layout, v);
        cardHolderField = searchView(R.id.fragment_credit_card_holder_name, v, DGEditText.class);
        cardExpiryDateLabel = searchView(R.id.fragment_credit_card_expiry_value, v, DGTextView.class);
        cardExpiryDateLayout = searchView(R.id.fragment_credit_card_expiry_layout, v, RelativeLayout.class);
        cardCvvField = searchView(R.id.fragment_credit_card_cvv, v, DGEditText.class);
        cardIssueDateLabel = searchView(R.id.fragment_credit_card_issue_date_value, v, DGTextView.class);
        cardIssueDateLayout = searchView(R.id.fragment_credit_card_issue_date_layout, v, RelativeLayout.class);
        cardIssueNumberField = searchView(R.id.fragment_credit_card_issue_number, v, DGEditText.class);
        addressStreetField = searchView(R.id.fragment_credit_card_address_street, v, DGEditText.class);
        addressPostCodeField = searchView(R.id.fragment_credit_card_address_postcode, v, DGEditText.class);
        addressCityField = searchView(R.id.fragment_credit_card_address_city, v, DGEditText.class);
        addressCountryFlagIcon = searchView(R.id.fragment_credit_card_address_country_flag, v, DGImageView.class);
        addressCountryLabel = searchView(R.id.fragment_credit_card_address_country, v, DGTextView.class);
        addressCountryStateLabel = searchView(R.id.fragment_credit_card_address_country_state, v, DGTextView.class);
        addresscountryLayout = searchView(R.id.fragment_credit_card_address_country_layout, v);
        addressCountryLoader = searchView(R.id.fragment_credit_card_address_country_flag_loader, v, ProgressBar.class);
        cardDeleteButton = searchView(R.id.fragment_credit_card_remove, v, DGTextView.class);
        payNowLayout = searchView(R.id.fragment_credit_card_booking_layout, v, RelativeLayout.class);
        payNowLoader = searchView(R.id.fragment_credit_card_booking_progress_bar, v, ProgressBar.class);
        payNowPrice = searchView(R.id.fragment_credit_card_booking_price, v, DGTextView.class);
        bottomLayout = searchView(R.id.fragment_credit_card_bottom_layout, v);

        // initFields writes to every view looked up above and attaches their listeners, so it must
        // come after the lookups. It also depends on the holder and card data that the factory
        // setters applied before creation.
        initFields();
        // After recreation the restored country list is reused, and only the selected country and
        // state are redrawn. A null list starts a request, and the spinner stays visible until its
        // response arrives.
        if (availableCountries == null) {
            loadAvailableCountries();
        } else {
            addressCountryLoader.setVisibility(View.GONE);
            // The form stores only the country code. findCountry maps it back to a list entry for
            // the name and flag, and a code missing from the list leaves the country view
            // untouched.
            if (getCreditCardData().getCountry() != null) {
                Country country = findCountry(getCreditCardData().getCountry());
                if (country != null) {
                    updateCountryView(country);
                    updateStateView(findState(country, getCreditCardData().getStateCode()));
                }
            }
        }
        // Runs last, so any dialog fragments that the child fragment manager recreated get this
        // new fragment instance as their listener again.
        restoreListenersOnAlertDialogs();
        return v;
    }

    /**
     * Returns the entry whose code equals stateCode from the shared state table for the country.
     * It returns null when either argument is null, the country has no states or no code matches.
     * It also returns null while a state picker is showing, which leaves the state label blank
     * until the user picks a state.
     */
    private CountryState findState(Country country, String stateCode) {
        CountryState res = null;
        if (country != null && stateCode != null) {
            ArrayList<CountryState> states = CountryStateManager.getSharedInstance().getCountryStates(country.getCode());
            if (states != null && !states.isEmpty() && getChildFragmentManager().findFragmentByTag(SELECT_STATE_DIALOG_TAG) == null) {
                for (CountryState state : states) {
                    if (state.getCode().equals(stateCode)) {
                        res = state;
                        break;
                    }
                }
            }
        }
        return res;
    }

    /**
     * This method search and restore all alert dialog listener after screen orientation rotate.
     */
    protected void restoreListenersOnAlertDialogs() {
        if (getChildFragmentManager().getFragments() != null && !getChildFragmentManager().getFragments().isEmpty()) {
            // Class.getFields returns only public fields, inherited ones included. The scan
            // therefore sees this class's public tag constants and any public fields of its
            // superclasses whose names contain DIALOG_TAG.
            Field[] fields = this.getClass().getFields();
            if (fields != null && fields.length > 0) {
                for (Field field : fields) {
                    // Only static fields are read, and field.get ignores the instance for a static
                    // field. A read failure leaves dialogTag null, and the field is skipped.
                    if (Modifier.isStatic(field.getModifiers()) && field.getName() != null && field.getName().contains("DIALOG_TAG")) {
                        field.setAccessible(true);
                        String dialogTag = null;
                        try {
                            dialogTag = (String) field.get(this);
                        } catch (Exception e) {
                        }
                        if (dialogTag != null) {
                            Object dialogFragment = getChildFragmentManager().findFragmentByTag(dialogTag);
                            if (dialogFragment != null) {
                                Method setListenerMethod = null;
                                try {
                                    // getMethod needs an exact public
                                    // setListener(IAlertDialogFragmentListener) signature. Dialogs
                                    // without it are skipped, and lookup or invoke exceptions are
                                    // swallowed, so one dialog cannot stop the scan of the others.
                                    setListenerMethod = dialogFragment.getClass().getMethod("setListener", new Class[]{IAlertDialogFragmentListener.class});
                                } catch (Exception methodException) {
                                }
                                if (setListenerMethod != null) {
                                    try {
                                        setListenerMethod.invoke(dialogFragment, this);
                                    } catch (Exception invokeException) {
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
     * Fills every view from getCreditCardData and attaches the listeners. Its branches depend on
     * two things: whether the data carries a card id (edit mode) and whether bookingProcessHolder
     * is set (booking mode). Called once per view creation, so each set of listeners is added to
     * freshly bound views.
     */
    private void initFields() {
        // Scanning and the legend apply only to a new card. In edit mode the legend is INVISIBLE
        // rather than GONE, so it keeps its space in the layout.
        if (getCreditCardData().getCardId() == null) {
            cardScanButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleScanClick();
                }
            });
            cardLegendLayout.setVisibility(View.VISIBLE);
        } else {
            cardLegendLayout.setVisibility(View.INVISIBLE);
        }

        //Card type
        if (getCreditCardData().getCardType() == null || getCreditCardData().getCardType() == CreditCardType.UNKNOWN) {
            // A missing or UNKNOWN type shows the generic booking icon. Later edits to the number
            // reset the icon to the same drawable.
            cardTypeIcon.setImageResource(R.drawable.generic_card_booking);
        } else {
            int res = CreditCardUtils.getIconResForCardType(getCreditCardData().getCardType());
            // A type without its own artwork maps to the no-logo drawable. This field shows the
            // generic booking icon in its place.
            if (res == R.drawable.card_logo_nologo) {
                res = R.drawable.generic_card_booking;
            }
            cardTypeIcon.setImageResource(res);
        }

        //Card number
        if (getCreditCardData().getCardId() == null) {
            // The text is set before the watcher is attached, so the initial value neither
            // triggers formatting nor resets the card type.
            cardNumberField.setText(getCreditCardData().getCardNumber());
            cardNumberField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Runs on every keystroke and also on programmatic setText calls, such as the
                    // scanner result or resetCreditCardData.
                    String cardNumberString = s.toString();

                    // Removing every space undoes the two-space grouping added below, so the
                    // stored number holds digits only. A one-character text is kept as it is.
                    if (cardNumberString.length() > 1) {
                        cardNumberString = cardNumberString.replaceAll(" ", "");
                    }
                    int length = cardNumberString.length();


                    // Each edit stores the raw digits and resets the type to UNKNOWN. isValidCard
                    // then detects the type again from the new number, or opens the type picker.
                    getCreditCardData().setCardNumber(cardNumberString);
                    getCreditCardData().setCardType(CreditCardType.UNKNOWN);//Reset card type when card number change
                    cardTypeIcon.setImageResource(R.drawable.generic_card_booking);//Reset card type icon when card number change

                    // The watcher is detached while the text is rewritten. Otherwise setText would
                    // re-enter onTextChanged and recurse without end.
                    cardNumberField.removeTextChangedListener(this);
                    if (length >= 4) {
                        int i;
                        StringBuilder stringBuilder = new StringBuilder();
                        // Builds groups of four digits joined by two spaces. For 9 digits, (9 - 1)
                        // / 4 = 2 groups are written with a separator each, then substring(8) adds
                        // the last digit: 1234  5678  9. Subtracting one keeps a separator off the
                        // end of an exact multiple, so 8 digits give one separator: 1234  5678.
                        // Fewer than four digits are left as typed.
                        int numberOfSpaces = (length - 1) / 4;
                        for (i = 0; i < numberOfSpaces; i++) {
                            stringBuilder.append(cardNumberString.substring(i * 4, (i + 1) * 4));
                            stringBuilder.append("  ");
                        }
                        stringBuilder.append(cardNumberString.substring(i * 4, cardNumberString.length()));
                        cardNumberString = stringBuilder.toString();
                    }
                    cardNumberField.setText(cardNumberString.toString());
                    // The caret is moved to the end after reformatting, so an edit in the middle
                    // of the number also leaves the caret at the end.
                    cardNumberField.setSelection(cardNumberString.length());
                    cardNumberField.addTextChangedListener(this);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            cardNumberField.setEnabled(true);
        } else {
            // In edit mode the stored number is only the card's last four digits, as set by
            // setSaveCreditCardData. It is shown after the type label and a masked prefix, and the
            // field is disabled because the full number is not available.
            if (getCreditCardData().getCardNumber() != null) {
                StringBuilder strBuilder = new StringBuilder();

                int typeStrRes = CreditCardUtils.getLabelResForCardType(getCreditCardData().getCardType());
                // A label resource id of zero or less means the type has no label, so only the
                // masked digits are shown.
                if (typeStrRes > 0) {
                    strBuilder.append(getString(typeStrRes));
                    strBuilder.append(" ");
                }
                strBuilder.append("XXXX ");
                strBuilder.append(getCreditCardData().getCardNumber());
                cardNumberField.setText(strBuilder.toString());
                cardNumberField.setEnabled(false);
            }
        }

        //Holder name
        cardHolderField.setText(getCreditCardData().getCardHolder());
        // The holder name, issue number and address fields each copy every change straight into
        // the card data. No content is checked until isValidCard runs.
        cardHolderField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                getCreditCardData().setCardHolder(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        cardHolderField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Next on the holder name keyboard opens the expiry picker. Returning false still
                // lets the default focus move happen.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    handleExpiryDateClick();
                }
                return false;
            }
        });

        //Expiry date
        if (getCreditCardData().getExpiryDate() != null) {
            // An expiry date already present, from an edited card or restored state, is shown in
            // the resource-defined format. Otherwise the label keeps its layout text.
            cardExpiryDateLabel.setText(DateUtils.format(getCreditCardData().getExpiryDate(), getString(R.string.fragment_credit_card_expiry_date_format)));
        }
        cardExpiryDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleExpiryDateClick();
            }
        });

        //Issue date and number
        refreshIssueLayout(true);
        // refreshIssueLayout(true) runs before this and keeps the stored issue values, so they can
        // be shown here. The visibility it sets also decides the focus order configured further
        // down.
        if (getCreditCardData().getIssueDate() != null) {
            cardIssueDateLabel.setText(DateUtils.format(getCreditCardData().getIssueDate(), getString(R.string.fragment_credit_card_issue_date_format)));
        }
        cardIssueNumberField.setText(getCreditCardData().getIssueNumber());
        cardIssueDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleIssueDateClick();
            }
        });
        cardIssueNumberField.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                getCreditCardData().setIssueNumber(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        //CVV
        if (bookingProcessHolder != null) {//If booking mode, CVV CODE is mandatory
            // In booking mode the CVV is mirrored into the booking holder on every change. The
            // transaction request reads the CVV from the holder, not from the card data.
            cardCvvField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    getCreditCardData().setCvvCode(s.toString());
                    if (bookingProcessHolder != null) {
                        bookingProcessHolder.setCvvCode(s.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            cardCvvField.setVisibility(View.VISIBLE);
            cardCvvField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Next on the CVV keyboard opens the issue date picker only when the issue
                    // fields are visible, which happens only for the card types in
                    // CARD_TYPES_WITH_ISSUE_DATA.
                    if (actionId == EditorInfo.IME_ACTION_NEXT && cardIssueDateLayout.getVisibility() == View.VISIBLE) {
                        handleIssueDateClick();
                    }
                    return false;
                }
            });

            // Without issue fields, focus goes from the CVV straight to the street field. The
            // forward focus setter exists only from API 11, hence the version check.
            if (cardIssueNumberField.getVisibility() != View.VISIBLE) {
                cardCvvField.setNextFocusDownId(R.id.fragment_credit_card_address_street);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    cardCvvField.setNextFocusForwardId(R.id.fragment_credit_card_address_street);
                }
            }
        } else {
            // Outside booking mode the CVV field is also visible but gets no watcher, and
            // isValidCard marks it valid without checking its content.
            cardCvvField.setVisibility(View.VISIBLE);
        }

        // Outside booking mode the holder name field's next focus goes to the issue number when
        // that field is visible, and otherwise to the street field. The visibility was already set
        // by refreshIssueLayout above.
        if (bookingProcessHolder == null) {
            int nextTarget;

            if (cardIssueNumberField.getVisibility() != View.VISIBLE) {
                nextTarget = R.id.fragment_credit_card_address_street;
            } else {
                nextTarget = R.id.fragment_credit_card_issue_number;
            }

            cardHolderField.setNextFocusDownId(nextTarget);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                cardHolderField.setNextFocusForwardId(nextTarget);
            }
        }

        //Street
        addressStreetField.setText(getCreditCardData().getAddressLine1());
        addressStreetField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                getCreditCardData().setAddressLine1(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //Address code
        addressPostCodeField.setText(getCreditCardData().getPostCode());
        addressPostCodeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                getCreditCardData().setPostCode(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //City
        addressCityField.setText(getCreditCardData().getCity());
        addressCityField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                getCreditCardData().setCity(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Next on the city keyboard opens the country picker. Returning true consumes the action,
        // so focus does not move on to another field.
        addressCityField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean res = false;
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    handleCountryClick();
                    res = true;
                }
                return res;
            }
        });

        //Country
        addressCountryFlagIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleCountryClick();
            }
        });
        addressCountryLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleCountryClick();
            }
        });

        addressCountryStateLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no country chosen, or when handleStateClick opens no picker, the country
                // picker opens instead. handleStateClick opens no picker when the country has no
                // states or a picker is already showing, and it clears the state code in that
                // case.
                if (getCreditCardData().getCountry() == null || !handleStateClick()) {
                    handleCountryClick();
                }
            }
        });

        //Delete button & bottom buttons
        if (getCreditCardData().getCardId() == null) {
            // Delete is offered only when the data carries a card id, that is, when an existing
            // card is being edited.
            cardDeleteButton.setVisibility(View.GONE);
        } else {
            cardDeleteButton.setVisibility(View.VISIBLE);
            cardDeleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleDeleteClick();
                }
            });
        }

        // Booking mode shows the pay-now bar. It displays the total price formatted in its
        // currency when finalize data is present, and a tap saves the card just like the top bar
        // button.
        if (bookingProcessHolder != null) {
            payNowLayout.setVisibility(View.VISIBLE);
            if (bookingProcessHolder.getFinalizeBookingData() != null && payNowPrice != null) {
                payNowPrice.setText(CurrencyUtils.getFormattedString(bookingProcessHolder.getTotalPrice(), bookingProcessHolder.getTotalPriceCurrency()));
            }
            payNowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleSaveClick();
                }
            });
        } else {
            // Outside booking mode the whole bottom area is hidden for a new card, but kept when
            // an existing card is being edited.
            payNowLayout.setVisibility(View.GONE);
            if (getCreditCardData().getCardId() == null) {
                bottomLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Show or hide issue date and issue number fields depending of the type of card selected (only for MAESTRO, SOLO,SWITCH).
     * Unless called during initialization, these fields are erased.
     *
     * @param isInit : true if the method is called while initialization of this screen. If so the current issue values are kept.
     */
    private void refreshIssueLayout(boolean isInit) {
        // Outside initialization only the issue values in the data are cleared, because they
        // belonged to the previous card type. The issue label and the issue field keep whatever
        // text they show.
        if (!isInit) {
            getCreditCardData().setIssueDate(null);
            getCreditCardData().setIssueNumber(null);
        }

        // Arrays.asList over the constant array provides the contains check. A null type hides
        // both issue fields.
        if (getCreditCardData().getCardType() != null && Arrays.asList(CARD_TYPES_WITH_ISSUE_DATA).contains(getCreditCardData().getCardType())) {
            cardIssueDateLayout.setVisibility(View.VISIBLE);
            cardIssueNumberField.setVisibility(View.VISIBLE);
        } else {
            cardIssueDateLayout.setVisibility(View.GONE);
            cardIssueNumberField.setVisibility(View.GONE);
        }

    }

    /**
     * Starts the card scanner and asks it to also capture the expiry. Because
     * startActivityForResult is called on the fragment, the result comes back to this fragment's
     * onActivityResult under SCAN_REQUEST_CODE.
     */
    private void handleScanClick() {
        TrackingManager.getSharedInstance().track("BookScreen_Action[Card scan]");

        Intent scanIntent = new Intent(getActivity(), CardIOActivity.class);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true);
        startActivityForResult(scanIntent, SCAN_REQUEST_CODE);
    }

    /**
     * A delete is sent as a save with remove set to true, plus the user's token and id. The
     * loading overlay is dismissed at the end of every callback branch. Code -1 pops this screen;
     * otherwise the server message or a generic error is shown. An exception opens a retry dialog
     * whose positive button calls this method again.
     */
    private void handleDeleteClick() {
        presentFragment(LoadingFragment.newInstance());
        TrackingManager.getSharedInstance().track("MyCards_Action[Remove]");

        getCreditCardData().setSecuredToken(getConnectedUser().getSecuredToken());
        getCreditCardData().setUserId(getConnectedUser().getId());
        getCreditCardData().setRemove(true);

        getPaymentService().saveCreditCard(getCreditCardData(), new ITaskResultListener<CreditCardResult>() {
            @Override
            public void onResult(TaskResponse<CreditCardResult> response) {

                if (response.getException() == null) {
                    if (response.getResult() != null && response.getResult().getCode() == ResultCode.OK) {
                        getNavigationFragmentController().popFragment(new FragmentControllerOptions(true));
                    } else {
                        String message = getString(R.string.credit_card_dialog_message_error_delete_service_try_again);
                        if (response.getResult() != null && response.getResult().getMessage() != null) {
                            message = response.getResult().getMessage();
                        }
                        AlertDialogFragmentBuilder.newInstance(getActivity(), getChildFragmentManager(), message).show();
                    }
                } else {
                    AlertDialogUtils.showRetryDialog(getContext(), getChildFragmentManager(), CreditCardFragment.this, DELETE_CREDIT_CARD_RETRY_DIALOG_TAG, response.getException());
                }

                dismissFragment();
            }
        });
    }

    /**
     * Searches the list linearly for an exact code match. It returns null when the list is null or
     * nothing matches. countryCode must not be null, because equals is called on it.
     */
    private Country findCountry(String countryCode) {
        Country res = null;

        if (availableCountries != null) {
            for (Country country : availableCountries) {
                if (countryCode.equals(country.getCode())) {
                    res = country;
                    break;
                }
            }
        }

        return res;
    }

    /**
     * Load international countries thanks to user mobile language
     */
    private void loadAvailableCountries() {
        // The spinner is shown for each attempt, including automatic retries. The callback hides
        // it again first thing.
        addressCountryLoader.setVisibility(View.VISIBLE);


        // Uses the device system locale from Resources.getSystem, not the preferred app locale
        // that getLayoutRes reads. Only the language code is sent, for example en for an English
        // locale with a region.
        Locale locale = Resources.getSystem().getConfiguration().locale;

        LanguageIdentifiableData lid = new LanguageIdentifiableData();
        lid.setLanguageId(locale.getLanguage());

        getLocationService().getCountriesByLanguage(lid, new AbstractLTaskResultListener<CountriesResult>() {
            @Override
            public void onResult(TaskResponse<CountriesResult> response) {
                addressCountryLoader.setVisibility(View.GONE);

                if (response.getException() == null) {
                    // Countries are appended to the existing list rather than replacing it. The
                    // entry whose code matches the stored country is drawn, together with its
                    // state, as it passes.
                    if (response.getResult() != null && response.getResult().getCountries() != null) {
                        for (Country country : response.getResult().getCountries()) {
                            getAvailableCountries().add(country);
                            if (getCreditCardData().getCountry() != null && country.getCode().equals(getCreditCardData().getCountry())) {
                                updateCountryView(country);
                                updateStateView(findState(country, getCreditCardData().getStateCode()));
                            }
                        }
                    } else {
                        // A result without a country list counts as a failure. Counter values 1, 2
                        // and 3 re-request at once; at 4, an alert shows the server message or a
                        // generic error. That alert has no listener, so it offers no retry action.
                        loadCountriesRetry++;
                        if (loadCountriesRetry <= 3) {
                            loadAvailableCountries();
                        } else {
                            if (response.getResult() != null && response.getResult().getMessage() != null) {
                                AlertDialogFragmentBuilder.newInstance(getActivity(), getChildFragmentManager(), response.getResult().getMessage()).show();
                            } else {
                                AlertDialogFragmentBuilder.newInstance(getActivity(), getChildFragmentManager(), R.string.dialog_message_error_unknown).show();
                            }
                        }
                    }
                } else {
                    // Exceptions share the counter with empty results. After the limit, a retry
                    // dialog is shown whose positive button runs this method again.
                    loadCountriesRetry++;
                    if (loadCountriesRetry <= 3) {
                        loadAvailableCountries();
                    } else {
                        AlertDialogUtils.showRetryDialog(getContext(), getChildFragmentManager(), CreditCardFragment.this, GET_COUNTRIES_BY_LANGUAGE_RETRY_DIALOG_TAG, response.getException());
                    }
                }
            }
        });
    }

    /**
     * Check if card is valid.
     * If not, fields will be colored in red, and user will be able to correct them
     *
     * @return true if card is valid
     */
    public boolean isValidCard() {
        boolean res = true;

        //Remove not accepted card type if not edit mode
        boolean isLuhnValid = true;
        // Type detection and the Luhn check apply only to a new card that has a number. An edited
        // card stores just its last four digits and skips both.
        if (getCreditCardData().getCardId() == null && getCreditCardData().getCardNumber() != null) {
            CreditCardType type = null;
            // A type chosen earlier, by the scanner or the type picker, is kept. Otherwise the
            // type is detected from the number.
            if (getCreditCardData().getCardType() == null || getCreditCardData().getCardType() == CreditCardType.UNKNOWN) {
                type = CreditCardUtils.getCreditCardType(getCreditCardData().getCardNumber());
                // An undetectable type opens the type picker and stops validation. Picking a type
                // calls onCreditCardTypeSelected, which runs handleSaveClick again, so validation
                // resumes with the chosen type.
                if (type == CreditCardType.UNKNOWN) {
                    AlertDialogFragment.newInstance(SelectCreditCardTypeFragment.newInstance(this, getAcceptedCardTypes()), this).show(getChildFragmentManager(), CREDIT_CARD_TYPE_DIALOG_TAG);
                    return false;
                } else if (acceptedCardTypes != null && !acceptedCardTypes.contains(type)) {
                    StringBuilder strBuilder = new StringBuilder();
                    for (CreditCardType acceptedCreditCardType : acceptedCardTypes) {
                        if (strBuilder.length() > 0) {
                            strBuilder.append(", ");
                        }
                        strBuilder.append(getString(CreditCardUtils.getLabelResForCardType(acceptedCreditCardType)));
                    }

                    AlertDialogFragmentBuilder.newInstance(getActivity(), getChildFragmentManager(),
                            String.format(getString(R.string.fragment_credit_card_alert_dialog_type_not_eligible),
                                    getString(CreditCardUtils.getLabelResForCardType(type)), strBuilder.toString()
                            )).show();

                    cardNumberLayout.setBackgroundResource(FIELD_INVALID_STATE);
                    // Clears the number, holder, expiry, CVV and issue values, plus the booking
                    // card and transaction ids. The address fields are kept, and the user has to
                    // re-enter the card.
                    resetCreditCardData();
                    return false;
                } else {
                    // The detected type is stored and its icon shown. The issue fields are then
                    // refreshed, which clears any issue values already entered and may make them
                    // required below.
                    getCreditCardData().setCardType(type);
                    cardTypeIcon.setImageResource(CreditCardUtils.getIconResForCardType(type));
                    refreshIssueLayout(false);
                }
            }

            // A failed Luhn check shows an alert, and isLuhnValid carries the result to the number
            // field check below, which marks the field red.
            if (!CreditCardUtils.validateAgainstLuhn(getCreditCardData().getCardNumber())) {
                AlertDialogFragmentBuilder.newInstance(getActivity(), getChildFragmentManager(),
                        getString(R.string.credit_card_dialog_message_error_invalid_card_number)).show();
                res = false;
                isLuhnValid = false;
            }
        }

        // && binds tighter than ||, so this reads (new card with an empty number) or failed Luhn
        // check. An edited card keeps isLuhnValid true, so its number field is marked valid.
        if (getCreditCardData().getCardId() == null && (getCreditCardData().getCardNumber() == null || getCreditCardData().getCardNumber().isEmpty()) || !isLuhnValid) {
            cardNumberLayout.setBackgroundResource(FIELD_INVALID_STATE);
            res = false;
        } else {
            cardNumberLayout.setBackgroundResource(FIELD_VALID_STATE);
        }

        // Issue date and issue number are required only for the card types in
        // CARD_TYPES_WITH_ISSUE_DATA.
        if (getCreditCardData().getCardType() != null && Arrays.asList(CARD_TYPES_WITH_ISSUE_DATA).contains(getCreditCardData().getCardType())) {
            if (getCreditCardData().getIssueDate() == null) {
                cardIssueDateLayout.setBackgroundResource(FIELD_INVALID_STATE);
                res = false;
            } else {
                cardIssueDateLayout.setBackgroundResource(FIELD_VALID_STATE);
            }

            if (getCreditCardData().getIssueNumber() == null || getCreditCardData().getIssueNumber().isEmpty()) {
                cardIssueNumberField.setBackgroundResource(FIELD_INVALID_STATE);
                res = false;
            } else {
                cardIssueNumberField.setBackgroundResource(FIELD_VALID_STATE);
            }
        }

        // The remaining checks run even after an earlier failure, so every invalid field is marked
        // red in one pass.
        if (getCreditCardData().getCardHolder() == null || getCreditCardData().getCardHolder().isEmpty()) {
            cardHolderField.setBackgroundResource(FIELD_INVALID_STATE);
            res = false;
        } else {
            cardHolderField.setBackgroundResource(FIELD_VALID_STATE);
        }

        if (getCreditCardData().getExpiryDate() == null) {
            cardExpiryDateLayout.setBackgroundResource(FIELD_INVALID_STATE);
            res = false;
        } else {
            cardExpiryDateLayout.setBackgroundResource(FIELD_VALID_STATE);
        }

        if (bookingProcessHolder != null) {
            // Booking mode requires a CVV of 3 or 4 characters: 12 and 12345 fail, while 123 and
            // 1234 pass. Only the length is checked here.
            if (getCreditCardData().getCvvCode() == null || getCreditCardData().getCvvCode().length() < 3 || getCreditCardData().getCvvCode().length() > 4) {
                cardCvvField.setBackgroundResource(FIELD_INVALID_STATE);
                res = false;
            } else {
                cardCvvField.setBackgroundResource(FIELD_VALID_STATE);
            }
        } else {
            cardCvvField.setBackgroundResource(FIELD_VALID_STATE);
        }


        if (getCreditCardData().getAddressLine1() == null || getCreditCardData().getAddressLine1().isEmpty()) {
            addressStreetField.setBackgroundResource(FIELD_INVALID_STATE);
            res = false;
        } else {
            addressStreetField.setBackgroundResource(FIELD_VALID_STATE);
        }

        if (getCreditCardData().getPostCode() == null || getCreditCardData().getPostCode().isEmpty()) {
            addressPostCodeField.setBackgroundResource(FIELD_INVALID_STATE);
            res = false;
        } else {
            addressPostCodeField.setBackgroundResource(FIELD_VALID_STATE);
        }

        if (getCreditCardData().getCity() == null || getCreditCardData().getCity().isEmpty()) {
            addressCityField.setBackgroundResource(FIELD_INVALID_STATE);
            res = false;
        } else {
            addressCityField.setBackgroundResource(FIELD_VALID_STATE);
        }

        // Only the country code is required. The state code is not checked here, even for a
        // country that has states.
        if (getCreditCardData().getCountry() == null || getCreditCardData().getCountry().isEmpty()) {
            addresscountryLayout.setBackgroundResource(FIELD_INVALID_STATE);
            res = false;
        } else {
            addresscountryLayout.setBackgroundResource(FIELD_VALID_STATE);
        }

        return res;
    }

    /**
     * Show or hide "save" button loading
     * If current process is loading, the button is disabled
     *
     * @param isLoadingState : true = enable loading state
     */
    public void switchPayNowButtonLoadingState(boolean isLoadingState) {
        // Only the pay-now layout is disabled. The top bar button built in getNavigationBarItem
        // stays clickable.
        if (isLoadingState) {
            payNowLayout.setEnabled(false);
            payNowLoader.setVisibility(View.VISIBLE);
        } else {
            payNowLayout.setEnabled(true);
            payNowLoader.setVisibility(View.GONE);
        }
    }

    /**
     * Delete card data, allowing user to set it again
     */
    private void resetCreditCardData() {
        // Clearing a field's text runs its watcher, which stores an empty string and, for the
        // number field, resets the type to UNKNOWN. The explicit setters that follow replace those
        // values with null.
        cardNumberField.setText("");
        getCreditCardData().setCardNumber(null);
        cardHolderField.setText("");
        getCreditCardData().setCardHolder(null);
        cardExpiryDateLabel.setText("");
        getCreditCardData().setExpiryDate(null);
        cardCvvField.setText("");
        getCreditCardData().setCvvCode(null);
        cardIssueDateLabel.setText("");
        getCreditCardData().setIssueDate(null);
        cardIssueNumberField.setText("");
        getCreditCardData().setIssueNumber(null);
        // Dropping the booking card and transaction ids sends the next save down the full save
        // path instead of reusing the earlier card.
        if (bookingProcessHolder != null) {
            bookingProcessHolder.setCardId(null);
            bookingProcessHolder.setTransactionId(null);
        }
    }

    /**
     * Save credit card data through the payment service.
     * The pay now button shows its loading state while waiting for the server response
     */
    public void handleSaveClick() {
        hideKeyboard();
        // Nothing is sent when validation fails. isValidCard has already marked the fields red,
        // shown an alert or opened the type picker.
        if (isValidCard()) {
            switchPayNowButtonLoadingState(true);
            if (bookingProcessHolder != null && bookingProcessHolder.getCardId() != null) {//Card already saved for this booking: reuse it if its data has not changed
                // Example: the first pay-now press has no booking card id, so the cache stays null
                // and the card is saved. A second press finds the id, fills the cache and saves
                // again. A later press that equals reports unchanged skips the save and goes
                // straight to the transaction step.
                if (creditCardDataCache == null || !creditCardDataCache.equals(this.creditCardData)) {
                    if (creditCardDataCache == null) {
                        creditCardDataCache = new SaveCreditCardData();
                    }
                    creditCardDataCache.setCardNumber(getCreditCardData().getCardNumber());
                    creditCardDataCache.setCardType(getCreditCardData().getCardType());
                    creditCardDataCache.setCardHolder(getCreditCardData().getCardHolder());
                    creditCardDataCache.setAddressLine1(getCreditCardData().getAddressLine1());
                    creditCardDataCache.setPostCode(getCreditCardData().getPostCode());
                    creditCardDataCache.setCity(getCreditCardData().getCity());
                    creditCardDataCache.setCvvCode(getCreditCardData().getCvvCode());
                    creditCardDataCache.setUserId(getCreditCardData().getUserId());
                    creditCardDataCache.setSecuredToken(getCreditCardData().getSecuredToken());
                    creditCardDataCache.setCountry(getCreditCardData().getCountry());
                    creditCardDataCache.setExpiryDate(getCreditCardData().getExpiryDate());
                    creditCardDataCache.setStateCode(getCreditCardData().getStateCode());
                    creditCardDataCache.setIssueDate(getCreditCardData().getIssueDate());
                    creditCardDataCache.setIssueNumber(getCreditCardData().getIssueNumber());
                } else {
                    callGenerateTransactionIdService();
                    return;
                }
            }

            if (getCreditCardData().getCardId() != null) {
                getCreditCardData().setCardNumber(null);//On edit mode, remove card number if already saved
            }

            // The user id and token are taken from the connected user on each save, so a user must
            // be connected whenever this runs.
            getCreditCardData().setUserId(getConnectedUser().getId());
            getCreditCardData().setSecuredToken(getConnectedUser().getSecuredToken());
            // A card saved on behalf of a card holder is flagged as default before the request.
            if (getCreditCardHolder() != null) {
                getCreditCardData().setDefault(true);
            }

            // On OK, booking mode goes on to the transaction step and plain mode goes to
            // handleNormalCardProcess. A server error shows its message and re-enables the button.
            // An exception opens a retry dialog whose positive button calls handleSaveClick again.
            getPaymentService().saveCreditCard(getCreditCardData(), new ITaskResultListener<CreditCardResult>() {
                @Override
                public void onResult(TaskResponse<CreditCardResult> response) {
                    if (response.getException() == null) {
                        if (response.getResult() != null && response.getResult().getCode() == ResultCode.OK) {

                            //Added tracking
                            Map<String, String> trackMap = new HashMap<>();
                            if (getCreditCardData() != null && getCreditCardData().getCardType() != null && getCreditCardData().getCardType() != CreditCardType.UNKNOWN) {
                                trackMap.put("Type of card", getString(CreditCardUtils.getLabelResForCardType(getCreditCardData().getCardType())));
                            } else {
                                trackMap.put("Type of card", "UNKNOWN");
                            }
                            trackMap.put("Name on card", getCreditCardData().getCardHolder());
                            TrackingManager.getSharedInstance().track("Creditcard Added", new JSONObject(trackMap));

                            // In booking mode the new card id replaces any earlier one, and the
                            // transaction id is cleared. The cleared id makes
                            // callGenerateTransactionIdService request a new transaction.
                            if (bookingProcessHolder != null && response.getResult() != null && response.getResult().getCreditCard() != null) {
                                creditCard = response.getResult().getCreditCard();
                                bookingProcessHolder.setCardId(response.getResult().getCreditCard().getId());
                                bookingProcessHolder.setTransactionId(null);
                                callGenerateTransactionIdService();
                            } else {//No need to get transaction id (normal card creation process without booking)
                                // This branch is also reached in booking mode when the response
                                // carries no card. handleNormalCardProcess then receives null and
                                // shows the success dialog.
                                handleNormalCardProcess(response.getResult().getCreditCard());
                            }
                        } else {
                            String message = getString(R.string.credit_card_dialog_message_error_add_service_try_again);
                            if (response.getResult() != null && response.getResult().getMessage() != null) {
                                message = response.getResult().getMessage();
                            }
                            AlertDialogFragmentBuilder.newInstance(getActivity(), getChildFragmentManager(), message).show();
                            switchPayNowButtonLoadingState(false);
                        }
                    } else {
                        AlertDialogUtils.showRetryDialog(getContext(), getChildFragmentManager(), CreditCardFragment.this, SAVE_CREDIT_CARD_RETRY_DIALOG_TAG, response.getException());
                        switchPayNowButtonLoadingState(false);
                    }
                    // dismissFragment runs on every branch. The button is reset here only on
                    // failure, because success continues to further requests or to a dialog that
                    // resets it.
                    dismissFragment();
                }
            });
        }
    }


    /**
     * Generate the client transaction id on the server. If an error occurs, the userwill be redirected to the booking cart screen.
     */
    private void callGenerateTransactionIdService() {
        // Runs only with a connected user, a booking holder, a saved card id and a CVV in the
        // holder. If any of these is missing, the method does nothing.
        if (getUserManager().getConnectedUser() != null
                && bookingProcessHolder != null
                && bookingProcessHolder.getCardId() != null
                && bookingProcessHolder.getCvvCode() != null) {

            // A new transaction is requested when there is no cache, the form differs from the
            // cache, or no transaction id exists yet. Otherwise the existing transaction is reused
            // and the booking is finalized directly.
            if (creditCardDataCache == null || !creditCardDataCache.equals(this.creditCardData) || bookingProcessHolder.getTransactionId() == null) {
                presentFragment(LoadingFragment.newInstance());
                // The request carries only the saved card id, the CVV from the holder and the user
                // credentials. It does not include the form's card number or address.
                CreditCardData creditCardData = new CreditCardData();
                creditCardData.setCardId(bookingProcessHolder.getCardId());
                creditCardData.setCvvCode(bookingProcessHolder.getCvvCode());
                creditCardData.setSecuredToken(getUserManager().getConnectedUser().getSecuredToken());
                creditCardData.setUserId(getUserManager().getConnectedUser().getId());

                getPaymentService().getTransactionForCreditCard(creditCardData, new AbstractLTaskResultListener<TransactionResult>() {
                    @Override
                    public void onResult(TaskResponse<TransactionResult> response) {
                        super.onResult(response);
                        if (response.getException() == null) {
                            if (response.getResult() != null && response.getResult().getCode() != null) {
                                if (response.getResult().getCode() == ResultCode.OK && response.getResult().getTransaction() != null && response.getResult().getTransaction().getId() != null) {
                                    // The transaction id goes into the finalize request data and
                                    // into the holder. callGenerateTransactionIdService checks the
                                    // holder's id on the next press.
                                    bookingProcessHolder.getFinalizeBookingData().setTransactionId(response.getResult().getTransaction().getId());
                                    bookingProcessHolder.setTransactionId(response.getResult().getTransaction().getId());
                                    callFinalizeBookingService();
                                } else {
                                    // Every failure branch here uses MESSAGE_ERROR_DIALOG_TAG.
                                    // That dialog's positive button and its cancel both return to
                                    // the booking cart.
                                    if (response.getResult().getMessage() != null && !response.getResult().getMessage().isEmpty()) {
                                        AlertDialogFragmentBuilder alertBuilder = AlertDialogFragmentBuilder.newInstance(getContext(), getChildFragmentManager(), response.getResult().getMessage());
                                        alertBuilder.setListener(CreditCardFragment.this);
                                        alertBuilder.setListenerTag(CreditCardFragment.MESSAGE_ERROR_DIALOG_TAG);
                                        alertBuilder.show();
                                        switchPayNowButtonLoadingState(false);
                                    } else {
                                        AlertDialogFragmentBuilder alertBuilder = AlertDialogFragmentBuilder.newInstance(getContext(), getChildFragmentManager(), R.string.dialog_message_error_unknown);
                                        alertBuilder.setListener(CreditCardFragment.this);
                                        alertBuilder.setListenerTag(CreditCardFragment.MESSAGE_ERROR_DIALOG_TAG);
                                        alertBuilder.show();
                                        switchPayNowButtonLoadingState(false);
                                    }
                                }
                            } else {
                                AlertDialogFragmentBuilder alertBuilder = AlertDialogFragmentBuilder.newInstance(getContext(), getChildFragmentManager(), R.string.dialog_message_error_unknown);
                                alertBuilder.setListener(CreditCardFragment.this);
                                alertBuilder.setListenerTag(CreditCardFragment.MESSAGE_ERROR_DIALOG_TAG);
                                alertBuilder.show();
                                switchPayNowButtonLoadingState(false);
                            }
                        } else {
                            AlertDialogFragmentBuilder alertBuilder = AlertDialogFragmentBuilder.newInstance(getContext(), getChildFragmentManager(), R.string.dialog_message_error_unknown);
                            alertBuilder.setListener(CreditCardFragment.this);
                            alertBuilder.setListenerTag(CreditCardFragment.MESSAGE_ERROR_DIALOG_TAG);
                            alertBuilder.show();
                            switchPayNowButtonLoadingState(false);
                        }
                        dismissFragment();

                    }
                });
            } else {//CARD HAS NOT CHANGED, WE JUST CALL FINALIZE BOOKING SERVICE
                callFinalizeBookingService();
            }
        }
    }

    /**
     * Finalize booking.
     */
    private void callFinalizeBookingService() {
        if (bookingProcessHolder != null && bookingProcessHolder.getFinalizeBookingData() != null && getCreditCardData() != null) {
            presentFragment(LoadingFragment.newInstance());
            // The billing address, postcode, city, country and state from the card form are
            // written into the finalize request's personal details before it is sent.
            FinalizeBookingPersonalDetailsData finalizeBookingPersonalDetailsData = bookingProcessHolder.getFinalizeBookingData().getPersonalDetails();
            finalizeBookingPersonalDetailsData.setAddress(getCreditCardData().getAddressLine1());
            finalizeBookingPersonalDetailsData.setPostalCode(getCreditCardData().getPostCode());
            finalizeBookingPersonalDetailsData.setCity(getCreditCardData().getCity());
            finalizeBookingPersonalDetailsData.setCountry(getCreditCardData().getCountry());
            finalizeBookingPersonalDetailsData.setStateCode(getCreditCardData().getStateCode());

            getBookingService().finalizeBooking(bookingProcessHolder.getFinalizeBookingData(), new AbstractLTaskResultListener<ReservationResult>() {
                @Override
                public void onResult(TaskResponse<ReservationResult> response) {
                    super.onResult(response);
                    // OK with a reservation tracks the booking and creates the referral payment
                    // order. ROOM_NO_MORE_AVAILABLE offers other hotels, and code 0 or a missing
                    // result offers a support call. Any other code shows the server message or a
                    // generic error, and that dialog returns to the cart.
                    if (response.getResult() != null && response.getResult().getCode() != null) {
                        if (response.getResult().getCode() == ResultCode.OK && response.getResult().getReservation() != null) {
                            trackBooking(response.getResult().getReservation());
                            // Must be set before createPaymentOrderAfterBooking runs, because that
                            // method checks the reservation and passes it to the booking details
                            // screen.
                            reservation = response.getResult().getReservation();
                            createPaymentOrderAfterBooking();

                        } else if (response.getResult().getCode() == ResultCode.ROOM_NO_MORE_AVAILABLE) {
                            AlertDialogFragment.newInstance(AlertDialogBookingNotAvailableOtherHotelsChoiceFragment.newInstance(bookingProcessHolder.getSearchHotelsCriteria(),
                                            bookingProcessHolder.getHotel(), CreditCardFragment.this),
                                    CreditCardFragment.this,
                                    BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_DIALOG_TAG).show(getChildFragmentManager(), BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_DIALOG_TAG);
                        } else if (response.getResult().getCode() == 0) {
                            showCallSupportDialog();
                        } else {
                            if (response.getResult().getMessage() != null && !response.getResult().getMessage().isEmpty()) {
                                AlertDialogFragmentBuilder alertBuilder = AlertDialogFragmentBuilder.newInstance(getContext(), getChildFragmentManager(), response.getResult().getMessage());
                                alertBuilder.setListener(CreditCardFragment.this);
                                alertBuilder.setListenerTag(CreditCardFragment.MESSAGE_ERROR_DIALOG_TAG);
                                alertBuilder.show();
                            } else {
                                AlertDialogFragmentBuilder alertBuilder = AlertDialogFragmentBuilder.newInstance(getContext(), getChildFragmentManager(), R.string.dialog_message_error_unknown);
                                alertBuilder.setListener(CreditCardFragment.this);
                                alertBuilder.setListenerTag(CreditCardFragment.MESSAGE_ERROR_DIALOG_TAG);
                                alertBuilder.show();
                            }
                        }
                    } else {
                        showCallSupportDialog();
                    }

                    // Runs on every outcome, including success, where navigation happens later
                    // from the referral step.
                    switchPayNowButtonLoadingState(false);
                    dismissFragment();
                }
            });
        }
    }

    /**
     * Dialog to propose calling non automatic support
     */
    private void showCallSupportDialog() {
        // A confirm dialog tagged CALL_DIALOG_TAG. Its positive button starts the support call and
        // resets the pay-now button. Neither onNegativeButtonClick nor onCancel has a case for
        // this tag.
        AlertDialogFragmentBuilder alertBuilder = AlertDialogFragmentBuilder.newInstance(getContext(), getChildFragmentManager(), R.string.fragment_booking_car_finalize_error_support);
        alertBuilder.setListener(this);
        alertBuilder.setIsConfirmAlertDialog(true);
        alertBuilder.setPositiveButtonLabel(R.string.call);
        alertBuilder.setNegativeButtonLabel(R.string.cancel);
        alertBuilder.setListenerTag(CreditCardFragment.CALL_DIALOG_TAG);
        alertBuilder.show();
    }

    private void trackBooking(Reservation resultReservation) {
        //Track booking
        Map<String, String> searchInfoData = new HashMap<>();
        if (creditCard != null && creditCard != null) {
            searchInfoData.put("Card type used", getString(creditCard.getTypeLabelRes()));
            searchInfoData.put("Name on card", creditCard.getName());
        }
        // The booking holder's search criteria must be present. Optional values fall back to an
        // empty string, and dates use the pattern yyyy-MM-dd'T'HH:mm:ss.
        searchInfoData.put("Hotel city name", bookingProcessHolder.getSearchHotelsCriteria().getCityName() != null ? bookingProcessHolder.getSearchHotelsCriteria().getCityName() : "");
        searchInfoData.put("Arrival date", bookingProcessHolder.getSearchHotelsCriteria().getArrivalDate() != null ? DateUtils.format(bookingProcessHolder.getSearchHotelsCriteria().getArrivalDate(), "yyyy-MM-dd'T'HH:mm:ss") : "");
        searchInfoData.put("Departure date", bookingProcessHolder.getSearchHotelsCriteria().getDepartureDate() != null ? DateUtils.format(bookingProcessHolder.getSearchHotelsCriteria().getDepartureDate(), "yyyy-MM-dd'T'HH:mm:ss") : "");
        searchInfoData.put("Length of stay", Integer.toString(LDateUtils.getNumberOfNights(bookingProcessHolder.getSearchHotelsCriteria().getArrivalDate(), bookingProcessHolder.getSearchHotelsCriteria().getDepartureDate())));
        searchInfoData.put("Adults", bookingProcessHolder.getSearchHotelsCriteria().getRoomOccupancy() != null ? Integer.toString(bookingProcessHolder.getSearchHotelsCriteria().getRoomOccupancy().getNumberOfPersons()) : "");
        Hotel hotel = resultReservation.getHotel();

        String value = null;
        // The room count prefers the searched occupancy and falls back to the room count of the
        // reservation's hotel.
        if (bookingProcessHolder.getSearchHotelsCriteria().getRoomOccupancy() != null) {
            value = Integer.toString(bookingProcessHolder.getSearchHotelsCriteria().getRoomOccupancy().getNumberOfRooms());
        } else {
            value = Integer.toString(hotel.getNumberOfRooms());
        }
        if (value == null) {
            value = "";
        }

        searchInfoData.put("Rooms", value);

        Map<String, Object> trackData = new HashMap<>();
        // guid is the device's Settings.Secure.ANDROID_ID value.
        trackData.put("guid", Settings.Secure.getString(getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID));
        trackData.put("Hotel ID", Integer.toString(hotel.getId()));
        trackData.put("totalPrice", Double.toString(resultReservation.getPrice()));
        trackData.put("Booking Id", Integer.toString(resultReservation.getId()));
        trackData.put("referralCreditEarnedInPounds", "");

        // Room types are joined by commas in list order. A null room leaves an empty slot, so
        // types A, null, B give A,,B.
        StringBuilder roomIds = new StringBuilder();
        List<Room> rooms = hotel.getRooms();
        if (rooms != null) {
            for (int i = 0; i < rooms.size(); i++) {
                Room room = rooms.get(i);
                if (i > 0) {
                    roomIds.append(",");
                }
                if (room != null) {
                    roomIds.append(room.getType());
                }
            }
        }
        trackData.put("roomsIds", roomIds.toString());
        // The currency code comes from the hotel, or from the reservation when the hotel has none.
        Currency currency = hotel.getCurrency();
        if (currency == null) {
            currency = resultReservation.getCurrency();
        }
        trackData.put("currency", currency.getCode());


        // Joins the city and country names with a comma and a space. A missing part leaves its
        // side empty, so a hotel with only a country X gives ", X".
        StringBuilder locationStr = new StringBuilder();
        Address address = hotel.getAddress();
        if (address != null && address.getCity() != null) {
            locationStr.append(address.getCity().getName());
        }
        locationStr.append(", ");
        if (address != null && address.getCountry() != null) {
            locationStr.append(address.getCountry().getName());
        }
        trackData.put("location", locationStr);

        // Supplier id and name stay empty strings when the hotel has no chosen supplier.
        Supplier supplier = hotel.getChosenSupplier();
        value = "";
        if (supplier != null) {
            value = Integer.toString(supplier.getId());
        }
        trackData.put("OTA ID selected", value);
        value = "";
        if (supplier != null) {
            value = supplier.getName();
        }
        trackData.put("OTA Name selected", value);

        // The search details are nested under userInfo as a map inside the tracked JSON object.
        trackData.put("userInfo", searchInfoData);

        TrackingManager.getSharedInstance().trackBooking("Booking Complete", new JSONObject(trackData));
    }

    private void createPaymentOrderAfterBooking() {
        // The counter grows through the retry dialog, whose positive, negative and cancel
        // handlers each add one, and through immediate EOF retries. Once it reaches 3, the order
        // is skipped and booking details are shown. Example: the first call runs at 0, retries run
        // at 1 and 2, and the third retry (3) goes straight to the details. That is at most three
        // calls.
        if (referralPaymentRetry >= 3) {
            getNavigationFragmentController().pushFragment(BookingDetailsFragment.newInstance(reservation, true), new FragmentControllerOptions(true));
        } else if (getUserManager() != null && getUserManager().getConnectedUser() != null && reservation != null) {
            ReferralCustomerReservationTokenableData referralCustomerReservationTokenableData = new ReferralCustomerReservationTokenableData();
            referralCustomerReservationTokenableData.setCustomerId(getUserManager().getConnectedUser().getId());
            referralCustomerReservationTokenableData.setSecuredToken(getUserManager().getConnectedUser().getSecuredToken());
            referralCustomerReservationTokenableData.setReservationId(reservation.getId());
            getReferralService().createPaymentOrder(referralCustomerReservationTokenableData, new AbstractLTaskResultListener<ReferralDefaultResult>() {
                @Override
                public void onResult(TaskResponse<ReferralDefaultResult> response) {
                    super.onResult(response);
                    if (response.getException() == null) {
                        // A null result counts as success, as does a true status. Both push the
                        // booking details screen.
                        if (response.getResult() == null || Boolean.TRUE.equals(response.getResult().getStatus())) {
                            LogManager.d("CREATE REFERRAL PAYMENT ORDER SUCCESS");

                            getNavigationFragmentController().pushFragment(BookingDetailsFragment.newInstance(reservation, true), new FragmentControllerOptions(true));
                        } else {
                            if (response.getResult() != null && response.getResult().getMessage() != null && !response.getResult().getMessage().isEmpty()) {
                                // A false status opens a retry dialog, with the server message
                                // when there is one. Its buttons are handled in
                                // onPositiveButtonClick, onNegativeButtonClick and onCancel.
                                AlertDialogUtils.showRetryDialog(getContext(), getChildFragmentManager(), CreditCardFragment.this, CREATE_REFERRAL_PAYMENT_ORDER_RETRY_DIALOG_TAG, response.getResult().getMessage());
                                LogManager.d("FAILED TO CREATE REFERRAL PAYMENT ORDER : " + response.getResult().getMessage());
                            } else {
                                AlertDialogUtils.showRetryDialog(getContext(), getChildFragmentManager(), CreditCardFragment.this, CREATE_REFERRAL_PAYMENT_ORDER_RETRY_DIALOG_TAG);
                                LogManager.d("FAILED TO CREATE REFERRAL PAYMENT ORDER : UNKNOWN ERROR");
                            }
                        }
                    } else {
                        if (response.getException() instanceof EOFException) {//Server does not respond, try again right now
                            LogManager.d("FAILED TO CREATE REFERRAL PAYMENT ORDER : EOF EXCEPTION");
                            referralPaymentRetry++;
                            createPaymentOrderAfterBooking();
                        } else {
                            // Exceptions other than EOFException wait for the user through the
                            // retry dialog instead of retrying at once.
                            AlertDialogUtils.showRetryDialog(getContext(), getChildFragmentManager(), CreditCardFragment.this, CREATE_REFERRAL_PAYMENT_ORDER_RETRY_DIALOG_TAG, response.getException());
                            LogManager.d("FAILED TO CREATE REFERRAL PAYMENT ORDER : " + response.getException().getMessage());
                        }
                    }
                }
            });
        }
    }

    /**
     * Finishes a save outside the booking flow. Without a card holder, or without a returned card
     * id, it shows a success dialog whose positive button pops this screen one second later. With
     * a holder, it fetches the user's cards, stores the one with the saved id in the holder and
     * returns to the booking cart.
     */
    private void handleNormalCardProcess(final CreditCard creditCard) {
        if (getCreditCardHolder() == null || creditCard == null || creditCard.getId() == null) { //End of normal card creation process, success dialog is shown
            AlertDialogFragmentBuilder alertDialogFragment = AlertDialogFragmentBuilder.newInstance(getActivity(), getChildFragmentManager());
            alertDialogFragment.setListener(this);
            alertDialogFragment.setListenerTag(SUCCESS_DIALOG_TAG);
            alertDialogFragment.setTitle(R.string.credit_card_dialog_message_title_success);
            // The text depends on whether the form had a card id (edited) or not (added). The
            // dialog icon follows the card type, with the generic icon for UNKNOWN.
            if (getCreditCardData().getCardId() == null) {
                alertDialogFragment.setText(R.string.credit_card_dialog_message_card_added);
            } else {
                alertDialogFragment.setText(R.string.credit_card_dialog_message_card_edited);
            }

            int res = R.drawable.generic_card_booking;
            if (getCreditCardData().getCardType() != CreditCardType.UNKNOWN) {
                res = CreditCardUtils.getIconResForCardType(getCreditCardData().getCardType());
            }
            alertDialogFragment.setIcon(res);
            alertDialogFragment.show();
            switchPayNowButtonLoadingState(false);
        } else {//Special case : credit card holder need full card element after creation, we must so retrieve it from service
            CreditCardCriteria criteria = new CreditCardCriteria();
            criteria.setSecuredToken(getConnectedUser().getSecuredToken());
            criteria.setUserId(getConnectedUser().getId());

            getPaymentService().getCreditCards(criteria, new AbstractLTaskResultListener<CreditCardsResult>() {
                @Override
                public void onResult(TaskResponse<CreditCardsResult> response) {
                    // The loading overlay is dismissed before any branch runs. Retries call
                    // handleNormalCardProcess again without presenting a new one.
                    dismissFragment();
                    if (response.getException() == null) {
                        if (response.getResult() != null) {
                            List<CreditCard> creditCardList = response.getResult().getCreditCards();
                            if (creditCardList != null && !creditCardList.isEmpty()) {
                                // Every card whose id equals the saved id is stored in the holder
                                // and triggers a pop back to the cart. With no match, no
                                // navigation happens.
                                for (CreditCard creditCardElement : creditCardList) {
                                    if (creditCard.getId().equals(creditCardElement.getId())) {
                                        getCreditCardHolder().setCreditCard(creditCardElement);
                                        getNavigationFragmentController().popToFragment(BookingCartFragment.class, new FragmentControllerOptions(true));
                                    }
                                }
                            }
                        } else {
                            // A null result or an exception is retried up to 3 counted times.
                            // After the limit, a generic error or a retry dialog is shown.
                            creditCardsRetry++;
                            if (creditCardsRetry <= 3) {
                                handleNormalCardProcess(creditCard);
                            } else {
                                AlertDialogFragmentBuilder.newInstance(getContext(), getChildFragmentManager(), R.string.dialog_message_error_unknown).show();
                                switchPayNowButtonLoadingState(false);
                            }
                        }
                    } else {
                        // At the exception limit the card is kept in the creditCard field. The
                        // retry dialog's positive button then calls handleNormalCardProcess with
                        // it.
                        creditCardsRetry++;
                        if (creditCardsRetry <= 3) {
                            handleNormalCardProcess(creditCard);
                        } else {
                            CreditCardFragment.this.creditCard = creditCard;
                            AlertDialogUtils.showRetryDialog(getContext(), getChildFragmentManager(), CreditCardFragment.this, GET_CREDIT_CARDS_RETRY_DIALOG_TAG);
                            switchPayNowButtonLoadingState(false);
                        }
                    }
                }
            });

        }
    }

    /**
     * Stores the country code and draws the country. If the country has states and no state picker
     * is showing, a state picker opens; otherwise the state code and label are cleared. A null
     * country is ignored.
     */
    @Override
    public void onSelectCountry(Country country) {
        if (country != null) {
            getCreditCardData().setCountry(country.getCode());
            updateCountryView(country);

            ArrayList<CountryState> states = CountryStateManager.getSharedInstance().getCountryStates(country.getCode());
            if (states != null && !states.isEmpty() && getChildFragmentManager().findFragmentByTag(SELECT_STATE_DIALOG_TAG) == null) {
                AlertDialogFragment dialog = AlertDialogFragment.newInstance(SelectStatesFragment.newInstance(this, states), this);
                // A non-cancelable dialog cannot be dismissed with back or an outside tap, so it
                // stays open until a state is picked.
                dialog.setCancelable(false);
                dialog.show(getChildFragmentManager(), SELECT_STATE_DIALOG_TAG);
            } else {
                getCreditCardData().setStateCode(null);
                updateStateView(null);
            }


            // The Handler is bound to the current thread's looper, so the keyboard is hidden 200
            // ms later on that thread rather than at once.
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideKeyboard();
                }
            }, 200);
        }
    }

    /**
     * Asks the input method to show the keyboard for the given view, with flags 0. A null view is
     * ignored, and the fragment must be attached to an activity.
     */
    private void showKeyboard(View v) {
        if (v != null) {
            InputMethodManager keyboard = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            keyboard.showSoftInput(v, 0);
        }
    }

    /**
     * Update "country" view with current credit card data
     *
     * @param country : current selected country
     */
    private void updateCountryView(Country country) {
        //Flag
        String imageName = "flags_" + country.getCode().toLowerCase(Locale.ENGLISH);
        // The flag drawable is resolved by name at runtime, so code FR looks up flags_fr. An
        // unknown name yields 0, and the previous flag stays shown. Locale.ENGLISH keeps the
        // lowercasing independent of the device locale.
        int resId = getResources().getIdentifier(imageName, "drawable", getActivity().getPackageName());
        if (resId != 0) {
            addressCountryFlagIcon.setImageResource(resId);
        } else {
            LogManager.d("Country flag not found for code " + country.getCode());
        }

        //Name
        addressCountryLabel.setText(country.getName());
    }

    /**
     * Update "state" view with current credit card data
     *
     * @param state : current selected state
     */
    private void updateStateView(CountryState state) {
        // A state is shown as its name in parentheses, and null clears the label.
        if (state != null) {
            addressCountryStateLabel.setText("(" + state.getName() + ")");
        } else {
            addressCountryStateLabel.setText("");
        }
    }

    @Override
    public void onSelectState(CountryState state) {
        // state must not be null, because its code is read directly.
        getCreditCardData().setStateCode(state.getCode());
        updateStateView(state);
    }

    /**
     * Show dialog to change country ,based on international countries available
     */
    private void handleCountryClick() {
        // The picker opens only once countries are loaded. Otherwise a load starts, unless the
        // location service reports through isStarted that it is already running.
        if (availableCountries != null && !availableCountries.isEmpty()) {
            AlertDialogFragment.newInstance(SelectCountriesFragment.newInstance(this, availableCountries, false), this, SELECT_COUNTRY_DIALOG_TAG).show(getChildFragmentManager(), SELECT_COUNTRY_DIALOG_TAG);
        } else {
            if (!getLocationService().isStarted()) {
                loadAvailableCountries();
            }
        }
    }

    /**
     * Show dialog to change state ,based on selected country
     *
     * @return true if a dialog will be shown to user (depending on country selected)
     */
    private boolean handleStateClick() {
        // Every case that opens no picker clears the stored state code, including the case where a
        // picker is already showing.
        boolean res = false;

        ArrayList<CountryState> states = CountryStateManager.getSharedInstance().getCountryStates(getCreditCardData().getCountry());
        if (states != null && !states.isEmpty() && getChildFragmentManager().findFragmentByTag(SELECT_STATE_DIALOG_TAG) == null) {
            AlertDialogFragment dialog = AlertDialogFragment.newInstance(SelectStatesFragment.newInstance(this, states), this);
            dialog.setCancelable(false);
            dialog.show(getChildFragmentManager(), SELECT_STATE_DIALOG_TAG);
            res = true;
        } else {
            getCreditCardData().setStateCode(null);
        }
        return res;
    }

    /**
     * The range runs from next month to ten years after that. The stored expiry is preselected
     * only while it is still in the future; otherwise next month is preselected.
     */
    private void handleExpiryDateClick() {
        MonthYearDateFragment monthYearDateFragment = MonthYearDateFragment.newInstance(this, EXPIRY_DATE_DIALOG_TAG);
        monthYearDateFragment.setTitleRes(R.string.fragment_credit_card_expiry_date_dialog_title);
        monthYearDateFragment.setValidateButtonTitleRes(R.string.fragment_credit_card_expiry_date_dialog_ok_button);

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, 1);

        if (getCreditCardData().getExpiryDate() != null && DateUtils.isAfterNow(getCreditCardData().getExpiryDate())) {
            monthYearDateFragment.setCurrentDate(getCreditCardData().getExpiryDate());
        } else {
            monthYearDateFragment.setCurrentDate(calendar.getTime());
        }

        monthYearDateFragment.setMinDate(calendar.getTime());

        // Calendar.getTime returns a new Date, so advancing the same calendar by ten years leaves
        // the minimum already passed unchanged. Opened in May, the range is June of this year to
        // June ten years later.
        calendar.add(Calendar.YEAR, 10);
        monthYearDateFragment.setMaxDate(calendar.getTime());

        AlertDialogFragment.newInstance(monthYearDateFragment, this).show(getChildFragmentManager(), EXPIRY_DATE_DIALOG_TAG);
    }

    /**
     * The range runs from ten years ago to now. A stored issue date is preselected when it lies
     * before the expiry date or in the past, otherwise no date is preselected. Without a stored
     * issue date, today is preselected.
     */
    private void handleIssueDateClick() {
        MonthYearDateFragment monthYearDateFragment = MonthYearDateFragment.newInstance(this, ISSUE_DATE_DIALOG_TAG);
        monthYearDateFragment.setTitleRes(R.string.fragment_credit_card_issue_date_dialog_title);
        monthYearDateFragment.setValidateButtonTitleRes(R.string.fragment_credit_card_issue_date_dialog_ok_button);
        Calendar calendar = Calendar.getInstance();
        if (getCreditCardData().getIssueDate() != null) {
            if ((getCreditCardData().getExpiryDate() != null && getCreditCardData().getIssueDate().getTime() < getCreditCardData().getExpiryDate().getTime()) || DateUtils.isBeforeNow(getCreditCardData().getIssueDate())) {
                monthYearDateFragment.setCurrentDate(getCreditCardData().getIssueDate());
            }
        } else {
            monthYearDateFragment.setCurrentDate(calendar.getTime());
        }
        monthYearDateFragment.setMaxDate(calendar.getTime());

        calendar.add(Calendar.YEAR, -10);
        monthYearDateFragment.setMinDate(calendar.getTime());
        AlertDialogFragment.newInstance(monthYearDateFragment, this).show(getChildFragmentManager(), ISSUE_DATE_DIALOG_TAG);
    }

    /**
     * Pins every picked date to the 15th of its month and routes it to the expiry or issue field
     * by tag. The two dates are kept in order through a recursive call that updates the data and
     * the label of the other field the same way.
     */
    @Override
    public void onDateSelected(String tag, Date date) {
        Calendar tmp = Calendar.getInstance();
        tmp.setTime(date);
        // The 15th exists in every month, so the month steps of one below keep day 15 and never
        // roll into another month.
        tmp.set(Calendar.DAY_OF_MONTH, 15);
        date = tmp.getTime();

        if (tag.equals(EXPIRY_DATE_DIALOG_TAG)) {
            TrackingManager.getSharedInstance().track("BookScreen_Action[Card expiry]");
            getCreditCardData().setExpiryDate(date);
            cardExpiryDateLabel.setText(DateUtils.format(date, getString(R.string.fragment_credit_card_expiry_date_format)));

            // An expiry earlier than the issue date moves the issue date to the month before the
            // expiry. Example: expiry March, issue May → issue becomes February 15. The recursive
            // call then finds the order valid and stops.
            if (getCreditCardData().getIssueDate() != null && getCreditCardData().getIssueDate().getTime() > date.getTime()) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.MONTH, -1);
                onDateSelected(ISSUE_DATE_DIALOG_TAG, calendar.getTime());
            }

            // After an expiry pick, the keyboard is shown for the street field 200 ms later. Focus
            // is not moved to that field.
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showKeyboard(addressStreetField);
                }
            }, 200);
        } else if (tag.equals(ISSUE_DATE_DIALOG_TAG)) {
            getCreditCardData().setIssueDate(date);
            cardIssueDateLabel.setText(DateUtils.format(date, getString(R.string.fragment_credit_card_issue_date_format)));

            if (getCreditCardData().getExpiryDate() != null && getCreditCardData().getExpiryDate().getTime() < date.getTime()) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.MONTH, 1);
                onDateSelected(EXPIRY_DATE_DIALOG_TAG, calendar.getTime());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Scan result
        if (requestCode == SCAN_REQUEST_CODE && data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
            // Only a scanner result that carries the scan extra is handled. A cancelled scan with
            // no data does nothing beyond the superclass call.
            io.card.payment.CreditCard scanResult = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);

            CreditCardType type = null;
            // Scanner brands map to the app's card types. Insufficient digits and unmapped brands
            // become UNKNOWN, which leaves detection to isValidCard at save time.
            switch (scanResult.getCardType()) {
                case AMEX:
                    type = CreditCardType.AMERICAN_EXPRESS;
                    break;
                case DINERSCLUB:
                    type = CreditCardType.DINERS_CLUB;
                    break;
                case DISCOVER:
                    type = CreditCardType.DISCOVER;
                    break;
                case JCB:
                    type = CreditCardType.JCB;
                    break;
                case MASTERCARD:
                    type = CreditCardType.MASTER_CARD;
                    break;
                case VISA:
                    type = CreditCardType.VISA;
                    break;
                case MAESTRO:
                    type = CreditCardType.MAESTRO;
                    break;
                case UNKNOWN:
                    type = CreditCardType.UNKNOWN;
                    break;


                case INSUFFICIENT_DIGITS:
                    type = CreditCardType.UNKNOWN;
                    break;

                default:
                    type = CreditCardType.UNKNOWN;
            }

            int res = CreditCardUtils.getIconResForCardType(type);
            if (res == R.drawable.card_logo_nologo) {
                res = R.drawable.generic_card_booking;
            }
            cardTypeIcon.setImageResource(res);

            // These setText calls also trigger the number watcher, which stores the field text and
            // resets the type. The setters below run afterwards and overwrite both with the full
            // scanned number and the mapped type, even when the field shows only the label and the
            // last four digits.
            if (scanResult.cardNumber != null) {
                if (type == CreditCardType.UNKNOWN) {
                    cardNumberField.setText(scanResult.cardNumber);
                } else {
                    cardNumberField.setEnabled(false);

                    StringBuilder strBuilder = new StringBuilder();

                    int typeStrRes = CreditCardUtils.getLabelResForCardType(type);
                    if (typeStrRes > 0) {
                        strBuilder.append(getString(typeStrRes));
                        strBuilder.append(" ");
                    }
                    strBuilder.append("XXXX ");
                    strBuilder.append(scanResult.getLastFourDigitsOfCardNumber());
                    cardNumberField.setText(strBuilder.toString());
                }

                getCreditCardData().setCardNumber(scanResult.cardNumber);
                getCreditCardData().setCardType(type);
                // Refreshing with false clears any issue values, because the scanned type may
                // differ from the previous one.
                refreshIssueLayout(false);
            }

            if (scanResult.isExpiryValid()) {
                Calendar calendar = Calendar.getInstance();
                // Scanner months are 1-based and Calendar months are 0-based, so month 3 becomes
                // index 2, which is March. The day is pinned to 15, like picker dates.
                calendar.set(Calendar.MONTH, scanResult.expiryMonth - 1);
                calendar.set(Calendar.YEAR, scanResult.expiryYear);
                calendar.set(Calendar.DAY_OF_MONTH, 15);

                getCreditCardData().setExpiryDate(calendar.getTime());
                cardExpiryDateLabel.setText(DateUtils.format(getCreditCardData().getExpiryDate(), getString(R.string.fragment_credit_card_expiry_date_format)));
            }

            // After the scan, the holder name field takes focus and the keyboard is shown 200 ms
            // later.
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cardHolderField.requestFocus();
                    showKeyboard(cardHolderField);
                }
            }, 200);
        }
    }

    /**
     * Copies a stored card into the form data. The card id switches the screen to edit mode, and
     * the number holds only the last four digits. Address parts are copied only when present, with
     * postcode and city taken from the address's city object. A null card leaves the data
     * untouched.
     */
    public void setSaveCreditCardData(CreditCard card) {
        if (card != null) {
            getCreditCardData().setCardId(card.getId());
            getCreditCardData().setCardNumber(card.getLastFour());
            getCreditCardData().setCardName(card.getName());
            getCreditCardData().setCardType(card.getType());
            getCreditCardData().setCardHolder(card.getHolder());
            getCreditCardData().setExpiryDate(card.getExpiryDate());

            getCreditCardData().setIssueDate(card.getIssueDate());
            getCreditCardData().setIssueNumber(card.getIssueNumber());

            if (card.getAddress() != null) {
                getCreditCardData().setAddressLine1(card.getAddress().getStreetLine1());
                if (card.getAddress().getCity() != null) {
                    getCreditCardData().setPostCode(card.getAddress().getCity().getZipcode());
                    getCreditCardData().setCity(card.getAddress().getCity().getName());
                }
                if (card.getAddress().getCountry() != null) {
                    getCreditCardData().setCountry(card.getAddress().getCountry().getCode());
                    getCreditCardData().setStateCode(card.getAddress().getCountry().getStateCode());
                }
            }
        }
    }

    /**
     * Set booking process holder for credit card fragment :
     * - CVV is mandatory
     * - Results will be set to booking process holder (card it ...)
     * - Allowed credit cards can be used
     *
     * @param bookingProcessHolder : booking process data transfer object
     */
    public void setBookingProcessHolder(BookingProcessHolder bookingProcessHolder) {
        this.bookingProcessHolder = bookingProcessHolder;
        // The holder must not be null, because its accepted types are read immediately. They
        // overwrite any accepted types set earlier.
        setAcceptedCardTypes(bookingProcessHolder.getAcceptedCreditCardTypes());
    }

    @NonNull
    public List<CreditCardType> getAcceptedCardTypes() {
        return acceptedCardTypes;
    }

    /**
     * Set list of accepted card types (default; null = all cards accepted)
     *
     * @param acceptedCardTypes : list of accepted card types or null (all cards accepted)
     */
    public void setAcceptedCardTypes(@NonNull List<CreditCardType> acceptedCardTypes) {
        this.acceptedCardTypes = acceptedCardTypes;
    }

    /**
     * Created on first use, so setters called by the factories before the view exists always have
     * an object. onReceiveBundle may set the field to null when the key is absent, and this getter
     * then recreates an empty one.
     */
    public SaveCreditCardData getCreditCardData() {
        if (creditCardData == null) {
            creditCardData = new SaveCreditCardData();
        }
        return creditCardData;
    }


    /**
     * onCreateView tests the raw field for null. Creating the list through this getter before the
     * view exists would therefore skip the country request.
     */
    public ArrayList<Country> getAvailableCountries() {
        if (availableCountries == null) {
            availableCountries = new ArrayList<>();
        }
        return availableCountries;
    }

    public CreditCardHolder getCreditCardHolder() {
        return creditCardHolder;
    }

    public void setCreditCardHolder(CreditCardHolder creditCardHolder) {
        this.creditCardHolder = creditCardHolder;
    }

    /**
     * Reads the connected user from the user manager on each call, so it reflects the current
     * login state.
     */
    public LoggedUser getConnectedUser() {
        return getUserManager().getConnectedUser();
    }

    /**
     * Each service getter injects on first use and caches the result. cancelCurrentServiceTasks
     * relies on the fields staying null for services that were never used.
     */
    public IUserManager getUserManager() {
        if (userManager == null) {
            userManager = DependencyInjectorHelper.inject(IUserManager.class);
        }
        return userManager;
    }

    public ILocationService getLocationService() {
        if (locationService == null) {
            locationService = DependencyInjectorHelper.inject(ILocationService.class);
        }
        return locationService;
    }

    public IPaymentService getPaymentService() {
        if (paymentService == null) {
            paymentService = DependencyInjectorHelper.inject(IPaymentService.class);
        }
        return paymentService;
    }

    public IBookingService getBookingService() {
        if (bookingService == null) {
            bookingService = DependencyInjectorHelper.inject(IBookingService.class);
        }
        return bookingService;
    }

    public IReferralService getReferralService() {
        if (referralService == null) {
            referralService = DependencyInjectorHelper.inject(IReferralService.class);
        }
        return referralService;
    }

    /**
     * Called by the type picker that isValidCard opens. Refreshing the issue layout clears the
     * issue values, so for an issue-date type the repeated validation in handleSaveClick marks the
     * newly shown issue fields red.
     */
    @Override
    public void onCreditCardTypeSelected(CreditCardType creditCardType) {
        TrackingManager.getSharedInstance().track("BookScreen_Action[Card type]");
        getCreditCardData().setCardType(creditCardType);
        refreshIssueLayout(false);
        cardTypeIcon.setImageResource(CreditCardUtils.getIconResForCardType(creditCardType));
        handleSaveClick();
    }

    /**
     * Dispatches on the dialog's listener tag. Tags without a case, and a null tag, are ignored.
     */
    @Override
    public void onPositiveButtonClick(String tag) {
        if (tag != null) {
            switch (tag) {
                case CreditCardFragment.SUCCESS_DIALOG_TAG:
                    // Pops this screen one second after the success dialog's positive button is
                    // pressed.
                    new Handler().postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    getNavigationFragmentController().popFragment(new FragmentControllerOptions(true));
                                }
                            }, 1000);
                    break;
                case CreditCardFragment.MESSAGE_ERROR_DIALOG_TAG:
                    getNavigationFragmentController().popToFragment(BookingCartFragment.class, new FragmentControllerOptions(true));
                    break;
                case CreditCardFragment.GET_COUNTRIES_BY_LANGUAGE_RETRY_DIALOG_TAG:
                    loadAvailableCountries();
                    break;
                case CreditCardFragment.SAVE_CREDIT_CARD_RETRY_DIALOG_TAG:
                    handleSaveClick();
                    break;
                case CreditCardFragment.DELETE_CREDIT_CARD_RETRY_DIALOG_TAG:
                    handleDeleteClick();
                    break;
                case CreditCardFragment.GET_CREDIT_CARDS_RETRY_DIALOG_TAG:
                    // The button goes back to its loading state before the card list is fetched
                    // again for the card kept at the retry limit.
                    switchPayNowButtonLoadingState(true);
                    handleNormalCardProcess(creditCard);
                    break;

                // Reopens the other-hotels choice dialog after its similar-hotels request failed.
                case CreditCardFragment.BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_RETRY_DIALOG_TAG:
                    if (bookingProcessHolder != null) {
                        AlertDialogFragment.newInstance(AlertDialogBookingNotAvailableOtherHotelsChoiceFragment.newInstance(bookingProcessHolder.getSearchHotelsCriteria(),
                                        bookingProcessHolder.getHotel(), CreditCardFragment.this),
                                CreditCardFragment.this)
                                .show(getChildFragmentManager(), BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_DIALOG_TAG);
                    }
                    break;
                case CreditCardFragment.CREATE_REFERRAL_PAYMENT_ORDER_RETRY_DIALOG_TAG:
                    referralPaymentRetry++;
                    createPaymentOrderAfterBooking();
                    break;
                case CreditCardFragment.CALL_DIALOG_TAG:
                    callValvanexSupport();
                    switchPayNowButtonLoadingState(false);
                    break;
            }
        }
    }

    private void callValvanexSupport() {
        DialUtils.tryCallValvanex(this);
    }

    /**
     * Only the two retry dialogs below react to the negative button. Declining the referral retry
     * counts as an attempt and leaves the user on this screen without navigation.
     */
    @Override
    public void onNegativeButtonClick(String tag) {
        if (tag != null) {
            switch (tag) {
                case CreditCardFragment.BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_RETRY_DIALOG_TAG:
                    switchPayNowButtonLoadingState(false);
                    break;
                case CreditCardFragment.CREATE_REFERRAL_PAYMENT_ORDER_RETRY_DIALOG_TAG:
                    referralPaymentRetry++;
                    switchPayNowButtonLoadingState(false);
                    break;
            }
        }
    }

    @Override
    public void onCancel(String tag) {
        // Cancelling a dialog mirrors its negative button for the retries, except that a cancelled
        // error dialog also returns to the booking cart.
        if (tag != null) {
            switch (tag) {
                case CreditCardFragment.MESSAGE_ERROR_DIALOG_TAG:
                    getNavigationFragmentController().popToFragment(BookingCartFragment.class, new FragmentControllerOptions(true));
                    // falls through to reset the loading state
                case CreditCardFragment.SAVE_CREDIT_CARD_RETRY_DIALOG_TAG:
                case CreditCardFragment.BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_RETRY_DIALOG_TAG:
                    switchPayNowButtonLoadingState(false);
                    break;
                case CreditCardFragment.CREATE_REFERRAL_PAYMENT_ORDER_RETRY_DIALOG_TAG:
                    referralPaymentRetry++;
                    switchPayNowButtonLoadingState(false);
                    break;
            }
        }
    }

    /**
     * Reattaches this fragment as listener to a restored dialog child, using the same reflective
     * setListener lookup as restoreListenersOnAlertDialogs. Any failure leaves the child without a
     * listener.
     */
    @Override
    public void onAlertDialogChildFragmentRestored(AbstractFragment restoredFragment) {
        if (restoredFragment != null) {
            Method setListenerMethod = null;
            try {
                setListenerMethod = restoredFragment.getClass().getMethod("setListener", new Class[]{IAlertDialogFragmentListener.class});
            } catch (Exception methodException) {
            }
            if (setListenerMethod != null) {
                try {
                    setListenerMethod.invoke(restoredFragment, CreditCardFragment.this);
                } catch (Exception invokeException) {
                }
            }
        }
    }

    /**
     * Records the chosen similar hotel with the current search criteria in the recently viewed
     * store, then pushes its details screen.
     */
    @Override
    public void onSimilarHotelClick(HotelHolder hotel) {
        //Save similar hotel to recent search list
        DependencyInjectorHelper.inject(IHotelRecentlyViewedManager.class).addHotelSearchRepoModel(new HotelSearchRepoModel(bookingProcessHolder.getSearchHotelsCriteria(), hotel.getHotel()));

        //Screen transition
        getNavigationFragmentController()
                .pushFragment(HotelDetailsFragmentFactory.newInstance(bookingProcessHolder.getSearchHotelsCriteria(), hotel.getHotel()), AbstractHotelListFragment.class, new FragmentControllerOptions(true));
    }

    /**
     * Pushes a fresh search screen as the navigation root.
     */
    @Override
    public void onNewSearchClick() {
        getNavigationFragmentController()
                .pushFragmentAsRoot(SearchFragment.newInstance(), new FragmentControllerOptions(true));
    }

    /**
     * Both overloads remove the other-hotels dialog and open a retry dialog. Its positive button
     * reopens the choice dialog, while the negative button or cancel reset the pay-now button.
     */
    @Override
    public void onSimilarHotelsServiceFailed(String message) {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_DIALOG_TAG);
        getChildFragmentManager().beginTransaction().remove(fragment).commit();
        AlertDialogUtils.showRetryDialog(getContext(), getChildFragmentManager(), CreditCardFragment.this, BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_RETRY_DIALOG_TAG, message);
    }

    @Override
    public void onSimilarHotelsServiceFailed(Exception exception) {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_DIALOG_TAG);
        getChildFragmentManager().beginTransaction().remove(fragment).commit();
        AlertDialogUtils.showRetryDialog(getContext(), getChildFragmentManager(), CreditCardFragment.this, BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_RETRY_DIALOG_TAG, exception);
    }

    /**
     * The title reads edit or add depending on whether a card id exists, with a lock icon at its
     * start. The right button reads save or pay now depending on booking mode, and both labels
     * call handleSaveClick.
     */
    @Override
    public NavigationBarItem getNavigationBarItem(Context context) {
        NavigationBarItem item = new NavigationBarItem();
        DGTextView textView = (DGTextView) LayoutInflater.from(context).inflate(R.layout.top_bar_text_button_view, null);
        if (getCreditCardData() != null && getCreditCardData().getCardId() != null) {
            textView.setText(R.string.fragment_credit_card_title_edit);
        } else {
            textView.setText(R.string.fragment_credit_card_title_add);
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lock_icon, 0, 0, 0);
        item.setTitleView(textView);

        textView = (DGTextView) LayoutInflater.from(context).inflate(R.layout.top_bar_text_button_view, null);
        if (bookingProcessHolder == null) {
            textView.setText(context.getString(R.string.fragment_credit_card_save));
        } else {
            textView.setText(context.getString(R.string.fragment_credit_card_pay_now));
        }
        textView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleSaveClick();
                    }
                });

        item.setRightBarViews(textView);
        return item;
    }

    /**
     * Arabic and Japanese preferred languages use the alternate layout, and every other language
     * uses the default one. Both layouts must contain every id looked up in onCreateView.
     */
    @Override
    protected
    @LayoutRes
    int getLayoutRes() {
        Locale prefLocale = PreferencesManager.getSharedInstance().getPreferredLocale();
        if (prefLocale.getLanguage().equals("ar") || prefLocale.getLanguage().equals("ja")) {
            return R.layout.fragment_credit_card_arabic;
        }
        return R.layout.fragment_credit_card;
    }

    @Override
    public String getTrackedViewName() {
        return null;
    }


    ///////// Saves the fragment state (rotation case) ///////
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Retry counters are plain fields that are not written here, so they start from zero in a
        // recreated instance.
        super.onSaveInstanceState(outState);

        outState.putParcelable(CARD_DATA_BUNDLE_KEY, creditCardData);
        outState.putParcelable(CARD_DATA_CACHE_BUNDLE_KEY, creditCardDataCache);
        outState.putParcelableArrayList(AVAILABLE_COUNTRIES_BUNDLE_KEY, availableCountries);
        outState.putParcelable(BOOKING_PROCESS_HOLDER_BUNDLE_KEY, bookingProcessHolder);
        outState.putParcelable(CREDIT_CARD_HOLDER_BUNDLE_KEY, creditCardHolder);
        outState.putParcelable(RESERVATION_BUNDLE_KEY, reservation);
    }

    @Override
    protected void onReceiveBundle(Bundle bundle) {
        super.onReceiveBundle(bundle);
        // Reads the same keys that onSaveInstanceState wrote. A missing key yields null, which the
        // lazy getters and onCreateView's country null check handle.
        availableCountries = bundle.getParcelableArrayList(AVAILABLE_COUNTRIES_BUNDLE_KEY);
        creditCardData = bundle.getParcelable(CARD_DATA_BUNDLE_KEY);
        creditCardDataCache = bundle.getParcelable(CARD_DATA_CACHE_BUNDLE_KEY);
        bookingProcessHolder = bundle.getParcelable(BOOKING_PROCESS_HOLDER_BUNDLE_KEY);
        creditCardHolder = bundle.getParcelable(CREDIT_CARD_HOLDER_BUNDLE_KEY);
        reservation = bundle.getParcelable(RESERVATION_BUNDLE_KEY);
    }

    @Override
    public void onStop() {
        // Requests still running when the fragment stops are cancelled through their services.
        super.onStop();
        cancelCurrentServiceTasks();
    }

    /**
     * Cancel current service tasks.
     */
    private void cancelCurrentServiceTasks() {
        // Only services already created by their getters are cancelled.
        if (paymentService != null) {
            paymentService.cancel();
        }
        if (locationService != null) {
            locationService.cancel();
        }
        if (bookingService != null) {
            bookingService.cancel();
        }
        if (referralService != null) {
            referralService.cancel();
        }
    }
}
