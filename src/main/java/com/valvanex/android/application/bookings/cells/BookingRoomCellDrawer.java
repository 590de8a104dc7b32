/*
 * Fills a reusable list cell for one room in a booking: supplier logo, guest-capacity icons, room
 * name, meal plan, payment timing, price, surcharge total, booked confirmation details and, for
 * cart cells, one editable guest line per bed listing. getCell inflates an Arabic or default
 * layout only when no view is recycled and wires the row click, then fillBookingRoomCell rebinds
 * every part and hides the parts whose data is missing. Clicks on the row, the booking-conditions
 * label and guest title fields go to the optional IBookingRoomCellListener with cell and line
 * indexes. Typed guest names are written straight into the model's guest holders. The drawer keeps
 * the last drawn last-name field between calls, so the order in which cells are drawn decides
 * which title field the keyboard's Next action jumps to.
 */
package com.valvanex.android.application.bookings.cells;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltarix.libraries.ui.component.classes.DGEditText;
import com.zaltarix.libraries.ui.component.classes.DGImageView;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.zaltarix.libraries.ui.list.classes.adapters.AbstractCellDrawer;
import com.zaltarix.libraries.ui.list.classes.adapters.ViewHolder;
import com.valvanex.android.R;
import com.valvanex.android.application.currencies.Currency;
import com.valvanex.android.application.currencies.CurrencyUtils;
import com.valvanex.android.application.settings.PreferencesManager;
import com.valvanex.android.domains.classes.hotels.Room;
import com.valvanex.android.domains.classes.hotels.RoomOffer;
import com.valvanex.android.domains.classes.hotels.RoomOfferSurcharge;
import com.valvanex.android.domains.classes.suppliers.Supplier;

import java.util.Locale;

/**
 * Drawer for room cells; the same instance serves every row, so its fields carry state from one
 * drawn cell to the next.
 */
public class BookingRoomCellDrawer extends AbstractCellDrawer {

    /**
     * Optional receiver of click events; every use checks it for null, so a drawer without a
     * listener simply ignores clicks.
     */
    private IBookingRoomCellListener listener;
    /**
     * Used to resolve string resources and to create the occupancy icon views.
     */
    private Context context;
    /**
     * Last-name field of the last guest line drawn by the previous fill; a later cell whose first
     * guest line is drawn links this field's Next action to its own title field.
     */
    private EditText lastNameLastField = null;
    private View titleLastField = null;

    /**
     * Instantiates a new booking room cell drawer.
     *
     * @param context the context
     */
    public BookingRoomCellDrawer(Context context) {
        // The parent keeps the context too; the drawer stores its own copy for resources and view
        // creation.
        super(context);
        this.context = context;
    }

    /**
     * Delegates to the single-argument constructor first so the context is stored before the
     * listener is set.
     */
    public BookingRoomCellDrawer(Context context, IBookingRoomCellListener listener) {
        this(context);
        this.listener = listener;
    }

