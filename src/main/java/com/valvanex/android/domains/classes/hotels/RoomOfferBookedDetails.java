/*
 * Holds the booking state of one room offer in nine nullable boxed-number, Boolean or String
 * fields, each read and written through plain accessors. A fresh instance from the no-argument
 * constructor has every field null, and no call order is required. It travels between Android
 * components as a Parcelable through CREATOR, and through Java serialization. copy() gives an
 * independent duplicate, equals() compares all nine fields with null-aware equality, and
 * toString() prints every field.
 */
package com.valvanex.android.domains.classes.hotels;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;

import java.io.Serializable;
import java.util.Locale;

public class RoomOfferBookedDetails extends AbstractParcelable implements Serializable, Cloneable {

    /**
     * Java serialization checks this value against the one in the stream, so changing it makes
     * instances written before the change fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Android's Parcel looks up a public static field named CREATOR to rebuild instances; this one
     * comes from the base class's getCreator for this class.
     */
    public static final Parcelable.Creator<RoomOfferBookedDetails> CREATOR = getCreator(RoomOfferBookedDetails.class);

    private Integer reservationId_;
    private String supplierType_;
    private String itineraryNumber_;
    private Double minutesBeforeCheckInForCancelling_;
    private Integer numberOfAdults_;
    private Boolean isCancelled_;
    private Boolean refundable_;
    private String confirmationNumber_;
    private String cancellationConfirmationNumber_;

    /**
     * Every field starts null, so getters return null rather than defaults such as 0 or false
     * until a setter runs.
     */
    public RoomOfferBookedDetails() {
    }

    /**
     * Assigns each field by reference, but Integer, String, Double and Boolean are immutable, so a
     * setter called later on either object leaves the other unchanged.
     */
    public RoomOfferBookedDetails copy() {
        RoomOfferBookedDetails copy = new RoomOfferBookedDetails();

        copy.reservationId_ = this.reservationId_;
        copy.supplierType_ = this.supplierType_;
        copy.itineraryNumber_ = this.itineraryNumber_;
        copy.minutesBeforeCheckInForCancelling_ = this.minutesBeforeCheckInForCancelling_;
        copy.numberOfAdults_ = this.numberOfAdults_;
        copy.isCancelled_ = this.isCancelled_;
        copy.refundable_ = this.refundable_;
        copy.confirmationNumber_ = this.confirmationNumber_;
        copy.cancellationConfirmationNumber_ = this.cancellationConfirmationNumber_;

        return copy;
    }

