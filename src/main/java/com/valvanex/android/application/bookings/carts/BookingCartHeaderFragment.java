/*
 * Renders the price summary header of a booking cart: an optional referral discount row, the tax
 * included in the total, the total price and, when it differs, the price recorded at reservation
 * time. onCreateView binds the header's views and then calls refreshView, which rebuilds the
 * labels from the reservation passed to newInstance and from the referral discount set through
 * setReferralBookingDiscount. Tapping a shown discount row opens the referral terms in a dialog.
 * The discount survives recreation by being written to the saved-state bundle and read back in
 * onReceiveBundle.
 */
package com.valvanex.android.application.bookings.carts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.valvanex.android.R;
import com.valvanex.android.application.bookings.AbstractBookingHeaderFragment;
import com.valvanex.android.application.common.AlertDialogFragment;
import com.valvanex.android.application.currencies.Currency;
import com.valvanex.android.application.currencies.CurrencyUtils;
import com.valvanex.android.application.settings.PreferencesManager;
import com.valvanex.android.application.termsandconditions.ReferralTermsAndConditionsFragment;
import com.valvanex.android.domains.classes.bookings.Reservation;
import com.valvanex.android.domains.classes.hotels.Hotel;
import com.valvanex.android.domains.classes.hotels.Room;
import com.valvanex.android.domains.classes.hotels.RoomOffer;
import com.valvanex.android.domains.classes.hotels.RoomOfferSurcharge;
import com.valvanex.android.domains.classes.referrals.ReferralMoneySum;

import java.util.Locale;

public class BookingCartHeaderFragment extends AbstractBookingHeaderFragment {

    /**
     * Tag under which the referral terms dialog is added to this fragment's child fragment
     * manager.
     */
    public static final String REFERRAL_TERMS_AND_CONDITIONS_DIALOG_TAG = "REFERRAL_TERMS_AND_CONDITIONS";
    private static final String REFERRAL_BOOKING_DISCOUNT_BUNDLE_KEY = "REFERRAL_BOOKING_DISCOUNT";

    /**
     * A null value, a null or non-positive amount, or a null currency all make refreshView hide
     * the discount row.
     */
    private ReferralMoneySum referralBookingDiscount;

    private RelativeLayout referralDiscountLayout;
    private DGTextView referralDiscountLabel;
    private DGTextView grandTotalTaxLabel;
    private DGTextView grandTotalPriceLabel;
    private DGTextView grandTotalPriceAtReservationLabel;

    /**
     * Creates the fragment through the dependency injector rather than a constructor and sets the
     * reservation that refreshView reads.
     */
    public static BookingCartHeaderFragment newInstance(Reservation reservation) {
        BookingCartHeaderFragment instance = DependencyInjectorHelper.inject(BookingCartHeaderFragment.class);
        instance.setReservation(reservation);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // Each label field must be bound before refreshView runs, since it dereferences them
        // without null checks.
        this.referralDiscountLayout = this.searchView(R.id.fragment_booking_referral_discount_layout, v, RelativeLayout.class);

        this.referralDiscountLabel = this.searchView(R.id.fragment_booking_referral_discount_label, v, DGTextView.class);

        this.grandTotalTaxLabel = this.searchView(R.id.fragment_booking_grand_total_tax, v, DGTextView.class);
        this.grandTotalPriceLabel = this.searchView(R.id.fragment_booking_grand_total_price, v, DGTextView.class);
        this.grandTotalPriceAtReservationLabel = this.searchView(R.id.fragment_booking_grand_total_price_at_reservation, v, DGTextView.class);

        this.refreshView();

        return v;
    }

    @Override
    protected int getLayoutRes() {
        Locale prefLocale = PreferencesManager.getSharedInstance().getPreferredLocale();
        // Picks the Arabic variant of the header layout when the preferred locale's language code
        // is "ar"; every other language gets the default layout.
        if (prefLocale.getLanguage().equals("ar")) {
            return R.layout.fragment_booking_cart_header_arabic;
        }
        return R.layout.fragment_booking_cart_header;
    }

    @Override
    public void refreshView() {
        super.refreshView();

        // With no reservation or no hotel nothing below runs, so the labels keep whatever text and
        // visibility they already had.
        if (this.getReservation() != null && this.getReservation().getHotel() != null) {

            Hotel hotel = this.getReservation().getHotel();

            if (this.referralBookingDiscount != null && this.referralBookingDiscount.getAmount() != null &&
                        this.referralBookingDiscount.getAmount() > 0 && this.referralBookingDiscount.getCurrency() != null) {

                this.referralDiscountLabel.setText(String.format(this.getString(R.string.fragment_booking_cart_discount_title), CurrencyUtils.getFormattedString(this.referralBookingDiscount.getAmount(), this.referralBookingDiscount.getCurrency())));

                this.referralDiscountLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleReferralDiscountClick();
                    }
                });

