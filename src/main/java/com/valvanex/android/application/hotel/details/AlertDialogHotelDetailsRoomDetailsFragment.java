/*
 * Shows the rooms of one supplier price as a list, with one row per room and then a highlighted
 * total row, and offers an OK button that closes the dialog around it. The holder is put on the
 * field by newInstance or the setter, written out in onSaveInstanceState and read back in
 * onReceiveBundle. onCreateView finds the list container, wires the button and then calls
 * refreshView, which fills the container from the holder. If the parent fragment is an
 * AlertDialogFragment, the OK button dismisses that parent.
 */
package com.valvanex.android.application.hotel.details;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.zaltarix.libraries.ui.list.classes.adapters.ViewHolder;
import com.valvanex.android.R;
import com.valvanex.android.application.common.AlertDialogFragment;
import com.valvanex.android.application.currencies.CurrencyUtils;

public class AlertDialogHotelDetailsRoomDetailsFragment extends AbstractFragment {

    /**
     * The private bundle keys
     */
    private static final String HOTEL_DETAILS_SUPPLIER_PRICE_HOLDER_BUNDLE_KEY = "HOTEL_DETAILS_SUPPLIER_PRICE_HOLDER";

    /**
     * The hotel details supplier price holder
     */
    private HotelDetailsSupplierPriceHolder hotelDetailsSupplierPriceHolder;

    /**
     * The room list layout
     */
    private LinearLayout roomListLayout;

    /**
     * Create new instance with the hotel details supplier price holder used for this fragment
     *
     * @param hotelDetailsSupplierPriceHolder The hotel details supplier price holder
     * @return AlertDialogHotelDetailsRoomDetailsFragment
     */
    public static AlertDialogHotelDetailsRoomDetailsFragment newInstance(HotelDetailsSupplierPriceHolder hotelDetailsSupplierPriceHolder) {
        // The instance comes from DependencyInjectorHelper, not a constructor, and the holder goes
        // straight onto the field instead of into the arguments, so it is kept across recreation
        // only through onSaveInstanceState and onReceiveBundle.
        AlertDialogHotelDetailsRoomDetailsFragment fragment = DependencyInjectorHelper.inject(AlertDialogHotelDetailsRoomDetailsFragment.class);
        fragment.setHotelDetailsSupplierPriceHolder(hotelDetailsSupplierPriceHolder);
        return fragment;
    }

