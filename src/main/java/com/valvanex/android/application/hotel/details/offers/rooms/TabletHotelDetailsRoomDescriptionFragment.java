/*
 * Shows a hotel room's description on tablets: it builds a HotelDetailsRoomDescriptionDataHolder
 * from either a single room offer or a room group offer, then fills the room name, guest icons and
 * room pictures into views of the inherited layout. The public factories get an instance from
 * DependencyInjectorHelper and extract data right away, so dataHolder is ready when onCreateView
 * calls refreshView. dataHolder is written to the instance-state bundle and read back in
 * onReceiveBundle. A phone button in the navigation bar opens a confirm dialog whose positive
 * answer, matched by tag, dials; a restored dialog fragment gets this fragment re-attached as its
 * listener through reflection.
 */
package com.valvanex.android.application.hotel.details.offers.rooms;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.network.classes.caches.HttpCacheInfo;
import com.zaltarix.libraries.network.classes.caches.HttpCacheInfoType;
import com.zaltarix.libraries.network.classes.requests.HttpRequest;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.zaltarix.libraries.ui.component.classes.DGImageView;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.zaltarix.libraries.ui.webcomponent.classes.WebImageView;
import com.valvanex.android.R;
import com.valvanex.android.application.bookings.DialUtils;
import com.valvanex.android.application.common.AlertDialogFragmentBuilder;
import com.valvanex.android.application.common.IAlertDialogDefaultChildFragmentListener;
import com.valvanex.android.application.common.IAlertDialogFragmentListener;
import com.valvanex.android.application.currencies.CurrencyUtils;
import com.valvanex.android.application.hotel.details.offers.cells.RoomGroupOfferDataHolder;
import com.valvanex.android.application.hotel.details.offers.cells.RoomOfferDataHolder;
import com.valvanex.android.domains.classes.hotels.Room;
import com.valvanex.android.domains.classes.hotels.RoomOffer;

import java.lang.reflect.Method;
import java.net.URL;
import java.util.List;

