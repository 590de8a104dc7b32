/*
 * Shows the signed-in user's reservations in an appendable list, filtered by an all, past or
 * future mode, and handles the cancel, call and review actions offered on each cell. requestData
 * overlays a loading fragment, fetches reservations through the lazily injected booking service
 * and refills the adapter. Failures open retry dialogs whose tags route positive clicks back
 * through onPositiveButtonClick(String). Cancellation is a chain: onCancelClick records the row in
 * currentReservation, the cancel dialog's positive button calls onPositiveButtonClick(int), and
 * launchCancelBookingService reads that row again. Dialog listeners are reattached by reflection
 * after restoration, and pending booking work is cancelled in onStop.
 */
package com.valvanex.android.application.bookings;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.foundation.classes.tasks.TaskResponse;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.classes.navigation.FragmentControllerOptions;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.zaltarix.libraries.ui.list.classes.adapters.AppendableListAdapter;
import com.zaltarix.libraries.ui.list.classes.fragments.AbstractAppendableListFragment;
import com.zaltarix.libraries.ui.list.interfaces.adapters.ICellDrawer;
import com.valvanex.android.R;
import com.valvanex.android.application.bookings.cells.BookingCellDrawer;
import com.valvanex.android.application.bookings.cells.IBookingCellListener;
import com.valvanex.android.application.bookings.details.BookingDetailsFragment;
import com.valvanex.android.application.common.AlertDialogFragment;
import com.valvanex.android.application.common.AlertDialogFragmentBuilder;
import com.valvanex.android.application.common.AlertDialogUtils;
import com.valvanex.android.application.common.IAlertDialogDefaultChildFragmentListener;
import com.valvanex.android.application.common.IAlertDialogFragmentListener;
import com.valvanex.android.application.common.NoResultFragment;
import com.valvanex.android.application.common.utils.StringUtils;
import com.valvanex.android.application.loading.LoadingFragment;
import com.valvanex.android.application.reviews.ReviewFragment;
import com.valvanex.android.application.tasks.AbstractLTaskResultListener;
import com.valvanex.android.application.tracking.TrackingManager;
import com.valvanex.android.domains.classes.bookings.CancelledReservation;
import com.valvanex.android.domains.classes.bookings.LoggedReservation;
import com.valvanex.android.domains.classes.criteria.BookingsCriteria;
import com.valvanex.android.domains.classes.data.CancelBookingData;
import com.valvanex.android.domains.classes.results.CancelBookingResult;
import com.valvanex.android.domains.classes.results.LoggedReservationsResult;
import com.valvanex.android.domains.classes.suppliers.Supplier;
import com.valvanex.android.domains.classes.users.LoggedUser;
import com.valvanex.android.domains.interfaces.bookings.IBookingService;
import com.valvanex.android.domains.interfaces.users.IUserManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Bookings fragment
 *
 */