    /**
     * Called when the view is create
     *
     * @param inflater           The layout inflater
     * @param container          The root view
     * @param savedInstanceState The save instance
     * @return View the fragment view
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // roomListLayout must be assigned before refreshView runs below, because refreshView adds
        // every row to it.
        roomListLayout = searchView(R.id.fragment_alert_dialog_hotel_details_room_details_list, v, LinearLayout.class);
        searchView(R.id.fragment_alert_dialog_hotel_details_room_details_ok_button, v, DGTextView.class).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleOkClick();
            }
        });
        refreshView();
        return v;
    }

    /**
     * Refresh the view
     */
    private void refreshView() {
        // When the holder, its room list or the list's content is missing, nothing is added at
        // all, not even the total row, and the container keeps what the layout file gives it.
        if (hotelDetailsSupplierPriceHolder != null && hotelDetailsSupplierPriceHolder.getRooms() != null && !hotelDetailsSupplierPriceHolder.getRooms().isEmpty()) {
            // Removing the old rows first means a repeated refresh rebuilds the list instead of
            // appending a second copy.
            roomListLayout.removeAllViews();
            for (HotelDetailsSupplierPriceRoomHolder hotelDetailsSupplierPriceRoomHolder : hotelDetailsSupplierPriceHolder.getRooms()) {
                RelativeLayout roomListItem = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.cell_hotel_room_details, null);

                StringBuilder strBuilder = new StringBuilder();

                // A positive multiplier becomes a prefix: multiplier 2 and room name "Double" give
                // "2 x Double". A multiplier of 0 or less gives just "Double".
                if (hotelDetailsSupplierPriceRoomHolder.getMultiplier() > 0) {
                    strBuilder.append(hotelDetailsSupplierPriceRoomHolder.getMultiplier());
                    strBuilder.append(" x ");
                }

                strBuilder.append(hotelDetailsSupplierPriceRoomHolder.getRoomName());

                DGTextView label = (DGTextView)ViewHolder.get(roomListItem, R.id.cell_hotel_room_details_label);
                label.setText(strBuilder.toString());

                // The row price is set only when it is above 0 and has a currency, so otherwise
                // the price view keeps its text from the cell layout.
                if (hotelDetailsSupplierPriceRoomHolder.getPrice() > 0 && hotelDetailsSupplierPriceRoomHolder.getCurrency() != null) {
                    DGTextView price = (DGTextView)ViewHolder.get(roomListItem, R.id.cell_hotel_room_details_price);
                    price.setText(CurrencyUtils.getFormattedString(hotelDetailsSupplierPriceRoomHolder.getPrice(), hotelDetailsSupplierPriceRoomHolder.getCurrency()));
                }
                roomListLayout.addView(roomListItem);
            }
            // The total row reuses the room cell layout and is appended after every room row, so
            // it always comes last.
            RelativeLayout roomListItem = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.cell_hotel_room_details, null);
            DGTextView label = (DGTextView)ViewHolder.get(roomListItem, R.id.cell_hotel_room_details_label);
            // Only the total row gets the darkskyeblue colour, on its label and, when a price is
            // shown, on its price.
            label.setTextColor(ContextCompat.getColor(getContext(), R.color.l_darkskyeblue));
            label.setText(getString(R.string.fragment_alert_dialog_hotel_details_room_details_total));
            if (hotelDetailsSupplierPriceHolder.getPrice() > 0 && hotelDetailsSupplierPriceHolder.getCurrency() != null) {
                DGTextView price = (DGTextView)ViewHolder.get(roomListItem, R.id.cell_hotel_room_details_price);
                price.setTextColor(ContextCompat.getColor(getContext(), R.color.l_darkskyeblue));
                // The holder's total price is an object and is turned into a double here for
                // formatting, while the room prices above are passed as they are.
                price.setText(CurrencyUtils.getFormattedString(hotelDetailsSupplierPriceHolder.getPrice().doubleValue(), hotelDetailsSupplierPriceHolder.getCurrency()));
            }
            roomListLayout.addView(roomListItem);

        }
    }

    /**
     * Handle the ok click
     */
    private void handleOkClick() {
        // The OK click acts only when this fragment sits inside an AlertDialogFragment; under any
        // other parent it does nothing.
        if(getParentFragment() instanceof AlertDialogFragment) {
            ((AlertDialogFragment)getParentFragment()).dismiss();
        }
    }

    /**
     * Set the hotel details supplier price holder
     *
     * @param hotelDetailsSupplierPriceHolder The hotel details supplier price holder
     */
    public void setHotelDetailsSupplierPriceHolder(HotelDetailsSupplierPriceHolder hotelDetailsSupplierPriceHolder) {
        this.hotelDetailsSupplierPriceHolder = hotelDetailsSupplierPriceHolder;
    }

    /**
     * Return the layout res
     *
     * @return The layout res
     */
    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_alert_dialog_hotel_details_room_details;
    }

    /**
     * Called when the fragment save state
     *
     * @param bundle The bundle
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // The holder is saved under the private key so that onReceiveBundle can restore it when
        // the fragment is recreated.
        bundle.putParcelable(HOTEL_DETAILS_SUPPLIER_PRICE_HOLDER_BUNDLE_KEY, hotelDetailsSupplierPriceHolder);
        super.onSaveInstanceState(bundle);
    }

    /**
     * Called to load bundle information
     *
     * @param bundle The bundle
     */
    @Override
    protected void onReceiveBundle(Bundle bundle) {
        super.onReceiveBundle(bundle);
        // If the bundle has no holder under this key, the field becomes null and refreshView then
        // draws no rows.
        hotelDetailsSupplierPriceHolder = bundle.getParcelable(HOTEL_DETAILS_SUPPLIER_PRICE_HOLDER_BUNDLE_KEY);
    }
}
