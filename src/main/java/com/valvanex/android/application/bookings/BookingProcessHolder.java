/*
 * Gathers the data of one booking flow into a single object that can be written to a Parcel or
 * serialized. It holds the finalize data, the accepted card types, the search criteria and hotel,
 * the pre-filled guest name fields, card and CVV values, a transaction id, and two price and
 * currency pairs. It is a mutable bean: every field has a plain getter and setter with no
 * validation or copying. Parceling goes through the CREATOR obtained from AbstractParcelable.
 */
package com.valvanex.android.application.bookings;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;
import com.valvanex.android.application.currencies.Currency;
import com.valvanex.android.domains.classes.criteria.SearchHotelsCriteria;
import com.valvanex.android.domains.classes.data.FinalizeBookingData;
import com.valvanex.android.domains.classes.hotels.Hotel;
import com.valvanex.android.domains.classes.payments.CreditCardType;

import java.io.Serializable;
import java.util.List;

/*
 * BookingProcessHolder holds all the infos that are needed in booking process.
 */
public class BookingProcessHolder extends AbstractParcelable implements Serializable {

    /**
     * Version checked by Java serialization, so changing it makes previously serialized instances
     * fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Android looks up a public static field named CREATOR to rebuild Parcelable objects; here it
     * is obtained from AbstractParcelable.getCreator for this class.
     */
    public static final Parcelable.Creator<BookingProcessHolder> CREATOR = getCreator(BookingProcessHolder.class);

    private FinalizeBookingData finalizeBookingData;

    /**
     * Stored as the given list reference, so later changes made to that list elsewhere show
     * through this holder.
     */
    private List<CreditCardType> acceptedCreditCardTypes;

    private SearchHotelsCriteria searchHotelsCriteria;

    private Hotel hotel;
    private String preFilledTitle;
    private String preFilledFirstName;
    private String preFilledLastName;

    private String cardId;
    /**
     * An ordinary non-transient field, so Java serialization writes it out along with the rest of
     * the holder.
     */
    private String cvvCode;

    private String transactionId;
    /**
     * Primitive, so it reads 0.0 rather than null until set, and an unset price cannot be told
     * apart from a zero price.
     */
    private double totalPrice;
    private Currency totalPriceCurrency;

    /**
     * Kept separate from totalPrice and totalPriceCurrency, so setting one pair leaves the other
     * untouched.
     */
    private double totalPriceAtReservation;
    private Currency totalPriceCurrencyAtReservation;

    /**
     * Leaves every reference null and both totals at 0.0.
     */
    public BookingProcessHolder() {}

    /**
     * Sets only the finalize data and card types; every other field keeps its default until its
     * setter runs.
     */
    public BookingProcessHolder(final FinalizeBookingData finalizeBookingData, final List<CreditCardType> acceptedCreditCardTypes) {
        this();
        this.finalizeBookingData = finalizeBookingData;
        this.acceptedCreditCardTypes = acceptedCreditCardTypes;
    }

    public FinalizeBookingData getFinalizeBookingData() {
        return finalizeBookingData;
    }

    public void setFinalizeBookingData(FinalizeBookingData finalizeBookingData) {
        this.finalizeBookingData = finalizeBookingData;
    }

    public List<CreditCardType> getAcceptedCreditCardTypes() {
        return acceptedCreditCardTypes;
    }

    public void setAcceptedCreditCardTypes(List<CreditCardType> acceptedCreditCardTypes) {
        this.acceptedCreditCardTypes = acceptedCreditCardTypes;
    }

    public SearchHotelsCriteria getSearchHotelsCriteria() {
        return searchHotelsCriteria;
    }

    public void setSearchHotelsCriteria(SearchHotelsCriteria searchHotelsCriteria) {
        this.searchHotelsCriteria = searchHotelsCriteria;
    }

    public Hotel getHotel() {
        return hotel;
    }

    public void setHotel(Hotel hotel) {
        this.hotel = hotel;
    }

    public String getPreFilledTitle() {
        return preFilledTitle;
    }

    public void setPreFilledTitle(String preFilledTitle) {
        this.preFilledTitle = preFilledTitle;
    }

    public String getPreFilledFirstName() {
        return preFilledFirstName;
    }

    public void setPreFilledFirstName(String preFilledFirstName) {
        this.preFilledFirstName = preFilledFirstName;
    }

    public String getPreFilledLastName() {
        return preFilledLastName;
    }

    public void setPreFilledLastName(String preFilledLastName) {
        this.preFilledLastName = preFilledLastName;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCvvCode() {
        return cvvCode;
    }

    public void setCvvCode(String cvvCode) {
        this.cvvCode = cvvCode;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Currency getTotalPriceCurrency() {
        return totalPriceCurrency;
    }

    public void setTotalPriceCurrency(Currency totalPriceCurrency) {
        this.totalPriceCurrency = totalPriceCurrency;
    }

    public double getTotalPriceAtReservation() {
        return totalPriceAtReservation;
    }

    public void setTotalPriceAtReservation(double totalPriceAtReservation) {
        this.totalPriceAtReservation = totalPriceAtReservation;
    }

    public Currency getTotalPriceCurrencyAtReservation() {
        return totalPriceCurrencyAtReservation;
    }

    public void setTotalPriceCurrencyAtReservation(Currency totalPriceCurrencyAtReservation) {
        this.totalPriceCurrencyAtReservation = totalPriceCurrencyAtReservation;
    }
}