    /**
     * Returns the view for one row, reusing convertView when given. The model must be an
     * AbstractBookingRoomCellHolder, as it is cast without a check.
     */
    @Override
    public View getCell(View convertView, ViewGroup parent, Object model, final int position) {
        // The layout language is chosen only at inflation, so a recycled view keeps the layout it
        // was first built with even if the preferred locale changes later.
        if (convertView == null) {
            Locale prefLocale = PreferencesManager.getSharedInstance().getPreferredLocale();
            if (prefLocale.getLanguage().equals("ar")) {
                convertView = this.getInflater().inflate(R.layout.cell_booking_room_arabic, parent, false);
            } else {
                convertView = this.getInflater().inflate(R.layout.cell_booking_room, parent, false);
            }
        }
        // Set again on every call, including for recycled views, because the captured position
        // belongs to the row now being drawn.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCellClick(position);
                }
            }
        });
        // Filling runs after the click listener is set so a null model still leaves a clickable,
        // unchanged view.
        this.fillBookingRoomCell(convertView, (AbstractBookingRoomCellHolder) model, position);
        return convertView;
    }

    /**
     * Rebinds every widget of the cell from the model. Only the room's first offer is read; when
     * the room has no offers, every offer-based part falls back to its hidden or default state.
     */
    private void fillBookingRoomCell(View convertView, AbstractBookingRoomCellHolder model, final int cellIndex) {
        if (model != null) {
            Supplier supplier = model.getSupplier();
            Room room = model.getRoom();
            RoomOffer roomOffer = null;
            if (room.getOffers() != null && room.getOffers().size() > 0) {
                roomOffer = room.getOffer(0);
            }
            // A logo resource id of 0 or less means the supplier has no icon, so the logo is
            // hidden rather than left showing a recycled image.
            DGImageView supplierLogo = (DGImageView) ViewHolder.get(convertView, R.id.fragment_booking_room_cell_supplier_logo);
            if (supplierLogo != null) {
                if (supplier.getLargeIconRes() > 0) {
                    supplierLogo.setImageResource(supplier.getLargeIconRes());
                    supplierLogo.setVisibility(View.VISIBLE);
                } else {
                    supplierLogo.setVisibility(View.GONE);
                }
            }
            LinearLayout nbPersonsLayout = (LinearLayout) ViewHolder.get(convertView, R.id.fragment_booking_room_cell_nb_persons);
            // One person icon per unit of maximum occupancy; a missing or non-positive occupancy
            // hides the whole row of icons.
            if (roomOffer != null && roomOffer.getMaxOccupancy() != null && roomOffer.getMaxOccupancy() > 0) {
                // Recycled layouts may hold a different count of icons, so the count is adjusted
                // rather than rebuilt. Example: 4 existing icons and an occupancy of 2 remove the
                // view at index 0 twice, leaving 2.
                if (roomOffer.getMaxOccupancy() < nbPersonsLayout.getChildCount()) {
                    int removeTimes = nbPersonsLayout.getChildCount() - roomOffer.getMaxOccupancy();
                    for (int i = 0; i < removeTimes; i++) {
                        nbPersonsLayout.removeViewAt(0);
                    }
                }
                else if (roomOffer.getMaxOccupancy() > nbPersonsLayout.getChildCount()) {
                    // Example: 1 existing icon and an occupancy of 3 add 2 new icons at the end.
                    int genTimes = roomOffer.getMaxOccupancy() - nbPersonsLayout.getChildCount();
                    for (int i = 0; i < genTimes; i++) {
                        DGImageView starIcon = new DGImageView(context);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        // setMargins takes pixels, so the 5 is a left gap in raw pixels, not
                        // density-independent units.
                        layoutParams.setMargins(5, 0, 0, 0);
                        starIcon.setLayoutParams(layoutParams);
                        starIcon.setImageResource(R.drawable.room_guest_icon);
                        nbPersonsLayout.addView(starIcon);
                    }
                }
                nbPersonsLayout.setVisibility(View.VISIBLE);
            } else {
                nbPersonsLayout.setVisibility(View.GONE);
            }

            DGTextView roomNameLabel = (DGTextView) ViewHolder.get(convertView, R.id.fragment_booking_room_cell_room_name);
            // The room-count prefix prefers preselected rooms over the offer's number of rooms.
            // Example: 2 preselected rooms and a room named "Deluxe" give "2 X Deluxe"; with
            // neither count above 0 the label shows just "Deluxe".
            if (room.getName() != null && !room.getName().isEmpty()) {
                StringBuilder strBuilder = new StringBuilder();
                if (room.getOffers() != null && room.getOffer(0) != null) {
                    if (room.getOffer(0).getPreselectedRooms() != null && room.getOffer(0).getPreselectedRooms() > 0) {
                        strBuilder.append(room.getOffer(0).getPreselectedRooms()).append(" X ");
                    }
                    else if (room.getOffer(0).getNumberOfRooms() != null && room.getOffer(0).getNumberOfRooms() > 0) {
                        strBuilder.append(room.getOffer(0).getNumberOfRooms()).append(" X ");
                    }
                }
                strBuilder.append(model.getRoom().getName());
                roomNameLabel.setText(strBuilder.toString());
                roomNameLabel.setVisibility(View.VISIBLE);
            } else {
                roomNameLabel.setVisibility(View.GONE);
            }
            // An offer with no meal plan text shows the room-only string instead of keeping a
            // recycled value.
            DGTextView mealPlanLabel = (DGTextView) ViewHolder.get(convertView, R.id.fragment_booking_room_cell_meal_plan_label);
            if (roomOffer != null && roomOffer.getMealPlan() != null && !roomOffer.getMealPlan().isEmpty()) {
                mealPlanLabel.setText(roomOffer.getMealPlan());
            }
            else {
                mealPlanLabel.setText(this.context.getString(R.string.fragment_booking_cart_meal_plan_room_only));
            }
            DGTextView paymentMethodLabel = (DGTextView) ViewHolder.get(convertView, R.id.fragment_booking_room_cell_payment_method_label);
            StringBuilder strBuilder = new StringBuilder();
            strBuilder.append(this.context.getString(R.string.fragment_booking_cart_payment_method_prefix));
            strBuilder.append(" ");
            // Only an explicit TRUE counts as prepaid; a null or false flag, or a missing offer,
            // shows the pay-later text.
            if (roomOffer != null && Boolean.TRUE.equals(roomOffer.getIsPrepaid())) {
                strBuilder.append(this.context.getString(R.string.fragment_booking_cart_payment_method_now));
            }
            else {
                strBuilder.append(this.context.getString(R.string.fragment_booking_cart_payment_method_later));
            }
            paymentMethodLabel.setText(strBuilder.toString());
            DGTextView priceLabel = (DGTextView) ViewHolder.get(convertView, R.id.fragment_booking_room_cell_price);
            // Both price and currency are needed to format the amount; otherwise the label shows
            // "???".
            if (roomOffer != null && roomOffer.getCurrency() != null && roomOffer.getPrice() != null) {
                priceLabel.setText(CurrencyUtils.getFormattedString(roomOffer.getPrice().doubleValue(), roomOffer.getCurrency()));
            }
            else {
                priceLabel.setText("???");
            }
            DGTextView taxLabel = (DGTextView) ViewHolder.get(convertView, R.id.fragment_booking_room_cell_tax);
            // Adds up all surcharge amounts and labels the total with the currency of the first
            // surcharge that has one; amounts are summed as they are, with no conversion. Example:
            // surcharges of 10.0 and 5.5 give 15.5 in the first currency found.
            if (roomOffer != null && roomOffer.getSurcharges() != null && !roomOffer.getSurcharges().isEmpty()) {
                double totalTax = 0.0;
                Currency currency = null;
                for (RoomOfferSurcharge roomOfferSurcharge : roomOffer.getSurcharges()) {
                    totalTax += roomOfferSurcharge.getAmount();
                    if (currency == null) {
                        currency = roomOfferSurcharge.getCurrency();
                    }
                }
                // A total of 0 or less, or no currency on any surcharge, hides the tax line.
                if (totalTax > 0 && currency != null) {
                    taxLabel.setText(String.format(context.getString(R.string.fragment_booking_cart_incl_tax), CurrencyUtils.getFormattedString(totalTax, currency)));
                    taxLabel.setVisibility(View.VISIBLE);
                }
                else {
                    taxLabel.setVisibility(View.GONE);
                }
            }
            else {
                taxLabel.setVisibility(View.GONE);
            }

            DGTextView bookingConditions = (DGTextView) ViewHolder.get(convertView, R.id.fragment_booking_room_cell_booking_conditions_label);
            // Uses cellIndex captured from this fill, so recycled views report the row currently
            // shown.
            bookingConditions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onBookingConditionsClick(cellIndex);
                    }
                }
            });

            RelativeLayout bookedDetailsLayout = (RelativeLayout) ViewHolder.get(convertView, R.id.fragment_booking_room_cell_booked_details_layout);
            // The booked-details block shows only when the offer carries booked details; each
            // reference, confirmation and itinerary, then shows its label and value only when
            // non-empty.
            if (roomOffer != null && roomOffer.getBookedDetails() != null) {
                DGTextView bookedDetailsBookingRefLabel = (DGTextView) ViewHolder.get(convertView, R.id.fragment_booking_room_cell_booking_ref_label);
                DGTextView bookedDetailsBookingRefValue = (DGTextView) ViewHolder.get(convertView, R.id.fragment_booking_room_cell_booking_ref);
                if (roomOffer.getBookedDetails().getConfirmationNumber() != null && !roomOffer.getBookedDetails().getConfirmationNumber().isEmpty()) {
                    bookedDetailsBookingRefLabel.setVisibility(View.VISIBLE);
                    bookedDetailsBookingRefValue.setVisibility(View.VISIBLE);
                    bookedDetailsBookingRefValue.setText(roomOffer.getBookedDetails().getConfirmationNumber());
                }
                else {
                    bookedDetailsBookingRefLabel.setVisibility(View.GONE);
                    bookedDetailsBookingRefValue.setVisibility(View.GONE);
                    // The placeholder text is set even though the value view is hidden, so stale
                    // text from a recycled row is not kept.
                    bookedDetailsBookingRefValue.setText("???");
                }
                DGTextView bookedDetailsItineraryIdLabel = (DGTextView) ViewHolder.get(convertView, R.id.fragment_booking_room_cell_itinerary_id_label);
                DGTextView bookedDetailsItineraryIdValue = (DGTextView) ViewHolder.get(convertView, R.id.fragment_booking_room_cell_itinerary_id);
                if (roomOffer.getBookedDetails().getItineraryNumber() != null && !roomOffer.getBookedDetails().getItineraryNumber().isEmpty()) {
                    bookedDetailsItineraryIdLabel.setVisibility(View.VISIBLE);
                    bookedDetailsItineraryIdValue.setVisibility(View.VISIBLE);
                    bookedDetailsItineraryIdValue.setText(roomOffer.getBookedDetails().getItineraryNumber());
                }
                else {
                    bookedDetailsItineraryIdLabel.setVisibility(View.GONE);
                    bookedDetailsItineraryIdValue.setVisibility(View.GONE);
                    bookedDetailsItineraryIdValue.setText("???");
                }
                bookedDetailsLayout.setVisibility(View.VISIBLE);
            }
            else {
                bookedDetailsLayout.setVisibility(View.GONE);
            }

            final LinearLayout guestsContainer = (LinearLayout) ViewHolder.get(convertView, R.id.fragment_booking_room_cell_guest_container);
            // Guest lines apply only to cart cells with a first offer that has at least one bed
            // listing; any other cell hides the container.
            if (model instanceof BookingCartRoomCellHolder && roomOffer != null && roomOffer.getBedListings() != null && roomOffer.getBedListings().size() > 0) {
                // One guest line per bed listing
                if (roomOffer.getBedListings().size() < guestsContainer.getChildCount()) {
                    // Extra lines are removed from the end backwards so indexes of lines still to
                    // remove stay valid. Example: 3 lines and 2 listings remove only index 2.
                    int end = roomOffer.getBedListings().size();
                    for (int i = guestsContainer.getChildCount() - 1; i >= end; i--) {
                        guestsContainer.removeViewAt(i);
                    }
                }
                else if (roomOffer.getBedListings().size() > guestsContainer.getChildCount()) {
                    // Missing lines are inflated straight into the container, appended after the
                    // existing ones.
                    int end = roomOffer.getBedListings().size();
                    for (int i = guestsContainer.getChildCount(); i < end; i++) {
                        // The guest line layout follows the preferred locale just as the cell
                        // layout does.
                        Locale prefLocale = PreferencesManager.getSharedInstance().getPreferredLocale();
                        if (prefLocale.getLanguage().equals("ar")) {
                            this.getInflater().inflate(R.layout.cell_booking_room_guest_layout_arabic, guestsContainer, true);
                        } else {
                            this.getInflater().inflate(R.layout.cell_booking_room_guest_layout, guestsContainer, true);
                        }
                    }
                }

                // Binds each guest line to the model's guest holder at the same index, then links
                // keyboard navigation between the lines.
                for (int i = 0; i < guestsContainer.getChildCount(); i++) {
                    final int lineIndex = i;
                    BookingRoomCellGuestHolder guestHolderTemp = ((BookingCartRoomCellHolder) model).getGuest(lineIndex);
                    // A line with no holder gets a new one inserted at its index, so later edits
                    // on this line have somewhere to be stored.
                    if (guestHolderTemp == null) {
                        guestHolderTemp = new BookingRoomCellGuestHolder();
                        ((BookingCartRoomCellHolder) model).getGuests().add(lineIndex, guestHolderTemp);
                    }
                    final BookingRoomCellGuestHolder guestHolder = guestHolderTemp;
                    RelativeLayout guestLineLayout = (RelativeLayout) guestsContainer.getChildAt(i);
                    DGEditText nextFirstNameField = null;
                    View nextTitleField = null;
                    // Every line but the last looks up the next line's fields so its Next action
                    // can move on to that line.
                    if (i < guestsContainer.getChildCount() - 1) {
                        RelativeLayout nextLineLayout = (RelativeLayout) guestsContainer.getChildAt(i + 1);
                        nextFirstNameField = (DGEditText) ViewHolder.get(nextLineLayout, R.id.fragment_booking_room_cell_guest_first_name);
                        nextTitleField = (View) ViewHolder.get(nextLineLayout, R.id.fragment_booking_room_cell_guest_title);
                    }
                    // Title, first name and last name each show the holder's value or an empty
                    // string, and a red border when the holder reports the value invalid,
                    // otherwise a silver border.
                    final DGTextView titleField = (DGTextView) ViewHolder.get(guestLineLayout, R.id.fragment_booking_room_cell_guest_title);
                    if (guestHolder.getTitle() != null && !guestHolder.getTitle().isEmpty()) {
                        titleField.setText(guestHolder.getTitle());
                    }
                    else {
                        titleField.setText("");
                    }
                    if (!guestHolder.isTitleValid()) {
                        titleField.setBackgroundResource(R.drawable.faded_red_rounded_border_bg);
                    }
                    else {
                        titleField.setBackgroundResource(R.drawable.silver_border_bg);
                    }
                    // Title selection is handled by the listener, which receives the cell index,
                    // line index and the tapped title view.
                    titleField.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onTitleClick(cellIndex, lineIndex, view);
                            }
                        }
                    });
                    final DGEditText firstNameField = (DGEditText) ViewHolder.get(guestLineLayout, R.id.fragment_booking_room_cell_guest_first_name);
                    if (guestHolder.getFirstName() != null && !guestHolder.getFirstName().isEmpty()) {
                        firstNameField.setText(guestHolder.getFirstName());
                    }
                    else {
                        firstNameField.setText("");
                    }
                    if (!guestHolder.isFirstNameValid()) {
                        firstNameField.setBackgroundResource(R.drawable.faded_red_rounded_border_bg);
                    }
                    else {
                        firstNameField.setBackgroundResource(R.drawable.silver_border_bg);
                    }
                    // Each change writes the whole current text into the holder, so the model
                    // always holds what the field shows.
                    firstNameField.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            // The holder is the final copy captured for this line, so edits go to
                            // the guest at this line index.
                            guestHolder.setFirstName(charSequence.toString());
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {

                        }
                    });
                    final DGEditText lastNameField = (DGEditText) ViewHolder.get(guestLineLayout, R.id.fragment_booking_room_cell_guest_last_name);
                    if (guestHolder.getLastName() != null && !guestHolder.getLastName().isEmpty()) {
                        lastNameField.setText(guestHolder.getLastName());
                    }
                    else {
                        lastNameField.setText("");
                    }
                    if (!guestHolder.isLastNameValid()) {
                        lastNameField.setBackgroundResource(R.drawable.faded_red_rounded_border_bg);
                    }
                    else {
                        lastNameField.setBackgroundResource(R.drawable.silver_border_bg);
                    }
                    // Same write-back as the first-name field, into the holder's last name.
                    lastNameField.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            guestHolder.setLastName(charSequence.toString());
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {

                        }
                    });
                    // Stores the line's first-name field on the title view under the next_focus
                    // key, so code holding only the title view, such as the view passed to
                    // onTitleClick, can reach the field that follows it.
                    titleField.setTag(R.id.next_focus, firstNameField);
                    // On every line except the last, Next on the last-name field opens the next
                    // line's title by clicking it.
                    if (nextFirstNameField != null) {
                        final View finalNextTitleField = nextTitleField;
                        // The next title view is copied into a field of the listener so each
                        // line's action keeps its own target.
                        lastNameField.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                            final View mNextTitleField = finalNextTitleField;

                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                boolean consumed = false;
                                // Only the Next action is consumed; other editor actions return
                                // false and get the default handling.
                                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                                    this.mNextTitleField.performClick();
                                    consumed = true;
                                }
                                return consumed;
                            }
                        });
                    }
                    else {
                        // On a single-line cell with a last-name field left over from an earlier
                        // fill, Next on that earlier field now clicks this cell's first title,
                        // which chains navigation across cells in drawing order.
                        if (i == 0 && lastNameLastField != null) {
                            final View titleFieldFinal = titleField;
                            // This overwrites any action listener the earlier field had, including
                            // its own link to a next line.
                            lastNameLastField.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                                final View mTitleFieldFinal = titleFieldFinal;

                                @Override
                                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                    boolean consumed = false;
                                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                                        this.mTitleFieldFinal.performClick();
                                        consumed = true;
                                    }
                                    return consumed;
                                }
                            });
                        }
                    }
                    // Remembered after each line, so once the loop ends it holds this cell's last
                    // guest line for the next fill.
                    lastNameLastField = lastNameField;
                    titleLastField = titleField;
                }
                // The container is shown only after all lines are bound, and stays hidden for
                // cells without guest lines.
                guestsContainer.setVisibility(View.VISIBLE);
            }
            else {
                guestsContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces the listener for all later clicks, including those from listeners already attached
     * to drawn cells, since each one reads the field when clicked.
     */
    public void setListener(IBookingRoomCellListener listener) {
        this.listener = listener;
    }
}
