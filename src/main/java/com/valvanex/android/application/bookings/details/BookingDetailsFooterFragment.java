/*
 * Shows the footer of a booking's details: the total price, a tax line summed from room offer
 * surcharges, an optional price at reservation, and action buttons. Factory methods set the
 * reservation and the end-of-booking flag before the view exists. onCreateView looks up every view
 * and then calls refreshView, which fills them from the reservation and attaches the click
 * listeners. The buttons open map directions, open a calendar event editor (its result triggers a
 * confirmation dialog), push the bookings list, or pass gallery saving to a parent
 * BookingDetailsFragment. Both fields are written to the saved-state bundle and read back in
 * onReceiveBundle.
 */
package com.valvanex.android.application.bookings.details;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.foundation.classes.loggers.LogManager;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.classes.navigation.FragmentControllerOptions;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.valvanex.android.R;
import com.valvanex.android.application.bookings.BookingsFragment;
import com.valvanex.android.application.common.AlertDialogFragmentBuilder;
import com.valvanex.android.application.currencies.Currency;
import com.valvanex.android.application.currencies.CurrencyUtils;
import com.valvanex.android.application.settings.PreferencesManager;
import com.valvanex.android.domains.classes.bookings.Reservation;
import com.valvanex.android.domains.classes.hotels.Hotel;
import com.valvanex.android.domains.classes.hotels.Room;
import com.valvanex.android.domains.classes.hotels.RoomOffer;
import com.valvanex.android.domains.classes.hotels.RoomOfferSurcharge;
import com.valvanex.android.domains.classes.locations.Address;
import com.valvanex.android.domains.classes.locations.City;
import com.valvanex.android.domains.classes.locations.Country;

import java.util.Locale;

/**
 * Holds the reservation and flag as plain fields, so they survive recreation only through the
 * bundle methods at the end of the class.
 */
public class BookingDetailsFooterFragment extends AbstractFragment {

    /**
     * Both keys are shared by onSaveInstanceState and onReceiveBundle, so renaming one side loses
     * the restored value.
     */
    private static final String IS_BOOKING_END_PROCESS_BUNDLE_KEY = "IS_BOOKING_END_PROCESS";
    private static final String RESERVATION_BUNDLE_KEY = "RESERVATION";

    /**
     * Sent with the calendar intent so that onActivityResult reacts only to results belonging to
     * that request.
     */
    private static final int CALENDAR_REQUEST_CODE = 5938;

    /**
     * True when this footer ends the booking flow: then the thanks layout and the my bookings
     * button stay visible; otherwise refreshView hides them.
     */
    private boolean isBookingEndProcess;

    private DGTextView totalPriceLabel;
    private DGTextView totalPriceAtReservationLabel;
    private Reservation reservation;
    private DGTextView totalTaxLabel;
    private DGTextView myBookingsButton;
    private View myBookingsButtonSeparator;
    private DGTextView planMyRouteButton;
    private DGTextView saveToMyCalendarButton;
    private DGTextView saveToGalleryButton;
    private RelativeLayout thanksLayout;

    /**
     * Builds the fragment through DependencyInjectorHelper instead of a constructor, then stores
     * the reservation; the end-process flag keeps its default of false.
     */
    public static BookingDetailsFooterFragment newInstance(Reservation reservation) {
        BookingDetailsFooterFragment fragment = DependencyInjectorHelper.inject(BookingDetailsFooterFragment.class);
        fragment.setReservation(reservation);
        return fragment;
    }

