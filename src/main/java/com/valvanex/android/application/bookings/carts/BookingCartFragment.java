/*
 * Runs the checkout screen for one hotel reservation. It lists the reservation's rooms as cells
 * where guest titles and names are typed, picks a saved payment card for a signed-in user,
 * collects its CVV and shows the total. On the book button it turns all of this into a
 * finalize-booking request: validation first, then the request is built, then it either asks the
 * payment service for a transaction ID and sends the finalize call, or hands off to card entry or
 * registration through a lazily built BookingProcessHolder. The reservation itself is refreshed by
 * checkIfBookingIsStillAvailable, which reports to an optional listener or through this fragment's
 * own dialogs, and every dialog carries a string tag that the three dialog callbacks route on.
 * Guest input lives in the items list, which survives recreation through the saved bundle together
 * with the reservation, selected card and referral data.
 */
package com.valvanex.android.application.bookings.carts;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.foundation.classes.environments.EnvironmentManager;
import com.zaltarix.libraries.foundation.classes.loggers.LogManager;
import com.zaltarix.libraries.foundation.classes.tasks.TaskResponse;
import com.zaltarix.libraries.foundation.classes.utils.DateUtils;
import com.zaltarix.libraries.foundation.interfaces.environments.EnvironmentDeviceFormat;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.classes.navigation.FragmentControllerOptions;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.zaltarix.libraries.ui.classes.trackings.TrackedFragment;
import com.zaltarix.libraries.ui.component.classes.DGEditText;
import com.zaltarix.libraries.ui.component.classes.DGImageView;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.zaltarix.libraries.ui.list.classes.adapters.ViewHolder;
import com.zaltarix.libraries.ui.list.interfaces.adapters.ICellDrawer;
import com.valvanex.android.R;
import com.valvanex.android.application.activities.IUserInactivityListener;
import com.valvanex.android.application.bookings.AlertDialogBookingConditionsFragment;
import com.valvanex.android.application.bookings.AlertDialogBookingNotAvailableOtherHotelsChoiceFragment;
import com.valvanex.android.application.bookings.AlertDialogBookingRoomDetailsFragment;
import com.valvanex.android.application.bookings.AlertDialogBookingRoomDetailsHolder;
import com.valvanex.android.application.bookings.BookingProcessHolder;
import com.valvanex.android.application.bookings.DialUtils;
import com.valvanex.android.application.bookings.IAlertDialogBookingNotAvailableOtherHotelsChoiceFragmentListener;
import com.valvanex.android.application.bookings.cells.BookingCartRoomCellHolder;
import com.valvanex.android.application.bookings.cells.BookingRoomCellDrawer;
import com.valvanex.android.application.bookings.cells.BookingRoomCellGuestHolder;
import com.valvanex.android.application.bookings.cells.IBookingRoomCellListener;
import com.valvanex.android.application.bookings.details.BookingDetailsFragment;
import com.valvanex.android.application.bookings.utils.BookingDataUtils;
import com.valvanex.android.application.common.AlertDialogFragment;
import com.valvanex.android.application.common.AlertDialogFragmentBuilder;
import com.valvanex.android.application.common.AlertDialogUtils;
import com.valvanex.android.application.common.IActionSheetListener;
import com.valvanex.android.application.common.IAlertDialogDefaultChildFragmentListener;
import com.valvanex.android.application.common.IAlertDialogFragmentListener;
import com.valvanex.android.application.common.actionsheets.ActionSheetFragment;
import com.valvanex.android.application.creditcards.CreditCardFragment;
import com.valvanex.android.application.creditcards.CreditCardHolder;
import com.valvanex.android.application.creditcards.CreditCardsFragment;
import com.valvanex.android.application.currencies.Currency;
import com.valvanex.android.application.currencies.CurrencyUtils;
import com.valvanex.android.application.hotel.HotelHolder;
import com.valvanex.android.application.hotel.details.HotelDetailsParallaxFragment;
import com.valvanex.android.application.hotel.list.AbstractHotelListFragment;
import com.valvanex.android.application.loading.LoadingFragment;
import com.valvanex.android.application.login.ISignInFragmentListener;
import com.valvanex.android.application.login.RegisterFragment;
import com.valvanex.android.application.login.SignInFragment;
import com.valvanex.android.application.profile.CivilityManager;
import com.valvanex.android.application.search.LDateUtils;
import com.valvanex.android.application.search.SearchFragment;
import com.valvanex.android.application.tasks.AbstractLTaskResultListener;
import com.valvanex.android.application.tracking.TrackingManager;
import com.valvanex.android.domains.classes.bookings.Reservation;
import com.valvanex.android.domains.classes.criteria.CreditCardCriteria;
import com.valvanex.android.domains.classes.criteria.SearchHotelsCriteria;
import com.valvanex.android.domains.classes.data.BookingRoomSurchargeData;
import com.valvanex.android.domains.classes.data.CreditCardData;
import com.valvanex.android.domains.classes.data.EditUserData;
import com.valvanex.android.domains.classes.data.FinalizeBookingData;
import com.valvanex.android.domains.classes.data.FinalizeBookingPaymentTypeData;
import com.valvanex.android.domains.classes.data.FinalizeBookingPersonalDetailsData;
import com.valvanex.android.domains.classes.data.FinalizeBookingRoomData;
import com.valvanex.android.domains.classes.data.ReferralBookingDiscountData;
import com.valvanex.android.domains.classes.data.ReferralCustomerReservationTokenableData;
import com.valvanex.android.domains.classes.data.StartBookingData;
import com.valvanex.android.domains.classes.hotels.Hotel;
import com.valvanex.android.domains.classes.hotels.Room;
import com.valvanex.android.domains.classes.hotels.RoomGroup;
import com.valvanex.android.domains.classes.hotels.RoomOffer;
import com.valvanex.android.domains.classes.hotels.RoomOfferBedListingElement;
import com.valvanex.android.domains.classes.hotels.RoomOfferBedListingGuest;
import com.valvanex.android.domains.classes.hotels.RoomOfferSurcharge;
import com.valvanex.android.domains.classes.hotels.SupplierHotelDetails;
import com.valvanex.android.domains.classes.locations.Address;
import com.valvanex.android.domains.classes.locations.City;
import com.valvanex.android.domains.classes.locations.Country;
import com.valvanex.android.domains.classes.locations.GPSCoordinates;
import com.valvanex.android.domains.classes.payments.CreditCard;
import com.valvanex.android.domains.classes.payments.CreditCardType;
import com.valvanex.android.domains.classes.payments.PaymentType;
import com.valvanex.android.domains.classes.referrals.ReferralMoneySum;
import com.valvanex.android.domains.classes.results.CreditCardsResult;
import com.valvanex.android.domains.classes.results.LoggedUserResult;
import com.valvanex.android.domains.classes.results.ReferralBookingDiscountResult;
import com.valvanex.android.domains.classes.results.ReferralDefaultResult;
import com.valvanex.android.domains.classes.results.ReservationResult;
import com.valvanex.android.domains.classes.results.ResultCode;
import com.valvanex.android.domains.classes.results.TransactionResult;
import com.valvanex.android.domains.classes.suppliers.Supplier;
import com.valvanex.android.domains.classes.users.LoggedUser;
import com.valvanex.android.domains.interfaces.bookings.IBookingService;
import com.valvanex.android.domains.interfaces.payments.IPaymentService;
import com.valvanex.android.domains.interfaces.referrals.IReferralService;
import com.valvanex.android.domains.interfaces.users.IUserManager;
import com.valvanex.android.domains.interfaces.users.IUserService;

import java.io.EOFException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 'BOOKING CART' FRAGMENT
 */
public class BookingCartFragment extends TrackedFragment implements IAlertDialogDefaultChildFragmentListener, ISignInFragmentListener, IBookingRoomCellListener, IActionSheetListener, IAlertDialogBookingNotAvailableOtherHotelsChoiceFragmentListener, IUserInactivityListener {

    /***************************************************************************************************
     *********************************************HELPERS FUNCTIONS*************************************
     **************************************************************************************************/

    public static BookingCartFragment newInstance(SearchHotelsCriteria criteria, Hotel hotel) {
        // Builds the instance through the dependency injector and sets the search criteria and
        // hotel straight on the fields rather than through fragment arguments; onSaveInstanceState
        // and onReceiveBundle carry them across recreation. The reservation, chosen supplier and
        // listener are left to the caller's setters. trackCheckOutStart in onCreateView reads both
        // the criteria and the reservation's hotel, so these must be set before the view is
        // created.
        BookingCartFragment f = DependencyInjectorHelper.inject(BookingCartFragment.class);
        f.setCriteria(criteria);
        f.setHotel(hotel);
        return f;
    }

