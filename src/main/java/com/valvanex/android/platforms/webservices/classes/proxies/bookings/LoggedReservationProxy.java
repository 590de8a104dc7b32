/*
 * Maps reservation JSON onto LoggedReservation with the same key-to-setter renames and per-key
 * transformers as the cancelled-reservation proxy. The constructor redirects wire keys to other
 * setters, and getObjectTransformer falls back to a key-by-key choice when the parent has nothing:
 * proxies for nested user, hotel and payment types, timestamps for dates, currency conversion for
 * currency fields, and the ordinal transformer for cancel status. LoggedReservationResultProxy and
 * LoggedReservationsResultProxy both use this proxy.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.bookings;

import com.zaltarix.libraries.foundation.classes.models.ModelProxy;
import com.zaltarix.libraries.foundation.classes.transformers.dates.TimestampTransformer;
import com.zaltarix.libraries.foundation.classes.transformers.models.ModelTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.domains.classes.bookings.LoggedReservation;
import com.valvanex.android.platforms.webservices.classes.proxies.hotels.HotelProxy;
import com.valvanex.android.platforms.webservices.classes.proxies.payments.PaymentTypeProxy;
import com.valvanex.android.platforms.webservices.classes.proxies.users.UserProxy;
import com.valvanex.android.platforms.webservices.classes.transformers.CurrencyTransformer;
import com.valvanex.android.platforms.webservices.classes.transformers.ReservationCancelStatusOrdinalTransformer;

/**
 * LoggedReservationProxy.
 */

public class LoggedReservationProxy extends ModelProxy {

    public LoggedReservationProxy() {
        this(LoggedReservation.class);
    }

    public LoggedReservationProxy(Class<?> modelClass) {
        super(modelClass);
        // "reservationId" fills setId, "priceInRequestedCurrency" fills setPriceAtReservation, and
        // "numberOfGuests" fills setNumberOfAdults; any key not listed keeps whatever setter the
        // parent resolves.
        this.setSetter("reservationId", "setId");
        // "hotelCurrencyCode" and "currencyCode" share setCurrency, and each key also has
        // CurrencyTransformer in the lookup below.
        this.setSetter("hotelCurrencyCode", "setCurrency");
        this.setSetter("currencyCode", "setCurrency");
        this.setSetter("bookedDate", "setBookingDate");
        this.setSetter("priceInRequestedCurrency", "setPriceAtReservation");
        this.setSetter("smokingPreference", "setSmokingPreferences");
        this.setSetter("reservationLevelCancel", "setCancelStatus");
        this.setSetter("numberOfGuests", "setNumberOfAdults");
    }

    @Override
    public IObjectTransformer getObjectTransformer(String aKey) {
        // The parent is asked first, so a transformer stored by an earlier call for this key is
        // expected to come back from it.
        IObjectTransformer ot = super.getObjectTransformer(aKey);
        if (ot == null) {
            if (aKey.equals("user")) {
                ot = new ModelTransformer(new UserProxy());
            } else if (aKey.equals("hotel")) {
                ot = new ModelTransformer(new HotelProxy());
            } else if (aKey.equals("arrivalDate")) {
                // Both stay dates, "arrivalDate" and "departureDate", use the shared
                // TimestampTransformer instance rather than a new object.
                ot = TimestampTransformer.getSharedInstance();
            } else if (aKey.equals("departureDate")) {
                ot = TimestampTransformer.getSharedInstance();
            } else if (aKey.equals("acceptedPaymentTypes")) {
                ot = new ModelTransformer(new PaymentTypeProxy());
            } else if (aKey.equals("paymentType")) {
                ot = new ModelTransformer(new PaymentTypeProxy());
            } else if (aKey.equals("hotelCurrencyCode")) {
                ot = CurrencyTransformer.getSharedInstance();
            } else if (aKey.equals("currencyCode")) {
                ot = CurrencyTransformer.getSharedInstance();
            } else if (aKey.equals("currency")) {
                ot = CurrencyTransformer.getSharedInstance();
            } else if (aKey.equals("currencyAtReservation")) {
                ot = CurrencyTransformer.getSharedInstance();
            } else if (aKey.equals("bookingDate")) {
                ot = TimestampTransformer.getSharedInstance();
            } else if (aKey.equals("bookedDate")) {
                ot = TimestampTransformer.getSharedInstance();
            } else if (aKey.equals("cancelStatus")) {
                // Cancel status is converted by ordinal under both its wire key and its setter
                // name.
                ot = ReservationCancelStatusOrdinalTransformer.getSharedInstance();
            } else if (aKey.equals("reservationLevelCancel")) {
                ot = ReservationCancelStatusOrdinalTransformer.getSharedInstance();
            } else if (aKey.equals("depositCurrency")) {
                ot = CurrencyTransformer.getSharedInstance();
            }
            // Storing happens only for a matched key; unknown keys return null each time.
            if (ot != null) {
                this.setObjectTransformer(aKey, ot);
            }
        }
        return ot;
    }

}
