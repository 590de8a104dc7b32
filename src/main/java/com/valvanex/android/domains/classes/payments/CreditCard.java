/*
 * Holds one saved payment card as a plain data object that can be passed between Android
 * components as a Parcelable and written with Java serialization. Each field has its own getter
 * and setter, and setType is the one setter with a side effect: it passes the card to
 * CreditCardUtils.initCard after storing the type. equals compares every descriptive field but
 * leaves out the two int type fields, typeIconRes and typeLabelRes.
 */
package com.valvanex.android.domains.classes.payments;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;
import com.valvanex.android.application.creditcards.CreditCardUtils;
import com.valvanex.android.domains.classes.locations.Address;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class CreditCard extends AbstractParcelable implements Serializable, Cloneable {

    /**
     * Pinned at 1 so Java serialization uses this value rather than one computed from the class
     * shape, which keeps stored cards readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Android looks for a public static field named CREATOR when it rebuilds an object from a
     * Parcel; this one comes from AbstractParcelable.getCreator for this class.
     */
    public static final Parcelable.Creator<CreditCard> CREATOR = getCreator(CreditCard.class);

    private String id_;
    private String name_;
    /**
     * A Boolean rather than a boolean, so it can be null as well as TRUE or FALSE; equals counts
     * two nulls as a match.
     */
    private Boolean isDefault_;
    /**
     * Starts as UNKNOWN rather than null, so a card made with the no-argument constructor already
     * has a type for getType and equals. This initial value is not passed through setType, so
     * initCard does not run for it.
     */
    private CreditCardType type_ = CreditCardType.UNKNOWN;
    private String holder_;
    private Address address_;
    private String lastFour_;
    private Date expiryDate_;
    private Date issueDate_;
    private String issueNumber_;
    /**
     * typeIconRes and typeLabelRes start at 0 and are left out of equals, hashCode and toString,
     * so two cards that differ only in these still compare equal.
     */
    private int typeIconRes;
    private int typeLabelRes;

    /**
     * Constructor
     */
    public CreditCard() {
        super();
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Locale.US keeps the text the same whatever the device locale is; %s prints a null field
        // as "null", and the two type int fields are not printed.
        return String.format(
                Locale.US,
                "CreditCard [id_=%s, name_=%s, isDefault_=%s, type_=%s, holder_=%s, address_=%s, lastFour_=%s, expiryDate_=%s, issueDate_=%s, issueNumber_=%s]",
                this.id_, this.name_, this.isDefault_, this.type_, this.holder_, this.address_, this.lastFour_, this.expiryDate_, this.issueDate_, this.issueNumber_);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        // Starts as true so that comparing a card with itself returns true without reading any
        // field; every other path sets false when it finds a mismatch.
        boolean result = true;

        if (this != obj) {
            // instanceof is false for null, so equals(null) returns false; it also accepts
            // subclasses of CreditCard.
            if (obj instanceof CreditCard) {
                CreditCard otherCreditCard = (CreditCard) obj;

                // Each nullable field matches when both sides are null or this side's value equals
                // the other's. For example, ids "a" and "a" match and null and null match, while
                // null against "a", or "a" against null, do not. The type is compared with ==
                // because each enum constant exists only once. The && chain stops at the first
                // mismatch.
                if (!((this.getId() != null ? this.getId().equals(otherCreditCard.getId()) : this.getId() == otherCreditCard.getId()) && (this.getName() != null ? this.getName().equals(otherCreditCard.getName()) : this
                        .getName() == otherCreditCard.getName()) && (this.getIsDefault() != null ? this.getIsDefault().equals(otherCreditCard.getIsDefault()) : this.getIsDefault() == otherCreditCard
                                .getIsDefault()) && (this.getType() == otherCreditCard.getType()) && (this.getHolder() != null ? this.getHolder().equals(otherCreditCard.getHolder()) : this.getHolder() == otherCreditCard
                                        .getHolder()) && (this.getAddress() != null ? this.getAddress().equals(otherCreditCard.getAddress()) : this.getAddress() == otherCreditCard.getAddress()) && (this
                                                .getLastFour() != null ? this.getLastFour().equals(otherCreditCard.getLastFour()) : this.getLastFour() == otherCreditCard.getLastFour()) && (this
                                                        .getExpiryDate() != null ? this.getExpiryDate().equals(otherCreditCard.getExpiryDate()) : this.getExpiryDate() == otherCreditCard
                                                                .getExpiryDate()) && (this.getIssueDate() != null ? this.getIssueDate().equals(otherCreditCard.getIssueDate()) : this
                                                                        .getIssueDate() == otherCreditCard.getIssueDate()) && (this
                                                                                .getIssueNumber() != null ? this.getIssueNumber().equals(otherCreditCard
                                                                                        .getIssueNumber()) : this.getIssueNumber() == otherCreditCard.getIssueNumber()))) {
                    result = false;
                }
            } else {
                result = false;
            }
        }

        return result;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Built from the fields that equals compares. The address is left out because its own
        // hashCode is not shown here; equal cards still get equal hashes.
        return Arrays.hashCode(new Object[] { this.getId(), this.getName(), this.getIsDefault(), this.getType(), this.getHolder(), this.getLastFour(),
                this.getExpiryDate(), this.getIssueDate(), this.getIssueNumber() });
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Returns the superclass clone unchanged and does no copying of its own, so any separate
        // copy of the Address or the Date objects would have to come from the superclass.
        Object result = super.clone();

        return result;
    }

    /**
     * @return the id_
     */
    public String getId() {
        return this.id_;
    }

    /**
     * @param id_
     *            the id_ to set
     */
    public void setId(String id_) {
        this.id_ = id_;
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
     * @return the isDefault_
     */
    public Boolean getIsDefault() {
        return this.isDefault_;
    }

    /**
     * @param aIsDefault_
     *            the isDefault_ to set
     */
    public void setIsDefault(Boolean aIsDefault_) {
        this.isDefault_ = aIsDefault_;
    }

    /**
     * @return the type_
     */
    public CreditCardType getType() {
        return this.type_;
    }

    /**
     * @param aType_
     *            the type_ to set
     */
    public void setType(CreditCardType aType_) {
        // The type is stored before initCard runs, so that call reads the new value through this
        // card. A null argument is stored as it is.
        this.type_ = aType_;

        CreditCardUtils.initCard(this);
    }

    /**
     * @return the holder_
     */
    public String getHolder() {
        return this.holder_;
    }

    /**
     * @param aHolder_
     *            the holder_ to set
     */
    public void setHolder(String aHolder_) {
        this.holder_ = aHolder_;
    }

    /**
     * @return the address_
     */
    public Address getAddress() {
        return this.address_;
    }

    /**
     * @param aAddress_
     *            the address_ to set
     */
    public void setAddress(Address aAddress_) {
        this.address_ = aAddress_;
    }

    /**
     * @return the lastFour_
     */
    public String getLastFour() {
        return this.lastFour_;
    }

    /**
     * @param aLastFour_
     *            the lastFour_ to set
     */
    public void setLastFour(String aLastFour_) {
        this.lastFour_ = aLastFour_;
    }

    /**
     * @return the expiryDate_
     */
    public Date getExpiryDate() {
        return this.expiryDate_;
    }

    /**
     * @param aExpiryDate_
     *            the expiryDate_ to set
     */
    public void setExpiryDate(Date aExpiryDate_) {
        this.expiryDate_ = aExpiryDate_;
    }

    /**
     * @return the issueDate_
     */
    public Date getIssueDate() {
        return this.issueDate_;
    }

    /**
     * @param aIssueDate_
     *            the issueDate_ to set
     */
    public void setIssueDate(Date aIssueDate_) {
        this.issueDate_ = aIssueDate_;
    }

    /**
     * @return the issueNumber_
     */
    public String getIssueNumber() {
        return this.issueNumber_;
    }

    /**
     * @param aIssueNumber_
     *            the issueNumber_ to set
     */
    public void setIssueNumber(String aIssueNumber_) {
        this.issueNumber_ = aIssueNumber_;
    }

    /**
     * @return the typeIconRes
     */
    public int getTypeIconRes() {
        return this.typeIconRes;
    }

    /**
     * @param typeIconRes
     *            the typeIconRes to set
     */
    public void setTypeIconRes(int typeIconRes) {
        this.typeIconRes = typeIconRes;
    }

    /**
     * @return the typeLabelRes
     */
    public int getTypeLabelRes() {
        return this.typeLabelRes;
    }

    /**
     * @param typeLabelRes
     *            the typeLabelRes to set
     */
    public void setTypeLabelRes(int typeLabelRes) {
        this.typeLabelRes = typeLabelRes;
    }

}