    /**
     * Reuses the single-argument factory and then sets the flag, so both creation paths share the
     * same injection step.
     */
    public static BookingDetailsFooterFragment newInstance(Reservation reservation, boolean isBookingEndProcess) {
        BookingDetailsFooterFragment fragment = newInstance(reservation);
        fragment.setIsBookingEndProcess(isBookingEndProcess);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass inflates the layout returned by getLayoutRes; every view must be looked
        // up before refreshView runs, because it dereferences them without null checks.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        this.totalTaxLabel = this.searchView(R.id.fragment_booking_grand_total_tax, v, DGTextView.class);
        this.totalPriceLabel = this.searchView(R.id.fragment_booking_grand_total_price, v, DGTextView.class);
        this.totalPriceAtReservationLabel = this.searchView(R.id.fragment_booking_grand_total_price_at_reservation, v, DGTextView.class);
        this.myBookingsButton = this.searchView(R.id.fragment_booking_my_bookings, v, DGTextView.class);
        this.myBookingsButtonSeparator = this.searchView(R.id.fragment_booking_my_bookings_separator, v, View.class);
        this.planMyRouteButton = this.searchView(R.id.fragment_booking_plan_my_route, v, DGTextView.class);
        this.saveToMyCalendarButton = this.searchView(R.id.fragment_booking_save_to_my_calendar, v, DGTextView.class);
        this.saveToGalleryButton = this.searchView(R.id.fragment_booking_save_to_gallery, v, DGTextView.class);
        this.thanksLayout = this.searchView(R.id.fragment_booking_thanks_layout, v, RelativeLayout.class);
        refreshView();
        return v;
    }

