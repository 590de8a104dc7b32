/*
 * Holds a referral report: money spent and available with their currency, a redeem flag, and two
 * lists of invitation elements, one for attempts and one for accepted invitations. Unlike the
 * other results here it extends AbstractParcelable directly, so it carries no CommonResult state
 * and its equals compares only its own six fields. Each list starts null, is created on the first
 * add, and is replaced by a copy on set. The list getters return the internal list itself, so
 * changes made through them show up in this object.
 */
package com.valvanex.android.domains.classes.results;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;
import com.valvanex.android.application.currencies.Currency;
import com.valvanex.android.domains.classes.referrals.ReferralReportInvitationElement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ReferralReportResult extends AbstractParcelable implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * Android looks this Parcelable.Creator up by the name CREATOR when rebuilding the object from
     * a Parcel; it is obtained from AbstractParcelable.getCreator for this class.
     */
    public static final Parcelable.Creator<ReferralReportResult> CREATOR = AbstractParcelable.getCreator(ReferralReportResult.class);

    /**
     * Amounts are boxed and may be null; equals uses Double.equals, so NaN matches NaN while 0.0
     * and -0.0 differ.
     */
    private Double moneySpent_;
    private Double moneyAvailable_;
    private Currency currency_;
    private Boolean canRedeem_;
    /**
     * Null until set or first added to; an empty list and null are different states for equals.
     */
    private List<ReferralReportInvitationElement> invitationsAttempts_;
    private List<ReferralReportInvitationElement> invitationsAccepteds_;

    public ReferralReportResult() {
        super();
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "ReferralReportResult [moneySpent_=%s, moneyAvailable_=%s, currency_=%s, canRedeem_=%s, invitationsAttempts_=%s, invitationsAccepteds_=%s]", this.moneySpent_, this.moneyAvailable_, this.currency_, this.canRedeem_, this.invitationsAttempts_, this.invitationsAccepteds_);
    }

    @Override
    public boolean equals(Object obj) {
        boolean result;
        result = this == obj;
        if(!result) {
            result = obj instanceof ReferralReportResult;
            if(result) {
                ReferralReportResult listObj;
                listObj = (ReferralReportResult) obj;
                // A field matches when both sides are null or when this side's equals accepts the
                // other value; lists compare element by element in order, so [a, b] does not equal
                // [b, a].
                result = this.getMoneySpent() != null ? this.getMoneySpent().equals(listObj.getMoneySpent()) : this.getMoneySpent() == listObj.getMoneySpent();
                result = result && (this.getMoneyAvailable() != null ? this.getMoneyAvailable().equals(listObj.getMoneyAvailable()) : this.getMoneyAvailable() == listObj.getMoneyAvailable());
                result = result && (this.getCurrency() != null ? this.getCurrency().equals(listObj.getCurrency()) : this.getCurrency() == listObj.getCurrency());
                result = result && (this.getCanRedeem() != null ? this.getCanRedeem().equals(listObj.getCanRedeem()) : this.getCanRedeem() == listObj.getCanRedeem());
                result = result && (this.getInvitationsAttempts() != null ? this.getInvitationsAttempts().equals(listObj.getInvitationsAttempts()) : this.getInvitationsAttempts() == listObj.getInvitationsAttempts());
                result = result && (this.getInvitationsAccepteds() != null ? this.getInvitationsAccepteds().equals(listObj.getInvitationsAccepteds()) : this.getInvitationsAccepteds() == listObj.getInvitationsAccepteds());
            }
        }

        return result;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public Double getMoneySpent() {
        return this.moneySpent_;
    }

    public void setMoneySpent(Double moneySpent) {
        this.moneySpent_ = moneySpent;
    }

    public Double getMoneyAvailable() {
        return this.moneyAvailable_;
    }

    public void setMoneyAvailable(Double moneyAvailable) {
        this.moneyAvailable_ = moneyAvailable;
    }

    public Currency getCurrency() {
        return this.currency_;
    }

    public void setCurrency(Currency currency) {
        this.currency_ = currency;
    }

    public Boolean getCanRedeem() {
        return this.canRedeem_;
    }

    public void setCanRedeem(Boolean canRedeem) {
        this.canRedeem_ = canRedeem;
    }

    public List<ReferralReportInvitationElement> getInvitationsAttempts() {
        return this.invitationsAttempts_;
    }

    /**
     * Stores a new ArrayList copied from the argument, so later changes to the caller's list do
     * not reach this object; null keeps the field null.
     */
    public void setInvitationsAttempts(List<ReferralReportInvitationElement> invitationsAttempts) {
        this.invitationsAttempts_ = invitationsAttempts != null ? new ArrayList<>(invitationsAttempts) : null;
    }

    /**
     * Returns false instead of throwing when no list has been created yet.
     */
    public boolean containsInvitationsAttempt(ReferralReportInvitationElement invitationsAttempt) {
        return this.invitationsAttempts_ != null ? this.invitationsAttempts_.contains(invitationsAttempt) : false;
    }

    /**
     * Creating the list here lets adding work on a fresh instance.
     */
    public void addInvitationsAttempt(ReferralReportInvitationElement invitationsAttempt) {
        if(this.invitationsAttempts_ == null) {
            this.invitationsAttempts_ = new ArrayList<>();
        }

        this.invitationsAttempts_.add(invitationsAttempt);
    }

    /**
     * Returns null when no list exists or the index is at or past the size, e.g. index 2 on a
     * two-element list gives null.
     */
    public ReferralReportInvitationElement getInvitationsAttempt(int index) {
        return this.invitationsAttempts_ != null && index < this.invitationsAttempts_.size() ? this.invitationsAttempts_.get(index) : null;
    }

    /**
     * Removes only the first element equal to the argument, and does nothing when the list is
     * null.
     */
    public void removeInvitationsAttempt(ReferralReportInvitationElement invitationsAttempt) {
        if(this.invitationsAttempts_ != null) {
            this.invitationsAttempts_.remove(invitationsAttempt);
        }

    }

    /**
     * Empties the list but leaves it non-null, so afterwards this object no longer equals one
     * whose list was never created.
     */
    public void removeAllInvitationsAttempts() {
        if(this.invitationsAttempts_ != null) {
            this.invitationsAttempts_.clear();
        }

    }

    /**
     * Returns the stored list, not a copy; changing it changes this result and the outcome of
     * equals.
     */
    public List<ReferralReportInvitationElement> getInvitationsAccepteds() {
        return this.invitationsAccepteds_;
    }

    /**
     * Copies the argument like setInvitationsAttempts; the accepted list follows the same null,
     * lazy-creation and removal rules as the attempts list.
     */
    public void setInvitationsAccepteds(List<ReferralReportInvitationElement> invitationsAccepteds) {
        this.invitationsAccepteds_ = invitationsAccepteds != null ? new ArrayList<>(invitationsAccepteds) : null;
    }

    public boolean containsInvitationsAccepted(ReferralReportInvitationElement invitationsAccepted) {
        return this.invitationsAccepteds_ != null ? this.invitationsAccepteds_.contains(invitationsAccepted) : false;
    }

    public void addInvitationsAccepted(ReferralReportInvitationElement invitationsAccepted) {
        if(this.invitationsAccepteds_ == null) {
            this.invitationsAccepteds_ = new ArrayList<>();
        }

        this.invitationsAccepteds_.add(invitationsAccepted);
    }

    public ReferralReportInvitationElement getInvitationsAccepted(int index) {
        return this.invitationsAccepteds_ != null && index < this.invitationsAccepteds_.size() ? this.invitationsAccepteds_.get(index) : null;
    }

    public void removeInvitationsAccepted(ReferralReportInvitationElement invitationsAccepted) {
        if(this.invitationsAccepteds_ != null) {
            this.invitationsAccepteds_.remove(invitationsAccepted);
        }

    }

    public void removeAllInvitationsAccepteds() {
        if(this.invitationsAccepteds_ != null) {
            this.invitationsAccepteds_.clear();
        }

    }
}
