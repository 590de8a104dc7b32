/*
 * Binds hotel room offers to list cells. getCell inflates an Arabic or a default layout, looks up
 * the cell's views into instance fields, then fills them from either a single room offer or a room
 * group, depending on the model's type. The fill methods read those fields, so they act only on
 * the cell most recently passed through getCell. Nothing is filled while the currency is null.
 * Minus and plus taps are forwarded with the row position to the listener, and subclasses add the
 * occupancy label through the protected overloads and fillOccupancyLabel.
 */
package com.valvanex.android.application.hotel.details.offers.cells;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zaltarix.libraries.foundation.classes.loggers.LogManager;
import com.zaltarix.libraries.network.classes.caches.HttpCacheInfo;
import com.zaltarix.libraries.network.classes.caches.HttpCacheInfoType;
import com.zaltarix.libraries.network.classes.requests.HttpRequest;
import com.zaltarix.libraries.ui.component.classes.DGImageView;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.zaltarix.libraries.ui.list.classes.adapters.AbstractCellDrawer;
import com.zaltarix.libraries.ui.list.classes.adapters.ViewHolder;
import com.zaltarix.libraries.ui.webcomponent.classes.WebImageView;
import com.valvanex.android.R;
import com.valvanex.android.application.currencies.Currency;
import com.valvanex.android.application.currencies.CurrencyUtils;
import com.valvanex.android.application.settings.PreferencesManager;
import com.valvanex.android.domains.classes.hotels.Room;
import com.valvanex.android.domains.classes.hotels.RoomOffer;

import java.net.URL;
import java.util.Locale;

/**
 * Rooms offer cell drawer
 * 
 */
public abstract class AbstractOfferCellDrawer extends AbstractCellDrawer {

    // Properties
    private IOfferCellListener listener;
    /**
     * When true, a group cell that is not preselected also gets its plus button disabled; the flag
     * is read only when cells are drawn again.
     */
    private boolean uiLocked;
    /**
     * Used to format prices; while it is null, getCell looks up the views but writes no offer data
     * into them.
     */
    protected Currency currency;

    protected Context context;

    // Controls
    private RelativeLayout cellLayout;
    /**
     * Each control field is reassigned from the view passed to getCell, so these point at the last
     * drawn cell rather than a fixed one.
     */
    private WebImageView picture;
    private DGTextView nameLabel;
    private DGTextView priceLabel;
    private DGTextView mealPlanLabel;
    private DGTextView paymentMethodLabel;
    private DGTextView roomsRemainingLabel;
    private DGImageView minusBtn;
    private DGTextView selectedCountLabel;
    private DGImageView plusBtn;

    /**
     * The listener and currency may be null: with a null listener taps do nothing, and with a null
     * currency cells stay unfilled until setCurrency is called.
     */
    public AbstractOfferCellDrawer(Context c, IOfferCellListener listener, Currency currency) {
        super(c);
        this.context = c;
        this.listener = listener;
        this.currency = currency;
    }

