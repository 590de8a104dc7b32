package com.valvanex.android.domains.classes.data;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;
import com.valvanex.android.domains.classes.payments.CreditCardType;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Locale;

/**
 * Type of payment to use to finalize the booking
 * 
 */
public class FinalizeBookingPaymentTypeData extends AbstractParcelable implements Serializable, Cloneable {

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 1L;

    /**
     * The CREATOR constant is used for deserialize action
     */
    public static final Parcelable.Creator<FinalizeBookingPaymentTypeData> CREATOR = AbstractParcelable.getCreator(FinalizeBookingPaymentTypeData.class);

    /** The payment type name. */
    private String paymentTypeName_;

    /** The payment type code. */
    private CreditCardType paymentTypeCode_ = CreditCardType.UNKNOWN;

    /** The pre payment. */
    private Boolean prePayment_;

    /**
     * Fixed locale keeps the text independent of device settings.
     */
    @Override
    public String toString() {
        return String.format(Locale.US,
                "FinalizeBookingPaymentTypeData [paymentTypeName_=%s, paymentTypeCode_=%s, prePayment_=%s]", this.paymentTypeName_, this.paymentTypeCode_,
                this.prePayment_);
    }

    /**
     * Equal when the name, code and pre-payment flag all match. For the name and the flag, two
     * nulls are equal and null never equals a set value.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FinalizeBookingPaymentTypeData)) {
            return false;
        }
        FinalizeBookingPaymentTypeData convObj = (FinalizeBookingPaymentTypeData) obj;
        if (this.getPaymentTypeName() != null ? !this.getPaymentTypeName().equals(convObj.getPaymentTypeName()) : this.getPaymentTypeName() != convObj
                .getPaymentTypeName()) {
            return false;
        }
        // Enum constants are single instances, so identity comparison is enough and also handles
        // null on either side.
        if (this.getPaymentTypeCode() != convObj.getPaymentTypeCode()) {
            return false;
        }
        // Pre-payment has three states: null, true and false. Null does not count as false here.
        if (this.getPrePayment() != null ? !this.getPrePayment().equals(convObj.getPrePayment()) : this.getPrePayment() != convObj.getPrePayment()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] { this.getPaymentTypeName(), this.getPaymentTypeCode(), this.getPrePayment() });
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The copy comes from the parent's clone; no field is copied separately here.
        return super.clone();
    }

    /**
     * Standard getter method for Payment type name property.
     *
     * @return the paymentTypeName_
     */
    public String getPaymentTypeName() {
        return this.paymentTypeName_;
    }

    /**
     * Standard setter method for Payment type name property.
     *
     * @param v
     *            the paymentTypeName_ to set
     */
    public void setPaymentTypeName(String v) {
        this.paymentTypeName_ = v;
    }

    /**
     * Standard getter method for Payment type code property.
     *
     * @return the paymentTypeCode_
     */
    public CreditCardType getPaymentTypeCode() {
        // Starts as UNKNOWN, so this is non-null unless null was passed to the setter.
        return this.paymentTypeCode_;
    }

    /**
     * Standard setter method for Payment type code property.
     *
     * @param v
     *            the paymentTypeCode_ to set
     */
    public void setPaymentTypeCode(CreditCardType v) {
        this.paymentTypeCode_ = v;
    }

    /**
     * Standard getter method for Pre payment property.
     *
     * @return the prePayment_
     */
    public Boolean getPrePayment() {
        return this.prePayment_;
    }

    /**
     * Standard setter method for Pre payment property.
     *
     * @param v
     *            the prePayment_ to set
     */
    public void setPrePayment(Boolean v) {
        this.prePayment_ = v;
    }

}
