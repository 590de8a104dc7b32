/*
 * Holds one booking as a mutable bean: the guest and hotel, dates and times, party size, prices in
 * two price and currency pairs, deposit figures, payment state and several cancellation flags.
 * Every field is nullable and null until set, except the cancel status, which starts at
 * NO_CANCELLATION. The accepted payment types form the only collection: the setter copies the
 * given list, while the getter and the add, remove and clear helpers work on the stored one.
 * Equality is inherited and compares only the id, so two reservations with different contents but
 * the same id are equal.
 */
package com.valvanex.android.domains.classes.bookings;

import android.os.Parcelable;

import com.valvanex.android.application.currencies.Currency;
import com.valvanex.android.domains.classes.common.Identifiable;
import com.valvanex.android.domains.classes.hotels.Hotel;
import com.valvanex.android.domains.classes.payments.PaymentType;
import com.valvanex.android.domains.classes.users.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Reservation extends Identifiable implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<Reservation> CREATOR = Reservation.getCreator(Reservation.class);

    private User user_ = null;

    private Hotel hotel_ = null;

    /**
     * Set and returned by reference, like every Date here, so mutating a Date the caller still
     * holds changes this reservation too.
     */
    private Date bookingDate_ = null;

    /**
     * The Boolean fields here stay null until set, so unboxing such a getter's result into a
     * boolean throws NullPointerException.
     */
    private Boolean cancelAllowed_ = null;

    // INT use Constants
    private Integer cancelStatus_ = ReservationCancelStatus.NO_CANCELLATION;

    private Boolean cancelLevel_ = null;

    private Integer numberOfAdults_ = null;

    private Integer numberOfNights_ = null;

    /**
     * Null until setAcceptedPaymentTypes or addAcceptedPaymentType runs; every helper below treats
     * null as an empty list without creating one, except add.
     */
    private List<PaymentType> acceptedPaymentTypes_ = null;

    /**
     * price_ with currency_ and priceAtReservation_ with currencyAtReservation_ are stored as
     * separate pairs; nothing in this class converts between them or fills one from the other.
     */
    private Double price_ = null;

    private Double surcharge_ = null;

    private Currency currency_ = null;

    private Double priceAtReservation_ = null;

    private Currency currencyAtReservation_ = null;

    private Boolean isPaid_ = null;

    private PaymentType paymentType_ = null;

    /**
     * arrivalDate_ and departureDate_ are not checked against each other or against
     * numberOfNights_.
     */
    private Date arrivalDate_ = null;

    private Long checkInTime_ = null;

    private Date departureDate_ = null;

    private Long checkOutTime_ = null;

    private String smokingPreferences_ = null;

    private String termsAndConditions_ = null;

    private String valvanexConfirmationNumber_ = null;

    /**
     * Deposit amount, currency and percentage are independent fields; no code here computes the
     * amount from the percentage or from the price.
     */
    private Double depositAmount_ = null;

    private Currency depositCurrency_ = null;

    private Double depositPercentage_ = null;

    /**
     * apiCancellable_ sits alongside cancelAllowed_ and cancelLevel_; each flag is set on its own,
     * and none is derived from another or from cancelStatus_.
     */
    private Boolean apiCancellable_ = null;

    @Override
    public String toString() {
        // Expands user_, hotel_, the currencies and the payment list through their own toString,
        // then appends the parent's id text under #parent.
        return String.format(Locale.US, "Reservation [user_=%s, hotel_=%s, bookingDate_=%s, cancelAllowed_=%s, cancelStatus_=%s, cancelLevel_=%s, numberOfAdults_=%s, numberOfNights_=%s, acceptedPaymentTypes_=%s, price_=%s, surcharge_=%s, currency_=%s, priceAtReservation_=%s, currencyAtReservation_=%s, isPaid_=%s, paymentType_=%s, arrivalDate_=%s, checkInTime_=%s, departureDate_=%s, checkOutTime_=%s, smokingPreferences_=%s, termsAndConditions_=%s, valvanexConfirmationNumber_=%s, depositAmount_=%s, depositCurrency_=%s, depositPercentage_=%s, apiCancellable_=%s, #parent=%s]", this.user_, this.hotel_, this.bookingDate_, this.cancelAllowed_, this.cancelStatus_, this.cancelLevel_, this.numberOfAdults_, this.numberOfNights_, this.acceptedPaymentTypes_, this.price_, this.surcharge_, this.currency_, this.priceAtReservation_, this.currencyAtReservation_, this.isPaid_, this.paymentType_, this.arrivalDate_, this.checkInTime_, this.departureDate_, this.checkOutTime_, this.smokingPreferences_, this.termsAndConditions_, this.valvanexConfirmationNumber_, this.depositAmount_, this.depositCurrency_, this.depositPercentage_, this.apiCancellable_, super.toString());
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Adds no copying of its own, so the list, the dates and the referenced objects are
        // handled only as far as the parent chain's clone handles them.
        return super.clone();
    }

    public User getUser() {
        return this.user_;
    }

    public void setUser(User user) {
        this.user_ = user;
    }

    public Hotel getHotel() {
        return this.hotel_;
    }

    public void setHotel(Hotel hotel) {
        this.hotel_ = hotel;
    }

    public Date getBookingDate() {
        return this.bookingDate_;
    }

    public void setBookingDate(Date bookingDate) {
        this.bookingDate_ = bookingDate;
    }

    public Boolean getCancelAllowed() {
        return this.cancelAllowed_;
    }

    public void setCancelAllowed(Boolean cancelAllowed) {
        this.cancelAllowed_ = cancelAllowed;
    }

    /**
     * Holds one of the ReservationCancelStatus codes, -1, 0 or 1, by convention only; the setter
     * accepts any Integer, including null.
     */
    public Integer getCancelStatus() {
        return this.cancelStatus_;
    }

    public void setCancelStatus(Integer cancelStatus) {
        this.cancelStatus_ = cancelStatus;
    }

    public Boolean getCancelLevel() {
        return this.cancelLevel_;
    }

    public void setCancelLevel(Boolean cancelLevel) {
        this.cancelLevel_ = cancelLevel;
    }

    public Integer getNumberOfAdults() {
        return this.numberOfAdults_;
    }

    public void setNumberOfAdults(Integer numberOfAdults) {
        this.numberOfAdults_ = numberOfAdults;
    }

    public Integer getNumberOfNights() {
        return this.numberOfNights_;
    }

    public void setNumberOfNights(Integer numberOfNights) {
        this.numberOfNights_ = numberOfNights;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it are seen by the
     * helpers below.
     */
    public List<PaymentType> getAcceptedPaymentTypes() {
        return this.acceptedPaymentTypes_;
    }

    public void setAcceptedPaymentTypes(List<PaymentType> acceptedPaymentTypes) {
        // Copies into a new ArrayList so later changes to the caller's list do not reach this
        // reservation; passing null resets the field to null rather than to an empty list.
        this.acceptedPaymentTypes_ = (acceptedPaymentTypes != null) ? new ArrayList<>(acceptedPaymentTypes) : null;
    }

    public boolean containsAcceptedPaymentType(PaymentType acceptedPaymentType) {
        // Membership uses PaymentType's equals; with no list yet, the answer is false.
        return (this.acceptedPaymentTypes_ != null) ? this.acceptedPaymentTypes_.contains(acceptedPaymentType) : false;
    }

    public void addAcceptedPaymentType(PaymentType acceptedPaymentType) {
        // Creates the list on the first add, so callers need not set one beforehand; duplicates
        // are kept as separate entries.
        if (this.acceptedPaymentTypes_ == null) {
            this.acceptedPaymentTypes_ = new ArrayList<>();
        }
        this.acceptedPaymentTypes_.add(acceptedPaymentType);
    }

    public PaymentType getAcceptedPaymentType(int index) {
        // Gives null when no list exists or the index is past the end, e.g. size 2 with index 2; a
        // negative index still reaches ArrayList.get and throws IndexOutOfBoundsException.
        return ((this.acceptedPaymentTypes_ != null) && (index < this.acceptedPaymentTypes_.size())) ? this.acceptedPaymentTypes_.get(index) : null;
    }

    public void removeAcceptedPaymentType(PaymentType acceptedPaymentType) {
        if (this.acceptedPaymentTypes_ != null) {
            // Removes only the first equal entry; if the same type was added twice, one copy
            // stays.
            this.acceptedPaymentTypes_.remove(acceptedPaymentType);
        }
    }

    public void removeAllAcceptedPaymentTypes() {
        if (this.acceptedPaymentTypes_ != null) {
            // Empties the list but keeps it, so afterwards the getter returns an empty list, not
            // null.
            this.acceptedPaymentTypes_.clear();
        }
    }

    public Double getPrice() {
        return this.price_;
    }

    public void setPrice(Double price) {
        this.price_ = price;
    }

    public Double getSurcharge() {
        return this.surcharge_;
    }

    public void setSurcharge(Double surcharge) {
        this.surcharge_ = surcharge;
    }

    public Currency getCurrency() {
        return this.currency_;
    }

    public void setCurrency(Currency currency) {
        this.currency_ = currency;
    }

    public Double getPriceAtReservation() {
        return this.priceAtReservation_;
    }

    public void setPriceAtReservation(Double priceAtReservation) {
        this.priceAtReservation_ = priceAtReservation;
    }

    public Currency getCurrencyAtReservation() {
        return this.currencyAtReservation_;
    }

    public void setCurrencyAtReservation(Currency currencyAtReservation) {
        this.currencyAtReservation_ = currencyAtReservation;
    }

    public Boolean getIsPaid() {
        return this.isPaid_;
    }

    public void setIsPaid(Boolean isPaid) {
        this.isPaid_ = isPaid;
    }

    public PaymentType getPaymentType() {
        return this.paymentType_;
    }

    public void setPaymentType(PaymentType paymentType) {
        this.paymentType_ = paymentType;
    }

    public Date getArrivalDate() {
        return this.arrivalDate_;
    }

    public void setArrivalDate(Date arrivalDate) {
        this.arrivalDate_ = arrivalDate;
    }

    public Long getCheckInTime() {
        return this.checkInTime_;
    }

    public void setCheckInTime(Long checkInTime) {
        this.checkInTime_ = checkInTime;
    }

    public Date getDepartureDate() {
        return this.departureDate_;
    }

    public void setDepartureDate(Date departureDate) {
        this.departureDate_ = departureDate;
    }

    public Long getCheckOutTime() {
        return this.checkOutTime_;
    }

    public void setCheckOutTime(Long checkOutTime) {
        this.checkOutTime_ = checkOutTime;
    }

    public String getSmokingPreferences() {
        return this.smokingPreferences_;
    }

    public void setSmokingPreferences(String smokingPreferences) {
        this.smokingPreferences_ = smokingPreferences;
    }

    public String getTermsAndConditions() {
        return this.termsAndConditions_;
    }

    public void setTermsAndConditions(String termsAndConditions) {
        this.termsAndConditions_ = termsAndConditions;
    }

    public String getValvanexConfirmationNumber() {
        return this.valvanexConfirmationNumber_;
    }

    public void setValvanexConfirmationNumber(String valvanexConfirmationNumber) {
        this.valvanexConfirmationNumber_ = valvanexConfirmationNumber;
    }

    public Double getDepositAmount() {
        return this.depositAmount_;
    }

    public void setDepositAmount(Double depositAmount) {
        this.depositAmount_ = depositAmount;
    }

    public Currency getDepositCurrency() {
        return this.depositCurrency_;
    }

    public void setDepositCurrency(Currency depositCurrency) {
        this.depositCurrency_ = depositCurrency;
    }

    public Double getDepositPercentage() {
        return this.depositPercentage_;
    }

    public void setDepositPercentage(Double depositPercentage) {
        this.depositPercentage_ = depositPercentage;
    }

    public Boolean getApiCancellable() {
        return this.apiCancellable_;
    }

    public void setApiCancellable(Boolean apiCancellable) {
        this.apiCancellable_ = apiCancellable;
    }
}