    /**
     * Needs the views from onCreateView. With no reservation or hotel it returns at once, leaving
     * the layout's defaults and attaching no click listeners. Each call replaces the listeners set
     * by the previous one.
     */
    public void refreshView() {

        if(this.reservation == null || this.reservation.getHotel() == null) return;

        Hotel hotel = this.reservation.getHotel();

        // A hotel without rooms has no surcharges to add, so the tax line is hidden.
        if(hotel.getRooms() == null || hotel.getRooms().isEmpty()) {
            this.totalTaxLabel.setVisibility(View.GONE);
        }
        else {
            // Adds every non-null surcharge amount of every offer of every room, skipping null or
            // empty lists. For example, one room with surcharges 3.5 and 1.5 plus another room
            // with 2.0 gives 7.0, which is formatted in the reservation currency.
            double totalTax = 0;
            for(Room room : hotel.getRooms()) {
                if(room.getOffers() != null && !room.getOffers().isEmpty()) {
                    for(RoomOffer roomOffer : room.getOffers()) {
                        if(roomOffer.getSurcharges() != null && !roomOffer.getSurcharges().isEmpty()) {
                            for(RoomOfferSurcharge roomOfferSurcharge : roomOffer.getSurcharges()) {
                                if(roomOfferSurcharge.getAmount() != null) {
                                    totalTax += roomOfferSurcharge.getAmount();
                                }
                            }
                        }
                    }
                }
            }
            // A total of zero or less hides the tax line. A positive total fills the resource
            // format string and wraps the result in parentheses.
            if(totalTax > 0) {
                this.totalTaxLabel.setText("(" + String.format(this.getString(R.string.fragment_booking_incl_tax), CurrencyUtils.getFormattedString(totalTax, this.reservation.getCurrency())) + ")");
                this.totalTaxLabel.setVisibility(View.VISIBLE);
            }
            else
                this.totalTaxLabel.setVisibility(View.GONE);
        }


        // Formatting needs both the amount and the currency; if either is missing, a placeholder
        // text is shown instead.
        if(this.reservation.getPrice() != null && this.reservation.getCurrency() != null) {
            this.totalPriceLabel.setText(CurrencyUtils.getFormattedString(this.reservation.getPrice(), this.reservation.getCurrency()));
        } else {
            this.totalPriceLabel.setText("???");
        }

        // A missing or non-positive price at reservation hides its label. A missing currency at
        // reservation falls back to the user's preferred currency.
        if(this.reservation.getPriceAtReservation() != null && this.reservation.getPriceAtReservation() > 0) {
            Currency currencyAtReservation = this.reservation.getCurrencyAtReservation();
            if(currencyAtReservation == null) currencyAtReservation = PreferencesManager.getSharedInstance().getPreferredCurrency();

            // Only show the price at reservation when it differs from the current price or currency
            if(currencyAtReservation != null &&
                    (this.reservation.getPrice() == null || !this.reservation.getPrice().equals(this.reservation.getPriceAtReservation()) || this.reservation.getCurrency() == null || !this.reservation.getCurrency().equals(currencyAtReservation))) {
                // For example, a current price of 120 EUR and a price of 100 EUR at reservation
                // shows 100 EUR. If the amounts and currencies are equal, the label stays hidden.
                this.totalPriceAtReservationLabel.setText(CurrencyUtils.getFormattedString(this.reservation.getPriceAtReservation(), currencyAtReservation));
                this.totalPriceAtReservationLabel.setVisibility(View.VISIBLE);
            } else {
                this.totalPriceAtReservationLabel.setVisibility(View.GONE);
            }
        } else {
            this.totalPriceAtReservationLabel.setVisibility(View.GONE);
        }

        // Only the end-of-booking flow wires the my bookings button. Otherwise the button, its
        // separator and the thanks layout are all hidden.
        if(this.isBookingEndProcess) {
            this.myBookingsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleMyBookingsClick();
                }
            });
        }
        else {
            this.myBookingsButton.setVisibility(View.GONE);
            this.myBookingsButtonSeparator.setVisibility(View.GONE);
            this.thanksLayout.setVisibility(View.GONE);
        }
        // The route, calendar and gallery buttons are wired whatever the flag's value.
        this.planMyRouteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handlePlanMyRouteClick();
            }
        });
        this.saveToMyCalendarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleSaveToMyCalendarClick();
            }
        });
        this.saveToGalleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleSaveToGalleryClick();
            }
        });
    }

    /**
     * Acts only when this fragment is nested in a BookingDetailsFragment; with any other parent,
     * the click does nothing.
     */
    private void handleSaveToGalleryClick() {
        if(this.getParentFragment() instanceof BookingDetailsFragment) {
            ((BookingDetailsFragment)this.getParentFragment()).handleSaveToGalleryClick();
        }
    }

    /**
     * When the flag is set, the controller first pops to its root fragment, so the bookings list
     * is pushed directly above the root.
     */
    private void handleMyBookingsClick() {
        if(this.isBookingEndProcess) this.getNavigationFragmentController().popToRootFragment(new FragmentControllerOptions(false));
        this.getNavigationFragmentController().pushFragment(BookingsFragment.newInstance(), new FragmentControllerOptions(true));
    }

    /**
     * Builds a map directions URL whose destination is the hotel's latitude and longitude,
     * separated by a comma. Any exception, whether from a null address or coordinates or from a
     * failed start, is caught, so the click simply has no effect.
     */
    private void handlePlanMyRouteClick() {
        try {
            String url = "http://maps.google.com/maps?daddr="  +this.reservation.getHotel().getAddress().getCoordinates().getLatitude() + "," +   this.reservation.getHotel().getAddress().getCoordinates().getLongitude();
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse(url));
            startActivity(intent);
        }
        catch(Exception e) { }
    }

    private void handleSaveToMyCalendarClick() {

        // A calendar event needs start and end dates and a hotel; without any of them, the click
        // is a no-op.
        if(this.reservation == null || this.reservation.getArrivalDate() == null || this.reservation.getDepartureDate() == null || this.reservation.getHotel() == null) return;

        // ACTION_EDIT with the event item type opens the calendar's event editor. Start and end
        // are each passed under two key names as millisecond timestamps.
        Intent calIntent = new Intent(Intent.ACTION_EDIT);
        calIntent.setType("vnd.android.cursor.item/event");
        calIntent.putExtra("dtstart", this.reservation.getArrivalDate().getTime());
        calIntent.putExtra("beginTime", this.reservation.getArrivalDate().getTime());
        calIntent.putExtra("dtend", this.reservation.getDepartureDate().getTime());
        calIntent.putExtra("endTime", this.reservation.getDepartureDate().getTime());
        calIntent.putExtra("accessLevel", android.provider.CalendarContract.Events.ACCESS_PRIVATE);
        calIntent.putExtra("availability", android.provider.CalendarContract.Events.AVAILABILITY_BUSY);
        // The hotel name, when present, is appended after a dash to the fixed title.
        calIntent.putExtra("title", "Valvanex Booking" + (this.reservation.getHotel().getName() != null ? " - " + this.reservation.getHotel().getName() : ""));
        // Joins the non-empty address parts in order. For example, number 12, street Main St, zip
        // 75001, city Paris and country France give "12 Main St, 75001 Paris, France". Without a
        // country name, the text ends with the separator from the last part.
        if(this.reservation.getHotel().getAddress() != null) {
            Address address = this.reservation.getHotel().getAddress();
            StringBuilder addressBuilder = new StringBuilder();
            if(address.getStreetNumber() != null && !address.getStreetNumber().isEmpty()) {
                addressBuilder.append(address.getStreetNumber());
                addressBuilder.append(" ");
            }
            if(address.getStreetLine1() != null && !address.getStreetLine1().isEmpty()) {
                addressBuilder.append(address.getStreetLine1());
                addressBuilder.append(", ");
            }
            if(address.getStreetLine2() != null && !address.getStreetLine2().isEmpty()) {
                addressBuilder.append(address.getStreetLine2());
                addressBuilder.append(", ");
            }
            if(address.getCity() != null) {
                City city = address.getCity();
                if(city.getZipcode() != null && !city.getZipcode().isEmpty()) {
                    addressBuilder.append(city.getZipcode());
                    addressBuilder.append(" ");
                }
                if(city.getName() != null && !city.getName().isEmpty()) {
                    addressBuilder.append(city.getName());
                    addressBuilder.append(", ");
                }
            }
            if(address.getCountry() != null) {
                Country country = address.getCountry();
                if(country.getName() != null && !country.getName().isEmpty()) {
                    addressBuilder.append(country.getName());
                }
            }
            calIntent.putExtra("eventLocation", addressBuilder.toString());
        }
        // Uses the name of the first room as the event description.
        if(this.reservation.getHotel().getRooms() != null && this.reservation.getHotel().getRoom(0) != null) {
            calIntent.putExtra("description", this.reservation.getHotel().getRoom(0).getName());
        }
        try {
            // Started for a result so that onActivityResult can confirm the save; a failure to
            // start is only logged.
            this.startActivityForResult(calIntent, CALENDAR_REQUEST_CODE);
        }
        catch(Exception e) {
            LogManager.d(e);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The dialog appears only when the calendar editor returns RESULT_OK for this request
        // code. It is shown through the child fragment manager.
        if(requestCode == CALENDAR_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            AlertDialogFragmentBuilder alertBuilder = AlertDialogFragmentBuilder.newInstance(this.getActivity(), this.getChildFragmentManager());
            alertBuilder.setTitle(R.string.fragment_booking_alert_dialog_calendar_title);
            alertBuilder.setIcon(R.drawable.calendar_green);
            alertBuilder.setText(R.string.fragment_booking_alert_dialog_calendar_text);
            alertBuilder.show();
        }
    }

    public void setIsBookingEndProcess(boolean isBookingEndProcess) {
        this.isBookingEndProcess = isBookingEndProcess;
    }

    public void setReservation(Reservation reservation) {
        this.reservation = reservation;
    }

    @Override
    protected int getLayoutRes() {
        Locale prefLocale = PreferencesManager.getSharedInstance().getPreferredLocale();
        return prefLocale.getLanguage().equals("ar")  ? R.layout.fragment_booking_details_footer_arabic : R.layout.fragment_booking_details_footer;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean(IS_BOOKING_END_PROCESS_BUNDLE_KEY, this.isBookingEndProcess);
        bundle.putParcelable(RESERVATION_BUNDLE_KEY, this.reservation);
    }

    @Override
    protected void onReceiveBundle(Bundle bundle) {
        super.onReceiveBundle(bundle);
        this.isBookingEndProcess = bundle.getBoolean(IS_BOOKING_END_PROCESS_BUNDLE_KEY);
        this.reservation = bundle.getParcelable(RESERVATION_BUNDLE_KEY);
    }
}