public class TabletHotelDetailsRoomDescriptionFragment extends
        AbstractHotelDetailsRoomDescriptionFragment
        implements IAlertDialogDefaultChildFragmentListener {

    /**
     * Listener tag given to the call dialog; onPositiveButtonClick compares against it to decide
     * whether to dial.
     */
    public static final String CALL_DIALOG_TAG = "CALL";

    /**
     * Key under which dataHolder is stored in onSaveInstanceState and read in onReceiveBundle.
     */
    private static final String DATA_HOLDER_BUNDLE_KEY = "DATA_HOLDER";
    
    private DGTextView roomNameLabel;
    private LinearLayout guestsCountLayout;
    private LinearLayout roomPicturesLayout;
    /**
     * Set only by the two extract methods or by onReceiveBundle; while it is null, refreshView
     * changes no view.
     */
    private HotelDetailsRoomDescriptionDataHolder dataHolder;

    /**
     * The instance comes from DependencyInjectorHelper rather than a constructor call; the public
     * factories use this and then fill the data holder.
     */
    private static TabletHotelDetailsRoomDescriptionFragment newInstance() {
        return DependencyInjectorHelper.inject(TabletHotelDetailsRoomDescriptionFragment.class);
    }

    /***
     * Creates a new fragment display a room description
     *
     * @param roomOfferDataHolder The new {@link RoomOfferDataHolder}
     */
    public static TabletHotelDetailsRoomDescriptionFragment newInstance(RoomOfferDataHolder
            roomOfferDataHolder) {
        TabletHotelDetailsRoomDescriptionFragment fragment = newInstance();
        // Extraction runs before the fragment has views, so refreshView in onCreateView finds the
        // data already in place.
        fragment.extractDataFromRoom(roomOfferDataHolder);
        return fragment;
    }

    /**
     * Creates a new fragment display a room description
     *
     * @param roomGroupOfferDataHolder The new {@link RoomGroupOfferDataHolder}
     */
    public static TabletHotelDetailsRoomDescriptionFragment newInstance(RoomGroupOfferDataHolder
            roomGroupOfferDataHolder) {
        TabletHotelDetailsRoomDescriptionFragment fragment = newInstance();
        fragment.extractDataFromRoomGroup(roomGroupOfferDataHolder);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // The superclass inflates the layout; the three lookups below search that view, so their
        // ids must exist in it.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        roomNameLabel = searchView(R.id.fragment_hotel_details_room_description_offer_room_name, v,
                DGTextView.class);
        guestsCountLayout = searchView(R
                .id.fragment_hotel_details_room_description_offer_guest_count, v, LinearLayout
                .class);
        roomPicturesLayout = searchView(R
                .id.fragment_hotel_details_room_description_offer_pictures_layout, v, LinearLayout
                .class);

        // Must come after the lookups, because refreshView writes straight into these three
        // fields.
        refreshView();

        return v;
    }

    /**
     * getDataHolder() and the dataHolder field are the same object here, since getDataHolder
     * returns the field.
     */
    private void refreshView() {
        if (getDataHolder() != null) {
            // A null or empty name sets empty text, so a name from an earlier refresh never stays
            // on screen.
            if (getDataHolder().getRoomName() != null && !getDataHolder().getRoomName().isEmpty()) {
                roomNameLabel.setText(getDataHolder().getRoomName());
            } else {
                roomNameLabel.setText("");
            }

            // Reuses the guest icons already present and only removes or adds the difference.
            // Example: 5 children and occupancy 2 remove the child at index 0 three times, leaving
            // 2; 1 child and occupancy 3 append 2 new icons; equal counts change nothing.
            if (dataHolder.getOccupancy() != null && dataHolder.getOccupancy().intValue() > 0) {
                if (dataHolder.getOccupancy().intValue() < guestsCountLayout.getChildCount()) {
                    int removeTimes = guestsCountLayout.getChildCount() - dataHolder.getOccupancy
                            ().intValue();
                    for (int i = 0; i < removeTimes; ++i) {
                        guestsCountLayout.removeViewAt(0);
                    }
                } else if (dataHolder.getOccupancy().intValue() > guestsCountLayout.getChildCount()) {
                    int genTimes = dataHolder.getOccupancy().intValue() - guestsCountLayout
                            .getChildCount();
                    for (int i = 0; i < genTimes; ++i) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                                (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams
                                        .WRAP_CONTENT);
                        // LayoutParams margins are in pixels, so each icon gets an 8 pixel gap on
                        // its right.
                        layoutParams.setMargins(0, 0, 8, 0);
                        DGImageView guestIcon = new DGImageView(getContext());
                        guestIcon.setImageResource(R.drawable.room_guest_icon);
                        guestIcon.setLayoutParams(layoutParams);
                        guestsCountLayout.addView(guestIcon);
                    }
                }
                guestsCountLayout.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the row's space in the layout, unlike GONE, so null or zero
                // occupancy leaves a blank area.
                guestsCountLayout.setVisibility(View.INVISIBLE);
            }

            List<URL> roomPicturesURLs = dataHolder.getRoomPictures();

            // All pictures are cleared on every refresh, so repeated calls never stack duplicate
            // images; an empty or null list leaves the row empty.
            roomPicturesLayout.removeAllViews();
            if (roomPicturesURLs != null && !roomPicturesURLs.isEmpty()) {
                for (URL hotelPictureURL : roomPicturesURLs) {
                    HttpRequest request = new HttpRequest(hotelPictureURL);
                    HttpCacheInfo cacheInfo = new HttpCacheInfo();
                    // 24 * 60 * 60 is 86400, the number of seconds in a day; the value is set on
                    // each request, combined with the HEAVY cache type.
                    cacheInfo.setCacheDuration(24 * 60 * 60);
                    cacheInfo.setType(HttpCacheInfoType.HEAVY);
                    request.setCacheInfo(cacheInfo);

                    // A new view is inflated per URL; the cast requires the root of that layout to
                    // be a WebImageView.
                    WebImageView hotelPicture = (WebImageView) inflateView(getContext(), R.layout
                            .fragment_hotel_details_room_description_content_picture);
                    hotelPicture.loadImage(request);
                    roomPicturesLayout.addView(hotelPicture);
                }
            }
        }
    }

    /**
     * A null argument leaves dataHolder unchanged; otherwise a new holder replaces any earlier
     * one, so no field carries over from a previous extraction.
     */
    public void extractDataFromRoom(RoomOfferDataHolder roomOfferDataHolder) {
        if (roomOfferDataHolder != null) {
            dataHolder = new HotelDetailsRoomDescriptionDataHolder();

            dataHolder.setRoomName(roomOfferDataHolder.getRoom().getName());
            // An empty picture list is stored as null, so refreshView treats both alike and shows
            // no pictures.
            List<URL> pictures = null;
            if (roomOfferDataHolder.getRoom().getPictures() != null &&
                    !roomOfferDataHolder.getRoom().getPictures().isEmpty()) {
                pictures = roomOfferDataHolder.getRoom().getPictures();
            }
            dataHolder.setRoomPictures(pictures);

            if (roomOfferDataHolder.getSupplierHotelDetails() != null &&
                    roomOfferDataHolder.getSupplierHotelDetails().getSupplier() != null &&
                    roomOfferDataHolder.getSupplierHotelDetails().getSupplier().getLargeIconRes
                            () != null) {
                dataHolder.setSupplierLogo(roomOfferDataHolder.getSupplierHotelDetails()
                        .getSupplier().getLargeIconRes());
            }

            // The price is formatted only when the offer, its price and the hotel currency are all
            // present; otherwise the holder's price stays unset.
            if (roomOfferDataHolder.getOffer() != null && roomOfferDataHolder.getOffer()
                    .getPrice() != null && roomOfferDataHolder.getHotel().getCurrency() != null) {
                dataHolder.setPrice(CurrencyUtils.getFormattedString(roomOfferDataHolder.getOffer()
                        .getPrice().doubleValue(), roomOfferDataHolder.getHotel().getCurrency()));
            }

            dataHolder.setRoomDescription(roomOfferDataHolder.getRoom().getDescription());

            dataHolder.setMealPlan(roomOfferDataHolder.getOffer().getMealPlan());

            // The supplier's disclaimer wins; the hotel's is the fallback, and when both are null
            // the disclaimer stays unset.
            if (roomOfferDataHolder.getSupplierHotelDetails().getPicturesDisclaimer() != null) {
                dataHolder.setPicturesDisclaimer(roomOfferDataHolder.getSupplierHotelDetails()
                        .getPicturesDisclaimer());
            } else if (roomOfferDataHolder.getHotel().getPicturesDisclaimer() != null) {
                dataHolder.setPicturesDisclaimer(roomOfferDataHolder.getHotel()
                        .getPicturesDisclaimer());
            }

            dataHolder.setCheckInInstructions(roomOfferDataHolder.getSupplierHotelDetails().getCheckInInstructions());
            dataHolder.setHotelPolicy(roomOfferDataHolder.getSupplierHotelDetails().getPolicy());
            dataHolder.setNightlyRateDisclaimer(roomOfferDataHolder.getSupplierHotelDetails().getNightlyRateDisclaimer());

            dataHolder.setCancellationPolicy(roomOfferDataHolder.getOffer().getCancellationPolicy());

            dataHolder.setOccupancy(roomOfferDataHolder.getOffer().getOccupancy());
        }
    }

    /**
     * Fills the holder from the group's rooms: each of name, pictures, description and meal plan
     * is taken from the first room that gives a non-empty value. nbLabelsSet counts how many of
     * these four are filled after each room, and the loop stops at 4. Example: room 0 gives only a
     * name and pictures, so the count is 2 and the loop goes on; room 1 adds a description and an
     * offer with a meal plan, the count reaches 4 and the loop ends.
     */
    public void extractDataFromRoomGroup(RoomGroupOfferDataHolder roomGroupOfferDataHolder) {
        if (roomGroupOfferDataHolder != null) {
            dataHolder = new HotelDetailsRoomDescriptionDataHolder();
            if (roomGroupOfferDataHolder.getRoomGroup().getRooms() != null &&
                    !roomGroupOfferDataHolder.getRoomGroup().getRooms().isEmpty()) {
                int nbLabelsSet = 0;
                for (int i = 0; i < roomGroupOfferDataHolder.getRoomGroup().getRooms().size() &&
                        nbLabelsSet != 4; ++i) {
                    // Reset each pass so the count reflects the holder's state after this room
                    // rather than a sum across rooms, which could reach 4 too early.
                    nbLabelsSet = 0;
                    Room room = roomGroupOfferDataHolder.getRoomGroup().getRoom(i);
                    if (dataHolder.getRoomName() == null || dataHolder.getRoomName().isEmpty()) {
                        dataHolder.setRoomName(room.getName());
                    }
                    if (dataHolder.getRoomName() != null && !dataHolder.getRoomName().isEmpty()) {
                        nbLabelsSet++;
                    }
                    if (dataHolder.getRoomPictures() == null || dataHolder.getRoomPictures()
                            .isEmpty()) {
                        dataHolder.setRoomPictures(room.getPictures());
                    }
                    if (dataHolder.getRoomPictures() != null && !dataHolder.getRoomPictures()
                            .isEmpty()) {
                        nbLabelsSet++;
                    }
                    if (dataHolder.getRoomDescription() == null || dataHolder.getRoomDescription()
                            .isEmpty()) {
                        dataHolder.setRoomDescription(room.getDescription());
                    }
                    if (dataHolder.getRoomDescription() != null && !dataHolder.getRoomDescription()
                            .isEmpty()) {
                        nbLabelsSet++;
                    }
                    // A meal plan already set counts at once; otherwise the room's offers are
                    // scanned in order until one gives a non-empty meal plan.
                    if (dataHolder.getMealPlan() != null && !dataHolder.getMealPlan().isEmpty()) {
                        nbLabelsSet++;
                    } else {
                        if (room.getOffers() != null && !room.getOffers().isEmpty()) {
                            boolean found = false;
                            for (int j = 0; j < room.getOffers().size() && !found; ++j) {
                                RoomOffer roomOffer = room.getOffer(j);
                                if (dataHolder.getMealPlan() == null || dataHolder.getMealPlan().isEmpty()) {
                                    dataHolder.setMealPlan(roomOffer.getMealPlan());
                                }
                                if (dataHolder.getMealPlan() != null && !dataHolder.getMealPlan().isEmpty()) {
                                    found = true;
                                    nbLabelsSet++;
                                }
                            }
                        }
                    }
                    // Occupancy comes from the first offer of the first room where it can be
                    // found, preferring the offer's occupancy over its max occupancy; once set,
                    // later rooms do not change it.
                    if (dataHolder.getOccupancy() == null && room != null && room.getOffer(0) != null) {
                        if (room.getOffer(0).getOccupancy() != null) {
                            dataHolder.setOccupancy(room.getOffer(0).getOccupancy());
                        } else if (room.getOffer(0).getMaxOccupancy() != null) {
                            dataHolder.setOccupancy(room.getOffer(0).getMaxOccupancy());
                        }
                    }
                }
            }
            // A non-empty group name replaces any room name picked in the loop above.
            if (roomGroupOfferDataHolder.getRoomGroup().getName() != null && !roomGroupOfferDataHolder.getRoomGroup().getName().isEmpty()) {
                dataHolder.setRoomName(roomGroupOfferDataHolder.getRoomGroup().getName());
            }

            if (roomGroupOfferDataHolder.getSupplierHotelDetails() != null &&
                    roomGroupOfferDataHolder.getSupplierHotelDetails().getSupplier() != null &&
                    roomGroupOfferDataHolder.getSupplierHotelDetails().getSupplier()
                            .getLargeIconRes() != null) {
                dataHolder.setSupplierLogo(roomGroupOfferDataHolder.getSupplierHotelDetails()
                        .getSupplier().getLargeIconRes());
            }

            // The group price is used, not a single offer's, formatted in the hotel's currency.
            if (roomGroupOfferDataHolder.getRoomGroup() != null && roomGroupOfferDataHolder
                    .getRoomGroup().getPrice() != null && roomGroupOfferDataHolder.getHotel()
                    .getCurrency() != null) {
                dataHolder.setPrice(CurrencyUtils.getFormattedString(roomGroupOfferDataHolder
                        .getRoomGroup().getPrice().doubleValue(), roomGroupOfferDataHolder
                        .getHotel().getCurrency()));
            }

            // Description fallback order: the first room description found, then the supplier's
            // hotel description, then the hotel's own.
            if (dataHolder.getRoomDescription() == null || dataHolder.getRoomDescription()
                    .isEmpty()) {
                dataHolder.setRoomDescription(roomGroupOfferDataHolder.getSupplierHotelDetails()
                        .getDescription());
                if (dataHolder.getRoomDescription() == null || dataHolder
                        .getRoomDescription().isEmpty()) {
                    dataHolder.setRoomDescription(roomGroupOfferDataHolder.getHotel()
                            .getDescription());
                }
            }

            // Unlike extractDataFromRoom, an empty supplier disclaimer also falls back to the
            // hotel's, and the supplier value is always written first.
            dataHolder.setPicturesDisclaimer(roomGroupOfferDataHolder.getSupplierHotelDetails()
                    .getPicturesDisclaimer());
            if (dataHolder.getPicturesDisclaimer() == null ||
                    dataHolder.getPicturesDisclaimer().isEmpty()) {
                dataHolder.setPicturesDisclaimer(roomGroupOfferDataHolder.getHotel()
                        .getPicturesDisclaimer());
            }

            dataHolder.setCheckInInstructions(roomGroupOfferDataHolder.getSupplierHotelDetails().getCheckInInstructions());
            dataHolder.setHotelPolicy(roomGroupOfferDataHolder.getSupplierHotelDetails().getPolicy());
            dataHolder.setNightlyRateDisclaimer(roomGroupOfferDataHolder.getSupplierHotelDetails().getNightlyRateDisclaimer());

            // The cancellation policy is the group's, not taken from any room offer.
            dataHolder.setCancellationPolicy(roomGroupOfferDataHolder.getRoomGroup().getCancellationPolicy());
        }

    }

    /**
     * Gives the superclass the holder filled here; it is null until an extract method or
     * onReceiveBundle sets it.
     */
    @Override
    protected HotelDetailsRoomDescriptionDataHolder getDataHolder() {
        return dataHolder;
    }

    /**
     * Builds the top bar with a fixed title and a phone button on the right whose click opens the
     * call confirmation.
     */
    @Override
    public NavigationBarItem getNavigationBarItem(Context context) {
        NavigationBarItem nbi = new NavigationBarItem();
        nbi.setTitle(R.string.fragment_hotel_details_room_description_top_bar_title);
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

    /**
     * The dialog goes through the child fragment manager with this fragment as listener and
     * CALL_DIALOG_TAG as tag, so the answer comes back to onPositiveButtonClick.
     */
    private void handleCallClick() {
        AlertDialogFragmentBuilder builder = AlertDialogFragmentBuilder.newInstance(
                getActivity(), getChildFragmentManager());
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
     * Only the CALL tag dials; null or any other tag does nothing.
     */
    @Override
    public void onPositiveButtonClick(String tag) {
        if (tag != null) {
            switch (tag) {
                case CALL_DIALOG_TAG:
                    DialUtils.tryCallValvanex(this);
                    break;
                default:break;
            }
        }
    }

    /**
     * Declining the call needs no action.
     */
    @Override
    public void onNegativeButtonClick(String tag) {

    }

    /**
     * Dismissing the dialog also needs no action.
     */
    @Override
    public void onCancel(String tag) {

    }

    /**
     * Re-attaches this fragment as listener of a restored dialog fragment. getMethod finds only
     * public methods, inherited ones included, taking exactly an IAlertDialogFragmentListener; if
     * none exists the exception is swallowed and nothing happens. Errors from invoking it are
     * swallowed too, so the dialog may stay without a listener.
     */
    @Override
    public void onAlertDialogChildFragmentRestored(AbstractFragment restoredFragment) {
        if (restoredFragment != null) {
            Method setListenerMethod = null;
            try
            {
                setListenerMethod = restoredFragment.getClass().getMethod("setListener", IAlertDialogFragmentListener.class);
            }
            catch(Exception e){
                //Can be because, method is not in this object class
            }

            if (setListenerMethod != null) {
                try
                {
                    setListenerMethod.invoke(restoredFragment, this);
                } catch(Exception e){
                    //Can be because, we do something forbidden
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Superclass state is saved first; dataHolder is stored as a Parcelable and may be null.
        super.onSaveInstanceState(bundle);
        bundle.putParcelable(DATA_HOLDER_BUNDLE_KEY, dataHolder);
    }

    @Override
    protected void onReceiveBundle(Bundle bundle) {
        super.onReceiveBundle(bundle);
        // Replaces dataHolder with the bundle's value, which is null when the key was never
        // stored.
        dataHolder = bundle.getParcelable(DATA_HOLDER_BUNDLE_KEY);
    }
}
