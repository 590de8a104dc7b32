/*
 * A hotel-details screen that lists the room offers of one chosen supplier, lets the user choose
 * quantities, and starts a booking. initLists builds data holders from the matching supplier
 * details, and configureAdapter shows them. Plus and minus clicks change the preselection on those
 * holders, and computeBookingTotal recomputes the price shown on the booking button. Tapping that
 * button hands the criteria, hotel and supplier to a BookingCartFragment. That fragment reports
 * back through the IBookingCartFragmentListener callbacks. Dialogs shown here carry tags, and
 * onPositiveButtonClick dispatches on those tags. After recreation, the dialogs are rewired to
 * this fragment by reflection.
 */
package com.valvanex.android.application.hotel.details.offers;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.classes.navigation.FragmentControllerOptions;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.zaltarix.libraries.ui.component.classes.DGImageView;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.zaltarix.libraries.ui.list.classes.adapters.AppendableListAdapter;
import com.zaltarix.libraries.ui.list.classes.fragments.AbstractAppendableListFragment;
import com.zaltarix.libraries.ui.list.interfaces.adapters.ICellDrawer;
import com.valvanex.android.R;
import com.valvanex.android.application.bookings.AlertDialogBookingNotAvailableOtherHotelsChoiceFragment;
import com.valvanex.android.application.bookings.DialUtils;
import com.valvanex.android.application.bookings.IAlertDialogBookingNotAvailableOtherHotelsChoiceFragmentListener;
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
import com.valvanex.android.application.hotel.details.HotelDetailsFragmentFactory;
import com.valvanex.android.application.hotel.details.HotelDetailsParallaxFragment;
import com.valvanex.android.application.hotel.details.offers.cells.AbstractOfferCellDrawer;
import com.valvanex.android.application.hotel.details.offers.cells.IOfferCellListener;
import com.valvanex.android.application.hotel.details.offers.cells.OfferCellDrawerFactory;
import com.valvanex.android.application.hotel.details.offers.cells.RoomGroupOfferDataHolder;
import com.valvanex.android.application.hotel.details.offers.cells.RoomOfferDataHolder;
import com.valvanex.android.application.hotel.details.offers.rooms.HotelDetailsRoomDescriptionFragmentFactory;
import com.valvanex.android.application.search.SearchFragment;
import com.valvanex.android.domains.classes.criteria.SearchHotelsCriteria;
import com.valvanex.android.domains.classes.data.StartBookingData;
import com.valvanex.android.domains.classes.hotels.Hotel;
import com.valvanex.android.domains.classes.hotels.HotelSearchRepoModel;
import com.valvanex.android.domains.classes.hotels.Room;
import com.valvanex.android.domains.classes.hotels.RoomGroup;
import com.valvanex.android.domains.classes.hotels.RoomOffer;
import com.valvanex.android.domains.classes.hotels.SupplierHotelDetails;
import com.valvanex.android.domains.classes.suppliers.Supplier;
import com.valvanex.android.domains.interfaces.hotels.IHotelRecentlyViewedManager;
import com.valvanex.android.domains.interfaces.users.IUserManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