public class BookingsFragment extends AbstractAppendableListFragment implements IBookingCellListener,
        IAlertDialogFragmentListener, IAlertDialogCancelBookingFragmentListener, IAlertDialogDefaultChildFragmentListener {

    /**
     * Each of these public static constants serves both as a fragment-manager tag and as a
     * listener tag. restoreListenersOnAlertDialogs finds them by name, so a new dialog tag must
     * also be public, static and contain DIALOG_TAG for its dialog to get its listener back after
     * restoration.
     */
    public static final String CALL_VALVANEX_DIALOG_TAG = "CALL_VALVANEX";
    public static final String CANCEL_BOOKING_DIALOG_TAG = "CANCEL_BOOKING";
    public static final String CANCEL_BOOKING_RETRY_DIALOG_TAG = "CANCEL_BOOKING_RETRY";
    public final static String GET_RESERVATIONS_RETRY_DIALOG_TAG = "GET_RESERVATIONS_RETRY";

    /**
     * All bookings mode, past & future
     */
    public final static int BOOKINGS_ALL = 0;
    /**
     * Future bookings mode
     */
    public final static int BOOKINGS_FUTURE = 1;

    /**
     * Passed bookings mode
     */
    public final static int BOOKINGS_PAST = -1;

    /**
     * Keys under which onSaveInstanceState stores currentMode and currentReservation and
     * onReceiveBundle reads them back.
     */
    private static final String BOOKING_MODE_BUNDLE_KEY = "BOOKING_MODE";
    private static final String CURRENT_RESERVATION_BUNDLE_KEY = "CURRENT_RESERVATION";

    /**
     * Sent as the requested reservations value in BookingsCriteria and given to the cell drawer;
     * only changeMode and onReceiveBundle change it.
     */
    private int currentMode = BOOKINGS_ALL;
    private DGTextView pastTextView;
    private DGTextView futureTextView;
    private IBookingService bookingService;
    private IUserManager userManager;
    /**
     * Kept so that changeMode can push a new mode to the same drawer the list already uses.
     */
    private BookingCellDrawer cellDrawer;
    // Current reservation when the cancellation service is launched
    private int currentReservation;

    /**
     * Create a new BookingsFragment instance
     *
     * @return new BookingsFragment
     */
    public static BookingsFragment newInstance() {
        return DependencyInjectorHelper.inject(BookingsFragment.class);
    }


    /**
     * Called when you must create/inflate your fragment view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // Both mode buttons must be found before refreshModeButtons runs, since it dereferences
        // them without a null check.
        this.pastTextView = this.searchView(R.id.fragment_bookings_past, v, DGTextView.class);
        this.futureTextView = this.searchView(R.id.fragment_bookings_future, v, DGTextView.class);
        TrackingManager.getSharedInstance().track("MyBookings_Action[All]");
        this.pastTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackingManager.getSharedInstance().track("MyBookings_Action[Past]");
                BookingsFragment.this.changeMode(BOOKINGS_PAST);
            }
        });
        this.futureTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackingManager.getSharedInstance().track("MyBookings_Action[Future]");
                BookingsFragment.this.changeMode(BOOKINGS_FUTURE);
            }
        });
        // Syncs the button selection with a mode that may have been restored from a bundle before
        // the view existed.
        this.refreshModeButtons();

        // Data is only requested when the adapter holds nothing, so recreating the view after
        // coming back from a pushed details or review screen keeps the loaded list instead of
        // fetching it again.
        if (this.getAdapter().getItems() == null || this.getAdapter().getItems().isEmpty()) {
            this.requestData();
        }
        // Run after the list setup so that dialogs restored by the child fragment manager report
        // their clicks to this new fragment instance.
        this.restoreListenersOnAlertDialogs();

        return v;
    }
    /**
     * Checks that the listener has been set correctly on the potentially restored dialogs.
     */
    protected void restoreListenersOnAlertDialogs() {
        // Without child fragments there can be no restored dialog to reconnect.
        if (this.getChildFragmentManager().getFragments() == null || this.getChildFragmentManager().getFragments().isEmpty()) {
            // Nothing to do
            return;
        }
        // getFields returns only public fields, inherited ones included, so a private constant
        // would never be considered here.
        Field[] fields = this.getClass().getFields();
        if (fields == null || fields.length <= 0) {
            return;
        }
        for (Field field : fields) {
            // For a static field, field.get(this) returns the class-wide value, here one of the
            // four tag strings, which is then used as a fragment tag.
            if (Modifier.isStatic(field.getModifiers())  == true && field.getName() != null && field.getName().contains("DIALOG_TAG")) {
                // We have a dialog field
                field.setAccessible(true);
                String dialogTag = null;
                try {
                    dialogTag = (String) field.get(this);
                } catch (Exception ex) {

                }
                if (dialogTag != null) {
                    // Only dialogs actually present under that tag are reconnected; tags with no
                    // dialog are skipped.
                    Fragment dialogFragment = this.getChildFragmentManager().findFragmentByTag(dialogTag);
                    if (dialogFragment != null) {
                        Method setListenerMethod = null;
                        try {
                            // The method is looked up by the exact signature
                            // setListener(IAlertDialogFragmentListener). A fragment without it is
                            // left as is, and exceptions from lookup or invocation are swallowed,
                            // so one dialog cannot stop the loop.
                            setListenerMethod = dialogFragment.getClass().getMethod("setListener", new Class[] {IAlertDialogFragmentListener.class});
                        } catch (Exception ex) {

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

    private void changeMode(int newMode) {
        // Tapping the already selected mode is ignored and causes no reload. Otherwise the
        // buttons, the drawer mode and then the data are updated, so rows from the new request are
        // drawn with the new mode.
        if (newMode != this.currentMode) {
            this.currentMode = newMode;
            this.refreshModeButtons();
            this.cellDrawer.setMode(this.currentMode);
            this.requestData();
        }
    }

    /**
     * Notify the fragment than data has been loaded
     *
     * @param appendableListAdapter list adapter
     * @param countData             count data
     */
    @Override
    public void onDataLoaded(AppendableListAdapter appendableListAdapter, int countData) {
        super.onDataLoaded(appendableListAdapter, countData);
        // A zero count shows the no-result fragment over the list; super runs first so the adapter
        // state is already updated.
        if (countData == 0) {
            this.presentFragment(NoResultFragment.newInstance(R.string.bookings_no_result, 0));
        }
    }

    private void requestData() {
        // The loading fragment stays until the callback calls dismissFragment, whatever the
        // outcome.
        this.presentFragment(new LoadingFragment());
        BookingsCriteria criteria = new BookingsCriteria();
        // Without a connected user, the criteria are sent with no user id or token.
        if (getConnectedUser() != null) {
            criteria.setUserId(getConnectedUser().getId());
            criteria.setSecuredToken(getConnectedUser().getSecuredToken());
        }
        criteria.setRequestedReservations(this.currentMode);
        criteria.setImageCategoryId(8);
        this.getBookingService().getReservations(criteria, new AbstractLTaskResultListener<LoggedReservationsResult>() {
            @Override
            public void onResult(TaskResponse<LoggedReservationsResult> response) {
                super.onResult(response);
                BookingsFragment.this.dismissFragment();
                // There are three outcomes. An exception or a non-null result message opens a
                // retry dialog tagged GET_RESERVATIONS_RETRY_DIALOG_TAG, whose positive button
                // calls requestData again; otherwise the received list replaces the adapter
                // content.
                if (response.getException() == null) {
                    if (response.getResult().getMessage() != null) {
                        AlertDialogUtils.showRetryDialog(BookingsFragment.this.getContext(), BookingsFragment.this.getChildFragmentManager(), BookingsFragment.this, GET_RESERVATIONS_RETRY_DIALOG_TAG, response.getResult().getMessage());
                    } else {
                        if (!response.getResult().getReservations().isEmpty()) {
                            // The result list is reversed in place, so a list received as [A, B,
                            // C] is shown as C, B, A.
                            Collections.reverse(response.getResult().getReservations());
                        }
                        // Clearing before appending makes each load replace the rows rather than
                        // extend them, which matters after a mode change.
                        BookingsFragment.this.getAdapter().clear();
                        BookingsFragment.this.getAdapter().appendData(response.getResult().getReservations(), null);
                    }
                } else {
                    AlertDialogUtils.showRetryDialog(BookingsFragment.this.getContext(), BookingsFragment.this.getChildFragmentManager(), BookingsFragment.this, GET_RESERVATIONS_RETRY_DIALOG_TAG, response.getException());
                }
            }
        });
    }

    private void handleSupportClick() {
        // Asks for confirmation before dialing. The listener tag CALL_VALVANEX_DIALOG_TAG makes a
        // positive answer reach callValvanexSupport through onPositiveButtonClick(String).
        AlertDialogFragmentBuilder dialog = AlertDialogFragmentBuilder.newInstance(this.getContext(), this.getChildFragmentManager(), R.string.bookings_call_valvanex_support);
        dialog.setIcon(R.drawable.phone_my_bookings);
        dialog.setTitle(R.string.bookings_call_valvanex_dialog_title);
        dialog.setPositiveButtonLabel(R.string.yes);
        dialog.setNegativeButtonLabel(R.string.no);
        dialog.setIsConfirmAlertDialog(true);
        dialog.setListener(this);
        dialog.setListenerTag(CALL_VALVANEX_DIALOG_TAG);
        dialog.show(CALL_VALVANEX_DIALOG_TAG);
    }

    private void callValvanexSupport() {
        DialUtils.tryCallValvanex(this);
    }

    private void refreshModeButtons() {
        // ALL leaves both buttons unselected, and a value other than the three modes leaves the
        // current selection untouched.
        switch (this.currentMode) {
            case BOOKINGS_PAST:
                this.pastTextView.setSelected(true);
                this.futureTextView.setSelected(false);
                break;
            case BOOKINGS_ALL:
                this.pastTextView.setSelected(false);
                this.futureTextView.setSelected(false);
                break;
            case BOOKINGS_FUTURE:
                this.pastTextView.setSelected(false);
                this.futureTextView.setSelected(true);
                break;
            default:
                break;

        }
    }

    @Override
    protected ICellDrawer createCellDrawer() {
        // Built with the current mode, which may already have been restored, and stored for later
        // setMode calls from changeMode.
        this.cellDrawer = new BookingCellDrawer(this.getContext(), this, this.currentMode);
        return this.cellDrawer;
    }

    /**
     * Handle click on a adapter cell
     *
     * @param adapter list adapter
     * @param index   index cell clicked
     */
    @Override
    public void onCellClick(AppendableListAdapter adapter, int index) {
        // Adapter items are cast to LoggedReservation; rows whose cancel status equals -1 do not
        // open the details screen.
        LoggedReservation model = (LoggedReservation) adapter.getItem(index);

        if (!model.getCancelStatus().equals(-1)) {
            this.getNavigationFragmentController().pushFragment(BookingDetailsFragment.newInstance(model), new FragmentControllerOptions(true));
        }
    }

    /**
     * Get tracked fragment view
     *
     * @return view name
     */
    @Override
    public String getTrackedViewName() {
        return null;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_bookings;
    }

    @Override
    public NavigationBarItem getNavigationBarItem(Context context) {
        NavigationBarItem item = new NavigationBarItem();
        // The support text button goes on the right side of the bar and opens the confirmation
        // dialog of handleSupportClick.
        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.top_bar_text_button_view, null, false);
        tv.setText(R.string.bookings_support);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookingsFragment.this.handleSupportClick();

            }
        });
        item.setRightBarViews(tv);
        item.setTitle(R.string.bookings);
        return item;
    }

    public IBookingService getBookingService() {
        // Injected lazily on first use. cancelCurrentServiceTask reads the field directly, so it
        // never creates a service.
        if (this.bookingService == null) {
            this.bookingService = DependencyInjectorHelper.inject(IBookingService.class);
        }
        return this.bookingService;
    }

    /**
     * Return the connected user
     *
     * @return connected user
     */
    public LoggedUser getConnectedUser() {
        // The result may be null; requestData checks for that before filling the criteria.
        return this.getUserManager().getConnectedUser();
    }

    public IUserManager getUserManager() {
        if (this.userManager == null) {
            this.userManager = DependencyInjectorHelper.inject(IUserManager.class);
        }
        return this.userManager;
    }

    /**
     * Called to retrieve per-instance state from an fragment before being killed
     * so that the state can be restored in onCreate(Bundle) or
     * onRestoreInstanceState(Bundle) (the Bundle populated by this method will
     * be passed to both).
     *
     * @param outState bundle filled from the fragment
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving currentReservation lets a retry of the cancellation after recreation still target
        // the same row.
        outState.putInt(BOOKING_MODE_BUNDLE_KEY, this.currentMode);
        outState.putInt(CURRENT_RESERVATION_BUNDLE_KEY, this.currentReservation);
    }

    /**
     * Receive a bundle from launching fragment
     *
     * @param bundle bundle passed
     */
    @Override
    protected void onReceiveBundle(Bundle bundle) {
        super.onReceiveBundle(bundle);
        // The mode falls back to ALL when it is absent, while the reservation index keeps its
        // current value.
        this.currentMode = bundle.getInt(BOOKING_MODE_BUNDLE_KEY, BOOKINGS_ALL);
        this.currentReservation = bundle.getInt(CURRENT_RESERVATION_BUNDLE_KEY, this.currentReservation);
    }

    /**
     * Handle the call click from booking cell drawer
     *
     * @param position reservation position
     */
    @Override
    public void onCallPhoneClick(int position) {
        LoggedReservation model = (LoggedReservation) this.getAdapter().getItem(position);
        // tryCall ignores a null hotel phone number, and shows an error dialog if no app can dial.
        DialUtils.tryCall(this, model.getHotel().getPhoneNumber());
        TrackingManager.getSharedInstance().track("MyBookings_Action[All]");
    }

    /**
     * Handle cancel click from booking cell drawer
     *
     * @param position reservation position
     */
    public void onCancelClick(int position) {
        // Stored because launchCancelBookingService and its retry read the row from this field
        // rather than from the dialog.
        this.currentReservation = position;
        LoggedReservation model = (LoggedReservation) this.getAdapter().getItem(position);
        // Launch new cancel reservation fragment dialog
        AlertDialogFragment.newInstance(AlertDialogCancelBookingFragment.newInstance(this, model, position), this).show(this.getChildFragmentManager(), CANCEL_BOOKING_DIALOG_TAG);
    }

    /**
     * Handle positive button click in cancel reservation dialog
     *
     * @param position reservation position
     */
    public void onPositiveButtonClick(int position) {
        LoggedReservation reservation = (LoggedReservation) this.getAdapter().getItem(position);

        // Boolean.FALSE.equals treats a null flag like true, so only an explicit false dials the
        // chosen supplier instead of calling the cancellation service. A missing hotel or supplier
        // returns before the dialog is removed.
        if (Boolean.FALSE.equals(reservation.getApiCancellable())) {
            if (reservation == null || reservation.getHotel() == null || reservation.getHotel().getChosenSupplier() == null) {
                return;
            }
            DialUtils.tryCall(this, reservation.getHotel().getChosenSupplier().getPhoneNumber());
        } else {
            // The loading text is set before the fragment is presented so that the patience
            // message is the one shown.
            LoadingFragment.setText(true, this.getString(R.string.be_patient_cancell));
            this.presentFragment(LoadingFragment.newInstance());
            // Uses currentReservation, not the position argument; both point to the same row when
            // the dialog came from onCancelClick.
            this.launchCancelBookingService();
        }
        // Remove dialog
        Fragment fragment = this.getChildFragmentManager().findFragmentByTag(CANCEL_BOOKING_DIALOG_TAG);
        // The cancel dialog is removed by its tag after either path, dial or service call.
        this.getChildFragmentManager().beginTransaction().remove(fragment).commit();
    }

    /**
     * Launch cancel booking service
     */
    private void launchCancelBookingService() {
        // Declared final so the callback can check whether the adapter still holds this same
        // reservation at currentReservation.
        final LoggedReservation reservation = (LoggedReservation) this.getAdapter().getItem(this.currentReservation);
        CancelBookingData cancelBookingData = new CancelBookingData();
        cancelBookingData.setSupplierId(reservation.getHotel().getChosenSupplier().getId());
        cancelBookingData.setReservationId(reservation.getId());
        cancelBookingData.setSecuredToken(this.getConnectedUser().getSecuredToken());
        cancelBookingData.setUserId(this.getConnectedUser().getId());

        TrackingManager.getSharedInstance().track("MyBookings_Action[Cancel]");
        this.getBookingService().cancelBooking(cancelBookingData, new AbstractLTaskResultListener<CancelBookingResult>() {
            @Override
            public void onResult(TaskResponse<CancelBookingResult> response) {
                super.onResult(response);
                BookingsFragment.this.dismissFragment();
                if (response.getException() == null) {
                    if (response.getResult() != null) {
                        // Code 0 marks the reservation as not API cancellable. If the row is
                        // unchanged, the cancel dialog is reopened, and its positive button now
                        // takes the dial-supplier path of onPositiveButtonClick(int).
                        if (response.getResult().getCode() == 0) {
                            reservation.setApiCancellable(false);
                            if (reservation.equals(BookingsFragment.this.getAdapter().getItem(BookingsFragment.this.currentReservation))) {
                                BookingsFragment.this.onCancelClick(BookingsFragment.this.currentReservation);
                            }
                        } else if (response.getResult().getReservations() != null) {
                            // A non-null list of cancelled reservations is summarized by
                            // confirmation number; otherwise the result message, or a generic
                            // unknown-error text, is shown.
                            BookingsFragment.this.handleCancelBookingServiceResponse(response.getResult().getReservations(), reservation.getHotel().getChosenSupplier());
                        } else if (response.getResult().getMessage() != null) {
                            AlertDialogFragmentBuilder.newInstance(BookingsFragment.this.getContext(), BookingsFragment.this.getChildFragmentManager(), response.getResult().getMessage()).show();
                        } else {
                            AlertDialogFragmentBuilder.newInstance(BookingsFragment.this.getContext(), BookingsFragment.this.getChildFragmentManager(), R.string.dialog_message_error_unknown).show();
                        }
                    } else {
                        AlertDialogFragmentBuilder.newInstance(BookingsFragment.this.getContext(), BookingsFragment.this.getChildFragmentManager(), R.string.dialog_message_error_unknown).show();
                    }

                } else {
                    // A failed call offers a retry tagged CANCEL_BOOKING_RETRY_DIALOG_TAG, whose
                    // positive button reruns this method on currentReservation.
                    AlertDialogUtils.showRetryDialog(BookingsFragment.this.getContext(), BookingsFragment.this.getChildFragmentManager(), BookingsFragment.this, CANCEL_BOOKING_RETRY_DIALOG_TAG, response.getException());
                }
            }
        });
    }

    /**
     * Handle cancel booking service response
     */
    private void handleCancelBookingServiceResponse(List<CancelledReservation> reservations, Supplier supplier) {
        // The listener tag CANCEL_BOOKING_DIALOG_TAG set below makes both the positive button and
        // cancelling this summary reload the list through requestData.
        AlertDialogFragmentBuilder alertDialogFragmentBuilder = AlertDialogFragmentBuilder.newInstance(BookingsFragment.this.getActivity(), this.getChildFragmentManager());
        alertDialogFragmentBuilder.setListener(this);
        alertDialogFragmentBuilder.setListenerTag(CANCEL_BOOKING_DIALOG_TAG);
        alertDialogFragmentBuilder.setTitle(R.string.fragment_alert_dialog_cancel_booking_title);
        alertDialogFragmentBuilder.setIcon(R.drawable.my_bookings_icon);

        if (reservations != null && !reservations.isEmpty()) {
            List<String> successConfirmNumbers = null;
            List<String> failedConfirmNumber = null;

            for (CancelledReservation cancelledReservation : reservations) {
                // Entries missing a hotel, first room, first offer or booked details are skipped
                // and appear in neither list; only room 0 and offer 0 are examined.
                if (cancelledReservation != null && cancelledReservation.getHotel() != null && cancelledReservation.getHotel().getRooms() != null &&
                        cancelledReservation.getHotel().getRoom(0) != null && cancelledReservation.getHotel().getRoom(0).getOffers() != null &&
                        cancelledReservation.getHotel().getRoom(0).getOffer(0) != null && cancelledReservation.getHotel().getRoom(0).getOffer(0).getBookedDetails() != null) {
                    // A non-empty cancellation confirmation number counts the entry as cancelled,
                    // but in both cases the booking confirmation number is listed. For entry A1
                    // with a cancellation number and entry B2 without one, success holds [A1] and
                    // failure holds [B2].
                    if (cancelledReservation.getHotel().getRoom(0).getOffer(0).getBookedDetails().getCancellationConfirmationNumber() != null && !cancelledReservation.getHotel().getRoom(0).getOffer(0).getBookedDetails().getCancellationConfirmationNumber().isEmpty()) {
                        if (successConfirmNumbers == null) {
                            successConfirmNumbers = new ArrayList<>();
                        }
                        successConfirmNumbers.add(cancelledReservation.getHotel().getRoom(0).getOffer(0).getBookedDetails().getConfirmationNumber());
                    } else {
                        if (failedConfirmNumber == null) {
                            failedConfirmNumber = new ArrayList<>();
                        }
                        failedConfirmNumber.add(cancelledReservation.getHotel().getRoom(0).getOffer(0).getBookedDetails().getConfirmationNumber());
                    }

                }
            }
            // Each part stays an empty string when its list is empty, so the outer format always
            // receives its three arguments.
            String successMsg = "";
            String failMsg = "";

            if (successConfirmNumbers != null && !successConfirmNumbers.isEmpty()) {
                // Numbers are joined with ", ", so [A1, C3] becomes "A1, C3", and then formatted
                // together with the supplier name.
                successMsg = String.format(this.getString(R.string.fragment_alert_dialog_cancel_booking_success), StringUtils.implode(successConfirmNumbers, ", "), supplier.getName());
            }
            if (failedConfirmNumber != null && !failedConfirmNumber.isEmpty()) {
                failMsg = String.format(this.getString(R.string.fragment_alert_dialog_cancel_booking_fail), StringUtils.implode(failedConfirmNumber, ", "), supplier.getName());
            }
            String msg = String.format(this.getString(R.string.fragment_alert_dialog_cancel_booking_message), successMsg, failMsg, supplier.getName());
            alertDialogFragmentBuilder.setText(msg);
            alertDialogFragmentBuilder.show();

        } else {
            // An empty list shows the generic cancel error text instead of a summary.
            alertDialogFragmentBuilder.setText(R.string.fragment_alert_dialog_cancel_booking_error);
            alertDialogFragmentBuilder.show();
        }
    }

    /**
     * Handle dialog positive button click
     *
     * @param dialog dialog tag
     */
    public void onPositiveButtonClick(String dialog) {
        // Each tag maps to one action: the cancel summary and the reservations retry reload the
        // list, the cancel retry reruns the cancellation, and the support confirmation dials
        // support. Unknown tags do nothing.
        if (CANCEL_BOOKING_DIALOG_TAG.equals(dialog)) {
            this.requestData();
        } else if (CANCEL_BOOKING_RETRY_DIALOG_TAG.equals(dialog)) {
            this.launchCancelBookingService();
        } else if (GET_RESERVATIONS_RETRY_DIALOG_TAG.equals(dialog)) {
            this.requestData();
        } else if (CALL_VALVANEX_DIALOG_TAG.equals(dialog)) {
            this.callValvanexSupport();
        }
    }

    /**
     * Handle dialog negative button click
     *
     * @param dialog dialog tag
     */
    public void onNegativeButtonClick(String dialog) {
        //do nothing
    }

    /**
     * Handle dialog cancel
     *
     * @param dialog dialog tag
     */
    public void onCancel(String dialog) {
        // Cancelling a dialog reported with CANCEL_BOOKING_DIALOG_TAG reloads the list, just as
        // its positive button does; other dialogs' cancels are ignored.
        if (CANCEL_BOOKING_DIALOG_TAG.equals(dialog)) {
            this.requestData();
        }
    }

    @Override
    public void onAlertDialogChildFragmentRestored(AbstractFragment restoredFragment) {
        // Same reflective setListener hookup as in restoreListenersOnAlertDialogs, applied to one
        // fragment; a missing method or a failed call is ignored.
        if (restoredFragment != null) {
            Method setListenerMethod = null;
            try {
                setListenerMethod = restoredFragment.getClass().getMethod("setListener", new Class[]{IAlertDialogFragmentListener.class});
            } catch (Exception e) {}
            if (setListenerMethod != null) {
                try {
                    setListenerMethod.invoke(restoredFragment, this);
                } catch (Exception e) {}
            }

        }
    }

    @Override
    public void onReviewClick(int position) {
        LoggedReservation model = (LoggedReservation) this.getAdapter().getItem(position);
        // Tracked before the review screen is pushed onto the navigation stack.
        TrackingManager.getSharedInstance().track("MyBookings_Action[Leave a review]");
        this.getNavigationFragmentController().pushFragment(ReviewFragment.newInstance(model), new FragmentControllerOptions(true));
    }

    @Override
    public void onStop() {
        // Runs before super.onStop. The field check avoids creating a service only to cancel it.
        this.cancelCurrentServiceTask();
        super.onStop();
    }

    private void cancelCurrentServiceTask() {
        if (this.bookingService != null) {
            this.bookingService.cancel();
        }
    }

}