    @Override
    public String toString() {
        // Locale.US fixes the format locale regardless of the device setting, and %s prints a null
        // field as the text null instead of throwing.
        return String.format(Locale.US, "RoomOfferBookedDetails [reservationId_=%s, supplierType_=%s, itineraryNumber_=%s, minutesBeforeCheckInForCancelling_=%s, numberOfAdults_=%s, isCancelled_=%s, refundable_=%s, confirmationNumber_=%s, cancellationConfirmationNumber_=%s]",
                this.reservationId_,
                this.supplierType_,
                this.itineraryNumber_,
                this.minutesBeforeCheckInForCancelling_,
                this.numberOfAdults_,
                this.isCancelled_,
                this.refundable_,
                this.confirmationNumber_,
                this.cancellationConfirmationNumber_);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false; it is true for subclasses,
        // so a subclass instance can compare equal here.
        if (!(obj instanceof RoomOfferBookedDetails)) {
            return false;
        }

        RoomOfferBookedDetails convObj = (RoomOfferBookedDetails)obj;

        // Each clause uses equals when this side's value is non-null and otherwise requires the
        // other side to be null too: reservation ids null and null match, null and 5 do not, 5 and
        // 5 match by Integer.equals. Values are read through the getters, so a subclass overriding
        // one changes what is compared. Double.equals treats NaN as equal to NaN and 0.0 as
        // different from -0.0.
        return (this.getReservationId() != null ? this.getReservationId().equals(convObj.getReservationId()) : this.getReservationId() == convObj.getReservationId())
                && (this.getSupplierType() != null ? this.getSupplierType().equals(convObj.getSupplierType()) : this.getSupplierType() == convObj.getSupplierType())
                && (this.getItineraryNumber() != null ? this.getItineraryNumber().equals(convObj.getItineraryNumber()) : this.getItineraryNumber() == convObj.getItineraryNumber())
                && (this.getMinutesBeforeCheckInForCancelling() != null ? this.getMinutesBeforeCheckInForCancelling().equals(convObj.getMinutesBeforeCheckInForCancelling()) : this.getMinutesBeforeCheckInForCancelling() == convObj.getMinutesBeforeCheckInForCancelling())
                && (this.getNumberOfAdults() != null ? this.getNumberOfAdults().equals(convObj.getNumberOfAdults()) : this.getNumberOfAdults() == convObj.getNumberOfAdults())
                && (this.getIsCancelled() != null ? this.getIsCancelled().equals(convObj.getIsCancelled()) : this.getIsCancelled() == convObj.getIsCancelled())
                && (this.getRefundable() != null ? this.getRefundable().equals(convObj.getRefundable()) : this.getRefundable() == convObj.getRefundable())
                && (this.getConfirmationNumber() != null ? this.getConfirmationNumber().equals(convObj.getConfirmationNumber()) : this.getConfirmationNumber() == convObj.getConfirmationNumber())
                && (this.getCancellationConfirmationNumber() != null ? this.getCancellationConfirmationNumber().equals(convObj.getCancellationConfirmationNumber()) : this.getCancellationConfirmationNumber() == convObj.getCancellationConfirmationNumber());
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Returns the superclass clone; implementing Cloneable is what lets Object.clone copy
        // instead of throwing, and callers must cast the Object result.
        return super.clone();
    }

    public Integer getReservationId() {
        return this.reservationId_;
    }

    /**
     * This and the other setters store the argument as given, null included, with no range or
     * format check.
     */
    public void setReservationId(Integer reservationId) {
        this.reservationId_ = reservationId;
    }

    public String getSupplierType() {
        return this.supplierType_;
    }

    public void setSupplierType(String supplierType) {
        this.supplierType_ = supplierType;
    }

    public String getItineraryNumber() {
        return this.itineraryNumber_;
    }

    public void setItineraryNumber(String itineraryNumber) {
        this.itineraryNumber_ = itineraryNumber;
    }

    public Double getMinutesBeforeCheckInForCancelling() {
        return this.minutesBeforeCheckInForCancelling_;
    }

    public void setMinutesBeforeCheckInForCancelling(Double minutesBeforeCheckInForCancelling) {
        this.minutesBeforeCheckInForCancelling_ = minutesBeforeCheckInForCancelling;
    }

    public Integer getNumberOfAdults() {
        return this.numberOfAdults_;
    }

    public void setNumberOfAdults(Integer numberOfAdults) {
        this.numberOfAdults_ = numberOfAdults;
    }

    public Boolean getIsCancelled() {
        return this.isCancelled_;
    }

    public void setIsCancelled(Boolean isCancelled) {
        this.isCancelled_ = isCancelled;
    }

    public Boolean getRefundable() {
        return this.refundable_;
    }

    public void setRefundable(Boolean refundable) {
        this.refundable_ = refundable;
    }

    public String getConfirmationNumber() {
        return this.confirmationNumber_;
    }

    public void setConfirmationNumber(String confirmationNumber) {
        this.confirmationNumber_ = confirmationNumber;
    }

    public String getCancellationConfirmationNumber() {
        return this.cancellationConfirmationNumber_;
    }

    public void setCancellationConfirmationNumber(String cancellationConfirmationNumber) {
        this.cancellationConfirmationNumber_ = cancellationConfirmationNumber;
    }
}
