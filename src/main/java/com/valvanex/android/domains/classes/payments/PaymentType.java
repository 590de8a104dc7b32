package com.valvanex.android.domains.classes.payments;

import android.os.Parcelable;

import com.valvanex.android.domains.classes.common.Identifiable;

import java.io.Serializable;
import java.util.Locale;

/**
 * Payment option carrying a card type code, prepayment and deposit flags, and an amount. Unlike
 * CreditCard.setType, setCode resolves no icon or label resources.
 */
public class PaymentType extends Identifiable implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;
    public static final Parcelable.Creator<PaymentType> CREATOR = getCreator(PaymentType.class);

    private String name_;
    /**
     * Defaults to UNKNOWN; setCode(null) is accepted and stored as is.
     */
    private CreditCardType code_ = CreditCardType.UNKNOWN;
    /**
     * Boxed values: null means not provided, which is distinct from false or zero.
     */
    private Boolean prePayment_;
    private Boolean depositRequired_;
    private Double amount_;

    /**
     * Constructor
     */
    public PaymentType() {
        super();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.valvanex.android.domains.classes.common.Identifiable#toString()
     */
    @Override
    public String toString() {
        // The fields inherited from Identifiable are appended under "#parent".
        return String.format(
                Locale.US,
                "PaymentType [name_=%s, code_=%s, prePayment_=%s, depositRequired_=%s, amount_=%s, #parent=%s]", this.name_, this.code_, this.prePayment_, this.depositRequired_, this.amount_, super
                        .toString());
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // A shallow copy. This class's own fields are all immutable types (String, enum, Boolean,
        // Double), so the copy shares no mutable state declared here.
        Object result = super.clone();

        return result;
    }

    /**
     * @return the name_
     */
    public String getName() {
        return this.name_;
    }

    /**
     * @param name_
     *            the name_ to set
     */
    public void setName(String name_) {
        this.name_ = name_;
    }

    /**
     * @return the code_
     */
    public CreditCardType getCode() {
        return this.code_;
    }

    /**
     * @param code_
     *            the code_ to set
     */
    public void setCode(CreditCardType code_) {
        this.code_ = code_;
    }

    /**
     * @return the prePayment_
     */
    public Boolean getPrePayment() {
        return this.prePayment_;
    }

    /**
     * @param prePayment_
     *            the prePayment_ to set
     */
    public void setPrePayment(Boolean prePayment_) {
        this.prePayment_ = prePayment_;
    }

    /**
     * @return the depositRequired_
     */
    public Boolean getDepositRequired() {
        return this.depositRequired_;
    }

    /**
     * @param depositRequired_
     *            the depositRequired_ to set
     */
    public void setDepositRequired(Boolean depositRequired_) {
        this.depositRequired_ = depositRequired_;
    }

    /**
     * @return the amount_
     */
    public Double getAmount() {
        return this.amount_;
    }

    /**
     * @param amount_
     *            the amount_ to set
     */
    public void setAmount(Double amount_) {
        this.amount_ = amount_;
    }

}
