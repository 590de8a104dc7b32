/*
 * Extends a reservation with five string fields that hold error details for a cancelled booking:
 * an exception code and message, an error type and message, and a supplier error code. Each field
 * starts null and is only set and read through plain accessors; nothing here checks or combines
 * them. The id and equality come from the parent chain, so a cancelled reservation equals any
 * Identifiable with the same id.
 */
package com.valvanex.android.domains.classes.bookings;

import android.os.Parcelable;

import java.io.Serializable;
import java.util.Locale;

public class CancelledReservation extends Reservation implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * Typed to this class instead of inheriting Reservation's, so the creator handed out for this
     * type is built from CancelledReservation.class.
     */
    public static final Parcelable.Creator<CancelledReservation> CREATOR = CancelledReservation.getCreator(CancelledReservation.class);

    private String exceptionCode_ = null;

    private String exceptionMessage_ = null;

    private String errorType_ = null;

    private String errorMessage_ = null;

    private String supplierErrorCode_ = null;

    @Override
    public String toString() {
        // Prints its own five fields first, then nests the parent's text under #parent, which in
        // turn nests the id.
        return String.format(Locale.US, "CancelledReservation [exceptionCode_=%s, exceptionMessage_=%s, errorType_=%s, errorMessage_=%s, supplierErrorCode_=%s, #parent=%s]", this.exceptionCode_, this.exceptionMessage_, this.errorType_, this.errorMessage_, this.supplierErrorCode_, super.toString());
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getExceptionCode() {
        return this.exceptionCode_;
    }

    public void setExceptionCode(String exceptionCode) {
        this.exceptionCode_ = exceptionCode;
    }

    public String getExceptionMessage() {
        return this.exceptionMessage_;
    }

    public void setExceptionMessage(String exceptionMessage) {
        this.exceptionMessage_ = exceptionMessage;
    }

    public String getErrorType() {
        return this.errorType_;
    }

    public void setErrorType(String errorType) {
        this.errorType_ = errorType;
    }

    public String getErrorMessage() {
        return this.errorMessage_;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage_ = errorMessage;
    }

    public String getSupplierErrorCode() {
        return this.supplierErrorCode_;
    }

    public void setSupplierErrorCode(String supplierErrorCode) {
        this.supplierErrorCode_ = supplierErrorCode;
    }
}