    @Override
    public View getCell(View convertView, ViewGroup parent, Object model, final int position) {

        // A recycled view is reused as is, so the layout choice happens only at inflation and a
        // later language change does not affect views already created.
        if (convertView == null) {
            //拿到language
            Locale prefLocale = PreferencesManager.getSharedInstance().getPreferredLocale();
            // Only the language code is compared, so Arabic in any region selects the Arabic
            // layout.
            if(prefLocale.getLanguage().equals("ar")){
                convertView = this.getInflater().inflate(R.layout.cell_offer_arabic, parent, false);
            }else {
                convertView = this.getInflater().inflate(R.layout.cell_offer, parent, false);
            }
        }

        // UI

        this.cellLayout = (RelativeLayout) convertView;

        this.picture = ViewHolder.get(convertView, R.id.cell_offer_picture);

        this.minusBtn = ViewHolder.get(convertView, R.id.cell_offer_minus);
        // The position is captured per call, so listeners reattached to a recycled view report the
        // row that view now shows.
        this.minusBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                handleMinusClick(position);
            }

        });

        this.selectedCountLabel = ViewHolder.get(convertView, R.id.cell_offer_nb_rooms);

        this.plusBtn = ViewHolder.get(convertView, R.id.cell_offer_plus);
        this.plusBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                handlePlusClick(position);
            }

        });

        this.nameLabel = ViewHolder.get(convertView, R.id.cell_offer_name);
        this.priceLabel = ViewHolder.get(convertView, R.id.cell_offer_price);
        this.roomsRemainingLabel = ViewHolder.get(convertView, R.id.cell_offer_rooms_remaining);
        this.mealPlanLabel = ViewHolder.get(convertView, R.id.cell_offer_meal_plan_label);
        this.paymentMethodLabel = ViewHolder.get(convertView, R.id.cell_offer_payment_method_label);

        // The model's runtime type picks the fill method; any other model type leaves the views as
        // they are.
        if (this.currency != null) {
            if (model instanceof RoomOfferDataHolder) {
                this.fillRoomOfferCell((RoomOfferDataHolder) model);
            } else if (model instanceof RoomGroupOfferDataHolder) {
                this.fillRoomGroupOfferCell((RoomGroupOfferDataHolder) model);
            }
        }

        return convertView;
    }

    /**
     * A tap with no listener does nothing.
     */
    private void handleMinusClick(int position) {
        if (listener != null) {
            listener.onOfferMinusClick(position);
        }
    }

    private void handlePlusClick(int position) {
        if (listener != null) {
            listener.onOfferPlusClick(position);
        }
    }

    /**
     * Fills a single-offer row; a missing offer or room leaves every view untouched.
     */
    private void fillRoomOfferCell(RoomOfferDataHolder dataHolder) {
        if (dataHolder.getOffer() != null && dataHolder.getRoom() != null) {
            // A null or non-positive preselected count shows the unselected state: minus disabled,
            // white background, steel price color; otherwise the row is highlighted in silver with
            // a blue price.
            if (dataHolder.getOffer().getPreselectedRooms() == null
                    || dataHolder.getOffer().getPreselectedRooms() <= 0) {
                this.minusBtn.setEnabled(false);
                this.minusBtn.setSelected(true);
                this.cellLayout.setBackgroundResource(R.color.white);
                this.priceLabel.setTextColor(ContextCompat.getColor(this.context, R.color.l_steel));
            } else {
                this.minusBtn.setEnabled(true);
                this.minusBtn.setSelected(false);
                this.cellLayout.setBackgroundResource(R.color.l_silver2);
                this.priceLabel.setTextColor(ContextCompat.getColor(this.context, R.color.l_darkskyeblue));
            }

            // Plus stays enabled only while the preselected count (null read as 0) is below the
            // available rooms. For example, with 3 available and 3 preselected it is disabled, and
            // a null availability disables it too.
            if (dataHolder.getRoom().getNumberOfAvailableRooms() != null
                    && (dataHolder.getOffer().getPreselectedRooms() != null ? dataHolder.getOffer()
                    .getPreselectedRooms() : 0) < dataHolder.getRoom().getNumberOfAvailableRooms()) {
                this.plusBtn.setEnabled(true);
                this.plusBtn.setSelected(false);
            } else {
                this.plusBtn.setEnabled(false);
                this.plusBtn.setSelected(true);
            }

            // Only the room's first picture is loaded.
            if (dataHolder.getRoom().getPictures() != null
                    && dataHolder.getRoom().getPictures().size() > 0) {
                try {
                    HttpRequest request = new HttpRequest(
                            dataHolder.getRoom().getPicture(0));
                    HttpCacheInfo cacheInfo = new HttpCacheInfo();
                    // 60 * 60 * 24 = 86400 is passed as the cache duration, and the HEAVY type is
                    // set on the same cache info before it is attached to the request.
                    cacheInfo.setCacheDuration(60 * 60 * 24);
                    cacheInfo.setType(HttpCacheInfoType.HEAVY);
                    request.setCacheInfo(cacheInfo);
                    this.picture.loadImage(request);
                    this.picture.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    // A failure while building or loading the request is logged, and the picture's
                    // visibility is left as it was.
                    LogManager.e(e);
                }
            } else {
                this.picture.setVisibility(View.INVISIBLE);
            }

            // selected count

            //拿到language
            Locale prefLocale = PreferencesManager.getSharedInstance().getPreferredLocale();
            // With an Arabic preference the count is formatted with the default locale; otherwise
            // Locale.ENGLISH forces ASCII digits. Both pad to two digits, so 3 shows as 03 and
            // null as 00.
            if(prefLocale.getLanguage().equals("ar")){
                this.selectedCountLabel.setText(String.format("%02d", (dataHolder.getOffer().getPreselectedRooms() != null ? dataHolder
                        .getOffer().getPreselectedRooms() : 0)));
            }else {
                this.selectedCountLabel.setText(String.format(Locale.ENGLISH, "%02d", (dataHolder.getOffer().getPreselectedRooms() != null ? dataHolder
                        .getOffer().getPreselectedRooms() : 0)));
            }

            this.nameLabel.setText(dataHolder.getRoom().getName());
            this.priceLabel
                    .setText(CurrencyUtils.getFormattedString(dataHolder.getOffer().getPrice(),
                            this.currency));

            // available rooms
            StringBuilder strBuilder = new StringBuilder();
            // Exactly 1 uses the singular string and above 1 uses the plural one; null, 0 or
            // negative counts leave the builder empty, which hides the label.
            if (dataHolder.getRoom().getNumberOfAvailableRooms() != null) {
                if (dataHolder.getRoom().getNumberOfAvailableRooms() == 1) {
                    strBuilder.append(String.format(
                            this.context
                                    .getString(R.string.fragment_hotel_details_supplier_offers_cell_room_left),
                            dataHolder.getRoom().getNumberOfAvailableRooms()));
                } else if (dataHolder.getRoom().getNumberOfAvailableRooms() > 1) {
                    strBuilder.append(String.format(this.context
                            .getString(R.string.fragment_hotel_details_supplier_offers_cell_rooms_left), dataHolder
                            .getRoom().getNumberOfAvailableRooms()));
                }
            }
            if (strBuilder.length() > 0) {
                this.roomsRemainingLabel.setText(strBuilder.toString());
                this.roomsRemainingLabel.setVisibility(View.VISIBLE);
            } else {
                this.roomsRemainingLabel.setVisibility(View.GONE);
            }

            // meal plan
            strBuilder = new StringBuilder();
            // A null or empty meal plan falls back to the room-only string.
            if (dataHolder.getOffer().getMealPlan() != null
                    && !dataHolder.getOffer().getMealPlan().isEmpty()) {
                strBuilder.append(dataHolder.getOffer().getMealPlan());
            } else {
                strBuilder.append(this.context
                        .getString(R.string.fragment_hotel_details_supplier_offers_cell_meal_plan_room_only));
            }
            this.mealPlanLabel.setText(strBuilder.toString());

            // payment method
            strBuilder = new StringBuilder();
            // The text is the prefix, a space, then the pay-now or pay-later string.
            strBuilder.append(this.context
                    .getString(R.string.fragment_hotel_details_supplier_offers_cell_payment_method_prefix));
            strBuilder.append(" ");
            // Boolean.TRUE.equals treats a null prepaid flag as pay later without unboxing a null.
            if (Boolean.TRUE.equals(dataHolder.getOffer().getIsPrepaid())) {
                strBuilder.append(this.context
                        .getString(R.string.fragment_hotel_details_supplier_offers_cell_payment_method_now));
            } else {
                strBuilder.append(this.context
                        .getString(R.string.fragment_hotel_details_supplier_offers_cell_payment_method_later));
            }
            this.paymentMethodLabel.setText(strBuilder.toString());
        }
    }

    /**
     * Draws a whole room group as one row whose count can only be 0 or 1.
     */
    private void fillRoomGroupOfferCell(RoomGroupOfferDataHolder dataHolder) {
        // A preselected group can only be removed: minus is enabled, plus is disabled, and the row
        // is highlighted.
        if (Boolean.TRUE.equals(dataHolder.getRoomGroup().getIsGroupPreselected())) {
            this.minusBtn.setEnabled(true);
            this.minusBtn.setSelected(false);
            this.plusBtn.setEnabled(false);
            this.plusBtn.setSelected(true);
            this.cellLayout.setBackgroundResource(R.color.l_silver2);
            this.priceLabel.setTextColor(ContextCompat.getColor(this.context, R.color.l_darkskyeblue));
        } else {
            // An unselected group always has minus disabled; plus is enabled unless the UI is
            // locked.
            if (this.isUiLocked()) {
                this.minusBtn.setEnabled(false);
                this.minusBtn.setSelected(true);
                this.plusBtn.setEnabled(false);
                this.plusBtn.setSelected(true);
            } else {
                this.minusBtn.setEnabled(false);
                this.minusBtn.setSelected(true);
                this.plusBtn.setEnabled(true);
                this.plusBtn.setSelected(false);
            }

            this.cellLayout.setBackgroundResource(R.color.white);
            this.priceLabel.setTextColor(ContextCompat.getColor(this.context, R.color.l_steel));
        }

        // find picture url
        URL pictureURL = null;
        // find meal plan
        String mealPlan = null;
        // find payment method
        Boolean isPrepaid = null;
        // Scans the rooms, and within each room its offers, for a picture, a meal plan and a
        // prepaid flag. Both loop conditions require all three to still be null, so the first
        // value of any kind that is found ends the scan and the other two stay null.
        if (dataHolder.getRoomGroup().getRooms() != null
                && !dataHolder.getRoomGroup().getRooms().isEmpty()) {
            for (int i = 0; (i < dataHolder.getRoomGroup().getRooms().size()
                    && pictureURL == null && mealPlan == null && isPrepaid == null); i++) {
                Room room = dataHolder.getRoomGroup().getRoom(i);

                // A picture counts only when the room's first picture is non-null.
                if (pictureURL == null && room.getPictures() != null
                        && room.getPictures().size() >= 1 && room.getPicture(0) != null) {
                    pictureURL = room.getPicture(0);
                }
                if ((mealPlan == null || isPrepaid == null) && room.getOffers() != null
                        && !room.getOffers().isEmpty()) {
                    for (int j = 0; (j < room.getOffers().size() && mealPlan == null && isPrepaid == null); j++) {
                        RoomOffer roomOffer = room.getOffer(j);
                        if (mealPlan == null && roomOffer.getMealPlan() != null
                                && !roomOffer.getMealPlan().isEmpty()) {
                            mealPlan = roomOffer.getMealPlan();
                        }
                        if (isPrepaid == null && roomOffer.getIsPrepaid() != null) {
                            isPrepaid = roomOffer.getIsPrepaid();
                        }
                    }
                }
            }
        }

        // When no picture is found, the image view is left as it was; this path never changes the
        // picture's visibility.
        if (pictureURL != null) {
            try {
                HttpRequest request = new HttpRequest(pictureURL);
                HttpCacheInfo cacheInfo = new HttpCacheInfo();
                cacheInfo.setCacheDuration(60 * 60 * 24);
                cacheInfo.setType(HttpCacheInfoType.HEAVY);
                request.setCacheInfo(cacheInfo);
                this.picture.loadImage(request);
            } catch (Exception e) {
                LogManager.e(e);
            }
        }

        // selected count
        //拿到language
        Locale prefLocale = PreferencesManager.getSharedInstance().getPreferredLocale();
        // The count is 01 when the group is preselected and 00 otherwise, with the same locale
        // rule as single offers.
        if(prefLocale.getLanguage().equals("ar")){
            this.selectedCountLabel.setText(String.format("%02d",
                    (Boolean.TRUE.equals(dataHolder.getRoomGroup().getIsGroupPreselected()) ? 1 : 0)));
        }else {
            this.selectedCountLabel.setText(String.format(Locale.ENGLISH, "%02d",
                    (Boolean.TRUE.equals(dataHolder.getRoomGroup().getIsGroupPreselected()) ? 1 : 0)));
        }

        this.nameLabel.setText(dataHolder.getRoomGroup().getName());
        this.priceLabel.setText(CurrencyUtils.getFormattedString(dataHolder.getRoomGroup().getPrice(),
                this.currency));

        // Group rows never show the rooms-left label.
        this.roomsRemainingLabel.setVisibility(View.GONE);

        // When no meal plan was found, the room-only string is shown.
        if (mealPlan != null) {
            this.mealPlanLabel.setText(mealPlan);
        } else {
            this.mealPlanLabel
                    .setText(this.context
                            .getString(R.string.fragment_hotel_details_supplier_offers_cell_meal_plan_room_only));
        }

        StringBuilder strBuilder = new StringBuilder();
        strBuilder
                .append(this.context
                        .getString(R.string.fragment_hotel_details_supplier_offers_cell_payment_method_prefix));
        strBuilder.append(" ");
        // A null flag, including when the scan ended before any offer was read, gives pay later.
        if (isPrepaid != null && isPrepaid) {
            strBuilder
                    .append(this.context
                            .getString(R.string.fragment_hotel_details_supplier_offers_cell_payment_method_now));
        } else {
            strBuilder
                    .append(this.context
                            .getString(R.string.fragment_hotel_details_supplier_offers_cell_payment_method_later));
        }
        this.paymentMethodLabel.setText(strBuilder.toString());
    }

    /**
     * Overload for subclasses, called after getCell has drawn the row: it hands the offer to
     * fillOccupancyLabel, and a null holder or offer does nothing.
     */
    protected void fillRoomOfferCell(View convertView, RoomOfferDataHolder dataHolder) {
        if (dataHolder != null && dataHolder.getOffer() != null) {
            this.fillOccupancyLabel(convertView, dataHolder.getOffer());
        }
    }

    /**
     * A group's occupancy comes from the first offer of its first room; the call is skipped when
     * the holder, the group or that offer is null.
     */
    protected void fillRoomGroupOfferCell(View convertView, RoomGroupOfferDataHolder dataHolder) {
        if (dataHolder != null && dataHolder.getRoomGroup() != null
                && dataHolder.getRoomGroup().getRoom(0) != null
                && dataHolder.getRoomGroup().getRoom(0).getOffer(0) != null) {
            this.fillOccupancyLabel(convertView, dataHolder.getRoomGroup().getRoom(0).getOffer(0));
        }
    }

    /**
     * Implemented per layout to fill or hide an occupancy label inside convertView from the given
     * offer.
     */
    protected abstract void fillOccupancyLabel(View convertView, RoomOffer offer);

    public boolean isUiLocked() {
        return this.uiLocked;
    }

    public void setUiLocked(boolean uiLocked) {
        this.uiLocked = uiLocked;
    }

    public Currency getCurrency() {
        return this.currency;
    }

    /**
     * A new currency takes effect the next time getCell draws a cell.
     */
    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

}
