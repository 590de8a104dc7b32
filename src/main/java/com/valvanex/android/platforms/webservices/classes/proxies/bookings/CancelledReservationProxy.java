/*
 * Maps reservation JSON onto CancelledReservation, used for the items of a cancel-booking result.
 * The constructor redirects wire keys to differently named setters, and getObjectTransformer picks
 * a converter per key: nested user, hotel and payment-type objects go through their own proxies,
 * dates through TimestampTransformer, currencies through CurrencyTransformer, and cancel status
 * through an ordinal transformer. A transformer built for a key is stored with
 * setObjectTransformer.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.bookings;

import com.zaltarix.libraries.foundation.classes.models.ModelProxy;
import com.zaltarix.libraries.foundation.classes.transformers.dates.TimestampTransformer;
import com.zaltarix.libraries.foundation.classes.transformers.models.ModelTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.domains.classes.bookings.CancelledReservation;
import com.valvanex.android.platforms.webservices.classes.proxies.hotels.HotelProxy;
import com.valvanex.android.platforms.webservices.classes.proxies.payments.PaymentTypeProxy;
import com.valvanex.android.platforms.webservices.classes.proxies.users.UserProxy;
import com.valvanex.android.platforms.webservices.classes.transformers.CurrencyTransformer;
import com.valvanex.android.platforms.webservices.classes.transformers.ReservationCancelStatusOrdinalTransformer;

/**
 * CancelledReservationProxy.
 */

public class CancelledReservationProxy extends ModelProxy {

    public CancelledReservationProxy() {
        this(CancelledReservation.class);
    }

    public CancelledReservationProxy(Class<?> modelClass) {
        super(modelClass);
        // These keys differ from the setter names: for example "numberOfGuests" fills
        // setNumberOfAdults and "reservationLevelCancel" fills setCancelStatus.
        this.setSetter("reservationId", "setId");
        // Both currency keys feed the same setCurrency, so a payload with both sets the currency
        // twice.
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
        // A transformer the parent already holds is returned as is, which skips the key chain
        // below.
        IObjectTransformer ot = super.getObjectTransformer(aKey);
        if (ot == null) {
            if (aKey.equals("user")) {
                ot = new ModelTransformer(new UserProxy());
            } else if (aKey.equals("hotel")) {
                ot = new ModelTransformer(new HotelProxy());
            } else if (aKey.equals("arrivalDate")) {
                // Transformers are matched on both wire keys and model names, e.g. "bookedDate"
                // and "bookingDate" both get TimestampTransformer, and "reservationLevelCancel"
                // and "cancelStatus" both get the ordinal transformer.
                ot = TimestampTransformer.getSharedInstance();
            } else if (aKey.equals("departureDate")) {
                ot = TimestampTransformer.getSharedInstance();
            } else if (aKey.equals("acceptedPaymentTypes")) {
                // A fresh PaymentTypeProxy is built per key, so "acceptedPaymentTypes" and
                // "paymentType" each hold their own ModelTransformer instance.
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
                ot = ReservationCancelStatusOrdinalTransformer.getSharedInstance();
            } else if (aKey.equals("reservationLevelCancel")) {
                ot = ReservationCancelStatusOrdinalTransformer.getSharedInstance();
            } else if (aKey.equals("depositCurrency")) {
                ot = CurrencyTransformer.getSharedInstance();
            }
            // A key that matches none of the branches leaves ot null; null is returned and nothing
            // is stored, so the chain runs again for that key next time.
            if (ot != null) {
                this.setObjectTransformer(aKey, ot);
            }
        }
        return ot;
    }

}