public class HotelDetailsSupplierOffersFragment extends AbstractAppendableListFragment
        implements
        IAlertDialogDefaultChildFragmentListener,
        IOfferCellListener,
        IAlertDialogBookingNotAvailableOtherHotelsChoiceFragmentListener,
        IBookingCartFragmentListener {

    private static final String CRITERIA_BUNDLE_KEY = "CRITERIA";
    private static final String HOTEL_BUNDLE_KEY = "HOTEL";
    private static final String CHOSEN_SUPPLIER_BUNDLE_KEY = "CHOSEN_SUPPLIER";
    private static final String CHOSEN_ROOMS_BUNDLE_KEY = "CHOSEN_ROOMS";
    private static final String CHOSEN_ROOM_GROUPS_BUNDLE_KEY = "CHOSEN_ROOM_GROUPS";
    private static final String UI_LOCKED_BUNDLE_KEY = "UI_LOCKED";

    public static final String BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_DIALOG_TAG = "BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE";
    public static final String BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_RETRY_DIALOG_TAG = "BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_RETRY";
    public static final String START_BOOKING_RETRY_DIALOG_TAG = "START_BOOKING_RETRY";
    public static final String NO_ROOM_SELECTED_DIALOG_TAG = "NO_ROOM_SELECTED";
    public static final String CALL_DIALOG_TAG = "CALL";

    private SearchHotelsCriteria criteria;
    private Hotel hotel;
    private Supplier chosenSupplier;
    /**
     * Holders for every non-null offer of every room of the chosen supplier. When this list is
     * non-empty it takes precedence over chosenRoomGroups, both for display and for the total.
     */
    private ArrayList<RoomOfferDataHolder> chosenRooms;
    /**
     * One holder per room group of the chosen supplier. It is used only when chosenRooms is null
     * or empty.
     */
    private ArrayList<RoomGroupOfferDataHolder> chosenRoomGroups;

    private DGImageView supplierLogo;
    private DGTextView bookingTotalValue;
    private RelativeLayout bookingButtonLayout;
    private ProgressBar bookingButtonProgressBar;

    /**
     * The cart that performs the availability check. It is kept between retries and cleared after
     * a successful start, so the next booking click builds a new one.
     */
    private BookingCartFragment bookingCartFragment;
    /**
     * True while a room group is preselected. It is pushed to cellDrawer on every change and saved
     * in the instance state, so the lock survives recreation.
     */
    private boolean uiLocked;
    private AbstractOfferCellDrawer cellDrawer;

    private IUserManager userManager;

    public static HotelDetailsSupplierOffersFragment newInstance(SearchHotelsCriteria criteria, Hotel hotel, Supplier chosenSupplier) {
        // The fragment keeps the result of hotel.copy(), and the data holders built in initLists
        // wrap that stored hotel.
        HotelDetailsSupplierOffersFragment fragment = DependencyInjectorHelper.inject(HotelDetailsSupplierOffersFragment.class);
        fragment.setCriteria(criteria);
        fragment.setHotel(hotel.copy());
        fragment.setChosenSupplier(chosenSupplier);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        this.supplierLogo = this.searchView(R.id.fragment_hotel_details_supplier_offers_supplier_logo, v, DGImageView.class);
        this.bookingTotalValue = this.searchView(R.id.fragment_hotel_details_supplier_offers_supplier_booking_btn_total_label, v, DGTextView.class);
        this.bookingButtonLayout = this.searchView(R.id.fragment_hotel_details_supplier_offers_supplier_booking_btn_layout, v, RelativeLayout.class);
        this.bookingButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBookClick();
            }
        });
        this.bookingButtonProgressBar = this.searchView(R.id.fragment_hotel_details_supplier_offers_supplier_booking_btn_progress_bar, v, ProgressBar.class);

        // This must run after the views above are looked up, because computeBookingTotal writes
        // into bookingTotalValue.
        this.refreshView();

        this.restoreListenersOnAlertDialogs();

        return v;
    }

    /**
     * Walks the public static fields of the runtime class whose name contains "DIALOG_TAG" and
     * reads each value as a fragment tag. For every child fragment found under such a tag, it
     * calls a public setListener(IAlertDialogFragmentListener) with this fragment. getFields
     * returns only public fields, so a new dialog tag is covered only if it is public, static and
     * named with "DIALOG_TAG". Every reflective failure is swallowed, and that dialog is simply
     * skipped.
     */
    protected void restoreListenersOnAlertDialogs() {
        if (getChildFragmentManager().getFragments() != null && !getChildFragmentManager().getFragments()
                .isEmpty()) {
            Field[] fields = this.getClass()
                    .getFields();
            if (fields != null && fields.length > 0) {
                for (Field field : fields) {
                    // The static check matters because field.get(this) on an instance field would
                    // read per-object state, not a constant tag.
                    if (Modifier.isStatic(field.getModifiers()) && field.getName() != null && field.getName().contains("DIALOG_TAG")) {
                        field.setAccessible(true);
                        String dialogTag = null;
                        try {
                            dialogTag = (String) field.get(this);
                        } catch (Exception e) {
                            // Do nothing
                        }
                        if (dialogTag != null) {
                            Fragment dialogFragment = getChildFragmentManager().findFragmentByTag(dialogTag);
                            if (dialogFragment != null) {
                                Method setListenerMethod = null;
                                try {
                                    setListenerMethod = dialogFragment.getClass()
                                            .getMethod("setListener", IAlertDialogFragmentListener.class);
                                } catch (Exception e) {
                                    // Do nothing
                                }
                                // A fragment that has no such method is left alone, for example a
                                // dialog whose listener type differs.
                                if (setListenerMethod != null) {
                                    try {
                                        setListenerMethod.invoke(dialogFragment, this);
                                    } catch (Exception e) {
                                        // Do nothing
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void refreshView() {
        // Without a hotel or supplier, the logo and the total keep whatever the layout defines.
        if (this.hotel != null && this.chosenSupplier != null) {
            this.supplierLogo.setImageResource(this.chosenSupplier.getLargeIconRes());
            this.computeBookingTotal();
        }
    }

    @Override
    protected void configureAdapter() {
        super.configureAdapter();

        // Lists restored from the bundle are reused. initLists runs only if at least one of them
        // is still null, so the preselection counts of a fully restored state are kept.
        if (this.chosenRooms == null || this.chosenRoomGroups == null) {
            this.initLists();
        }

        // The adapter is cleared first so that exactly one list is appended. Adapter positions
        // then match indexes in that list, and the plus and minus handlers rely on this.
        this.getAdapter()
                .clear();

        if (this.chosenRooms != null && !this.chosenRooms.isEmpty()) {
            this.getAdapter()
                    .appendData(this.chosenRooms, null);
        } else if (this.chosenRoomGroups != null && !this.chosenRoomGroups.isEmpty()) {
            this.getAdapter()
                    .appendData(this.chosenRoomGroups, null);
        }
    }

    /**
     * For room offers, the total is the sum of preselected count times price, and offers with a
     * null or zero count or a null price add nothing. Example: two offers with counts 2 at 80.0
     * and 1 at 120.0 give 2*80.0 + 1*120.0 = 280.0. For room groups, the loop stops as soon as the
     * total becomes non-zero, so the price of the first preselected group with a non-zero price is
     * the whole total. With nothing preselected the label shows 0 in the hotel currency.
     */
    private void computeBookingTotal() {
        double totalPrice = 0d;

        if (this.chosenRooms != null && !this.chosenRooms.isEmpty()) {
            for (RoomOfferDataHolder dataHolder : this.chosenRooms) {
                if (dataHolder.getOffer()
                        .getPreselectedRooms() != null && dataHolder.getOffer()
                        .getPreselectedRooms() > 0 && dataHolder.getOffer()
                        .getPrice() != null) {
                    totalPrice += dataHolder.getOffer()
                            .getPreselectedRooms() * dataHolder.getOffer()
                            .getPrice()
                            .doubleValue();
                }
            }
        } else if (this.chosenRoomGroups != null && !this.chosenRoomGroups.isEmpty()) {
            for (int i = 0; i < this.chosenRoomGroups.size() && totalPrice == 0d; i++) {
                RoomGroupOfferDataHolder dataHolder = this.chosenRoomGroups.get(i);
                if (Boolean.TRUE.equals(dataHolder.getRoomGroup()
                        .getIsGroupPreselected()) && dataHolder.getRoomGroup()
                        .getPrice() != null) {
                    totalPrice = dataHolder.getRoomGroup()
                            .getPrice()
                            .doubleValue();
                }
            }
        }
        this.bookingTotalValue.setText(CurrencyUtils.getFormattedString(totalPrice, this.hotel.getCurrency()));
    }

    @Override
    public void onCellClick(AppendableListAdapter adapter, int index) {
        super.onCellClick(adapter, index);

        AbstractFragment fragment = null;
        Object item = this.getAdapter()
                .getItem(index);
        if (item instanceof RoomOfferDataHolder) {
            fragment = HotelDetailsRoomDescriptionFragmentFactory.newInstance((RoomOfferDataHolder) item);
        } else if (item instanceof RoomGroupOfferDataHolder) {
            fragment = HotelDetailsRoomDescriptionFragmentFactory.newInstance((RoomGroupOfferDataHolder) item);
        }

        if (fragment != null) {
            this.getNavigationFragmentController()
                    .pushFragment(fragment, new FragmentControllerOptions(true));
        }
    }

    /**
     * Decrements the preselected room count of an offer, or unselects a room group and unlocks the
     * UI. position indexes both the adapter and the backing list, which stay aligned because
     * configureAdapter appends exactly one of the lists.
     */
    @Override
    public void onOfferMinusClick(int position) {
        Object item = this.getAdapter()
                .getItem(position);
        if (item instanceof RoomOfferDataHolder && this.chosenRooms != null) {
            RoomOfferDataHolder dataHolder = this.chosenRooms.get(position);
            dataHolder.getOffer()
                    .setPreselectedRooms(dataHolder.getOffer()
                            .getPreselectedRooms() - 1);
        } else if (item instanceof RoomGroupOfferDataHolder && this.chosenRoomGroups != null) {
            RoomGroupOfferDataHolder dataHolder = this.chosenRoomGroups.get(position);
            dataHolder.getRoomGroup()
                    .setIsGroupPreselected(false);
            // Unselecting the group releases the lock set by onOfferPlusClick, so the drawer can
            // enable the other groups' controls again.
            this.uiLocked = false;
            this.cellDrawer.setUiLocked(this.uiLocked);
        }
        // The cells are redrawn before the total is recomputed, so quantity and price change
        // together.
        this.getAdapter()
                .notifyDataSetChanged();
        this.computeBookingTotal();
    }

    /**
     * For a room offer, a null count is treated as 0, so null becomes 1 and 2 becomes 3. For a
     * room group, the group is marked preselected and the UI is locked. Other groups' flags are
     * left untouched here.
     */
    @Override
    public void onOfferPlusClick(int position) {
        Object item = this.getAdapter()
                .getItem(position);
        if (item instanceof RoomOfferDataHolder && this.chosenRooms != null) {
            RoomOfferDataHolder dataHolder = this.chosenRooms.get(position);
            dataHolder.getOffer()
                    .setPreselectedRooms((dataHolder.getOffer()
                            .getPreselectedRooms() != null ? dataHolder.getOffer()
                            .getPreselectedRooms() : 0) + 1);
        } else if (item instanceof RoomGroupOfferDataHolder && this.chosenRoomGroups != null) {
            RoomGroupOfferDataHolder dataHolder = this.chosenRoomGroups.get(position);
            dataHolder.getRoomGroup()
                    .setIsGroupPreselected(true);
            this.uiLocked = true;
            this.cellDrawer.setUiLocked(this.uiLocked);
        }
        this.getAdapter()
                .notifyDataSetChanged();
        this.computeBookingTotal();
    }

    /**
     * Scans the hotel's supplier details in order until both lists exist or the details run out.
     * Only entries whose supplier equals chosenSupplier and whose hotel is non-null are used. A
     * matching entry replaces chosenRooms if it has rooms and chosenRoomGroups if it has groups. A
     * later matching entry can therefore fill whichever list is still null. uiLocked is recomputed
     * from scratch for each matching entry: false unless one of its groups is preselected.
     */
    private void initLists() {
        if (this.hotel != null && this.hotel.getSupplierDetails() != null && !this.hotel.getSupplierDetails()
                .isEmpty() && this.chosenSupplier != null) {
            for (int i = 0; i < this.hotel.getSupplierDetails()
                    .size() && (this.chosenRooms == null
                    || this.chosenRoomGroups == null); i++) {
                SupplierHotelDetails supplierHotelDetail = this.hotel.getSupplierDetail(i);
                if (supplierHotelDetail.getSupplier()
                        .equals(this.chosenSupplier) && supplierHotelDetail.getHotel() != null) {
                    // Reset per matching entry so that a lock from an earlier entry does not leak
                    // into this one.
                    this.uiLocked = false;
                    if (supplierHotelDetail.getHotel()
                            .getRooms() != null && !supplierHotelDetail.getHotel()
                            .getRooms()
                            .isEmpty()) {
                        // Rooms without offers, and null offers, produce no holder. An empty list
                        // can therefore result, which configureAdapter then treats like no rooms.
                        this.chosenRooms = new ArrayList<RoomOfferDataHolder>();
                        for (Room room : supplierHotelDetail.getHotel()
                                .getRooms()) {
                            if (room.getOffers() != null && !room.getOffers()
                                    .isEmpty()) {
                                for (RoomOffer roomOffer : room.getOffers()) {
                                    if (roomOffer != null) {
                                        this.chosenRooms.add(new RoomOfferDataHolder(this.hotel, supplierHotelDetail, room, roomOffer));
                                    }
                                }
                            }
                        }
                    }

                    if (supplierHotelDetail.getHotel()
                            .getRoomGroups() != null && !supplierHotelDetail.getHotel()
                            .getRoomGroups()
                            .isEmpty()) {
                        this.chosenRoomGroups = new ArrayList<RoomGroupOfferDataHolder>();
                        for (RoomGroup roomGroup : supplierHotelDetail.getHotel()
                                .getRoomGroups()) {
                            if (Boolean.TRUE.equals(roomGroup.getIsGroupPreselected())) {
                                this.uiLocked = true;
                            }
                            this.chosenRoomGroups.add(new RoomGroupOfferDataHolder(this.hotel, supplierHotelDetail, roomGroup));
                        }
                    }
                    // cellDrawer must already have been assigned by createCellDrawer, because it
                    // is dereferenced here.
                    this.cellDrawer.setUiLocked(this.uiLocked);
                }
            }
        }
    }

    public SearchHotelsCriteria getCriteria() {
        return criteria;
    }

    public void setCriteria(SearchHotelsCriteria criteria) {
        this.criteria = criteria;
    }

    public Hotel getHotel() {
        return hotel;
    }

    public void setHotel(Hotel hotel) {
        this.hotel = hotel;
    }

    public Supplier getChosenSupplier() {
        return chosenSupplier;
    }

    public void setChosenSupplier(Supplier chosenSupplier) {
        this.chosenSupplier = chosenSupplier;
    }

    /**
     * Injected lazily on first access and cached afterwards.
     */
    public IUserManager getUserManager() {
        if (this.userManager == null) {
            this.userManager = DependencyInjectorHelper.inject(IUserManager.class);
        }
        return this.userManager;
    }

    @Override
    protected ICellDrawer createCellDrawer() {
        // The drawer formats prices in the hotel currency and reports plus, minus and cell clicks
        // back to this fragment. The current lock is applied at once, so a lock restored from the
        // bundle is honoured.
        this.cellDrawer = OfferCellDrawerFactory.newInstance(this.getContext(), this, this.hotel.getCurrency());
        this.cellDrawer.setUiLocked(this.uiLocked);
        return this.cellDrawer;
    }

    @Override
    public NavigationBarItem getNavigationBarItem(Context context) {
        NavigationBarItem nbi = new NavigationBarItem();
        nbi.setTitle(R.string.fragment_hotel_details_supplier_offers_top_bar_title);

        DGImageView callButton = (DGImageView) inflateView(context, R.layout.top_bar_img_button_view);
        callButton.setImageResource(R.drawable.phone_icon);
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleCallClick();
            }
        });

        nbi.setRightBarViews(callButton);

        return nbi;
    }

    private void handleCallClick() {
        // A yes/no confirmation whose answers come back to this fragment through
        // onPositiveButtonClick, onNegativeButtonClick or onCancel.
        AlertDialogFragmentBuilder builder = AlertDialogFragmentBuilder.newInstance(getActivity(), getChildFragmentManager());
        builder.setIsConfirmAlertDialog(true);
        builder.setListener(this);
        builder.setTitle(R.string.call_us);
        builder.setIcon(R.drawable.phone_my_bookings);
        builder.setText(R.string.call_us_text);
        builder.setPositiveButtonLabel(R.string.yes);
        builder.setNegativeButtonLabel(R.string.no);
        // This tag routes the positive answer to callValvanexSupport in onPositiveButtonClick.
        builder.setListenerTag(CALL_DIALOG_TAG);
        builder.show();
    }

    @Override
    public void onPositiveButtonClick(String tag) {
        this.switchSubmitButtonLoadingState(false);
        if (tag != null) {
            switch (tag) {
                case START_BOOKING_RETRY_DIALOG_TAG:
                    // Retries the booking with the same cart fragment if one is still held.
                    this.launchBookingRequestFromBookingCartFragment();
                    break;
                case BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_RETRY_DIALOG_TAG:
                    //Check available room from other hotel
                    AlertDialogFragment.newInstance(AlertDialogBookingNotAvailableOtherHotelsChoiceFragment.newInstance(this.criteria, this.hotel, this), this)
                            .show(this.getChildFragmentManager(), BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_DIALOG_TAG);
                    break;
                case CALL_DIALOG_TAG:
                    callValvanexSupport();
                    break;
            }
        }
    }

    @Override
    public void onNegativeButtonClick(String tag) {
        this.switchSubmitButtonLoadingState(false);
    }

    @Override
    public void onCancel(String tag) {
        this.switchSubmitButtonLoadingState(false);
    }

    @Override
    public void onAlertDialogChildFragmentRestored(AbstractFragment restoredFragment) {
        if (restoredFragment != null) {
            Method setListenerMethod = null;
            try {
                setListenerMethod = restoredFragment.getClass()
                        .getMethod("setListener", IAlertDialogFragmentListener.class);
            } catch (Exception e) {
                // Do nothing
            }
            if (setListenerMethod != null) {
                try {
                    setListenerMethod.invoke(restoredFragment, this);
                } catch (Exception e) {
                    // Do nothing
                }
            }
        }
    }

    @Override
    public void onSimilarHotelClick(HotelHolder hotel) {
        IHotelRecentlyViewedManager hotelRecentlyViewedManager = DependencyInjectorHelper.inject(IHotelRecentlyViewedManager.class);
        hotelRecentlyViewedManager.addHotelSearchRepoModel(new HotelSearchRepoModel(this.criteria, hotel.getHotel()));

        this.getNavigationFragmentController()
                .pushFragment(HotelDetailsFragmentFactory.newInstance(this.criteria, hotel.getHotel()), HotelDetailsParallaxFragment.class,
                        new FragmentControllerOptions(true));
    }

    @Override
    public void onNewSearchClick() {
        this.getNavigationFragmentController()
                .pushFragmentAsRoot(SearchFragment.newInstance(), new FragmentControllerOptions(true));
    }

    @Override
    public void onSimilarHotelsServiceFailed(String message) {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_DIALOG_TAG);
        getChildFragmentManager().beginTransaction()
                .remove(fragment)
                .commit();
        AlertDialogUtils.showRetryDialog(this.getContext(), this.getChildFragmentManager(), this,
                BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_RETRY_DIALOG_TAG, message);
    }

    @Override
    public void onSimilarHotelsServiceFailed(Exception exception) {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_DIALOG_TAG);
        getChildFragmentManager().beginTransaction()
                .remove(fragment)
                .commit();
        AlertDialogUtils.showRetryDialog(this.getContext(), this.getChildFragmentManager(), this,
                BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_RETRY_DIALOG_TAG, exception);
    }

    @Override
    public String getTrackedViewName() {
        return null;
    }

    private void callValvanexSupport() {
        DialUtils.tryCallValvanex(this);
    }

    /**
     * Reuses an existing cart across retries and refreshes its supplier each time. The button is
     * put into its loading state before the availability check starts. The outcome arrives
     * asynchronously through the onStartBooking callbacks, which clear that state or push the
     * cart.
     */
    private void launchBookingRequestFromBookingCartFragment() {
        if (this.bookingCartFragment == null) {
            this.bookingCartFragment = BookingCartFragmentFactory.newInstance(this.criteria, this.hotel);
        }
        this.bookingCartFragment.setChosenSupplier(this.getChosenSupplier());

        this.switchSubmitButtonLoadingState(true);

        // The listener is set before the check so that no callback from it is missed.
        this.bookingCartFragment.setListener(this);
        this.bookingCartFragment.checkIfBookingIsStillAvailable();
    }

    private void handleBookClick() {
        this.launchBookingRequestFromBookingCartFragment();
    }

    @Override
    public boolean isStartBookingDataValid(StartBookingData startBookingData) {
        return startBookingData != null && startBookingData.getStartBookingRoomDatas() != null && !startBookingData.getStartBookingRoomDatas()
                .isEmpty();
    }

    @Override
    public void onStartBookingDataInvalid(StartBookingData startBookingData) {
        // A single-button alert tagged NO_ROOM_SELECTED_DIALOG_TAG. Dismissing it only re-enables
        // the booking button.
        AlertDialogFragmentBuilder alertBuilder = AlertDialogFragmentBuilder.newInstance(this.getContext(), this.getChildFragmentManager());
        alertBuilder.setIsConfirmAlertDialog(false);
        alertBuilder.setListener(this);
        alertBuilder.setListenerTag(NO_ROOM_SELECTED_DIALOG_TAG);
        alertBuilder.setIcon(R.drawable.valvanex_icon_grey);
        alertBuilder.setText(R.string.fragment_hotel_details_supplier_offers_alert_dialog_no_room_selected);
        alertBuilder.show();
    }

    @Override
    public void switchSubmitButtonLoadingState(boolean isLoading) {
        if (isLoading) {
            this.bookingButtonLayout.setEnabled(false);
            this.bookingButtonProgressBar.setVisibility(View.VISIBLE);
        } else {
            this.bookingButtonLayout.setEnabled(true);
            this.bookingButtonProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStartBookingServiceSuccess() {
        if (this.bookingCartFragment != null) {
            // The listener is detached before the cart is pushed, so it no longer calls back into
            // this fragment once it is on screen.
            this.bookingCartFragment.setListener(null);

            this.getNavigationFragmentController()
                    .pushFragment(this.bookingCartFragment, new FragmentControllerOptions(true));

            // Dropped so that the next booking click creates a fresh cart instead of reusing the
            // pushed one.
            this.bookingCartFragment = null;
        }
    }

    @Override
    public void onStartBookingServiceRoomNoMoreAvailableError() {
        AlertDialogFragment.newInstance(AlertDialogBookingNotAvailableOtherHotelsChoiceFragment.newInstance(this.criteria, this.hotel, this), this)
                .show(this.getChildFragmentManager(), BOOKING_NOT_AVAILABLE_OTHER_HOTELS_CHOICE_DIALOG_TAG);
    }

    @Override
    public void onStartBookingServiceError(String message) {
        AlertDialogFragmentBuilder.newInstance(this.getContext(), this.getChildFragmentManager(), message)
                .show();
    }

    @Override
    public void onStartBookingServiceError(int messageRes) {
        AlertDialogFragmentBuilder.newInstance(this.getContext(), this.getChildFragmentManager(), messageRes)
                .show();
    }

    @Override
    public void onStartBookingServiceRetry(Exception exception) {
        AlertDialogUtils.showRetryDialog(this.getContext(), this.getChildFragmentManager(), this, START_BOOKING_RETRY_DIALOG_TAG, exception);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_hotel_details_supplier_offers;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The keys below pair one to one with the reads in onReceiveBundle. The lists are saved so
        // that the preselected quantities survive recreation.
        super.onSaveInstanceState(outState);
        outState.putParcelable(CRITERIA_BUNDLE_KEY, this.criteria);
        outState.putParcelable(HOTEL_BUNDLE_KEY, this.hotel);
        outState.putParcelable(CHOSEN_SUPPLIER_BUNDLE_KEY, this.chosenSupplier);
        outState.putParcelableArrayList(CHOSEN_ROOMS_BUNDLE_KEY, this.chosenRooms);
        outState.putParcelableArrayList(CHOSEN_ROOM_GROUPS_BUNDLE_KEY, this.chosenRoomGroups);
        outState.putBoolean(UI_LOCKED_BUNDLE_KEY, this.uiLocked);
    }

    @Override
    protected void onReceiveBundle(Bundle bundle) {
        super.onReceiveBundle(bundle);
        this.criteria = bundle.getParcelable(CRITERIA_BUNDLE_KEY);
        this.hotel = bundle.getParcelable(HOTEL_BUNDLE_KEY);
        this.chosenSupplier = bundle.getParcelable(CHOSEN_SUPPLIER_BUNDLE_KEY);
        this.chosenRooms = bundle.getParcelableArrayList(CHOSEN_ROOMS_BUNDLE_KEY);
        this.chosenRoomGroups = bundle.getParcelableArrayList(CHOSEN_ROOM_GROUPS_BUNDLE_KEY);
        // A missing key yields false, so the UI comes back unlocked.
        this.uiLocked = bundle.getBoolean(UI_LOCKED_BUNDLE_KEY);
    }

    @Override
    public void onStop() {
        if (this.bookingCartFragment != null) {
            this.bookingCartFragment.cancelCurrentServiceTask();
            this.switchSubmitButtonLoadingState(false);
        }
        super.onStop();
    }
}