                this.referralDiscountLayout.setVisibility(View.VISIBLE);
            } else {
                // Clears the text and the listener as well as hiding the row, so a discount
                // removed between refreshes leaves no stale click target.
                this.referralDiscountLabel.setText("");
                this.referralDiscountLayout.setOnClickListener(null);
                this.referralDiscountLayout.setVisibility(View.GONE);
            }

            // The tax figure is the sum of every surcharge amount over all offers of all rooms of
            // the hotel, skipping null amounts; for example surcharges of 5.0 and 7.5 give 12.5,
            // shown in parentheses in the hotel's currency. A sum of zero or less hides the label.
            if (hotel.getRooms() != null && !hotel.getRooms().isEmpty()) {

                double totalTax = 0d;

                for (Room room : hotel.getRooms()) {
                    if (room.getOffers() != null && !room.getOffers().isEmpty()) {
                        for (RoomOffer roomOffer : room.getOffers()) {
                            if (roomOffer.getSurcharges() != null && !roomOffer.getSurcharges().isEmpty()) {
                                for (RoomOfferSurcharge roomOfferSurcharge : roomOffer.getSurcharges()) {
                                    if (roomOfferSurcharge.getAmount() != null) {
                                        totalTax += roomOfferSurcharge.getAmount();
                                    }
                                }
                            }
                        }
                    }
                }

                if (totalTax > 0d) {
                    this.grandTotalTaxLabel.setText("(" + String.format(this.getString(R.string.fragment_booking_cart_incl_tax), CurrencyUtils.getFormattedString(totalTax, hotel.getCurrency())) + ")");
                    this.grandTotalTaxLabel.setVisibility(View.VISIBLE);
                } else {
                    this.grandTotalTaxLabel.setVisibility(View.GONE);
                }

            } else {
                this.grandTotalTaxLabel.setVisibility(View.GONE);
            }

            if (this.getReservation().getPrice() != null && this.getReservation().getCurrency() != null) {
                this.grandTotalPriceLabel.setText(CurrencyUtils.getFormattedString(this.getReservation().getPrice(), this.getReservation().getCurrency()));
            } else {
                // Shown when either the price or its currency is missing.
                this.grandTotalPriceLabel.setText("???");
            }

            // The reservation-time price is shown only if it is positive, a currency can be found
            // for it (its own, else the preferred currency), and it differs from the current total
            // in amount or currency. For example a price of 100 EUR against 100 EUR at reservation
            // hides the label, while 110 EUR or 100 USD at reservation shows it.
            if (this.getReservation().getPriceAtReservation() != null && this.getReservation().getPriceAtReservation() > 0d) {

                Currency currencyAtReservation = this.getReservation().getCurrencyAtReservation();
                if (currencyAtReservation == null) {
                    currencyAtReservation = PreferencesManager.getSharedInstance().getPreferredCurrency();
                }

                if (currencyAtReservation != null &&
                        (this.getReservation().getPrice() == null || !this.getReservation().getPrice().equals(this.getReservation().getPriceAtReservation()) ||
                                 this.getReservation().getCurrency() == null || !this.getReservation().getCurrency().equals(currencyAtReservation))) {
                    this.grandTotalPriceAtReservationLabel.setText(CurrencyUtils.getFormattedString(this.getReservation().getPriceAtReservation(), currencyAtReservation));
                    this.grandTotalPriceAtReservationLabel.setVisibility(View.VISIBLE);
                } else {
                    this.grandTotalPriceAtReservationLabel.setVisibility(View.GONE);
                }
            } else {
                this.grandTotalPriceAtReservationLabel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the referral terms with a close button, hosted in this fragment's child fragment
     * manager under the public tag.
     */
    private void handleReferralDiscountClick() {
        AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(ReferralTermsAndConditionsFragment.newInstance(), null);
        alertDialogFragment.setCloseButtonDisplayed(true);
        alertDialogFragment.show(this.getChildFragmentManager(), REFERRAL_TERMS_AND_CONDITIONS_DIALOG_TAG);
    }

    /**
     * Only stores the value; the header shows it on the next refreshView, including the one
     * onCreateView makes.
     */
    public void setReferralBookingDiscount(ReferralMoneySum referralBookingDiscount) {
        this.referralBookingDiscount = referralBookingDiscount;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Writes the discount under its key before the parent saves its own state; a null discount
        // is stored and restored as null.
        bundle.putParcelable(REFERRAL_BOOKING_DISCOUNT_BUNDLE_KEY, this.referralBookingDiscount);

        super.onSaveInstanceState(bundle);
    }

    @Override
    protected void onReceiveBundle(Bundle bundle) {
        super.onReceiveBundle(bundle);

        // Reads back the discount stored in onSaveInstanceState; a bundle without the key leaves
        // it null.
        this.referralBookingDiscount = bundle.getParcelable(REFERRAL_BOOKING_DISCOUNT_BUNDLE_KEY);
    }
}
