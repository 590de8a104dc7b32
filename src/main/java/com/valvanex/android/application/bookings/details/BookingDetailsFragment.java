/*
 * Shows one reservation as a header child fragment, a vertical list of room cells and a footer
 * child fragment, and fetches missing data from the hotel and booking services. When the view is
 * created, the header and footer are attached and the room list is drawn from the reservation's
 * hotel rooms. A blank hotel name triggers a hotel-details fetch, which is merged into the
 * reservation. An empty room list triggers a fetch of the full reservation, which replaces it.
 * Each fetch shows a loading fragment and then pushes the result to both child fragments.
 * Confirmation and retry dialogs report back through onPositiveButtonClick, keyed by the static
 * DIALOG_TAG constants. The same constants are scanned by reflection to reattach this fragment as
 * dialog listener after recreation. State is saved to and restored from a bundle, and created
 * services are cancelled in onStop.
 */
package com.valvanex.android.application.bookings.details;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.foundation.classes.tasks.TaskResponse;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.zaltarix.libraries.ui.classes.trackings.TrackedFragment;
import com.zaltarix.libraries.ui.component.classes.DGImageView;
import com.zaltarix.libraries.ui.list.interfaces.adapters.ICellDrawer;
import com.zaltarix.libraries.ui.navigation.classes.NavigationFragmentController;
import com.valvanex.android.R;
import com.valvanex.android.application.bookings.AlertDialogBookingConditionsFragment;
import com.valvanex.android.application.bookings.DialUtils;
import com.valvanex.android.application.bookings.cells.BookingDetailsRoomCellHolder;
import com.valvanex.android.application.bookings.cells.BookingRoomCellDrawer;
import com.valvanex.android.application.bookings.cells.IBookingRoomCellListener;
import com.valvanex.android.application.common.AlertDialogFragment;
import com.valvanex.android.application.common.AlertDialogFragmentBuilder;
import com.valvanex.android.application.common.AlertDialogUtils;
import com.valvanex.android.application.common.IAlertDialogDefaultChildFragmentListener;
import com.valvanex.android.application.common.IAlertDialogFragmentListener;
import com.valvanex.android.application.loading.LoadingFragment;
import com.valvanex.android.application.settings.PreferencesManager;
import com.valvanex.android.application.tasks.AbstractLTaskResultListener;
import com.valvanex.android.domains.classes.bookings.Reservation;
import com.valvanex.android.domains.classes.criteria.HotelDetailsCriteria;
import com.valvanex.android.domains.classes.data.ReservationIdentifiableData;
import com.valvanex.android.domains.classes.hotels.Hotel;
import com.valvanex.android.domains.classes.hotels.Room;
import com.valvanex.android.domains.classes.results.HotelResult;
import com.valvanex.android.domains.classes.results.LoggedReservationResult;
import com.valvanex.android.domains.interfaces.bookings.IBookingService;
import com.valvanex.android.domains.interfaces.hotels.IHotelService;
import com.valvanex.android.domains.interfaces.users.IUserManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class BookingDetailsFragment extends TrackedFragment implements IAlertDialogDefaultChildFragmentListener, IBookingRoomCellListener {

    /**
     * restoreListenersOnAlertDialogs finds these four tags with getClass().getFields(), which
     * lists only public fields. A new dialog tag must therefore be public static and contain
     * DIALOG_TAG in its name to get its listener back after recreation.
     */
    public static final String CALL_DIALOG_TAG = "CALL";
    public static final String REFRESH_HOTEL_DATA_RETRY_DIALOG_TAG = "REFRESH_HOTEL_DATA_RETRY";
    public static final String REFRESH_RESERVATION_DATA_RETRY_DIALOG_TAG = "REFRESH_RESERVATION_DATA_RETRY";
    public static final String BOOKING_CONDITIONS_DIALOG_TAG = "BOOKING_CONDITIONS";

    /**
     * These keys are shared by onSaveInstanceState and onReceiveBundle, so both sides must use the
     * same constant.
     */
    private static final String IS_BOOKING_END_PROCESS_BUNDLE_KEY = "IS_BOOKING_END_PROCESS";
    private static final String RESERVATION_BUNDLE_KEY = "RESERVATION";
    private static final String ITEMS_BUNDLE_KEY = "ITEMS";

    private IUserManager userManager;
    private IHotelService hotelService;
    private IBookingService bookingService;

    /**
     * When true, the navigation bar shows the confirmation title, the footer receives the flag at
     * creation, and onBackPressed returns true without calling the parent implementation.
     */
    private boolean isBookingEndProcess;
    private Reservation reservation;
    /**
     * Room cell holders in drawing order. A position in this list is the cellIndex the drawer
     * passes back, so onBookingConditionsClick reads the holder with it. The list is null when
     * there is no reservation.
     */
    private ArrayList<BookingDetailsRoomCellHolder> items;

    /**
     * Both are created once and reused, so later replace transactions reattach the same instances
     * and merged updates reach the visible ones.
     */
    private BookingDetailsHeaderFragment headerFragment;
    private BookingDetailsFooterFragment footerFragment;

    private LinearLayout listLayout;
    private BookingRoomCellDrawer cellDrawer;

    public static BookingDetailsFragment newInstance(Reservation reservation) {
        // The instance comes from the dependency injector, and the reservation is set before any
        // view exists because onCreateView reads it at once.
        BookingDetailsFragment fragment = DependencyInjectorHelper.inject(BookingDetailsFragment.class);
        fragment.setReservation(reservation);
        return fragment;
    }

    public static BookingDetailsFragment newInstance(Reservation reservation, boolean isBookingEndProcess) {
        BookingDetailsFragment fragment = newInstance(reservation);
        fragment.setIsBookingEndProcess(isBookingEndProcess);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View v = super.onCreateView(inflater,container,savedInstanceState);

        // listLayout must be found before refreshList runs, since refreshList draws every cell
        // into it.
        listLayout = searchView(R.id.fragment_booking_details_list,v,LinearLayout.class);

        // The header and footer are created before refreshList and refreshView can start a fetch,
        // because both service callbacks dereference headerFragment and footerFragment without
        // null checks.
        displayHeaderFragment();
        displayFooterFragment();

        // refreshList may start the reservation fetch and refreshView may start the hotel fetch,
        // so either or both can present a loading fragment.
        refreshList();
        refreshView();

        // Refresh the navigation bar of the container
        try {
            ((NavigationFragmentController)getNavigationFragmentController()).refreshNavigationBar();
        }
        catch (Exception e) {
            //Do nothing
        }

        // Dialogs recreated by the child fragment manager hold no listener, so this fragment is
        // reattached to any that match a known tag.
        restoreListenersOnAlertDialogs();

        return v;
    }

    /**
     * For each static field whose name contains DIALOG_TAG, this reads its String value and looks
     * up a child fragment with that tag. If that fragment's class has a public
     * setListener(IAlertDialogFragmentListener), it is invoked with this fragment. Every
     * reflection failure is swallowed, so a dialog without such a method keeps no listener. It
     * returns early when there are no child fragments.
     */
    protected void restoreListenersOnAlertDialogs() {

        if (getChildFragmentManager().getFragments() == null || getChildFragmentManager().getFragments().isEmpty()) {
            return;
        }

        // getFields also returns public fields inherited by the runtime class, so a subclass's
        // public tags are covered as well.
        Field[] fields = getClass().getFields();

        if (fields != null && fields.length > 0) {

            for (Field field : fields) {

                // For example, CALL_DIALOG_TAG passes and yields "CALL".
                // IS_BOOKING_END_PROCESS_BUNDLE_KEY is private and is never listed.
                if (Modifier.isStatic(field.getModifiers()) &&
                        field.getName() != null &&
                        field.getName().contains("DIALOG_TAG")) {

                    field.setAccessible(true);

                    String dialogTag = null;

                    try {
                        // The field is static, so the instance argument to get is ignored.
                        dialogTag = (String)field.get(this);
                    }
                    catch (Exception e) {
                        //Do nothing
                    }

                    if (dialogTag != null) {

                        Fragment dialogFragment = getChildFragmentManager().findFragmentByTag(dialogTag);

                        if (dialogFragment != null) {

                            Method setListenerMethod = null;

                            try {
                                // getMethod matches only a public method with exactly this
                                // parameter type. A setListener declared with another parameter
                                // type is not found.
                                setListenerMethod = dialogFragment.getClass().getMethod("setListener",IAlertDialogFragmentListener.class);
                            }
                            catch (Exception e) {
                                //Do nothing
                            }

                            if (setListenerMethod != null) {

                                try {
                                    setListenerMethod.invoke(dialogFragment,this);
                                }
                                catch (Exception e) {
                                    //Do nothing
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A null or empty hotel name is taken to mean that only the hotel id is known, so the hotel
     * details are fetched. Otherwise the header and footer are re-attached. Without a reservation
     * or hotel, nothing happens.
     */
    private void refreshView() {

        if (reservation != null && reservation.getHotel() != null) {

            if (reservation.getHotel().getName() == null || reservation.getHotel().getName().isEmpty()) {
                refreshHotelData();
            }
            else {
                displayHeaderFragment();
                displayFooterFragment();
            }
        }
    }

    /**
     * Does nothing without a hotel id. The loading fragment presented here is dismissed whatever
     * the outcome. A failed request leaves the retry dialog to call this
     * method again.
     */
    private void refreshHotelData() {

        if (reservation == null || reservation.getHotel() == null || reservation.getHotel().getId() == null) return;

        presentFragment(LoadingFragment.newInstance());

        HotelDetailsCriteria hotelDetailsCriteria = new HotelDetailsCriteria();
        hotelDetailsCriteria.setHotelId(reservation.getHotel().getId());

        // The user id is added only when someone is connected. Otherwise the criteria carry the
        // hotel, language and image category alone.
        if (getUserManager().getConnectedUser() != null) {
            hotelDetailsCriteria.setUserId(getUserManager().getConnectedUser().getId());
        }

        // Only the language code of the preferred locale is sent; for example, a French locale
        // gives "fr".
        hotelDetailsCriteria.setLanguageId(getPreferencesManager().getPreferredLocale().getLanguage());
        hotelDetailsCriteria.setImageCategoryId(8);

        getHotelService().getHotel(hotelDetailsCriteria, new AbstractLTaskResultListener<HotelResult>() {

            @Override
            public void onResult(TaskResponse<HotelResult> response) {

                super.onResult(response);

                // An exception shows a retry dialog tagged REFRESH_HOTEL_DATA_RETRY_DIALOG_TAG. A
                // result carrying a hotel is merged. A result without one shows the server's
                // message, or a generic unknown-error text when there is no message.
                if (response.getException() == null) {

                    if (response.getResult() != null) {

                        if (response.getResult().getHotel() != null) {
                            // The loading fragment is dismissed inside the merge, not here.
                            BookingDetailsFragment.this.mergeHotelDataFromDetailsService(response.getResult().getHotel());
                        }
                        else if (response.getResult().getMessage() != null) {
                            AlertDialogFragmentBuilder.newInstance(BookingDetailsFragment.this.getContext(),BookingDetailsFragment.this.getChildFragmentManager(),response.getResult().getMessage()).show();
                            BookingDetailsFragment.this.dismissFragment();
                        }
                        else {
                            AlertDialogFragmentBuilder.newInstance(BookingDetailsFragment.this.getContext(),BookingDetailsFragment.this.getChildFragmentManager(), R.string.dialog_message_error_unknown).show();
                            BookingDetailsFragment.this.dismissFragment();
                        }
                    }
                    else {
                        AlertDialogFragmentBuilder.newInstance(BookingDetailsFragment.this.getContext(),BookingDetailsFragment.this.getChildFragmentManager(),R.string.dialog_message_error_unknown).show();
                        BookingDetailsFragment.this.dismissFragment();
                    }
                }
                else {
                    AlertDialogUtils.showRetryDialog(BookingDetailsFragment.this.getContext(),BookingDetailsFragment.this.getChildFragmentManager(),BookingDetailsFragment.this,REFRESH_HOTEL_DATA_RETRY_DIALOG_TAG,response.getException());
                    BookingDetailsFragment.this.dismissFragment();
                }
            }
        });
    }

    /**
     * Copies only the name, address, phone number and star count onto the existing hotel object,
     * leaving its rooms and supplier details in place, so items built from them stay valid. It
     * then hands the same reservation to the header and footer and dismisses the loading fragment.
     * With a null argument or no reservation or hotel, it returns before any of this.
     */
    private void mergeHotelDataFromDetailsService(Hotel updatedHotel) {

        if (reservation == null || reservation.getHotel() == null || updatedHotel == null) {
            return;
        }

        reservation.getHotel().setName(updatedHotel.getName());
        reservation.getHotel().setAddress(updatedHotel.getAddress());
        reservation.getHotel().setPhoneNumber(updatedHotel.getPhoneNumber());
        reservation.getHotel().setNumberOfStars(updatedHotel.getNumberOfStars());

        headerFragment.setReservation(reservation);
        headerFragment.refreshView();

        footerFragment.setReservation(reservation);
        footerFragment.refreshView();

        dismissFragment();
    }

    /**
     * The header is built once with the reservation of that moment. Later calls only rerun the
     * replace transaction into the top container with the same instance.
     */
    private void displayHeaderFragment() {

        if (headerFragment == null) {
            headerFragment = BookingDetailsHeaderFragment.newInstance(reservation);
            headerFragment.setContextFragment(this);
            headerFragment.setNavigationFragmentController(getNavigationFragmentController());
        }

        // commit schedules the transaction, so the header's view exists only after the fragment
        // manager executes it.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_booking_details_list_top,headerFragment).commit();
    }

    private void displayFooterFragment() {

        if (footerFragment == null) {
            footerFragment = BookingDetailsFooterFragment.newInstance(reservation);
            // The flag is copied only when the footer is first built. A later
            // setIsBookingEndProcess on this fragment does not reach an existing footer.
            footerFragment.setIsBookingEndProcess(isBookingEndProcess);
            footerFragment.setContextFragment(this);
            footerFragment.setNavigationFragmentController(getNavigationFragmentController());
        }

        getChildFragmentManager().beginTransaction().replace(R.id.fragment_booking_details_list_bottom,footerFragment).commit();
    }

    /**
     * Items are built only when absent or empty, so a list restored from the bundle is drawn as
     * is. If building still yields nothing, the full reservation is fetched and this method runs
     * again from its callback when the fetched reservation yields items.
     */
    private void refreshList() {

        if (items == null || items.isEmpty()) {
            items = buildItemList();
        }

        if (items != null && !items.isEmpty()) {

            // Old cells are cleared first, so a second call from the reservation callback does not
            // duplicate rows.
            listLayout.removeAllViews();

            for (int i = 0; i < items.size(); i++) {

                // null is passed as the view to reuse, and the loop index i becomes the cellIndex
                // returned to the listener callbacks.
                listLayout.addView(getCellDrawer().getCell(null,listLayout,items.get(i),i));
            }
        }
        else {
            refreshReservationData();
        }
    }

    /**
     * Returns null without a reservation. It returns an empty list when the hotel, its rooms or
     * its supplier details are missing or empty. Otherwise it returns one holder per room, each
     * paired with the supplier of the first supplier detail. For example, 3 rooms and 2 supplier
     * details give 3 holders, all using supplier detail 0.
     */
    private ArrayList<BookingDetailsRoomCellHolder> buildItemList() {

        ArrayList<BookingDetailsRoomCellHolder> items; //Nullable

        if (reservation == null) {
            items = null;
        }
        else {

            items = new ArrayList<>();

            if (reservation.getHotel() != null && reservation.getHotel().getRooms() != null && !reservation.getHotel().getRooms().isEmpty() &&
                    reservation.getHotel().getSupplierDetails() != null && reservation.getHotel().getSupplierDetails().size() > 0) {

                for (Room room : reservation.getHotel().getRooms()) {
                    BookingDetailsRoomCellHolder roomHolder = new BookingDetailsRoomCellHolder(reservation.getHotel().getSupplierDetail(0).getSupplier(),room);
                    items.add(roomHolder);
                }
            }
        }

        return items;
    }

    /**
     * Fetches the full reservation by id and replaces the field with it, unlike the hotel merge,
     * which edits the existing object. Without a reservation id, nothing happens.
     */
    private void refreshReservationData() {

        if (reservation == null || reservation.getId() == null) return;

        presentFragment(LoadingFragment.newInstance());

        ReservationIdentifiableData reservationIdentifiableData = new ReservationIdentifiableData();
        reservationIdentifiableData.setReservationId(reservation.getId());

        getBookingService().getReservation(reservationIdentifiableData, new AbstractLTaskResultListener<LoggedReservationResult>() {

            @Override
            public void onResult(TaskResponse<LoggedReservationResult> response) {

                super.onResult(response);

                //Nominal case
                if (response.getException() == null) {

                    if (response.getResult() != null) {

                        if (response.getResult().getReservation() != null) {

                            // The whole object is replaced, so the header and footer must be
                            // handed the new reservation or they would keep showing the old one.
                            BookingDetailsFragment.this.reservation = response.getResult().getReservation();

                            BookingDetailsFragment.this.headerFragment.setReservation(BookingDetailsFragment.this.reservation);
                            BookingDetailsFragment.this.headerFragment.refreshView();

                            BookingDetailsFragment.this.footerFragment.setReservation(BookingDetailsFragment.this.reservation);
                            BookingDetailsFragment.this.footerFragment.refreshView();

                            // Items are rebuilt here, and refreshList runs only when the rebuild
                            // produced rooms. Because refreshList fetches again when items are
                            // empty, this stops a reservation without rooms from starting the same
                            // request again.
                            BookingDetailsFragment.this.items = BookingDetailsFragment.this.buildItemList();

                            if (BookingDetailsFragment.this.items != null && !BookingDetailsFragment.this.items.isEmpty()) {
                                BookingDetailsFragment.this.refreshList();
                            }
                        }
                        else if (response.getResult().getMessage() != null) {
                            AlertDialogFragmentBuilder.newInstance(BookingDetailsFragment.this.getContext(),BookingDetailsFragment.this.getChildFragmentManager(),response.getResult().getMessage()).show();
                        }
                        else {
                            AlertDialogFragmentBuilder.newInstance(BookingDetailsFragment.this.getContext(),BookingDetailsFragment.this.getChildFragmentManager(),R.string.dialog_message_error_unknown).show();
                        }
                    }
                    else {
                        AlertDialogFragmentBuilder.newInstance(BookingDetailsFragment.this.getContext(),BookingDetailsFragment.this.getChildFragmentManager(),R.string.dialog_message_error_unknown).show();
                    }
                }
                else {
                    AlertDialogUtils.showRetryDialog(BookingDetailsFragment.this.getContext(),BookingDetailsFragment.this.getChildFragmentManager(),BookingDetailsFragment.this,REFRESH_RESERVATION_DATA_RETRY_DIALOG_TAG,response.getException());
                }

                // The loading fragment is dismissed once after every branch, unlike the hotel
                // callback, which dismisses within each branch.
                BookingDetailsFragment.this.dismissFragment();
            }
        });
    }

    /**
     * Each service is injected on first use and cached. onStop cancels only the services that were
     * created this way.
     */
    public IUserManager getUserManager() {

        if (userManager == null) {
            userManager = DependencyInjectorHelper.inject(IUserManager.class);
        }

        return userManager;
    }

    public IHotelService getHotelService() {

        if (hotelService == null) {
            hotelService = DependencyInjectorHelper.inject(IHotelService.class);
        }

        return hotelService;
    }

    public IBookingService getBookingService() {

        if (bookingService == null) {
            bookingService = DependencyInjectorHelper.inject(IBookingService.class);
        }

        return bookingService;
    }

    public PreferencesManager getPreferencesManager() {
        return PreferencesManager.getSharedInstance();
    }

    public boolean isBookingEndProcess() {
        return isBookingEndProcess;
    }

    public void setIsBookingEndProcess(boolean isBookingEndProcess) {
        this.isBookingEndProcess = isBookingEndProcess;
    }

    public Reservation getReservation() {
        return reservation;
    }

    public void setReservation(Reservation reservation) {
        this.reservation = reservation;
    }

    /**
     * The drawer is created lazily with this fragment as its cell listener, so cell events arrive
     * at onCellClick, onBookingConditionsClick and onTitleClick.
     */
    protected ICellDrawer getCellDrawer() {

        if (cellDrawer == null) {
            cellDrawer = new BookingRoomCellDrawer(getActivity(), this);
        }

        return cellDrawer;
    }

    /**
     * The title depends on isBookingEndProcess. The right side holds an inflated phone image
     * button whose click opens the call confirmation dialog.
     */
    @Override
    public NavigationBarItem getNavigationBarItem(Context context) {

        NavigationBarItem nbi = new NavigationBarItem();

        if (isBookingEndProcess) {
            nbi.setTitle(R.string.fragment_booking_details_confirmation_top_bar_title);
        }

        else {
            nbi.setTitle(R.string.fragment_booking_details_top_bar_title);
        }

        DGImageView callButton = (DGImageView)inflateView(context,R.layout.top_bar_img_button_view);
        callButton.setImageResource(R.drawable.phone_icon);

        callButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handleCallClick();
            }
        });

        nbi.setRightBarViews(callButton);

        return nbi;
    }

    /**
     * The listener tag routes the positive answer to callValvanexSupport in onPositiveButtonClick.
     */
    private void handleCallClick() {

        AlertDialogFragmentBuilder builder = AlertDialogFragmentBuilder.newInstance(getActivity(),getChildFragmentManager());
        // A confirm-style dialog with yes and no labels. Only the yes answer reaches
        // onPositiveButtonClick with the CALL tag.
        builder.setIsConfirmAlertDialog(true);
        builder.setListener(this);
        builder.setTitle(R.string.call_us);
        builder.setIcon(R.drawable.phone_my_bookings);
        builder.setText(R.string.call_us_text);
        builder.setPositiveButtonLabel(R.string.yes);
        builder.setNegativeButtonLabel(R.string.no);
        builder.setListenerTag(CALL_DIALOG_TAG);

        builder.show();
    }

    /**
     * Dispatches on the dialog's listener tag: it calls support, or reruns the failed hotel or
     * reservation fetch, each of which presents a new loading fragment. A null tag or any other
     * tag, BOOKING_CONDITIONS_DIALOG_TAG included, does nothing.
     */
    @Override
    public void onPositiveButtonClick(String tag) {

        if (tag != null) {

            switch (tag) {

                case CALL_DIALOG_TAG : {
                    callValvanexSupport();
                    break;
                }
                case REFRESH_HOTEL_DATA_RETRY_DIALOG_TAG : {
                    refreshHotelData();
                    break;
                }
                case REFRESH_RESERVATION_DATA_RETRY_DIALOG_TAG : {
                    refreshReservationData();
                    break;
                }
                default : {
                    //Do Nothing
                }
            }
        }
    }

    @Override
    public void onNegativeButtonClick(String tag) {
        //Do nothing
    }

    @Override
    public void onCancel(String tag) {
        //Do nothing
    }

    /**
     * Applies the same reflective setListener call as restoreListenersOnAlertDialogs, to a single
     * restored fragment. A missing method or a failed call is swallowed.
     */
    @Override
    public void onAlertDialogChildFragmentRestored(AbstractFragment restoredFragment) {

        if (restoredFragment != null) {

            Method setListenerMethod = null;

            try {
                setListenerMethod = restoredFragment.getClass().getMethod("setListener",IAlertDialogFragmentListener.class);
            }
            catch (Exception e) {
                //Do nothing
            }

            if (setListenerMethod != null) {

                try {
                    setListenerMethod.invoke(restoredFragment,this);
                }
                catch (Exception e) {
                    //Do nothing
                }
            }
        }
    }

    private void callValvanexSupport() {
        DialUtils.tryCallValvanex(BookingDetailsFragment.this);
    }

    @Override
    public void onCellClick(int cellIndex) {
        //Do nothing
    }

    @Override
    public void onBookingConditionsClick(int cellIndex) {

        // cellIndex indexes items directly, so it relies on items still matching the cells drawn
        // by refreshList.
        BookingDetailsRoomCellHolder holder = items.get(cellIndex);
        // The room's booking conditions are wrapped in a dialog shown under
        // BOOKING_CONDITIONS_DIALOG_TAG with this fragment as listener, so the reflective restore
        // can reattach it.
        AlertDialogFragment.newInstance(AlertDialogBookingConditionsFragment.newInstance(holder.getRoom()),this).show(getChildFragmentManager(),BOOKING_CONDITIONS_DIALOG_TAG);
    }

    @Override
    public void onTitleClick(int cellIndex, int lineIndex, View v) {
        //Do nothing
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_booking_details;
    }

    @Override
    public String getTrackedViewName() {
        return null;
    }

    @Override
    public boolean onBackPressed() {
        // During the end-of-booking flow this returns true and skips the parent's back handling.
        // Otherwise the parent decides.
        return isBookingEndProcess ? true : super.onBackPressed();
    }

    /**
     * Items are saved with the reservation, so a restored non-empty list is drawn without
     * rebuilding, because refreshList builds only when items are absent or empty.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {

        super.onSaveInstanceState(bundle);

        bundle.putBoolean(IS_BOOKING_END_PROCESS_BUNDLE_KEY,this.isBookingEndProcess);
        bundle.putParcelable(RESERVATION_BUNDLE_KEY,this.reservation);
        bundle.putParcelableArrayList(ITEMS_BUNDLE_KEY,this.items);
    }

    @Override
    protected void onReceiveBundle(Bundle bundle) {

        super.onReceiveBundle(bundle);

        // getBoolean yields false when the key is absent, and the two parcelable reads yield null,
        // which sends refreshList back to building or fetching.
        this.isBookingEndProcess = bundle.getBoolean(IS_BOOKING_END_PROCESS_BUNDLE_KEY);
        this.reservation = bundle.getParcelable(RESERVATION_BUNDLE_KEY);
        this.items = bundle.getParcelableArrayList(ITEMS_BUNDLE_KEY);
    }

    @Override
    public void onStop() {

        // Only services that were already injected are cancelled. A null field means that service
        // was never used, so nothing is injected just to cancel it.
        super.onStop();

        if (hotelService != null) {
            hotelService.cancel();
        }

        if (bookingService != null) {
            bookingService.cancel();
        }
    }


    /**
     * Captures the root view as a bitmap through its drawing cache. It writes the bitmap as a
     * quality-100 JPEG named after the confirmation number in the external storage root. It then
     * inserts the same bitmap into the MediaStore images with a title and a description built from
     * the hotel name and the stay dates. Exceptions are printed and swallowed.
     */
    public void handleSaveToGalleryClick() {

        View v = getView();

        v.setDrawingCacheEnabled(true);
        Bitmap b = v.getDrawingCache();
        String extr = Environment.getExternalStorageDirectory().toString();
        // For example, confirmation number ABC123 gives the file name "Valvanex Booking
        // ABC123.jpg".
        File myPath = new File(extr, "Valvanex Booking " + reservation.getValvanexConfirmationNumber() + ".jpg");
        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(myPath);
            b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            // The pattern gives a four-digit year, then a zero-padded month and day, separated by
            // slashes.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");

            String s = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), b, "Valvanex Booking " + reservation.getValvanexConfirmationNumber(), "Valvanex booking at " + reservation.getHotel().getName() + " from " + sdf.format(reservation.getArrivalDate()) + " to " + sdf.format(reservation.getDepartureDate()));

            // insertImage returns the new image's URI string, or null when the insertion fails, so
            // the confirmation dialog appears only after a successful insert.
            if (s != null) {

                AlertDialogFragmentBuilder alertBuilder = AlertDialogFragmentBuilder.newInstance(getActivity(), getChildFragmentManager());
                alertBuilder.setTitle(R.string.fragment_booking_alert_dialog_add_to_gallery_title);
                alertBuilder.setText(R.string.fragment_booking_alert_dialog_add_to_gallery_text);
                alertBuilder.show();

            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