    /***************************************************************************************************
     *********************************************LIFECYCLE**************************************
     **************************************************************************************************/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views below are looked up inside this root and kept in fields; each recreation binds
        // them again, and the refresh calls at the end of this method depend on those fields being
        // set.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        //CREDIT CARD
        creditCardLayout = searchView(R.id.fragment_booking_cart_credit_card_layout, v, RelativeLayout.class);
        // The icon, logo, last-four label and number-hider text all route to
        // handleCreditCardClick, so a tap anywhere on the card row opens the saved-card list.
        creditCardIcon = searchView(R.id.fragment_booking_cart_credit_card_icon, v, DGImageView.class);
        creditCardIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleCreditCardClick();
            }
        });
        creditCardLogo = searchView(R.id.fragment_booking_cart_credit_card_logo, v, DGImageView.class);
        creditCardLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleCreditCardClick();
            }
        });
        creditCardLastFourLabel = searchView(R.id.fragment_booking_cart_credit_card_last_four, v, DGTextView.class);
        creditCardLastFourLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleCreditCardClick();
            }
        });
        searchView(R.id.fragment_booking_cart_credit_card_number_hider, v, DGTextView.class).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleCreditCardClick();
            }
        });
        // The CVV typed here is read twice later: isFormValid checks that it has 3 or 4
        // characters, and callGenerateTransactionIdService sends it with the selected card's ID.
        creditCardCvvField = searchView(R.id.fragment_booking_cart_credit_card_cvv, v, DGEditText.class);
        //BUTTON
        bookingButtonLayout = searchView(R.id.fragment_booking_cart_book_button_layout, v, RelativeLayout.class);
        // The whole button layout is the tap target; switchSubmitButtonLoadingState disables it
        // and shows the progress bar while a booking request is pending.
        bookingButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBookClick();
            }
        });
        bookingButtonProgressBar = searchView(R.id.fragment_booking_cart_book_button_progress_bar, v, ProgressBar.class);
        bookingTotalValueLabel = searchView(R.id.fragment_booking_cart_book_button_price, v, DGTextView.class);
        //LIST
        listLayout = searchView(R.id.fragment_booking_cart_list, v, LinearLayout.class);
        // Order matters: header and footer are attached first, refreshList needs listLayout bound
        // and builds the room cells from the reservation when no items were restored, and
        // refreshView needs the card views and total label bound before it fills them.
        // trackCheckOutStart then reads criteria and reservation.getHotel() directly, so both must
        // be present.
        displayHeaderFragment();
        displayFooterFragment();
        refreshList();
        refreshView();
        trackCheckOutStart();
        // The discount is requested only when a reservation exists and no discount came back from
        // the saved bundle, so a recreated view reuses the restored amount instead of asking
        // again.
        if (reservation != null && referralBookingDiscount == null) {
            retrieveBookingDiscount();
        }
        // Dialogs still open in the child fragment manager after recreation are looked up by tag
        // and given this fragment as their listener again, so their button callbacks keep reaching
        // the routing switches below.
        restoreListenersOnAlertDialogs();
        return v;
    }

    /**
     * restoreListenersOnAlertDialogs() Overview : This function aims to set this fragment again as listener of the dialogs
     * found with the values of the public static "DIALOG_TAG" fields.
     */
    protected void restoreListenersOnAlertDialogs() {
        // Skipped entirely when the child fragment manager holds no fragments.
        // getClass().getFields() returns only public fields, inherited ones included, so only
        // public static constants whose names contain DIALOG_TAG are considered; a new dialog tag
        // must be public static and keep that substring to be rewired here.
        if (getChildFragmentManager().getFragments() != null && !getChildFragmentManager().getFragments().isEmpty()) {
            Field[] fields = getClass().getFields();
            if (fields != null && fields.length > 0) {
                for (Field field : fields) {
                    if (Modifier.isStatic(field.getModifiers()) && field.getName() != null && field.getName().contains("DIALOG_TAG")) {
                        field.setAccessible(true);
                        String dialogTag = null;
                        try {
                            // The field is static, so the instance passed to get is ignored. A
                            // value that is not a String throws ClassCastException inside the try,
                            // leaving dialogTag null, which skips the field.
                            dialogTag = (String) field.get(this);
                        } catch (Exception e) {
                            // Cannot read the dialog tag !
                        }
                        if (dialogTag != null) {
                            // A tag with no matching fragment means that dialog is not open, and
                            // nothing is done for it.
                            Fragment dialogFragment = getChildFragmentManager().findFragmentByTag(dialogTag);
                            if (dialogFragment != null) {
                                Method m = null;
                                try {
                                    // getMethod finds public methods only and needs the exact
                                    // parameter type IAlertDialogFragmentListener, so a dialog
                                    // without such a setter is left as it is; an invoke failure is
                                    // swallowed the same way.
                                    m = dialogFragment.getClass().getMethod("setListener", IAlertDialogFragmentListener.class);
                                } catch (Exception e) {
                                    // Cannot access the listener method !
                                }
                                if (m != null) {
                                    try {
                                        m.invoke(dialogFragment, this);
                                    } catch (Exception e) {
                                        // Cannot restore the listener !
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected int getLayoutRes() {
        // Layout resource for this screen; onCreateView looks up its card, button and list views
        // by ID, so every one of those IDs must exist in it.
        return R.layout.fragment_booking_cart;
    }

    @Override
    public String getTrackedViewName() {
        return null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Each key written here is read back in onReceiveBundle, so a field added to one side must
        // be added to the other. finalizeBookingData, creditCardData, the listener, the
        // title-sheet indices and the retry counters are not written, so they start over after
        // recreation.
        super.onSaveInstanceState(outState);
        outState.putParcelable(CRITERIA_BUNDLE_KEY, criteria);
        outState.putParcelable(HOTEL_BUNDLE_KEY, hotel);
        outState.putParcelable(CHOSEN_SUPPLIER_BUNDLE_KEY, chosenSupplier);
        outState.putParcelable(RESERVATION_BUNDLE_KEY, reservation);
        outState.putParcelableArrayList(ITEMS_BUNDLE_KEY, items);
        outState.putParcelable(SELECTED_CREDIT_CARD_HOLDER_BUNDLE_KEY, selectedCreditCardHolder);
        outState.putParcelable(BOOKING_PROCESS_HOLDER_BUNDLE_KEY, bookingProcessHolder);
        outState.putParcelable(REFERRAL_BOOKING_DISCOUNT_DATA_BUNDLE_KEY, referralBookingDiscountData);
        outState.putParcelable(REFERRAL_BOOKING_DISCOUNT_BUNDLE_KEY, referralBookingDiscount);
        outState.putParcelable(REFERRAL_CUSTOMER_RESERVATION_TOKENABLE_DATA_BUNDLE_KEY, referralCustomerReservationTokenableData);
    }

    @Override
    protected void onReceiveBundle(Bundle b) {
        super.onReceiveBundle(b);
        // The reservation goes through setReservation rather than a plain assignment so that
        // acceptedCreditCardTypes, which is not saved, is rebuilt from the reservation's accepted
        // payment types.
        criteria = b.getParcelable(CRITERIA_BUNDLE_KEY);
        hotel = b.getParcelable(HOTEL_BUNDLE_KEY);
        chosenSupplier = b.getParcelable(CHOSEN_SUPPLIER_BUNDLE_KEY);
        setReservation((Reservation) b.getParcelable(RESERVATION_BUNDLE_KEY));
        items = b.getParcelableArrayList(ITEMS_BUNDLE_KEY);
        selectedCreditCardHolder = b.getParcelable(SELECTED_CREDIT_CARD_HOLDER_BUNDLE_KEY);
        bookingProcessHolder = b.getParcelable(BOOKING_PROCESS_HOLDER_BUNDLE_KEY);
        referralBookingDiscountData = b.getParcelable(REFERRAL_BOOKING_DISCOUNT_DATA_BUNDLE_KEY);
        referralBookingDiscount = b.getParcelable(REFERRAL_BOOKING_DISCOUNT_BUNDLE_KEY);
        referralCustomerReservationTokenableData = b.getParcelable(REFERRAL_CUSTOMER_RESERVATION_TOKENABLE_DATA_BUNDLE_KEY);
    }

    /**
     * Called from onResume and from every setAreServicesFinished; with an empty body these calls
     * change nothing.
     */
    private void refreshUserInactivityListener() {
        // Intentionally left empty
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        refreshUserInactivityListener();
        super.onResume();
    }

    @Override
    public void onInactivityTimerReached() {
        // The dialog offers only a positive button. Its tag USER_INACTIVITY_DIALOG_TAG is routed
        // by onPositiveButtonClick, onNegativeButtonClick and onCancel alike to
        // checkIfBookingIsStillAvailable, so however the user leaves it, the reservation is
        // checked again with the server.
        AlertDialogFragmentBuilder alertBuilder = AlertDialogFragmentBuilder.newInstance(getContext(), getChildFragmentManager());
        alertBuilder.setListener(this);
        alertBuilder.setListenerTag(USER_INACTIVITY_DIALOG_TAG);
        alertBuilder.setTitle(R.string.alert_dialog_booking_cart_user_inactivity_title);
        alertBuilder.setIcon(R.drawable.valvanex_icon_grey);
        alertBuilder.setText(R.string.alert_dialog_booking_cart_user_inactivity_text);
        alertBuilder.setPositiveButtonLabel(R.string.alert_dialog_booking_cart_user_inactivity_refresh_button);
        alertBuilder.show();
    }

    @Override
    public void onStop() {
        // Pending service work is cancelled before the screen stops. referralServiceNotCanceled is
        // not part of cancelCurrentServiceTask, so the payment-order request sent right after a
        // completed booking is not cancelled here when the booking details screen replaces this
        // one.
        cancelCurrentServiceTask();
        super.onStop();
    }

    public void cancelCurrentServiceTask() {
        // Each service is created lazily by its getter, so a null field means that service was
        // never used on this instance and has nothing to cancel.
        if (bookingService != null) {
            bookingService.cancel();
        }
        if (paymentService != null) {
            paymentService.cancel();
        }
        if (userService != null) {
            userService.cancel();
        }
        if (referralService != null) {
            referralService.cancel();
        }
    }

    /***************************************************************************************************
     ********************************** CREDIT CARD ****************************************************
     **************************************************************************************************/

    /**
     * retrieveDefaultCreditCard() Overview : This function aims to retrieve all the saved credit cards of the connected user.
     */
    private void retrieveDefaultCreditCard() {
        // Runs only for a connected user; the local criteria shadows the search-criteria field and
        // carries just the user's secured token and ID. Success means code OK with a non-null card
        // list, after which a card is picked and the row refreshed. Every other outcome, whether
        // an error code with or without a message, a null result, an EOF exception or any other
        // exception, adds one to retryDefaultCreditCard and calls again while the count is at most
        // 3.
        if (getUserManager().getConnectedUser() != null) {
            CreditCardCriteria criteria = new CreditCardCriteria();
            criteria.setSecuredToken(getUserManager().getConnectedUser().getSecuredToken());
            criteria.setUserId(getUserManager().getConnectedUser().getId());
            getPaymentService().getCreditCards(criteria, new AbstractLTaskResultListener<CreditCardsResult>() {
                @Override
                public void onResult(TaskResponse<CreditCardsResult> response) {
                    super.onResult(response);
                    // Example: four failures in a row move the counter to 1, 2, 3 and 4; the first
                    // three each start another request and the fourth stops, so at most four
                    // requests are made. The counter is only ever incremented, so the budget is
                    // shared by every call on this instance, including those started again by
                    // refreshView after sign-in.
                    if (response.getException() == null) {
                        if (response.getResult() != null) {
                            if (response.getResult().getCode() == ResultCode.OK && response.getResult().getCreditCards() != null) {
                                selectCreditCardByFilters(response.getResult().getCreditCards());
                                refreshCreditCardView();
                            } else {
                                // The service failed, so we retry the same API (up to 3 times)
                                if (response.getResult().getMessage() != null && !response.getResult().getMessage().isEmpty()) {
                                    retryDefaultCreditCard++;
                                    if (retryDefaultCreditCard <= 3) {
                                        retrieveDefaultCreditCard();
                                    }
                                } else {
                                    // The service failed, so we retry the same API (up to 3 times)
                                    retryDefaultCreditCard++;
                                    if (retryDefaultCreditCard <= 3) {
                                        retrieveDefaultCreditCard();
                                    }
                                }
                            }
                        } else {
                            // The service failed, so we retry the same API (up to 3 times)
                            retryDefaultCreditCard++;
                            if (retryDefaultCreditCard <= 3) {
                                retrieveDefaultCreditCard();
                            }
                        }
                    } else {
                        // Exception
                        if (response.getException() instanceof EOFException) {
                            // If the exception is an EOF Exception, we retry the same API (up to 3 times)
                            retryDefaultCreditCard++;
                            if (retryDefaultCreditCard <= 3) {
                                retrieveDefaultCreditCard();
                            }
                        } else {
                            retryDefaultCreditCard++;
                            if (retryDefaultCreditCard <= 3) {
                                retrieveDefaultCreditCard();
                            }
                        }
                    }
                    // Once the budget is spent (counter above 3) with no card chosen, the card row
                    // is hidden; handleBookClick then takes the branch without a saved card and
                    // pushes the card entry screen.
                    if (retryDefaultCreditCard > 3 && selectedCreditCardHolder == null) {
                        creditCardLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * selectCreditCardByFilters() Overview : This function aims to select the best credit card that can be used to pay (filter).
     *
     * @param creditCards : All the saved cards of the connected user.
     */
    private void selectCreditCardByFilters(List<CreditCard> creditCards) {
        // Picks one card. With accepted types, the first accepted card becomes the fallback and is
        // skipped, and the first later card that is both accepted and default wins; without
        // accepted types the first default card wins. Example with accepted [VISA] and cards [A
        // MC, B VISA default, C VISA]: A is not accepted, B becomes the fallback, C is not
        // default, so B is chosen. An empty list, or no match at all, keeps the previous selection
        // untouched.
        if (creditCards != null && !creditCards.isEmpty()) {
            CreditCard lastCreditCard = null;
            CreditCard fallbackCreditCard = null;
            for (CreditCard creditCard : creditCards) {
                // Filter 1 : Depending on the booking process credit card type filter
                if (acceptedCreditCardTypes != null) {
                    // The first accepted card is kept as fallback
                    if (fallbackCreditCard == null && acceptedCreditCardTypes.contains(creditCard.getType())) {
                        // Because the fallback check runs first, the first accepted card is only
                        // ever the fallback even when it is default: with [A VISA default, B VISA
                        // default] and VISA accepted, B is chosen; with only A, A is chosen as the
                        // fallback.
                        fallbackCreditCard = creditCard;
                        continue;
                    }
                    // Filter 2 : Depending on the credit card default status filter
                    if (!acceptedCreditCardTypes.contains(creditCard.getType()) || !creditCard.getIsDefault()) {
                        continue;
                    }
                    lastCreditCard = creditCard;
                } else {
                    // Filter 2 : Depending on the credit card default status filter
                    if (!creditCard.getIsDefault()) {
                        continue;
                    }
                    lastCreditCard = creditCard;
                }
                break;
            }
            // A later accepted default card is preferred; the fallback is used only when no such
            // card was found, and with null accepted types there is never a fallback.
            if (lastCreditCard != null) {
                selectedCreditCardHolder = new CreditCardHolder(lastCreditCard);
            } else {
                if (fallbackCreditCard != null) {
                    selectedCreditCardHolder = new CreditCardHolder(fallbackCreditCard);
                }
            }
        }
    }

    /**
     * Called when the 3-D Secure step ends; the dialog is closed first, with any failure of that
     * close ignored. On failure the unknown-error dialog tagged MESSAGE_ERROR_DIALOG_TAG is shown
     * and loading stops; its positive button returns to the previous screen. On success the
     * authentication details are handed to the transaction-ID request, which needs
     * finalizeBookingData from the book click.
     */
    public final void on3dSecureAuthenticationCompleted(DialogFragment dialog, ArrayList<AuthDetails> authDetails, boolean success) {
        // CLOSE THE OPENED 3D SECURE DIALOG, then call the generate transactionId service
        try {
            dialog.dismiss();
        } catch (Exception e) {
            // Ignored
        }
        if (!success) {
            AlertDialogFragmentBuilder alertBuilder = AlertDialogFragmentBuilder.newInstance(getContext(), getChildFragmentManager(), R.string.dialog_message_error_unknown);
            alertBuilder.setListener(BookingCartFragment.this);
            alertBuilder.setListenerTag(MESSAGE_ERROR_DIALOG_TAG);
            alertBuilder.show();
            //Stop loading mode
            switchSubmitButtonLoadingState(false);
            return;
        }
        callGenerateTransactionIdService(authDetails);
    }

    public void switchSubmitButtonLoadingState(boolean loading) {
        // Loading disables the book button and shows its progress bar so that a second tap cannot
        // send another booking while one is pending; the reverse enables it again. Calls made
        // before onCreateView has bound both views are ignored.
        if (bookingButtonLayout != null && bookingButtonProgressBar != null) {
            if (loading) {
                bookingButtonLayout.setEnabled(false);
                bookingButtonProgressBar.setVisibility(View.VISIBLE);
            } else {
                bookingButtonLayout.setEnabled(true);
                bookingButtonProgressBar.setVisibility(View.GONE);
            }
        }
    }

    private void refreshCreditCardView() {
        // Shows the chosen card's type icon and last four digits and clears the CVV field, so a
        // CVV typed for an earlier card is not sent with a newly chosen one; without a card the
        // row is hidden.
        if (selectedCreditCardHolder != null && selectedCreditCardHolder.getCreditCard() != null) {
            creditCardLogo.setImageResource(selectedCreditCardHolder.getCreditCard().getTypeIconRes());
            creditCardLastFourLabel.setText(selectedCreditCardHolder.getCreditCard().getLastFour());
            creditCardCvvField.setText("");
            creditCardLayout.setVisibility(View.VISIBLE);
        } else {
            creditCardLayout.setVisibility(View.GONE);
        }
    }

    private void refreshView() {
        // Nothing is shown before a reservation exists. A connected user without a chosen card
        // triggers the card request, which refreshes the row itself on success; a user without an
        // account never sees the card row. The total is formatted from the reservation's price and
        // currency and left unchanged when either is missing.
        if (reservation != null) {
            if (getUserManager().getConnectedUser() != null) {
                if (selectedCreditCardHolder == null || selectedCreditCardHolder.getCreditCard() == null) {
                    retrieveDefaultCreditCard();
                } else {
                    refreshCreditCardView();
                }
            } else {
                creditCardLayout.setVisibility(View.GONE);
            }
            if (reservation.getPrice() != null && reservation.getCurrency() != null) {
                bookingTotalValueLabel.setText(CurrencyUtils.getFormattedString(reservation.getPrice(), reservation.getCurrency()));
            }
        }
    }

    private void trackBooking(Reservation resultReservation) {
        // Builds the "Booking Complete" event: a flat map of booking properties plus a nested
        // userInfo map of search details, both turned into one JSONObject. Hotel data is read from
        // the reservation still held in the field, which is why callFinalizeBookingService calls
        // this before replacing it, while price and booking ID come from the server's
        // resultReservation.
        Map<String, String> searchInfoData = new HashMap<>();
        // Card type and cardholder name are added only when a card is selected; otherwise userInfo
        // carries the search details alone.
        if (selectedCreditCardHolder != null) {
            CreditCard creditCard = selectedCreditCardHolder.getCreditCard();
            if (creditCard != null) {
                searchInfoData.put("Card type used", getString(creditCard.getTypeLabelRes()));
                searchInfoData.put("Name on card", creditCard.getName());
            }
        }
        searchInfoData.put("Hotel city name", criteria.getCityName() != null ? criteria.getCityName() : "");
        searchInfoData.put("Arrival date", criteria.getArrivalDate() != null ? DateUtils.format(criteria.getArrivalDate(), "yyyy-MM-dd'T'HH:mm:ss") : "");
        searchInfoData.put("Departure date", criteria.getDepartureDate() != null ? DateUtils.format(criteria.getDepartureDate(), "yyyy-MM-dd'T'HH:mm:ss") : "");
        // Length of stay is derived by LDateUtils from the criteria's arrival and departure dates,
        // while the two date entries fall back to empty strings when a date is null.
        searchInfoData.put("Length of stay", Integer.toString(LDateUtils.getNumberOfNights(criteria.getArrivalDate(), criteria.getDepartureDate())));
        searchInfoData.put("Adults", criteria.getRoomOccupancy() != null ? Integer.toString(criteria.getRoomOccupancy().getNumberOfPersons()) : "");
        Hotel hotel = reservation.getHotel();
        // The room count prefers the searched occupancy; without one, the hotel's own room count
        // is used.
        String strNumberOfRooms = criteria.getRoomOccupancy() != null ? Integer.toString(criteria.getRoomOccupancy().getNumberOfRooms()) : Integer.toString(hotel.getNumberOfRooms());
        searchInfoData.put("Rooms", strNumberOfRooms == null ? "" : strNumberOfRooms);
        Map<String, Object> trackData = new HashMap<>();
        // guid is the device's Settings.Secure.ANDROID_ID, the same value every tracking method
        // here and getEditUserData send.
        trackData.put("guid", Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
        trackData.put("Hotel ID", Integer.toString(hotel.getId()));
        trackData.put("totalPrice", Double.toString(resultReservation.getPrice()));
        trackData.put("Booking Id", Integer.toString(resultReservation.getId()));
        trackData.put("referralCreditEarnedInPounds", "");
        StringBuilder roomsIds = new StringBuilder();
        // roomsIds joins each room's type code with commas in room order; a null room still gets
        // its separator, so types D and T with a null room between them give "D,,T".
        List<Room> rooms = hotel.getRooms();
        if (rooms != null) {
            for (int i = 0; i < rooms.size(); i++) {
                Room room = rooms.get(i);
                if (i > 0) {
                    roomsIds.append(",");
                }
                if (room != null) {
                    roomsIds.append(room.getType());
                }
            }
        }
        trackData.put("roomsIds", roomsIds.toString());
        // The hotel currency is preferred and the result reservation's currency is the fallback;
        // one of them must be present, because its code is read without a check.
        Currency currency = hotel.getCurrency();
        if (currency == null) {
            currency = resultReservation.getCurrency();
        }
        trackData.put("currency", currency.getCode());
        // Location is "city, country"; the separator is always added, so a missing city gives ",
        // France" and a missing address gives just ", ".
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
        // Supplier ID and name come from the reservation hotel's chosen supplier, not from this
        // fragment's chosenSupplier field, and are sent as empty strings when the hotel has none.
        Supplier chosenSupplier = hotel.getChosenSupplier();
        String ota_id_selected = "";
        if (chosenSupplier != null) {
            ota_id_selected = Integer.toString(chosenSupplier.getId());
        }
        trackData.put("OTA ID selected", ota_id_selected);
        String ota_name_selected = "";
        if (chosenSupplier != null) {
            ota_name_selected = chosenSupplier.getName();
        }
        trackData.put("OTA Name selected", ota_name_selected);
        trackData.put("userInfo", searchInfoData);
        TrackingManager.getSharedInstance().trackBooking("Booking Complete", new JSONObject(trackData));
    }

    private void trackCheckOutStart() {
        // Sends "Booking Start" on every view creation. It mirrors trackBooking except that
        // Children is always "0", Amount and totalPrice both carry the reservation price, the
        // currency key is left out when neither hotel nor reservation has one, and the location
        // string goes under "Hotel country code".
        Map<String, String> searchInfoData = new HashMap<>();
        if (selectedCreditCardHolder != null) {
            CreditCard creditCard = selectedCreditCardHolder.getCreditCard();
            if (creditCard != null) {
                searchInfoData.put("Card type used", getString(creditCard.getTypeLabelRes()));
                searchInfoData.put("Name on card", creditCard.getName());
            }
        }
        searchInfoData.put("Hotel city name", criteria.getCityName() != null ? criteria.getCityName() : "");
        searchInfoData.put("Arrival date", criteria.getArrivalDate() != null ? DateUtils.format(criteria.getArrivalDate(), "yyyy-MM-dd'T'HH:mm:ss") : "");
        searchInfoData.put("Departure date", criteria.getDepartureDate() != null ? DateUtils.format(criteria.getDepartureDate(), "yyyy-MM-dd'T'HH:mm:ss") : "");
        searchInfoData.put("Length of stay", Integer.toString(LDateUtils.getNumberOfNights(criteria.getArrivalDate(), criteria.getDepartureDate())));
        searchInfoData.put("Adults", criteria.getRoomOccupancy() != null ? Integer.toString(criteria.getRoomOccupancy().getNumberOfPersons()) : "");
        searchInfoData.put("Children", "0");
        Hotel hotel = reservation.getHotel();
        String strNumberOfRooms = criteria.getRoomOccupancy() != null ? Integer.toString(criteria.getRoomOccupancy().getNumberOfRooms()) : Integer.toString(hotel.getNumberOfRooms());
        searchInfoData.put("Rooms", strNumberOfRooms == null ? "" : strNumberOfRooms);
        Map<String, Object> trackData = new HashMap<>();
        trackData.put("guid", Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
        trackData.put("hotelId", Integer.toString(hotel.getId()));
        trackData.put("Amount", Double.toString(reservation.getPrice()));
        trackData.put("totalPrice", Double.toString(reservation.getPrice()));
        StringBuilder roomsIds = new StringBuilder();
        List<Room> rooms = hotel.getRooms();
        if (rooms != null) {
            for (int i = 0; i < rooms.size(); i++) {
                Room room = rooms.get(i);
                if (i > 0) {
                    roomsIds.append(",");
                }
                if (room != null) {
                    roomsIds.append(room.getType());
                }
            }
        }
        trackData.put("roomsIds", roomsIds.toString());
        Currency currency = hotel.getCurrency();
        if (currency == null) {
            currency = reservation.getCurrency();
        }
        if (currency != null) {
            trackData.put("currency", currency.getCode());
        }
        StringBuilder countryCode = new StringBuilder();
        Address address = hotel.getAddress();
        if (address != null && address.getCity() != null) {
            countryCode.append(address.getCity().getName());
        }
        countryCode.append(", ");
        if (address != null && address.getCountry() != null) {
            countryCode.append(address.getCountry().getName());
        }
        trackData.put("Hotel country code", countryCode);
        Supplier chosenSupplier = hotel.getChosenSupplier();
        String ota_id_selected = "";
        if (chosenSupplier != null) {
            ota_id_selected = Integer.toString(chosenSupplier.getId());
        }
        trackData.put("OTA ID selected", ota_id_selected);
        String ota_name_selected = "";
        if (chosenSupplier != null) {
            ota_name_selected = chosenSupplier.getName();
        }
        trackData.put("OTA Name selected", ota_name_selected);
        trackData.put("userInfo", searchInfoData);
        TrackingManager.getSharedInstance().trackCheckoutStart("Booking Start", new JSONObject(trackData));
    }

    /***************************************************************************************************
     ********************************** CREDIT CARD CALLBACKS ******************************************
     **************************************************************************************************/

    private void handleCreditCardClick() {
        // Opens the saved-card list, passing the current selection and the reservation's accepted
        // card types, which are null when the reservation lists none.
        getNavigationFragmentController().pushFragment(CreditCardsFragment.newInstance(selectedCreditCardHolder, acceptedCreditCardTypes), new FragmentControllerOptions(true));
    }

    /***************************************************************************************************
     ****************************** CELL FRAGMENT CALLBACKS ********************************************
     **************************************************************************************************/

    private void handlePriceDetails() {
        // The cell handlers only record events: price details and referral details send their own
        // payloads, and handleRoomsDetails sends a plain screen action followed by the detailed
        // grand-total event.
        trackingPriceDetails();
    }

    private void handleReferralDetails() {
        trackingReferralDetails();
    }

    private void handleRoomsDetails() {
        TrackingManager.getSharedInstance().track("BookScreen_Action[grandTotalDisplayed]");
        trackDisplayedBooking();
    }

    /***************************************************************************************************
     ****************************** CELL FRAGMENT TRACKING *********************************************
     **************************************************************************************************/

    private void trackingPriceDetails() {
        // Reports the grand-total display as "Book_grandTotalDisplayed" with search details under
        // userInfo using lowercase keys; trackDisplayedBooking sends the same event name but keys
        // its search map searchInfo and adds no guests count.
        Map<String, String> searchInfoData = new HashMap<>();
        searchInfoData.put("location", criteria.getCityName() != null ? criteria.getCityName() : "");
        searchInfoData.put("arrival", criteria.getArrivalDate() != null ? DateUtils.format(criteria.getArrivalDate(), "yyyy-MM-dd'T'HH:mm:ss") : "");
        searchInfoData.put("departure", criteria.getDepartureDate() != null ? DateUtils.format(criteria.getDepartureDate(), "yyyy-MM-dd'T'HH:mm:ss") : "");
        searchInfoData.put("nights", Integer.toString(LDateUtils.getNumberOfNights(criteria.getArrivalDate(), criteria.getDepartureDate())));
        searchInfoData.put("guests", criteria.getRoomOccupancy() != null ? Integer.toString(criteria.getRoomOccupancy().getNumberOfPersons()) : "");
        Hotel hotel = reservation.getHotel();
        String strNumberOfRooms = criteria.getRoomOccupancy() != null ? Integer.toString(criteria.getRoomOccupancy().getNumberOfRooms()) : Integer.toString(hotel.getNumberOfRooms());
        searchInfoData.put("rooms", strNumberOfRooms == null ? "" : strNumberOfRooms);
        Map<String, Object> priceDetailsData = new HashMap<>();
        priceDetailsData.put("guid", Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
        priceDetailsData.put("hotelId", Integer.toString(hotel.getId()));
        priceDetailsData.put("amount", Double.toString(reservation.getPrice()));
        StringBuilder roomsIds = new StringBuilder();
        List<Room> rooms = hotel.getRooms();
        if (rooms != null) {
            for (int i = 0; i < rooms.size(); i++) {
                Room room = rooms.get(i);
                if (i > 0) {
                    roomsIds.append(",");
                }
                if (room != null) {
                    roomsIds.append(room.getType());
                }
            }
        }
        priceDetailsData.put("roomsIds", roomsIds.toString());
        Currency currency = hotel.getCurrency();
        if (currency == null) {
            currency = reservation.getCurrency();
        }
        priceDetailsData.put("currency", currency.getCode());
        StringBuilder locationStr = new StringBuilder();
        Address address = hotel.getAddress();
        if (address != null && address.getCity() != null) {
            locationStr.append(address.getCity().getName());
        }
        locationStr.append(", ");
        if (address != null && address.getCountry() != null) {
            locationStr.append(address.getCountry().getName());
        }
        priceDetailsData.put("location", locationStr);
        Supplier chosenSupplier = hotel.getChosenSupplier();
        String supplierId = "";
        if (chosenSupplier != null) {
            supplierId = Integer.toString(chosenSupplier.getId());
        }
        priceDetailsData.put("supplierId", supplierId);
        String supplierName = "";
        if (chosenSupplier != null) {
            supplierName = chosenSupplier.getName();
        }
        priceDetailsData.put("supplierName", supplierName);
        priceDetailsData.put("userInfo", searchInfoData);
        TrackingManager.getSharedInstance().track("Book_grandTotalDisplayed", new JSONObject(priceDetailsData));
    }

    /**
     * Builds exactly the payload of trackingPriceDetails and sends it as the referral-conditions
     * screen action instead.
     */
    private void trackingReferralDetails() {
        Map<String, String> searchInfoData = new HashMap<>();
        searchInfoData.put("location", criteria.getCityName() != null ? criteria.getCityName() : "");
        searchInfoData.put("arrival", criteria.getArrivalDate() != null ? DateUtils.format(criteria.getArrivalDate(), "yyyy-MM-dd'T'HH:mm:ss") : "");
        searchInfoData.put("departure", criteria.getDepartureDate() != null ? DateUtils.format(criteria.getDepartureDate(), "yyyy-MM-dd'T'HH:mm:ss") : "");
        searchInfoData.put("nights", Integer.toString(LDateUtils.getNumberOfNights(criteria.getArrivalDate(), criteria.getDepartureDate())));
        searchInfoData.put("guests", criteria.getRoomOccupancy() != null ? Integer.toString(criteria.getRoomOccupancy().getNumberOfPersons()) : "");
        Hotel hotel = reservation.getHotel();
        String strNumberOfRooms = criteria.getRoomOccupancy() != null ? Integer.toString(criteria.getRoomOccupancy().getNumberOfRooms()) : Integer.toString(hotel.getNumberOfRooms());
        searchInfoData.put("rooms", strNumberOfRooms == null ? "" : strNumberOfRooms);
        Map<String, Object> referralDetailsData = new HashMap<>();
        referralDetailsData.put("guid", Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
        referralDetailsData.put("hotelId", Integer.toString(hotel.getId()));
        referralDetailsData.put("amount", Double.toString(reservation.getPrice()));
        StringBuilder roomsIds = new StringBuilder();
        List<Room> rooms = hotel.getRooms();
        if (rooms != null) {
            for (int i = 0; i < rooms.size(); i++) {
                Room room = rooms.get(i);
                if (i > 0) {
                    roomsIds.append(",");
                }
                if (room != null) {
                    roomsIds.append(room.getType());
                }
            }
        }
        referralDetailsData.put("roomsIds", roomsIds.toString());
        Currency currency = hotel.getCurrency();
        if (currency == null) {
            currency = reservation.getCurrency();
        }
        referralDetailsData.put("currency", currency.getCode());
        StringBuilder locationStr = new StringBuilder();
        Address address = hotel.getAddress();
        if (address != null && address.getCity() != null) {
            locationStr.append(address.getCity().getName());
        }
        locationStr.append(", ");
        if (address != null && address.getCountry() != null) {
            locationStr.append(address.getCountry().getName());
        }
        referralDetailsData.put("location", locationStr);
        Supplier chosenSupplier = hotel.getChosenSupplier();
        String supplierId = "";
        if (chosenSupplier != null) {
            supplierId = Integer.toString(chosenSupplier.getId());
        }
        referralDetailsData.put("supplierId", supplierId);
        String supplierName = "";
        if (chosenSupplier != null) {
            supplierName = chosenSupplier.getName();
        }
        referralDetailsData.put("supplierName", supplierName);
        referralDetailsData.put("userInfo", searchInfoData);
        TrackingManager.getSharedInstance().track("BookScreen_Action[referralConditions]", new JSONObject(referralDetailsData));
    }

    private void trackDisplayedBooking() {
        // Payload sent after the plain screen action in handleRoomsDetails. Unlike
        // trackingPriceDetails it has no guests entry, puts the rooms value without the
        // empty-string fallback, and keys the search map searchInfo.
        Map<String, Object> bookingDetailsData = new HashMap<>();
        bookingDetailsData.put("guid", Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
        Map<String, String> searchInfoData = new HashMap<>();
        searchInfoData.put("location", criteria.getCityName() != null ? criteria.getCityName() : "");
        searchInfoData.put("arrival", criteria.getArrivalDate() != null ? DateUtils.format(criteria.getArrivalDate(), "yyyy-MM-dd'T'HH:mm:ss") : "");
        searchInfoData.put("departure", criteria.getDepartureDate() != null ? DateUtils.format(criteria.getDepartureDate(), "yyyy-MM-dd'T'HH:mm:ss") : "");
        searchInfoData.put("nights", Integer.toString(LDateUtils.getNumberOfNights(criteria.getArrivalDate(), criteria.getDepartureDate())));
        Hotel hotel = reservation.getHotel();
        String strNumberOfRooms = criteria.getRoomOccupancy() != null ? Integer.toString(criteria.getRoomOccupancy().getNumberOfRooms()) : Integer.toString(hotel.getNumberOfRooms());
        searchInfoData.put("rooms", strNumberOfRooms);
        bookingDetailsData.put("hotelId", Integer.toString(hotel.getId()));
        Currency currency = hotel.getCurrency();
        if (currency == null) {
            currency = reservation.getCurrency();
        }
        bookingDetailsData.put("currency", currency.getCode());
        bookingDetailsData.put("amount", Double.toString(reservation.getPrice()));
        StringBuilder roomsIds = new StringBuilder();
        List<Room> rooms = hotel.getRooms();
        if (rooms != null) {
            for (int i = 0; i < rooms.size(); i++) {
                Room room = rooms.get(i);
                if (i > 0) {
                    roomsIds.append(",");
                }
                if (room != null) {
                    roomsIds.append(room.getType());
                }
            }
        }
        bookingDetailsData.put("roomsIds", roomsIds.toString());
        StringBuilder locationStr = new StringBuilder();
        Address address = hotel.getAddress();
        if (address != null && address.getCity() != null) {
            locationStr.append(address.getCity().getName());
        }
        locationStr.append(", ");
        if (address != null && address.getCountry() != null) {
            locationStr.append(address.getCountry().getName());
        }
        bookingDetailsData.put("location", locationStr);
        Supplier chosenSupplier = hotel.getChosenSupplier();
        String supplierId = "";
        if (chosenSupplier != null) {
            supplierId = Integer.toString(chosenSupplier.getId());
        }
        bookingDetailsData.put("supplierId", supplierId);
        String supplierName = "";
        if (chosenSupplier != null) {
            supplierName = chosenSupplier.getName();
        }
        bookingDetailsData.put("supplierName", supplierName);
        bookingDetailsData.put("searchInfo", searchInfoData);
        TrackingManager.getSharedInstance().track("Book_grandTotalDisplayed", new JSONObject(bookingDetailsData));
    }

    /***************************************************************************************************
     ****************************** SUB FRAGMENTS + LIST ***********************************************
     **************************************************************************************************/

    private void displayHeaderFragment() {
        // The header is created once per fragment instance with the reservation as it stands then
        // and reused across view recreations; replace attaches it to the new container each time.
        // Later discount amounts reach it through setReferralBookingDiscount.
        if (headerFragment == null) {
            headerFragment = BookingCartHeaderFragment.newInstance(reservation);
            headerFragment.setContextFragment(this);
            headerFragment.setNavigationFragmentController(getNavigationFragmentController());
        }
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_booking_cart_list_top, headerFragment).commit();
    }

    private void displayFooterFragment() {
        // The footer is not displayed on tablets
        if (EnvironmentManager.getSharedInstance().getDeviceFormat() != EnvironmentDeviceFormat.TABLET) {
            // On phones the footer is built once and attached again like the header. On tablets
            // footerFragment stays null, which also skips the captcha check in isFormValid.
            if (footerFragment == null) {
                footerFragment = BookingCartFooterFragment.newInstance(reservation);
                footerFragment.setContextFragment(this);
                footerFragment.setNavigationFragmentController(getNavigationFragmentController());
            }
            getChildFragmentManager().beginTransaction().replace(R.id.fragment_booking_cart_list_bottom, footerFragment).commit();
        }
    }

    private void refreshList() {
        // Items are built only when none exist, on a fresh start or from a bundle without them, so
        // guest input held in the holders survives every redraw. All cells are then removed and
        // drawn again from the holders, which is how isFormValid shows the valid flags it has just
        // set.
        if (items == null) {
            items = buildItemList();
        }
        listLayout.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            BookingCartRoomCellHolder bookingCartRoomCellHolder = items.get(i);
            // Pre-fill the first guest with the connected user information
            if (i == 0 && bookingCartRoomCellHolder != null && bookingCartRoomCellHolder.getGuests() != null && bookingCartRoomCellHolder.getGuest(0) != null) {
                // Only the first guest of the first room is prefilled, and only fields still null
                // or empty take the connected user's title, first name and last name, so anything
                // already typed is kept across redraws.
                BookingRoomCellGuestHolder bookingRoomCellGuestHolder = bookingCartRoomCellHolder.getGuest(0);
                if (getUserManager().getConnectedUser() != null) {
                    if (bookingRoomCellGuestHolder.getTitle() == null || bookingRoomCellGuestHolder.getTitle().isEmpty()) {
                        bookingRoomCellGuestHolder.setTitle(getUserManager().getConnectedUser().getTitle());
                    }
                    if (bookingRoomCellGuestHolder.getFirstName() == null || bookingRoomCellGuestHolder.getFirstName().isEmpty()) {
                        bookingRoomCellGuestHolder.setFirstName(getUserManager().getConnectedUser().getFirstName());
                    }
                    if (bookingRoomCellGuestHolder.getLastName() == null || bookingRoomCellGuestHolder.getLastName().isEmpty()) {
                        bookingRoomCellGuestHolder.setLastName(getUserManager().getConnectedUser().getLastName());
                    }
                }
            }
            // No view is passed for reuse, so each redraw inflates a fresh cell; the index i is
            // passed so the cell's position matches its place in items.
            View cell = getCellDrawer().getCell(null, listLayout, bookingCartRoomCellHolder, i);
            // Open the title choice when the first guest still has no title
            if (i == 0 && bookingCartRoomCellHolder != null && bookingCartRoomCellHolder.getGuests() != null && bookingCartRoomCellHolder.getGuest(0) != null) {
                BookingRoomCellGuestHolder bookingRoomCellGuestHolder = bookingCartRoomCellHolder.getGuest(0);
                if (bookingRoomCellGuestHolder.getTitle() == null || bookingRoomCellGuestHolder.getTitle().isEmpty()) {
                    // The guest container's first child is the first guest row. Because
                    // isFormValid redraws through refreshList, a first guest with no title brings
                    // the title choice up again after each failed validation.
                    LinearLayout guestsContainer = (LinearLayout) ViewHolder.get(cell, R.id.fragment_booking_room_cell_guest_container);
                    guestsContainer.getChildAt(0).findViewById(R.id.fragment_booking_room_cell_guest_title).performClick();
                }
            }
            listLayout.addView(cell);
        }
    }

    private ArrayList<BookingCartRoomCellHolder> buildItemList() {
        // Requires a reservation hotel with at least one room and one supplier detail; otherwise
        // an empty list is returned, which refreshList keeps rather than rebuilding. Every cell
        // gets the first supplier detail's supplier, and the number of guest rows equals the bed
        // listings of the room's first offer, so two bed listings give two empty guest holders; a
        // room without offers or listings gets none.
        ArrayList<BookingCartRoomCellHolder> items = new ArrayList<>();
        if (reservation != null && reservation.getHotel() != null && reservation.getHotel().getRooms() != null && !reservation.getHotel().getRooms().isEmpty() && reservation.getHotel().getSupplierDetails() != null && reservation.getHotel().getSupplierDetails().size() > 0) {
            for (Room room : reservation.getHotel().getRooms()) {
                BookingCartRoomCellHolder roomHolder = new BookingCartRoomCellHolder(reservation.getHotel().getSupplierDetail(0).getSupplier(), room);
                // One guest per bed listing of the first offer
                if (room.getOffers() != null && !room.getOffers().isEmpty()) {
                    RoomOffer roomOffer = room.getOffer(0);
                    if (roomOffer.getBedListings() != null && !roomOffer.getBedListings().isEmpty()) {
                        for (int i = 0; i < roomOffer.getBedListings().size(); i++) {
                            roomHolder.addGuest(new BookingRoomCellGuestHolder());
                        }
                    }
                }
                items.add(roomHolder);
            }
        }
        return items;
    }

    /***************************************************************************************************
     ****************************** INTERFACE CALLBACKS ********************************************
     **************************************************************************************************/

    @Override
    public void onBookingConditionsClick(int index) {
        // index is the cell position, which equals the items index. The supplier details come from
        // getSupplierHotelDetails, so they are null unless chosenSupplier is set and found among
        // the search hotel's supplier details.
        BookingCartRoomCellHolder roomCell = items.get(index);
        AlertDialogBookingConditionsFragment fragment = AlertDialogBookingConditionsFragment.newInstance(roomCell.getRoom(), getSupplierHotelDetails());
        AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(fragment, this);
        alertDialogFragment.show(getChildFragmentManager(), BOOKING_CONDITIONS_DIALOG_TAG);
    }

    /***************************************************************************************************
     ****************************** CELL FRAGMENT CALLBACKS ********************************************
     **************************************************************************************************/

    private int cellIndex;
    /**
     * These fields record which room and guest row the open title sheet edits and which view shows
     * the title; onTitleClick sets them and onActionSheetActionClick reads them. They are not
     * saved, so after recreation they read 0, 0 and null.
     */
    private int guestLineIndex;
    private View titleViewClicked;

    @Override
    public void onTitleClick(int index, int line, View v) {
        // Create, configure and show an action sheet
        ArrayList<Object> items = new ArrayList<>();
        // Sheet rows follow the civility map's iteration order, while onActionSheetActionClick
        // maps positions 0, 1 and 2 to the mister, missis and miss keys; the two must stay
        // aligned, or a tap stores a title other than the one shown.
        for (Map.Entry<String, Integer> e : CivilityManager.getSharedInstance().getCivilities().entrySet()) {
            items.add(getString(e.getValue()));
        }
        cellIndex = index;
        guestLineIndex = line;
        titleViewClicked = v;
        ActionSheetFragment.newInstance(BookingCartFragment.this, TITLE_DIALOG_TAG, R.string.fragment_booking_cart_title, items).show(getChildFragmentManager(), TITLE_DIALOG_TAG);
    }

    @Override
    public void onCellClick(int index) {
        // Builds the room-details dialog from the room's first offer. The label gets an "N X "
        // prefix when more than one room is preselected, or else when the offer has more than one
        // room, so preselected 2 and name Double give "2 X Double". Taxes are the sum of the
        // offer's surcharge amounts, so 12.5 and 3.0 give 15.5, and stay 0 without an offer or
        // surcharges.
        BookingCartRoomCellHolder bookingHolder = items.get(index);
        if (bookingHolder != null && bookingHolder.getRoom() != null) {
            AlertDialogBookingRoomDetailsHolder bookingRoomDetailsHolder = new AlertDialogBookingRoomDetailsHolder();
            if (criteria != null) {
                bookingRoomDetailsHolder.setCheckIn(criteria.getArrivalDate());
                bookingRoomDetailsHolder.setCheckOut(criteria.getDepartureDate());
            }
            StringBuilder nbRoomValue = new StringBuilder();
            double totalTaxes = 0;
            if (bookingHolder.getRoom().getOffers() != null && bookingHolder.getRoom().getOffer(0) != null) {
                RoomOffer offerData = bookingHolder.getRoom().getOffer(0);
                // ROOM NAME - NUMBER OF ROOM
                if (offerData.getPreselectedRooms() != null && offerData.getPreselectedRooms() > 1) {
                    nbRoomValue.append(offerData.getPreselectedRooms());
                    nbRoomValue.append(" X ");
                } else if (offerData.getNumberOfRooms() != null && offerData.getNumberOfRooms() > 1) {
                    nbRoomValue.append(offerData.getNumberOfRooms());
                    nbRoomValue.append(" X ");
                }
                if (offerData.getSurcharges() != null && !offerData.getSurcharges().isEmpty()) {
                    for (RoomOfferSurcharge surcharge : offerData.getSurcharges()) {
                        totalTaxes += surcharge.getAmount();
                    }
                }
                bookingRoomDetailsHolder.setTotalPrice(offerData.getPrice());
                bookingRoomDetailsHolder.setCurrency(offerData.getCurrency());
            }
            if (bookingHolder.getRoom().getName() != null && !bookingHolder.getRoom().getName().isEmpty()) {
                nbRoomValue.append(bookingHolder.getRoom().getName());
            }
            if (nbRoomValue.length() > 0) {
                bookingRoomDetailsHolder.setRoomName(nbRoomValue.toString());
            }
            bookingRoomDetailsHolder.setTaxes(totalTaxes);
            AlertDialogBookingRoomDetailsFragment fragment = AlertDialogBookingRoomDetailsFragment.newInstance(bookingRoomDetailsHolder);
            AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(fragment, this);
            // The details dialog shows a close button; its tag has no case in the dialog
            // callbacks, so closing it triggers nothing in this fragment.
            alertDialogFragment.setCloseButtonDisplayed(true);
            alertDialogFragment.show(getChildFragmentManager(), BOOKING_ROOM_DETAILS_DIALOG_TAG);
        }
    }

    @Override
    public void onActionSheetActionClick(int position) {
        // Stores the chosen civility key on the guest picked in onTitleClick; a position other
        // than 0, 1 or 2 leaves the title unchanged. The clicked view then shows the stored key,
        // and when it carries a next_focus tag, focus moves to that view and the soft keyboard is
        // requested 200 ms later through a Handler bound to the calling thread's looper.
        CivilityManager cm = CivilityManager.getSharedInstance();
        BookingCartRoomCellHolder room = items.get(cellIndex);
        switch (position) {
            case 0:
                room.getGuest(guestLineIndex).setTitle(cm.getCivilityKey(R.string.mister));
                break;
            case 1:
                room.getGuest(guestLineIndex).setTitle(cm.getCivilityKey(R.string.missis));
                break;
            case 2:
                room.getGuest(guestLineIndex).setTitle(cm.getCivilityKey(R.string.miss));
                break;
        }

        if (titleViewClicked != null) {
            ((TextView)titleViewClicked).setText(room.getGuest(guestLineIndex).getTitle());
        }

        if (titleViewClicked != null && titleViewClicked.getTag(R.id.next_focus) != null) {
            ((View)titleViewClicked.getTag(R.id.next_focus)).requestFocus();
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showKeyboard((View) titleViewClicked.getTag(R.id.next_focus));
                }
            }, 200);
        }
    }

    /**
     * Needs the fragment attached, since getActivity supplies the input-method service; a null
     * view is ignored. Flag 0 asks for the keyboard without extra options.
     */
    private void showKeyboard(View v) {
        if (v != null) {
            InputMethodManager imgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imgr.showSoftInput(v, 0);
        }
    }

    /**
     * Cancelling the title sheet keeps the guest's current title and leaves the stored indices as
     * they are.
     */
    @Override
    public void onActionSheetCancelClick() {

    }

    /***************************************************************************************************
     ****************************** FOOTER FRAGMENT CALLBACKS ********************************************
     **************************************************************************************************/

    private void handleBookClick() {
        //Hide keyboard
        hideKeyboard();
        // Runs only when isFormValid passes; on failure it has already shown its own dialog. From
        // here the order is fixed: mark services busy, build finalizeBookingData, stop on a failed
        // build, start loading, then branch on whether a user is connected and whether a saved
        // card is selected.
        if (isFormValid()) {
            TrackingManager.getSharedInstance().track("BookScreen_Action[Book now]");
            //First Step : we set the finished services boolean to false
            setAreServicesFinished(false);
            //Second Step : we generate the finalizeBooking data
            generateFinalizeBookingData();
            //Third step : check the generation
            if (finalizeBookingData == null) {
                // Unknown-error dialog tagged MESSAGE_ERROR_DIALOG_TAG: its positive button
                // returns to the previous screen, while the negative button or a dismissal only
                // stops loading.
                AlertDialogFragmentBuilder alertBuilder = AlertDialogFragmentBuilder.newInstance(getContext(), getChildFragmentManager(), R.string.dialog_message_error_unknown);
                alertBuilder.setListener(BookingCartFragment.this);
                alertBuilder.setListenerTag(MESSAGE_ERROR_DIALOG_TAG);
                alertBuilder.show();
            } else {
                //Fourth step : we enable the loading mode
                switchSubmitButtonLoadingState(true);
                //Fifth step : we display the loading fragment
                LoadingFragment.setText(true, getString(R.string.be_patient_text));
                // The loading text is set on LoadingFragment before it is presented. On the two
                // branches below that send no request, loading is stopped and the loading fragment
                // dismissed again before the next screen is pushed.
                presentFragment(LoadingFragment.newInstance());
                //Sixth step : we update the user title
                if (getUserManager().getConnectedUser() != null) {
                    // The title is copied to the profile only when the first guest has one, the
                    // user has none, and both first and last names match the user's exactly; a
                    // guest named like the user but with different letter case does not count,
                    // since equals is case-sensitive.
                    LoggedUser loggedUser = getUserManager().getConnectedUser();
                    if (items != null && !items.isEmpty() && items.get(0).getGuests() != null && !items.get(0).getGuests().isEmpty()) {
                        BookingRoomCellGuestHolder bookingRoomCellGuestHolder = items.get(0).getGuest(0);
                        if (bookingRoomCellGuestHolder.getTitle() != null && !bookingRoomCellGuestHolder.getTitle().isEmpty() &&
                                (loggedUser.getTitle() == null || loggedUser.getTitle().isEmpty()) &&
                                loggedUser.getFirstName() != null && bookingRoomCellGuestHolder.getFirstName() != null && loggedUser.getFirstName().equals(bookingRoomCellGuestHolder.getFirstName()) &&
                                loggedUser.getLastName() != null && bookingRoomCellGuestHolder.getLastName() != null && loggedUser.getLastName().equals(bookingRoomCellGuestHolder.getLastName())) {
                            //Update the title
                            updateConnectedUser(bookingRoomCellGuestHolder.getTitle());
                        }
                    }
                    //Seventh step : the transactionId generation service
                    if (selectedCreditCardHolder != null && selectedCreditCardHolder.getCreditCard() != null) {
                        // Call the callGenerateTransactionIdService() [You need to be logged in to pay]
                        callGenerateTransactionIdService(null);
                    } else {
                        // With no saved card, no request is pending here, so loading stops and the
                        // loading screen is dismissed before card entry is pushed.
                        switchSubmitButtonLoadingState(false);
                        dismissFragment();
                        getNavigationFragmentController().pushFragment(CreditCardFragment.newInstance(getBookingProcessHolder()), new FragmentControllerOptions(true));
                    }
                } else {
                    // If the user is not connected, we should navigate to the register step
                    switchSubmitButtonLoadingState(false);
                    dismissFragment();
                    // Prefill values for registration come from the first guest of the first room
                    // only; with no guest rows the holder keeps whatever it had.
                    BookingRoomCellGuestHolder bookingRoomCellGuestHolder;
                    if (items != null && !items.isEmpty() && items.get(0).getGuests() != null && !items.get(0).getGuests().isEmpty()) {
                        bookingRoomCellGuestHolder = items.get(0).getGuest(0);
                        //PRE-FILL
                        getBookingProcessHolder().setPreFilledTitle(bookingRoomCellGuestHolder.getTitle());
                        getBookingProcessHolder().setPreFilledFirstName(bookingRoomCellGuestHolder.getFirstName());
                        getBookingProcessHolder().setPreFilledLastName(bookingRoomCellGuestHolder.getLastName());
                    }
                    getNavigationFragmentController().pushFragment(RegisterFragment.newInstance(getBookingProcessHolder()), new FragmentControllerOptions(true));
                }
            }
        }
    }

    private void updateConnectedUser(String title) {
        // The local user is updated first because getEditUserData reads the title from it; the
        // server reply is not inspected, so a failed profile update is not reported on this
        // screen.
        if (title != null && !title.isEmpty()) {
            // Update locally the user info
            getUserManager().getConnectedUser().setTitle(title);

            // Then update the user title on the server
            getUserService().editProfile(getEditUserData(), new AbstractLTaskResultListener<LoggedUserResult>() {
                @Override
                public void onResult(TaskResponse<LoggedUserResult> response) {
                    super.onResult(response);
                    // NOTHING TO DO !!!
                }
            });
        }
    }

    private EditUserData getEditUserData() {
        // Builds a full profile edit from the connected user, so every field besides the title is
        // sent again with its current value. token carries the device ANDROID_ID and the country
        // is sent as its code. Returns null without a connected user.
        LoggedUser user = getUserManager().getConnectedUser();
        if (user == null) {
            return null;
        }
        EditUserData dataSource = new EditUserData();
        dataSource.setSecuredToken(user.getSecuredToken());
        dataSource.setToken(Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
        dataSource.setIsLoggedIn(true);
        dataSource.setUserId(user.getId());
        dataSource.setTitle(user.getTitle());
        dataSource.setFirstName(user.getFirstName());
        dataSource.setLastName(user.getLastName());
        dataSource.setEmail(user.getEmail());
        dataSource.setPhoneCode(user.getPhoneCode());
        dataSource.setPhoneNumber(user.getPhoneNumber());
        // Address fields
        if (user.getAddress() != null) {
            dataSource.setStreetNumber(user.getAddress().getStreetNumber());
            dataSource.setStreetAddress1(user.getAddress().getStreetLine1());
            dataSource.setStreetAddress2(user.getAddress().getStreetLine2());
            if (user.getAddress().getCity() != null) {
                dataSource.setCity(user.getAddress().getCity().getName());
                dataSource.setPostalCode(user.getAddress().getCity().getZipcode());
            }
            if (user.getAddress().getCountry() != null) {
                dataSource.setCountry(user.getAddress().getCountry().getCode());
            }
        }
        return dataSource;
    }

    private BookingProcessHolder getBookingProcessHolder() {
        // Built once, on first call, as a snapshot of criteria, the search hotel, any
        // finalizeBookingData and accepted types built so far, and the reservation totals. Later
        // changes to these fields are not copied in, and a holder restored from the bundle is
        // returned as is. When handleBookClick asks first, it does so after
        // generateFinalizeBookingData, so the snapshot then carries the request data.
        if (bookingProcessHolder == null) {
            bookingProcessHolder = new BookingProcessHolder();
            bookingProcessHolder.setSearchHotelsCriteria(criteria);
            bookingProcessHolder.setHotel(hotel);
            if (finalizeBookingData != null) {
                bookingProcessHolder.setFinalizeBookingData(finalizeBookingData);
            }
            if (acceptedCreditCardTypes != null) {
                bookingProcessHolder.setAcceptedCreditCardTypes(acceptedCreditCardTypes);
            }
            if (reservation != null) {
                bookingProcessHolder.setTotalPrice(reservation.getPrice());
                bookingProcessHolder.setTotalPriceCurrency(reservation.getCurrency());
                bookingProcessHolder.setTotalPriceAtReservation(reservation.getPriceAtReservation());
            }
            if (criteria != null) {
                // The at-reservation currency comes from the search criteria, while the plain
                // total currency comes from the reservation.
                bookingProcessHolder.setTotalPriceCurrencyAtReservation(criteria.getCurrency());
            }
        }

        return bookingProcessHolder;
    }

    /***************************************************************************************************
     ****************************** PAYMENT SERVICES + FINALIZE REQUEST ****************************************************
     **************************************************************************************************/

    private void callGenerateTransactionIdService(final ArrayList<AuthDetails> authDetails) {
        // Sends a request only with a connected user, a selected card and a non-empty CVV;
        // otherwise it returns without touching the loading state. The request carries the card
        // ID, the typed CVV and the user's secured token and ID, and is kept in creditCardData.
        if (getUserManager().getConnectedUser() != null && selectedCreditCardHolder != null && selectedCreditCardHolder.getCreditCard() != null) {
            if (!creditCardCvvField.getText().toString().isEmpty()) {
                setAreServicesFinished(false);
                creditCardData = new CreditCardData();
                creditCardData.setCardId(selectedCreditCardHolder.getCreditCard().getId());
                creditCardData.setCvvCode(creditCardCvvField.getText().toString());
                creditCardData.setSecuredToken(getUserManager().getConnectedUser().getSecuredToken());
                creditCardData.setUserId(getUserManager().getConnectedUser().getId());
                getPaymentService().getTransactionForCreditCard(creditCardData, new AbstractLTaskResultListener<TransactionResult>() {
                    @Override
                    public void onResult(TaskResponse<TransactionResult> response) {
                        super.onResult(response);
                        // Exceptions open a retry dialog tagged
                        // GET_TRANSACTION_ID_FOR_CREDIT_CARD_RETRY_DIALOG_TAG, whose positive
                        // button calls this method again without authentication details. Only code
                        // OK with a transaction ID continues; any other code shows the server
                        // message, or the unknown error when there is none, and stops loading.
                        if (response.getException() == null) {
                            if (response.getResult() != null && response.getResult().getCode() != null) {
                                if (response.getResult().getCode() == ResultCode.OK && response.getResult().getTransaction() != null && response.getResult().getTransaction().getId() != null) {
                                    // The transaction ID is written into the finalizeBookingData
                                    // built on the book click; callFinalizeBookingService does
                                    // nothing without it.
                                    finalizeBookingData.setTransactionId(response.getResult().getTransaction().getId());
                                    if (authDetails != null && !authDetails.isEmpty()) {
                                        for (AuthDetails auth : authDetails) {
                                        }
                                    }
                                    // The finished flag is set here and cleared again at once by
                                    // callFinalizeBookingService, whose callback then stops
                                    // loading.
                                    setAreServicesFinished(true);
                                    callFinalizeBookingService();
                                } else {
                                    if (response.getResult().getMessage() != null && !response.getResult().getMessage().isEmpty()) {
                                        AlertDialogFragmentBuilder alertBuilder = AlertDialogFragmentBuilder.newInstance(getContext(), getChildFragmentManager(), response.getResult().getMessage());
                                        alertBuilder.setListener(BookingCartFragment.this);
                                        alertBuilder.setListenerTag(MESSAGE_ERROR_DIALOG_TAG);
                                        alertBuilder.show();
                                        //Stop loading mode
                                        switchSubmitButtonLoadingState(false);
                                    } else {
                                        AlertDialogFragmentBuilder alertBuilder = AlertDialogFragmentBuilder.newInstance(getContext(), getChildFragmentManager(), R.string.dialog_message_error_unknown);
                                        alertBuilder.setListener(BookingCartFragment.this);
                                        alertBuilder.setListenerTag(MESSAGE_ERROR_DIALOG_TAG);
                                        alertBuilder.show();
                                        //Stop loading mode
                                        switchSubmitButtonLoadingState(false);
                                    }
                                }
                            } else {
                                AlertDialogFragmentBuilder alertBuilder = AlertDialogFragmentBuilder.newInstance(getContext(), getChildFragmentManager(), R.string.dialog_message_error_unknown);
                                alertBuilder.setListener(BookingCartFragment.this);
                                alertBuilder.setListenerTag(MESSAGE_ERROR_DIALOG_TAG);
                                alertBuilder.show();
                                //Stop loading mode
                                switchSubmitButtonLoadingState(false);
                            }
                        } else {
                            AlertDialogUtils.showRetryDialog(getContext(), getChildFragmentManager(), BookingCartFragment.this, GET_TRANSACTION_ID_FOR_CREDIT_CARD_RETRY_DIALOG_TAG, response.getException());
                        }
                    }
                });
            }
        }
    }

    private void callFinalizeBookingService() {
        // Needs finalizeBookingData with a transaction ID. The result is routed by code: OK with a
        // reservation completes the booking; ROOM_NO_MORE_AVAILABLE opens the similar-hotels
        // choice; code 0, or a response without result or code, asks the user to call support; any
        // other code shows the server message or the unknown error. Loading stops after every
        // branch.
        if (finalizeBookingData != null && finalizeBookingData.getTransactionId() != null) {
            setAreServicesFinished(false);
            getBookingService().finalizeBooking(finalizeBookingData, new AbstractLTaskResultListener<ReservationResult>() {
                @Override
                public void onResult(TaskResponse<ReservationResult> response) {
                    super.onResult(response);
                    if (response.getResult() != null && response.getResult().getCode() != null) {
                        // Order matters on success: trackBooking reads the hotel from the
                        // reservation still held in the field, then setReservation stores the
                        // server's reservation, whose ID is read when the referral payment-order
                        // data is first built and which the booking details screen receives.
                        if (response.getResult().getCode() == ResultCode.OK && response.getResult().getReservation() != null) {
                            // BOOKING COMPLETED
                            trackBooking(response.getResult().getReservation());


                            // Setting the reservation information
                            setReservation(response.getResult().getReservation());

                            //Send a POST request to create a payment order
                            createPaymentOrderAfterBooking();
                        } else if (response.getResult().getCode() == ResultCode.ROOM_NO_MORE_AVAILABLE) {
                            // ERROR : ROOM NO MORE AVAILABLE => similar Hotels
                            AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(AlertDialogBookingNotAvailableOtherHotelsChoiceFragment.newInstance(getBookingProcessHolder().getSearchHotelsCriteria(), getBookingProcessHolder().getHotel(), BookingCartFragment.this), BookingCartFragment.this, BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_DIALOG_TAG);
                            // The choice dialog is built from the booking process holder's
                            // criteria and hotel and carries its tag so that
                            // onNegativeButtonClick, onCancel and the similar-hotels failure
                            // callbacks can find and remove it.
                            alertDialogFragment.show(getChildFragmentManager(), BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_DIALOG_TAG);
                        } else if(response.getResult().getCode() == 0) {
                            // ERROR : NEED to call the support call center
                            showCallSupportDialog();
                        } else {
                            if (response.getResult().getMessage() != null && !response.getResult().getMessage().isEmpty()) {
                                AlertDialogFragmentBuilder alertBuilder = AlertDialogFragmentBuilder.newInstance(getContext(), getChildFragmentManager(), response.getResult().getMessage());
                                alertBuilder.setListener(BookingCartFragment.this);
                                alertBuilder.setListenerTag(MESSAGE_ERROR_DIALOG_TAG);
                                alertBuilder.show();
                            } else {
                                AlertDialogFragmentBuilder alertBuilder = AlertDialogFragmentBuilder.newInstance(getContext(), getChildFragmentManager(), R.string.dialog_message_error_unknown);
                                alertBuilder.setListener(BookingCartFragment.this);
                                alertBuilder.setListenerTag(MESSAGE_ERROR_DIALOG_TAG);
                                alertBuilder.show();
                            }
                        }
                    } else {
                        // ERROR : NEED to call the support call center
                        showCallSupportDialog();
                    }
                    // Stop loading mode
                    switchSubmitButtonLoadingState(false);
                }
            });
        }
    }

    /**
     * CALL SUPPORT
     */
    public static final String CALL_DIALOG_TAG = "CALL";

    private void showCallSupportDialog() {
        // Confirm dialog tagged CALL_DIALOG_TAG with call and cancel buttons: call dials support,
        // stops loading, marks services finished and goes back; cancel or a dismissal only stops
        // loading and marks services finished.
        AlertDialogFragmentBuilder alertBuilder = AlertDialogFragmentBuilder.newInstance(getContext(), getChildFragmentManager(), R.string.fragment_booking_car_finalize_error_support);
        alertBuilder.setListener(this);
        alertBuilder.setIsConfirmAlertDialog(true);
        alertBuilder.setPositiveButtonLabel(R.string.call);
        alertBuilder.setNegativeButtonLabel(R.string.cancel);
        alertBuilder.setListenerTag(CALL_DIALOG_TAG);
        alertBuilder.show();
    }

    private void generateFinalizeBookingData() {
        // Builds the request only when criteria, the reservation, its hotel and at least one
        // supplier detail exist; otherwise finalizeBookingData keeps its earlier value. The
        // supplier ID comes from the first supplier detail of the reservation's hotel, not from
        // chosenSupplier, and the guest count is the searched occupancy's persons.
        if (criteria != null && reservation != null && reservation.getHotel() != null && reservation.getHotel().getSupplierDetails() != null && !reservation.getHotel().getSupplierDetails().isEmpty()) {
            Hotel hotel = reservation.getHotel();
            SupplierHotelDetails hotelSupplierDetails = hotel.getSupplierDetail(0);
            // Init the finalize booking data
            finalizeBookingData = new FinalizeBookingData();
            // Hotel ID
            finalizeBookingData.setHotelId(hotel.getId());
            // Set the supplier ID
            if (hotelSupplierDetails.getSupplier() != null) {
                finalizeBookingData.setSupplierId(hotelSupplierDetails.getSupplier().getId());
            }
            // ARRIVAL & DEPARTURE DATE
            finalizeBookingData.setArrivalDate(reservation.getArrivalDate());
            finalizeBookingData.setDepartureDate(reservation.getDepartureDate());
            // NUMBER oF GUESTS
            if (criteria.getRoomOccupancy() != null) {
                finalizeBookingData.setNumberOfGuests(criteria.getRoomOccupancy().getNumberOfPersons());
            }
            // Create a booking room data list and set their information.
            ArrayList<FinalizeBookingRoomData> bookingRoomDatas = new ArrayList<>();
            if (hotel.getRooms() != null) {
                // Rooms are paired with items by index, which holds when items were built by
                // buildItemList from this reservation. The loop stops at the first null room, room
                // whose first offer is null, or null holder, so every later room is left out of
                // the request.
                for (int i = 0 ; i < hotel.getRooms().size(); i++) {
                    Room room = hotel.getRoom(i);
                    if (room == null) {
                        break;
                    }
                    RoomOffer roomOffer = room.getOffer(0);
                    if (roomOffer == null) {
                        break;
                    }
                    BookingCartRoomCellHolder bookingCartRoomCellHolder = items.get(i);
                    if (bookingCartRoomCellHolder == null) {
                        break;
                    }
                    // Create a booking room data to store information.
                    FinalizeBookingRoomData finalizeBookingRoomData = new FinalizeBookingRoomData();
                    // Most fields are copied from the room's first offer; the number of rooms is
                    // the room's available count, while the preselected count comes from the
                    // offer.
                    finalizeBookingRoomData.setRoomTypeCode(room.getType());
                    finalizeBookingRoomData.setNumberOfRooms(room.getNumberOfAvailableRooms());
                    finalizeBookingRoomData.setRoomName(room.getName());
                    finalizeBookingRoomData.setMaxOccupancy(roomOffer.getMaxOccupancy());
                    finalizeBookingRoomData.setOfferOccupancy(roomOffer.getOccupancy());
                    finalizeBookingRoomData.setChargeableRate(roomOffer.getChargeableRate());
                    finalizeBookingRoomData.setMaxNightlyRate(roomOffer.getMaxNightlyRate());
                    finalizeBookingRoomData.setCurrency(roomOffer.getCurrency());
                    finalizeBookingRoomData.setPrice(roomOffer.getPrice());
                    finalizeBookingRoomData.setIsPrepaid(roomOffer.getIsPrepaid());
                    finalizeBookingRoomData.setPreselectedRooms(roomOffer.getPreselectedRooms());
                    finalizeBookingRoomData.setCancellationPolicy(roomOffer.getCancellationPolicy());
                    finalizeBookingRoomData.setMealPlan(roomOffer.getMealPlan());
                    finalizeBookingRoomData.setBreakfastIncluded(roomOffer.getIsBreakfastIncluded());
                    if (roomOffer.getExtraInfos() != null && !roomOffer.getExtraInfos().isEmpty()) {
                        finalizeBookingRoomData.setExtraInfos(roomOffer.getExtraInfos());
                    }
                    finalizeBookingRoomData.setMobileRates(roomOffer.getIsMobileExclusive());
                    // Room guests details data
                    if (bookingCartRoomCellHolder.getGuests() != null) {
                        ArrayList<RoomOfferBedListingElement> roomOfferBedListingElements = new ArrayList<>();
                        if (roomOffer.getBedListings() != null) {
                            // Bed listing j is paired with guest row j, and buildItemList created
                            // one guest row per bed listing of the same first offer, so the counts
                            // match. Each listing element gets the typed title and names as its
                            // guest.
                            for (int j = 0; j < roomOffer.getBedListings().size(); j++) {
                                RoomOfferBedListingElement roomOfferBedListingElement = roomOffer.getBedListing(j);
                                BookingRoomCellGuestHolder bookingRoomCellGuestHolder = bookingCartRoomCellHolder.getGuest(j);
                                // Guest part
                                RoomOfferBedListingGuest roomOfferBedListingGuest = new RoomOfferBedListingGuest();
                                roomOfferBedListingGuest.setTitle(bookingRoomCellGuestHolder.getTitle());
                                roomOfferBedListingGuest.setFirstName(bookingRoomCellGuestHolder.getFirstName());
                                roomOfferBedListingGuest.setLastName(bookingRoomCellGuestHolder.getLastName());
                                roomOfferBedListingElement.setGuest(roomOfferBedListingGuest);
                                // ADD IN THE LIST
                                roomOfferBedListingElements.add(roomOfferBedListingElement);
                            }
                        }
                        finalizeBookingRoomData.setRoomsDetails(roomOfferBedListingElements);
                    }
                    // Surcharges
                    if (roomOffer.getSurcharges() != null) {
                        // Surcharges are copied one to one, keeping amount, currency and
                        // description, and an offer without surcharges sends none.
                        ArrayList<BookingRoomSurchargeData> bookingRoomSurchargeDatas = new ArrayList<>();
                        for (RoomOfferSurcharge roomOfferSurcharge : roomOffer.getSurcharges()) {
                            BookingRoomSurchargeData bookingRoomSurchargeData = new BookingRoomSurchargeData();
                            bookingRoomSurchargeData.setAmount(roomOfferSurcharge.getAmount());
                            bookingRoomSurchargeData.setCurrency(roomOfferSurcharge.getCurrency());
                            bookingRoomSurchargeData.setSurchargeDescription(roomOfferSurcharge.getDescription());
                            bookingRoomSurchargeDatas.add(bookingRoomSurchargeData);
                        }
                        finalizeBookingRoomData.setSurcharges(bookingRoomSurchargeDatas);
                    }
                    // SUPPLIER INFORMATION
                    if (roomOffer.getSupplier() != null) {
                        // Supplier type and rate code, key and description are each copied only
                        // when the offer has that object.
                        finalizeBookingRoomData.setSupplierType(roomOffer.getSupplier().getType());
                    }
                    // Rate information
                    if (roomOffer.getRate() != null) {
                        finalizeBookingRoomData.setRateCode(roomOffer.getRate().getCode());
                        finalizeBookingRoomData.setRateKey(roomOffer.getRate().getKey());
                        finalizeBookingRoomData.setRateDescription(roomOffer.getRate().getDescription());
                    }
                    // Adding the booking room data in the list.
                    bookingRoomDatas.add(finalizeBookingRoomData);
                }
            }
            finalizeBookingData.setBookingRoomDatas(bookingRoomDatas);
            // Hotel Currency information
            if (hotel.getCurrency() != null) {
                finalizeBookingData.setHotelCurrencyCode(hotel.getCurrency().getCode());
            }
            // Payment Type information
            if (reservation.getPaymentType() != null) {
                // Payment type code, name and prepayment flag come from the reservation and are
                // left out when it has no payment type.
                FinalizeBookingPaymentTypeData finalizeBookingPaymentTypeData = new FinalizeBookingPaymentTypeData();
                finalizeBookingPaymentTypeData.setPaymentTypeCode(reservation.getPaymentType().getCode());
                finalizeBookingPaymentTypeData.setPaymentTypeName(reservation.getPaymentType().getName());
                finalizeBookingPaymentTypeData.setPrePayment(reservation.getPaymentType().getPrePayment());
                finalizeBookingData.setPaymentType(finalizeBookingPaymentTypeData);
            }
            // Personal Details information
            FinalizeBookingPersonalDetailsData finalizeBookingPersonalDetailsData = new FinalizeBookingPersonalDetailsData();
            // Personal details always describe the connected user, not the typed guests; without a
            // user they stay unset and no user ID or secured token is added.
            if (getUserManager().getConnectedUser() != null) {
                LoggedUser loggedUser = getUserManager().getConnectedUser();
                finalizeBookingPersonalDetailsData.setTitle(loggedUser.getTitle());
                finalizeBookingPersonalDetailsData.setFirstName(loggedUser.getFirstName());
                finalizeBookingPersonalDetailsData.setLastName(loggedUser.getLastName());
                finalizeBookingPersonalDetailsData.setEmail(loggedUser.getEmail());
                finalizeBookingPersonalDetailsData.setPhoneNumber(loggedUser.getPhoneNumber());
                // USER ID information
                finalizeBookingData.setUserId(loggedUser.getId());
                // Secured Token information
                finalizeBookingData.setSecuredToken(loggedUser.getSecuredToken());
            }
            // Address information => Credit card address
            if (selectedCreditCardHolder != null && selectedCreditCardHolder.getCreditCard() != null && selectedCreditCardHolder.getCreditCard().getAddress() != null) {
                Address creditCardAddress = selectedCreditCardHolder.getCreditCard().getAddress();
                StringBuilder address = new StringBuilder();
                if (creditCardAddress.getStreetNumber() != null && !creditCardAddress.getStreetNumber().isEmpty()) {
                    address.append(creditCardAddress.getStreetNumber());
                    address.append(" ");
                }
                if (creditCardAddress.getStreetLine1() != null && !creditCardAddress.getStreetLine1().isEmpty()) {
                    address.append(creditCardAddress.getStreetLine1());
                }
                // Street line 2 information
                if (creditCardAddress.getStreetLine2() != null && !creditCardAddress.getStreetLine2().isEmpty()) {
                    address.append(", ");
                    address.append(creditCardAddress.getStreetLine2());
                }
                finalizeBookingPersonalDetailsData.setAddress(address.toString());
                // City information
                if (creditCardAddress.getCity() != null) {
                    finalizeBookingPersonalDetailsData.setPostalCode(creditCardAddress.getCity().getZipcode());
                    finalizeBookingPersonalDetailsData.setCity(creditCardAddress.getCity().getName());
                }
                // Country information
                if (creditCardAddress.getCountry() != null) {
                    // The country code is preferred and the country name is the fallback; the
                    // state code is copied either way.
                    if (creditCardAddress.getCountry().getCode() != null) {
                        finalizeBookingPersonalDetailsData.setCountry(creditCardAddress.getCountry().getCode());
                    } else {
                        if (creditCardAddress.getCountry().getName() != null) {
                            finalizeBookingPersonalDetailsData.setCountry(creditCardAddress.getCountry().getName());
                        }
                    }
                    finalizeBookingPersonalDetailsData.setStateCode(creditCardAddress.getCountry().getStateCode());
                }
            }
            finalizeBookingData.setPersonalDetails(finalizeBookingPersonalDetailsData);
        }
    }

    private boolean isFormValid() {
        // Checks every guest row of every room for a non-empty title, first name and last name,
        // setting each field's valid flag for the redraw that refreshList then performs. Any
        // missing field fails the form with the mandatory-guests message.
        boolean isFormValid = true;
        int errorMsgRes = 0;
        if (items != null) {
            for (BookingCartRoomCellHolder bookingCartRoomCellHolder : items) {
                if (bookingCartRoomCellHolder.getGuests() != null) {
                    for (BookingRoomCellGuestHolder bookingRoomCellGuestHolder : bookingCartRoomCellHolder.getGuests()) {
                        if (bookingRoomCellGuestHolder.getTitle() != null && !bookingRoomCellGuestHolder.getTitle().isEmpty()) {
                            bookingRoomCellGuestHolder.setIsTitleValid(true);
                        } else {
                            bookingRoomCellGuestHolder.setIsTitleValid(false);
                            isFormValid = false;
                            errorMsgRes = R.string.fragment_booking_cart_alert_dialog_mandatory_guests_text;
                        }
                        if (bookingRoomCellGuestHolder.getFirstName() != null && !bookingRoomCellGuestHolder.getFirstName().isEmpty()) {
                            bookingRoomCellGuestHolder.setIsFirstNameValid(true);
                        } else {
                            bookingRoomCellGuestHolder.setIsFirstNameValid(false);
                            isFormValid = false;
                            errorMsgRes = R.string.fragment_booking_cart_alert_dialog_mandatory_guests_text;
                        }
                        if (bookingRoomCellGuestHolder.getLastName() != null && !bookingRoomCellGuestHolder.getLastName().isEmpty()) {
                            bookingRoomCellGuestHolder.setIsLastNameValid(true);
                        } else {
                            bookingRoomCellGuestHolder.setIsLastNameValid(false);
                            isFormValid = false;
                            errorMsgRes = R.string.fragment_booking_cart_alert_dialog_mandatory_guests_text;
                        }
                    }
                }
            }
            refreshList();
        }

        // Is captcha not verified
        if (!BookingCartFooterFragment.captchaVerified && isFormValid && footerFragment != null && chosenSupplier.getName().contains("Amoma")) {
            // Reached only when the form is otherwise valid, the footer (not shown on tablets) has
            // not verified, and the chosen supplier's name matches. chosenSupplier must therefore
            // be set when this check runs.
            isFormValid = false;
            errorMsgRes = R.string.verification_text;
        } else {
            // Any pass that does not stop on the captcha resets the shared static flag, so one
            // verification covers one check: a verified user whose guest rows are incomplete must
            // verify again on the next try.
            BookingCartFooterFragment.captchaVerified = false;
        }

        // The CVV border is reset first so an earlier red mark is cleared. With a saved card the
        // CVV must have 3 or 4 characters, so "12" or "12345" fail and turn the border red; its
        // message is used only when no earlier check set one.
        creditCardCvvField.setBackgroundResource(R.drawable.silver_border_bg);
        if (selectedCreditCardHolder != null && selectedCreditCardHolder.getCreditCard() != null) {
            if (creditCardCvvField.getText().toString().length() < 3 || creditCardCvvField.getText().toString().length() > 4) {
                isFormValid = false;
                creditCardCvvField.setBackgroundResource(R.drawable.faded_red_rounded_border_bg);
                if (errorMsgRes == 0) {
                    errorMsgRes = R.string.fragment_booking_cart_alert_dialog_mandatory_cvv;
                }
            }
        }
        // errorMsgRes holds the last message set and resource IDs are positive, so exactly one
        // dialog shows whenever a check failed.
        if (!isFormValid && errorMsgRes > 0) {
            AlertDialogFragmentBuilder alertBuilder = AlertDialogFragmentBuilder.newInstance(getContext(), getChildFragmentManager());
            alertBuilder.setTitle(R.string.fragment_booking_cart_alert_dialog_title);
            alertBuilder.setText(errorMsgRes);
            alertBuilder.show();
        }

        return isFormValid;
    }

    /**
     * Each service getter injects its dependency on first use and keeps it, so
     * cancelCurrentServiceTask sees null for services this instance never used.
     */
    public IUserManager getUserManager() {
        if (userManager == null) {
            userManager = DependencyInjectorHelper.inject(IUserManager.class);
        }
        return userManager;
    }

    public IBookingService getBookingService() {
        if (bookingService == null) {
            bookingService = DependencyInjectorHelper.inject(IBookingService.class);
        }
        return bookingService;
    }

    public IPaymentService getPaymentService() {
        if (paymentService == null) {
            paymentService = DependencyInjectorHelper.inject(IPaymentService.class);
        }
        return paymentService;
    }

    public IReferralService getReferralService() {
        if (referralService == null) {
            referralService = DependencyInjectorHelper.inject(IReferralService.class);
        }
        return referralService;
    }

    /**
     * A second referral service reference kept apart from referralService;
     * cancelCurrentServiceTask cancels only referralService, so requests made through this one are
     * not cancelled there.
     */
    public IReferralService getReferralServiceNotCanceled() {
        if (referralServiceNotCanceled == null) {
            referralServiceNotCanceled = DependencyInjectorHelper.inject(IReferralService.class);
        }
        return referralServiceNotCanceled;
    }

    public IUserService getUserService() {
        if (userService == null) {
            userService = DependencyInjectorHelper.inject(IUserService.class);
        }
        return userService;
    }

    private ReferralBookingDiscountData getReferralBookingDiscountData() {
        // Built once and cached, and also restored from the bundle; it is built only with a
        // reservation and a connected user, otherwise the cached value, possibly null, is
        // returned.
        if (referralBookingDiscountData == null && reservation != null && getUserManager().getConnectedUser() != null) {
            referralBookingDiscountData = new ReferralBookingDiscountData();
            referralBookingDiscountData.setSecuredToken(getUserManager().getConnectedUser().getSecuredToken());
            referralBookingDiscountData.setCustomerId(getUserManager().getConnectedUser().getId());
            Double bookingValue = reservation.getPrice();
            if (bookingValue != null && bookingValue > 0 && reservation.getCurrency() != null) {
                // The booking value is the price times the currency's inverse rate, so 200.0 with
                // inverse rate 1.2 gives 240.0; a zero, negative or missing price or a missing
                // currency leaves it unset.
                bookingValue = bookingValue * reservation.getCurrency().getInverseRate();
                referralBookingDiscountData.setBookingValue(bookingValue);
            }
            if (reservation.getArrivalDate() != null && reservation.getDepartureDate() != null) {
                // Nights are the millisecond gap divided by one day and rounded, so a stay of 3
                // days minus 1 hour (about 2.958 days) counts as 3.
                int nbNights = (int) Math.round((reservation.getDepartureDate().getTime() - reservation.getArrivalDate().getTime()) / (1000.0 * 60 * 60 * 24));
                referralBookingDiscountData.setNumberOfNights(nbNights);
            }
            if (reservation.getHotel() != null) {
                int nbRooms = 0;
                // Rooms sum the preselected counts over the hotel's rooms; when the hotel has no
                // rooms, they are summed over the rooms of every room group flagged as
                // preselected, and the count stays 0 when neither exists.
                if (reservation.getHotel().getRooms() != null && !reservation.getHotel().getRooms().isEmpty()) {
                    nbRooms = getNumberOfPreselectedRooms(reservation.getHotel().getRooms());
                } else {
                    if (reservation.getHotel().getRoomGroups() != null && !reservation.getHotel().getRoomGroups().isEmpty()) {
                        for (RoomGroup roomGroup : reservation.getHotel().getRoomGroups()) {
                            if (Boolean.TRUE.equals(roomGroup.getIsGroupPreselected())) {
                                if (roomGroup.getRooms() != null && !roomGroup.getRooms().isEmpty()) {
                                    nbRooms += getNumberOfPreselectedRooms(roomGroup.getRooms());
                                }
                            }
                        }
                    }
                }
                referralBookingDiscountData.setNumberOfRooms(nbRooms);
            }
        }
        return referralBookingDiscountData;
    }

    private ReferralCustomerReservationTokenableData getReferralCustomerReservationTokenableData() {
        // Cached like the discount data; the reservation ID is captured when it is first built,
        // which on the booking-completed path happens after setReservation.
        if (referralCustomerReservationTokenableData == null && reservation != null && getUserManager().getConnectedUser() != null) {
            referralCustomerReservationTokenableData = new ReferralCustomerReservationTokenableData();
            referralCustomerReservationTokenableData.setSecuredToken(getUserManager().getConnectedUser().getSecuredToken());
            referralCustomerReservationTokenableData.setCustomerId(getUserManager().getConnectedUser().getId());
            referralCustomerReservationTokenableData.setReservationId(reservation.getId());
        }
        return referralCustomerReservationTokenableData;
    }

    private int getNumberOfPreselectedRooms(List<Room> rooms) {
        // Adds every positive preselected count across all offers of all rooms, so offers with 2
        // and null in one room and 1 in another give 3.
        int res = 0;
        if (rooms != null && !rooms.isEmpty()) {
            for (Room room : rooms) {
                if (room.getOffers() != null && !room.getOffers().isEmpty()) {
                    for (RoomOffer offer : room.getOffers()) {
                        if (offer.getPreselectedRooms() != null && offer.getPreselectedRooms() > 0) {
                            res += offer.getPreselectedRooms();
                        }
                    }
                }
            }
        }
        return res;
    }

    /***************************************************************************************************
     ********************************** SETTERS *******************************************
     **************************************************************************************************/

    public void setCriteria(SearchHotelsCriteria criteria) {
        this.criteria = criteria;
    }

    public void setHotel(Hotel hotel) {
        this.hotel = hotel;
    }

    public void setChosenSupplier(Supplier chosenSupplier) {
        this.chosenSupplier = chosenSupplier;
    }

    public void setReservation(Reservation reservation) {
        // Replacing the reservation rebuilds acceptedCreditCardTypes from the codes of its
        // accepted payment types; it stays null when there are none, which lets
        // selectCreditCardByFilters consider every card.
        this.reservation = reservation;
        this.acceptedCreditCardTypes = null;
        if (reservation != null && reservation.getAcceptedPaymentTypes() != null && !reservation.getAcceptedPaymentTypes().isEmpty()) {
            this.acceptedCreditCardTypes = new ArrayList<>();
            for (PaymentType paymentType : reservation.getAcceptedPaymentTypes()) {
                acceptedCreditCardTypes.add(paymentType.getCode());
            }
        }
    }

    public SupplierHotelDetails getSupplierHotelDetails() {
        // Returns the search hotel's supplier detail whose supplier equals chosenSupplier,
        // stopping at the first match; null when the hotel or chosenSupplier is unset or nothing
        // matches.
        SupplierHotelDetails hotelSupplierDetails = null;
        if (hotel != null && chosenSupplier != null && hotel.getSupplierDetails() != null && !hotel.getSupplierDetails().isEmpty()) {
            for (int i = 0; i < hotel.getSupplierDetails().size() && hotelSupplierDetails == null; i++) {
                if (chosenSupplier.equals(hotel.getSupplierDetail(i).getSupplier())) {
                    hotelSupplierDetails = hotel.getSupplierDetail(i);
                }
            }
        }

        return hotelSupplierDetails;
    }

    private void setReferralBookingDiscount(ReferralMoneySum referralBookingDiscount) {
        // The amount is also pushed into the header, which is redrawn, when the header exists.
        this.referralBookingDiscount = referralBookingDiscount;
        if (headerFragment != null) {
            headerFragment.setReferralBookingDiscount(referralBookingDiscount);
            headerFragment.refreshView();
        }
    }

    public void setAreServicesFinished(boolean areServicesFinished) {
        // Every change also calls refreshUserInactivityListener.
        this.areServicesFinished = areServicesFinished;
        refreshUserInactivityListener();
    }

    public void setListener(IBookingCartFragmentListener listener) {
        // A null listener marks services finished. With a listener set,
        // checkIfBookingIsStillAvailable reports its results and loading state to it instead of
        // showing its own dialogs and loading screen.
        this.listener = listener;
        if (listener == null) {
            areServicesFinished = true;
        }
    }

    /***************************************************************************************************
     ********************************** NAVIGATION BAR *******************************************
     **************************************************************************************************/
    public static final String MESSAGE_ERROR_DIALOG_TAG = "MESSAGE_ERROR";

    @Override
    public NavigationBarItem getNavigationBarItem(Context context) {
        // The sign-in button appears only for a user without an account and only when a context is
        // given to inflate it.
        NavigationBarItem nbi = new NavigationBarItem();
        nbi.setTitle(R.string.fragment_booking_cart_top_bar_title);
        if (context != null) {
            if (getUserManager().getConnectedUser() == null) {
                DGTextView signInButton = (DGTextView) inflateView(context, R.layout.top_bar_text_button_view);
                signInButton.setText(R.string.fragment_booking_cart_top_bar_signin_btn);
                signInButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleSignInClick();
                    }
                });
                nbi.setRightBarViews(signInButton);
            }
        }
        return nbi;
    }

    private void handleSignInClick() {
        // This fragment is passed as the sign-in listener, so a successful sign-in comes back
        // through onConnectedUser.
        getNavigationFragmentController().pushFragment(SignInFragment.newInstance(this), new FragmentControllerOptions(true));
    }

    /***************************************************************************************************
     ********************************** SIGN IN FRAGMENT CALLBACKS ******************************************
     **************************************************************************************************/

    @Override
    public void onConnectedUser() {
        // A newly connected user gets the card row: refreshView now requests the saved cards or
        // shows the selected one.
        refreshView();
    }

    /***************************************************************************************************
     ********************************** ALERT DIALOG - MESSAGE ERROR - CALLBACKS ******************************************
     **************************************************************************************************/

    public static final String GET_CREDIT_CARDS_RETRY_DIALOG_TAG = "GET_CREDIT_CARDS_RETRY";
    /**
     * Like every dialog tag here, these are public static and contain DIALOG_TAG, which
     * restoreListenersOnAlertDialogs relies on to find open dialogs after recreation.
     */
    public static final String GET_TRANSACTION_ID_FOR_CREDIT_CARD_RETRY_DIALOG_TAG = "GET_TRANSACTION_ID_FOR_CREDIT_CARD_RETRY";
    public static final String FINALIZE_BOOKING_RETRY_DIALOG_TAG = "FINALIZE_BOOKING_RETRY";
    public static final String BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_RETRY_DIALOG_TAG = "BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_RETRY";
    public static final String START_BOOKING_RETRY_DIALOG_TAG = "START_BOOKING_RETRY";
    public static final String GET_BOOKING_DISCOUNT_RETRY_DIALOG_TAG = "GET_BOOKING_DISCOUNT_RETRY";
    public static final String CREATE_REFERRAL_PAYMENT_ORDER_RETRY_DIALOG_TAG = "CREATE_REFERRAL_PAYMENT_ORDER_RETRY";

    @Override
    public void onPositiveButtonClick(String tag) {
        // Routes the positive button by tag: error-type tags leave the screen, retry tags repeat
        // their request, and the inactivity and start-booking tags check the reservation again; a
        // tag without a case does nothing.
        if (tag != null) {
            switch (tag) {
                case CALL_DIALOG_TAG:
                    // Support is dialled, loading stops and services are marked finished before
                    // the activity's back action leaves the cart.
                    callValvanexSupport();
                    switchSubmitButtonLoadingState(false);
                    setAreServicesFinished(true);
                    // Navigate back to the previous fragment
                    getActivity().onBackPressed();
                    break;
                case GET_CREDIT_CARDS_RETRY_DIALOG_TAG:
                    retrieveDefaultCreditCard();
                    break;
                case GET_TRANSACTION_ID_FOR_CREDIT_CARD_RETRY_DIALOG_TAG:
                    // Retrying the transactionId service
                    callGenerateTransactionIdService(null);
                    break;
                case FINALIZE_BOOKING_RETRY_DIALOG_TAG:
                    callFinalizeBookingService();
                    break;
                case BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_RETRY_DIALOG_TAG:
                    // The retry shows the similar-hotels choice again with the same criteria and
                    // hotel from the booking process holder.
                    AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(AlertDialogBookingNotAvailableOtherHotelsChoiceFragment.newInstance(getBookingProcessHolder().getSearchHotelsCriteria(), getBookingProcessHolder().getHotel(), BookingCartFragment.this), BookingCartFragment.this);
                    alertDialogFragment.show(getChildFragmentManager(), BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_DIALOG_TAG);
                    break;
                case USER_INACTIVITY_DIALOG_TAG:
                case START_BOOKING_RETRY_DIALOG_TAG:
                    // Check if the booking potentially still available
                    checkIfBookingIsStillAvailable();
                    break;
                case MESSAGE_ERROR_DIALOG_TAG:
                    // The positive answer to any error message leaves the cart through the
                    // activity's back action.
                    setAreServicesFinished(true);
                    // Navigate back to the previous fragment
                    getActivity().onBackPressed();
                    break;
                case GET_BOOKING_DISCOUNT_RETRY_DIALOG_TAG:
                    retrieveBookingDiscount();
                    break;
                case CREATE_REFERRAL_PAYMENT_ORDER_RETRY_DIALOG_TAG:
                    // Counts the attempt, then sends the payment order again, which also pushes
                    // the booking details screen.
                    referralPaymentRetry++;
                    createPaymentOrderAfterBooking();
                    break;
            }
        }
    }

    /**
     * Retry budgets: retryDefaultCreditCard and retryDiscount each allow another attempt while the
     * count is at most 3. None of these counters is saved in the bundle.
     */
    private int referralPaymentRetry;
    private int retryDefaultCreditCard;
    private int retryDiscount;

    @Override
    public void onNegativeButtonClick(String tag) {
        // Negative answers differ from positive ones: error-type tags only stop loading and stay
        // on the screen, the discount is retried either way, the similar-hotels choice is removed
        // by tag, and the payment-order tag just stops loading.
        if (tag != null) {
            switch (tag) {
                case CALL_DIALOG_TAG:
                case GET_TRANSACTION_ID_FOR_CREDIT_CARD_RETRY_DIALOG_TAG:
                case FINALIZE_BOOKING_RETRY_DIALOG_TAG:
                case BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_RETRY_DIALOG_TAG:
                case MESSAGE_ERROR_DIALOG_TAG:
                    // Stop loading mode
                    switchSubmitButtonLoadingState(false);
                    setAreServicesFinished(true);
                    break;
                case USER_INACTIVITY_DIALOG_TAG:
                case START_BOOKING_RETRY_DIALOG_TAG:
                    // Check if the booking potentially still available
                    checkIfBookingIsStillAvailable();
                    break;
                case BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_DIALOG_TAG:
                    // The dialog is looked up by the tag it was shown with before it is removed.
                    Fragment f = getChildFragmentManager().findFragmentByTag(BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_DIALOG_TAG);
                    getChildFragmentManager().beginTransaction().remove(f).commit();
                    setAreServicesFinished(true);
                    break;
                case GET_BOOKING_DISCOUNT_RETRY_DIALOG_TAG:
                    retrieveBookingDiscount();
                    break;
                case CREATE_REFERRAL_PAYMENT_ORDER_RETRY_DIALOG_TAG:
                    referralPaymentRetry++;
                    switchSubmitButtonLoadingState(false);
                    setAreServicesFinished(true);
                    break;
            }
        }
    }

    @Override
    public void onCancel(String tag) {
        // A dismissed dialog is handled exactly like its negative button, so the two switches must
        // change together.
        if (tag != null) {
            switch (tag) {
                case CALL_DIALOG_TAG:
                case GET_TRANSACTION_ID_FOR_CREDIT_CARD_RETRY_DIALOG_TAG:
                case FINALIZE_BOOKING_RETRY_DIALOG_TAG:
                case BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_RETRY_DIALOG_TAG:
                case MESSAGE_ERROR_DIALOG_TAG:
                    // Stop loading mode
                    switchSubmitButtonLoadingState(false);
                    setAreServicesFinished(true);
                    break;
                case USER_INACTIVITY_DIALOG_TAG:
                case START_BOOKING_RETRY_DIALOG_TAG:
                    // Check if the booking potentially still available
                    checkIfBookingIsStillAvailable();
                    break;
                case BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_DIALOG_TAG:
                    Fragment f = getChildFragmentManager().findFragmentByTag(BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_DIALOG_TAG);
                    getChildFragmentManager().beginTransaction().remove(f).commit();
                    setAreServicesFinished(true);
                    break;
                case GET_BOOKING_DISCOUNT_RETRY_DIALOG_TAG:
                    retrieveBookingDiscount();
                    break;
                case CREATE_REFERRAL_PAYMENT_ORDER_RETRY_DIALOG_TAG:
                    referralPaymentRetry++;
                    switchSubmitButtonLoadingState(false);
                    setAreServicesFinished(true);
                    break;
            }
        }
    }

    @Override
    public void onAlertDialogChildFragmentRestored(AbstractFragment f) {
        // Reached when a dialog reports a restored child fragment; the listener is set again
        // reflectively the same way as in restoreListenersOnAlertDialogs, with any failure
        // ignored.
        if (f != null) {
            // Restore the listener
            Method m = null;
            try {
                m = f.getClass().getMethod("setListener", IAlertDialogFragmentListener.class);
            } catch (Exception e) {
                // Cannot access the listener method !
            }
            if (m != null) {
                try {
                    m.invoke(f, this);
                } catch (Exception e) {
                    // Cannot restore the listener !
                }
            }
        }
    }

    /***************************************************************************************************
     ****************************** ALERT DIALOG - NO MORE AVAILABLE, HOTEL CHOICE - CALLBACKS ********************************************
     **************************************************************************************************/

    public static final String BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_DIALOG_TAG = "BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE";

    /**
     * Opens the chosen similar hotel's details with the booking process holder's search criteria.
     */
    @Override
    public void onSimilarHotelClick(HotelHolder holder) {
        // Display the hotel details fragment
        getNavigationFragmentController().pushFragment(HotelDetailsParallaxFragment.newInstance(getBookingProcessHolder().getSearchHotelsCriteria(), holder.getHotel()), AbstractHotelListFragment.class, new FragmentControllerOptions(true));
    }

    /**
     * Starts a new search as the root of navigation.
     */
    @Override
    public void onNewSearchClick() {
        // Navigate to the search fragment
        getNavigationFragmentController().pushFragmentAsRoot(SearchFragment.newInstance(), new FragmentControllerOptions(true));
    }

    @Override
    public void onSimilarHotelsServiceFailed(String message) {
        // The failing choice dialog is removed first, then a retry dialog opens under the RETRY
        // tag, whose positive button shows the choice again and whose other exits stop loading.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_DIALOG_TAG);
        getChildFragmentManager().beginTransaction().remove(fragment).commit();
        AlertDialogUtils.showRetryDialog(getContext(), getChildFragmentManager(), BookingCartFragment.this, BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_RETRY_DIALOG_TAG, message);
    }

    @Override
    public void onSimilarHotelsServiceFailed(Exception exception) {
        // Same as the message variant, but the retry dialog is built from the exception.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_DIALOG_TAG);
        getChildFragmentManager().beginTransaction().remove(fragment).commit();
        AlertDialogUtils.showRetryDialog(getContext(), getChildFragmentManager(), BookingCartFragment.this, BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_RETRY_DIALOG_TAG, exception);
    }

    /***************************************************************************************************
     ********************************** PROTECTED FUNCTIONS *******************************************
     **************************************************************************************************/

    /**
     * callValvanexSupport() Overview : This function aims to call the support to resolve any booking problems after a finalize booking service failure.
     */
    private void callValvanexSupport() {
        // Dialling is delegated to DialUtils, given this fragment.
        DialUtils.tryCallValvanex(this);
    }

    /**
     * getCellDrawer() Overview : This function aims to return the ICellDrawer used to display the rooms.
     *
     * @return ICellDrawer : the cellDrawer object used for the drawer class
     */
    protected ICellDrawer getCellDrawer() {
        // Created lazily with the activity and this fragment as cell listener, which is how title,
        // cell and conditions taps arrive in onTitleClick, onCellClick and
        // onBookingConditionsClick.
        if (cellDrawer == null) {
            cellDrawer = new BookingRoomCellDrawer(getActivity(), this);
        }

        return cellDrawer;
    }

    /***************************************************************************************************
     ********************************** BOOKING PROCESS ****************************************************
     **************************************************************************************************/

    public static final String TITLE_DIALOG_TAG = "TITLE";
    public static final String USER_INACTIVITY_DIALOG_TAG = "USER_INACTIVITY";

    public void checkIfBookingIsStillAvailable() {
        // Debug logs of the inputs before the request is built.
        Log.d("APP", "START_BOOKING checkIfBookingIsStillAvailable");
        Log.d("APP", "START_BOOKING HOTEL " + hotel);
        Log.d("APP", "START_BOOKING CHOSENSUPPLIER " + chosenSupplier);
        // The start-booking request is built from the search criteria, search hotel and
        // chosenSupplier. With a listener, invalid data is reported to it and nothing is sent;
        // without one, only null data stops the call, and it does so silently.
        StartBookingData startBookingData = BookingDataUtils.getStartBookingData(criteria, hotel, chosenSupplier);

        if (listener != null) {
            if (!listener.isStartBookingDataValid(startBookingData)) {
                listener.onStartBookingDataInvalid(startBookingData);
                return;
            }
        } else if (startBookingData == null) {
            return;
        }

        // Loading goes to the listener's button when there is one; otherwise a loading screen is
        // presented and services are marked busy. The matching stop at the end of the callback
        // runs on every path.
        if (listener != null) {
            listener.switchSubmitButtonLoadingState(true);
        } else {
            presentFragment(LoadingFragment.newInstance(R.color.l_white50));
            setAreServicesFinished(false);
        }

        Log.d("APP", "START_BOOKING" + startBookingData);

        getBookingService().startBooking(startBookingData, new AbstractLTaskResultListener<ReservationResult>() {
            @Override
            public void onResult(TaskResponse<ReservationResult> response) {
                super.onResult(response);
                if (response.getException() == null) {
                    if (response.getResult() != null && response.getResult().getCode() != null) {
                        // On OK the server reservation replaces the current one, display data from
                        // the search hotel is merged onto it, and the discount is requested again.
                        // items is not rebuilt here, so the room cells keep their existing
                        // holders.
                        if (response.getResult().getCode() == ResultCode.OK && response.getResult().getReservation() != null) {
                            // UPDATE THE RESERVATION
                            setReservation(response.getResult().getReservation());
                            // set the hotel information that can't be set on the reservation
                            mergeExistingHotelDataOnReservation();
                            // Retrieve booking discount
                            retrieveBookingDiscount();

                            if (listener != null) {
                                listener.onStartBookingServiceSuccess();
                            } else {
                                setAreServicesFinished(true);
                            }
                        } else if (response.getResult().getCode() == ResultCode.ROOM_NO_MORE_AVAILABLE) {
                            // ERROR : ROOM NO MORE AVAILABLE => DISPLAY THE SIMILAR HOTELS

                            if (listener != null) {
                                // The listener handles the unavailable room itself; without one
                                // the similar-hotels choice is shown here.
                                listener.onStartBookingServiceRoomNoMoreAvailableError();
                            } else {
                                AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(AlertDialogBookingNotAvailableOtherHotelsChoiceFragment.newInstance(getBookingProcessHolder().getSearchHotelsCriteria(), getBookingProcessHolder().getHotel(), BookingCartFragment.this), BookingCartFragment.this, BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_DIALOG_TAG);
                                alertDialogFragment.show(getChildFragmentManager(), BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_DIALOG_TAG);
                            }
                        } else {
                            // Other codes pass the server message, or the unknown-error resource
                            // when the message is empty, to the listener or to a MESSAGE_ERROR
                            // dialog whose positive button leaves the screen.
                            if (response.getResult().getMessage() != null && !response.getResult().getMessage().isEmpty()) {
                                String message = response.getResult().getMessage();

                                if (listener != null) {
                                    listener.onStartBookingServiceError(message);
                                } else {
                                    AlertDialogFragmentBuilder alertBuilder = AlertDialogFragmentBuilder.newInstance(getContext(), getChildFragmentManager(), message);
                                    alertBuilder.setListener(BookingCartFragment.this);
                                    alertBuilder.setListenerTag(MESSAGE_ERROR_DIALOG_TAG);
                                    alertBuilder.show();
                                }
                            } else {
                                int error = R.string.dialog_message_error_unknown;

                                if (listener != null) {
                                    listener.onStartBookingServiceError(error);
                                } else {
                                    AlertDialogFragmentBuilder alertBuilder = AlertDialogFragmentBuilder.newInstance(getContext(), getChildFragmentManager(), error);
                                    alertBuilder.setListener(BookingCartFragment.this);
                                    alertBuilder.setListenerTag(MESSAGE_ERROR_DIALOG_TAG);
                                    alertBuilder.show();
                                }
                            }
                        }
                    } else {
                        int error = R.string.dialog_message_error_unknown;

                        if (listener != null) {
                            listener.onStartBookingServiceError(error);
                        } else {
                            AlertDialogFragmentBuilder alertBuilder = AlertDialogFragmentBuilder.newInstance(getContext(), getChildFragmentManager(), error);
                            alertBuilder.setListener(BookingCartFragment.this);
                            alertBuilder.setListenerTag(MESSAGE_ERROR_DIALOG_TAG);
                            alertBuilder.show();
                        }
                    }
                } else {
                    // Exceptions go to the listener's retry handler or to a START_BOOKING retry
                    // dialog, whose every exit calls this method again.
                    if (listener != null) {
                        listener.onStartBookingServiceRetry(response.getException());
                    } else {
                        // Exception => Retry
                        AlertDialogUtils.showRetryDialog(getContext(), getChildFragmentManager(), BookingCartFragment.this, START_BOOKING_RETRY_DIALOG_TAG, response.getException());
                    }
                }

                if (listener != null) {
                    listener.switchSubmitButtonLoadingState(false);
                } else {
                    dismissFragment();
                }
            }
        });
    }

    private void mergeExistingHotelDataOnReservation() {
        // set the hotel information that can't be set on the reservation
            if (reservation != null && reservation.getHotel() != null) {
                // Copies display data that the reservation's hotel does not carry from the search
                // hotel: its name, only the first picture, star count, distance and rating, and a
                // new Address built field by field with new coordinate, city and country objects.
                // The search hotel field must be set whenever the reservation has a hotel. The
                // country's state code is not among the copied fields.
                reservation.getHotel().setName(hotel.getName());
                if (hotel.getPictures() != null && !hotel.getPictures().isEmpty()) {
                    List<URL> newPictures = new ArrayList<>();
                    newPictures.add(hotel.getPicture(0));
                    reservation.getHotel().setPictures(newPictures);
                }
                reservation.getHotel().setNumberOfStars(hotel.getNumberOfStars());
                if (hotel.getAddress() != null) {
                    Address oldAddress = hotel.getAddress();
                    // build a fresh clean address to hold some information
                    Address newAddress = new Address();
                    newAddress.setStreetNumber(oldAddress.getStreetNumber());
                    newAddress.setStreetLine1(oldAddress.getStreetLine1());
                    newAddress.setStreetLine2(oldAddress.getStreetLine2());
                    if (oldAddress.getCoordinates() != null) {
                        GPSCoordinates newGpsCoordinates = new GPSCoordinates();
                        newGpsCoordinates.setLongitude(oldAddress.getCoordinates().getLongitude());
                        newGpsCoordinates.setLatitude(oldAddress.getCoordinates().getLatitude());
                        newAddress.setCoordinates(newGpsCoordinates);
                    }
                    if (oldAddress.getCity() != null) {
                        City newCity = new City();
                        newCity.setId(oldAddress.getCity().getId());
                        newCity.setName(oldAddress.getCity().getName());
                        newCity.setZipcode(oldAddress.getCity().getZipcode());
                        newAddress.setCity(newCity);
                    }
                    if (oldAddress.getCountry() != null) {
                        Country newCountry = new Country();
                        newCountry.setId(oldAddress.getCountry().getId());
                        newCountry.setName(oldAddress.getCountry().getName());
                        newCountry.setCallingCode(oldAddress.getCountry().getCallingCode());
                        newCountry.setCode(oldAddress.getCountry().getCode());
                        newAddress.setCountry(newCountry);
                    }
                    reservation.getHotel().setAddress(newAddress);
                }
                reservation.getHotel().setUserToDestinationDistance(hotel.getUserToDestinationDistance());
                reservation.getHotel().setReviewRatingsAverage(hotel.getReviewRatingsAverage());
            }
    }

    private void retrieveBookingDiscount() {
        // Runs only for a connected user, with the cached discount payload. A non-null result
        // becomes a ReferralMoneySum pushed to the header. Example: four null results in a row
        // move retryDiscount to 1, 2, 3 and 4, so three retries follow the first request and the
        // fourth failure stops.
        if (getUserManager().getConnectedUser() != null) {
            getReferralService().getBookingDiscount(getReferralBookingDiscountData(), new AbstractLTaskResultListener<ReferralBookingDiscountResult>() {
                @Override
                public void onResult(TaskResponse<ReferralBookingDiscountResult> response) {
                    super.onResult(response);
                    if (response.getException() == null) {
                        if (response.getResult() != null) {
                            // build a new reservation money sum object
                            ReferralMoneySum referralMoneySum = new ReferralMoneySum();
                            referralMoneySum.setAmount(response.getResult().getAmount());
                            referralMoneySum.setCurrency(response.getResult().getCurrency());
                            // Update the results
                            setReferralBookingDiscount(referralMoneySum);

                            LogManager.d("BOOKING DISCOUNT AVAILABLE : " + CurrencyUtils.getFormattedString(response.getResult().getAmount(), response.getResult().getCurrency()));
                        } else {
                            // The context check stops retries once the fragment is detached. Null
                            // results and exceptions, EOF ones included, share the three-retry
                            // budget.
                            if (getContext() != null && getChildFragmentManager() != null) {
                                // Retry count strategy
                                retryDiscount++;
                                if (retryDiscount <= 3) {
                                    retrieveBookingDiscount();
                                }
                                LogManager.d("FAILED TO RETRIEVE BOOKING DISCOUNT : UNKNOWN ERROR");
                            }
                        }
                    } else {
                        // An EOF exception retries even when the fragment is detached; other
                        // exceptions retry only while it is attached.
                        if (response.getException() instanceof EOFException) {
                            retryDiscount++;
                            if (retryDiscount <= 3) {
                                retrieveBookingDiscount();
                            }
                            LogManager.d("FAILED TO RETRIEVE BOOKING DISCOUNT : EOF EXCEPTION");
                        } else if (getContext() != null && getChildFragmentManager() != null) {
                            // Exception => Retry count strategy
                            retryDiscount++;
                            if (retryDiscount <= 3) {
                                retrieveBookingDiscount();
                            }
                            LogManager.d("FAILED TO RETRIEVE BOOKING DISCOUNT : " + response.getException().getMessage());
                        }
                    }
                }
            });
        }
    }

    private void createPaymentOrderAfterBooking() {
        // The payment order is sent on the service kept out of cancellation and its reply is not
        // inspected; the booking details screen is pushed straight away without waiting for it.
        getReferralServiceNotCanceled().createPaymentOrder(getReferralCustomerReservationTokenableData(), new AbstractLTaskResultListener<ReferralDefaultResult>() {
            @Override
            public void onResult(TaskResponse<ReferralDefaultResult> response) {
                super.onResult(response);
                //Nothing to do !!!
            }
        });
        // Display the booking details
        getNavigationFragmentController().pushFragment(BookingDetailsFragment.newInstance(reservation, true), new FragmentControllerOptions(true));
    }

    /***************************************************************************************************
     ********************************** PRIVATE FIELDS *******************************************
     **************************************************************************************************/
    public static final String BOOKING_CONDITIONS_DIALOG_TAG = "BOOKING_CONDITIONS";
    /**
     * Tag of the room-details dialog shown from onCellClick.
     */
    public static final String BOOKING_ROOM_DETAILS_DIALOG_TAG = "BOOKING_ROOM_DETAILS";
    /**
     * Bundle keys shared by onSaveInstanceState and onReceiveBundle; each must stay unique.
     */
    private static final String CRITERIA_BUNDLE_KEY = "CRITERIA";
    private static final String HOTEL_BUNDLE_KEY = "HOTEL";
    private static final String CHOSEN_SUPPLIER_BUNDLE_KEY = "CHOSEN_SUPPLIER";
    private static final String RESERVATION_BUNDLE_KEY = "RESERVATION";
    private static final String ITEMS_BUNDLE_KEY = "ITEMS";
    private static final String SELECTED_CREDIT_CARD_HOLDER_BUNDLE_KEY = "SELECTED_CREDIT_CARD_HOLDER";
    private static final String REFERRAL_BOOKING_DISCOUNT_DATA_BUNDLE_KEY = "REFERRAL_BOOKING_DISCOUNT_DATA";
    private static final String REFERRAL_BOOKING_DISCOUNT_BUNDLE_KEY = "REFERRAL_BOOKING_DISCOUNT";
    private static final String REFERRAL_CUSTOMER_RESERVATION_TOKENABLE_DATA_BUNDLE_KEY = "REFERRAL_CUSTOMER_RESERVATION_TOKENABLE_DATA";

    private static final String BOOKING_PROCESS_HOLDER_BUNDLE_KEY = "BOOKING_PROCESS_HOLDER";

    /**
     * Filled lazily by the getters above and cancelled in cancelCurrentServiceTask, except
     * referralServiceNotCanceled.
     */
    private IUserManager userManager;
    private IBookingService bookingService;
    private IPaymentService paymentService;
    private IUserService userService;
    private IReferralService referralService;
    private IReferralService referralServiceNotCanceled;

    /**
     * Optional owner; when set, checkIfBookingIsStillAvailable reports to it instead of showing
     * its own dialogs and loading screen.
     */
    private IBookingCartFragmentListener listener;
    /**
     * Search criteria whose dates, occupancy, city and currency feed tracking, the room-details
     * dialog and the booking requests.
     */
    private SearchHotelsCriteria criteria;
    /**
     * Hotel from the search, used for the start-booking data, the supplier lookup and the display
     * data merged onto the reservation's hotel.
     */
    private Hotel hotel;
    /**
     * Supplier used for the start-booking data and getSupplierHotelDetails; set only through
     * setChosenSupplier or the bundle.
     */
    private Supplier chosenSupplier;
    /**
     * Server reservation; its hotel's rooms and first offers drive the cells and the finalize
     * request. It is protected, so subclasses share it.
     */
    protected Reservation reservation;
    private ReferralBookingDiscountData referralBookingDiscountData;
    private BookingRoomCellDrawer cellDrawer;
    /**
     * One holder per reservation room in room order, holding typed guest data; index i pairs with
     * hotel room i.
     */
    private ArrayList<BookingCartRoomCellHolder> items;
    private CreditCardData creditCardData;
    /**
     * Derived by setReservation and not saved; null means no card-type restriction.
     */
    private ArrayList<CreditCardType> acceptedCreditCardTypes;
    private boolean areServicesFinished;
    /**
     * Card used for payment; null when the user has no matching saved card or none was fetched.
     */
    private CreditCardHolder selectedCreditCardHolder;
    /**
     * Lazily built snapshot handed to card entry, registration and the similar-hotels screens.
     */
    private BookingProcessHolder bookingProcessHolder;
    private ReferralMoneySum referralBookingDiscount;
    private ReferralCustomerReservationTokenableData referralCustomerReservationTokenableData;
    /**
     * Request built on the book click and completed with the transaction ID before finalizing.
     */
    private FinalizeBookingData finalizeBookingData;

    /***************************************************************************************************
     ********************************** SUB FRAGMENTS *******************************************
     **************************************************************************************************/
    private BookingCartHeaderFragment headerFragment;
    /**
     * Stays null on tablets, where no footer is shown.
     */
    private BookingCartFooterFragment footerFragment;

    /***************************************************************************************************
     ********************************** VIEWS *******************************************
     **************************************************************************************************/
    private LinearLayout listLayout;
    //CREDIT CARD
    private RelativeLayout creditCardLayout;
    private DGImageView creditCardIcon;
    private DGImageView creditCardLogo;
    private DGTextView creditCardLastFourLabel;
    /**
     * CVV input for the selected card; cleared whenever refreshCreditCardView shows a card.
     */
    private DGEditText creditCardCvvField;
    //BUTTON
    private RelativeLayout bookingButtonLayout;
    private ProgressBar bookingButtonProgressBar;
    /**
     * Shows the reservation total formatted with its currency.
     */
    private DGTextView bookingTotalValueLabel;
}
