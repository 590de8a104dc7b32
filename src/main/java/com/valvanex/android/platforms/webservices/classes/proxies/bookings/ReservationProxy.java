/*
 * Maps reservation data from the web service onto a Reservation model, or onto another class
 * passed to the constructor. The constructor sends payload keys to the model's setter names.
 * getObjectTransformer then picks a converter for each key: nested models for users, hotels and
 * payment types, timestamps for dates, currency codes, and cancel-status ordinals. A converter is
 * built here only when the superclass lookup returns none, and it is then stored under that key
 * with setObjectTransformer.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.bookings;

import com.zaltarix.libraries.foundation.classes.models.ModelProxy;
import com.zaltarix.libraries.foundation.classes.transformers.dates.TimestampTransformer;
import com.zaltarix.libraries.foundation.classes.transformers.models.ModelTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.domains.classes.bookings.Reservation;
import com.valvanex.android.platforms.webservices.classes.proxies.hotels.HotelProxy;
import com.valvanex.android.platforms.webservices.classes.proxies.payments.PaymentTypeProxy;
import com.valvanex.android.platforms.webservices.classes.proxies.users.UserProxy;
import com.valvanex.android.platforms.webservices.classes.transformers.CurrencyTransformer;
import com.valvanex.android.platforms.webservices.classes.transformers.ReservationCancelStatusOrdinalTransformer;

public class ReservationProxy extends ModelProxy {
    public ReservationProxy() {
        this(Reservation.class);
    }

    /**
     * Lets a caller reuse these key renames and converters for another model class. The
     * no-argument constructor passes Reservation.class.
     */
    public ReservationProxy(Class<?> aModelClass) {
        super(aModelClass);
        this.setSetter("reservationId", "setId");
        // hotelCurrencyCode and currencyCode both feed setCurrency, so either payload key fills
        // the same currency property.
        this.setSetter("hotelCurrencyCode", "setCurrency");
        this.setSetter("currencyCode", "setCurrency");
        this.setSetter("bookedDate", "setBookingDate");
        this.setSetter("priceInRequestedCurrency", "setPriceAtReservation");
        this.setSetter("smokingPreference", "setSmokingPreferences");
        this.setSetter("reservationLevelCancel", "setCancelStatus");
        // The payload's guest count is stored as the number of adults.
        this.setSetter("numberOfGuests", "setNumberOfAdults");
    }

    @Override
    public IObjectTransformer getObjectTransformer(String aKey) {
        // Only when the superclass returns null is a transformer chosen below.
        IObjectTransformer ot = super.getObjectTransformer(aKey);
        if (ot == null) {
            // Several properties are listed under both the payload name and the model name:
            // bookedDate and bookingDate, currencyCode and currency, reservationLevelCancel and
            // cancelStatus. A lookup with either name gets the same kind of converter. User, hotel
            // and payment-type keys each get a new proxy wrapped in a ModelTransformer.
            if (aKey.equals("user")) {
                ot = new ModelTransformer(new UserProxy());
            } else if (aKey.equals("hotel")) {
                ot = new ModelTransformer(new HotelProxy());
            } else if (aKey.equals("arrivalDate")) {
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
                ot = ReservationCancelStatusOrdinalTransformer.getSharedInstance();
            } else if (aKey.equals("reservationLevelCancel")) {
                ot = ReservationCancelStatusOrdinalTransformer.getSharedInstance();
            } else if (aKey.equals("depositCurrency")) {
                ot = CurrencyTransformer.getSharedInstance();
            }
            // A key not listed above leaves ot null. Null is returned and nothing is stored.
            if (ot != null) {
                this.setObjectTransformer(aKey, ot);
            }
        }
        return ot;
    }
}
