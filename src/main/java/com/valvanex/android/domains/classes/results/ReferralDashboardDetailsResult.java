/*
 * Bundles credits earned, their Currency, a redeem flag and a list of ReferralPaymentReportElement
 * entries as nullable values on top of AbstractParcelable. The scalar setters store references as
 * given; the report list is copied on set, created on first add, and otherwise handled through
 * null-tolerant helpers. equals walks the four values in declaration order with null-safe checks
 * and returns false at the first mismatch, without consulting the parent.
 */
package com.valvanex.android.domains.classes.results;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;
import com.valvanex.android.application.currencies.Currency;
import com.valvanex.android.domains.classes.referrals.ReferralPaymentReportElement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ReferralDashboardDetailsResult extends AbstractParcelable implements Serializable, Cloneable {

  private static final long serialVersionUID = 1L;

  /**
   * Parcelable
   */
  public static final Parcelable.Creator<ReferralDashboardDetailsResult> CREATOR = getCreator(ReferralDashboardDetailsResult.class);

	/**
	 * Boxed so an absent value stays null instead of 0.0; equals compares it with Double.equals,
	 * where 0.0 and -0.0 are different.
	 */
	private Double creditsEarned_ ;

	private Currency creditsEarnedCurrency_ ;

	/**
	 * Boxed, so it has three states, null, true or false, and a null flag equals only another null
	 * flag.
	 */
	private Boolean canRedeem_ ;

	private List<ReferralPaymentReportElement> paymentReportLists_ ;

	@Override
	public String toString() {
		return String.format(Locale.US, "ReferralDashboardDetailsResult [creditsEarned_=%s, creditsEarnedCurrency_=%s, canRedeem_=%s, paymentReportLists_=%s]", this.creditsEarned_, this.creditsEarnedCurrency_, this.canRedeem_, this.paymentReportLists_);
	}

	@Override
	public boolean equals(Object obj) {
		boolean result = true;
		if(this != obj) {
			if(!(obj instanceof ReferralDashboardDetailsResult)) {
				result = false;
			}
			else {
				ReferralDashboardDetailsResult convObj = (ReferralDashboardDetailsResult) obj;
				// Each field pair matches when both are null or the left value's equals accepts
				// the right; the else-if chain skips later fields once one differs.
				if(this.getCreditsEarned() != null ? !this.getCreditsEarned().equals(convObj.getCreditsEarned()) : this.getCreditsEarned() != convObj.getCreditsEarned()) { result = false; }
				else if(this.getCreditsEarnedCurrency() != null ? !this.getCreditsEarnedCurrency().equals(convObj.getCreditsEarnedCurrency()) : this.getCreditsEarnedCurrency() != convObj.getCreditsEarnedCurrency()) { result = false; }
				else if(this.getCanRedeem() != null ? !this.getCanRedeem().equals(convObj.getCanRedeem()) : this.getCanRedeem() != convObj.getCanRedeem()) { result = false; }
				else if(this.getPaymentReportLists() != null ? !this.getPaymentReportLists().equals(convObj.getPaymentReportLists()) : this.getPaymentReportLists() != convObj.getPaymentReportLists()) { result = false; }
			}
		}
		return result;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Gets creditsEarned_ wrapper
	 * @return creditsEarned_ 
	 */
	public Double getCreditsEarned() {
		return this.creditsEarned_;
	}

	/**
	 * Sets creditsEarned_ wrapper
	 * @param v creditsEarned_ param
	 */
	public void setCreditsEarned(Double v) {
		this.creditsEarned_ = v;
	}

	/**
	 * Gets creditsEarnedCurrency_ wrapper
	 * @return creditsEarnedCurrency_ 
	 */
	public Currency getCreditsEarnedCurrency() {
		return this.creditsEarnedCurrency_;
	}

	/**
	 * Sets creditsEarnedCurrency_ wrapper
	 * @param v creditsEarnedCurrency_ param
	 */
	public void setCreditsEarnedCurrency(Currency v) {
		this.creditsEarnedCurrency_ = v;
	}

	/**
	 * Gets canRedeem_ wrapper
	 * @return canRedeem_ 
	 */
	public Boolean getCanRedeem() {
		return this.canRedeem_;
	}

	/**
	 * Sets canRedeem_ wrapper
	 * @param v canRedeem_ param
	 */
	public void setCanRedeem(Boolean v) {
		this.canRedeem_ = v;
	}

	/**
	 * Gets paymentReportLists_ wrapper
	 * @return paymentReportLists_ 
	 */
	public List<ReferralPaymentReportElement> getPaymentReportLists() {
		return this.paymentReportLists_;
	}

	/**
	 * Sets paymentReportLists_ wrapper
	 * @param v paymentReportLists_ param
	 */
	public void setPaymentReportLists(List<ReferralPaymentReportElement> v) {
		// Null input sets the field to null, not to an empty list; any other list is copied, so
		// later edits to the argument do not show here.
		this.paymentReportLists_ = v != null ? new ArrayList<ReferralPaymentReportElement>(v) : null;
	}

	/**
	 * Checks if paymentReportLists_ contains object
	 * @param paymentReportList
	 * @return true or false
	 */
	public boolean containsPaymentReportList(ReferralPaymentReportElement paymentReportList) {
		return this.paymentReportLists_ != null ? this.paymentReportLists_.contains(paymentReportList) : false;
	}

	/**
	 * Adds paymentReportList to paymentReportLists_
	 * @param paymentReportList
	 */
	public void addPaymentReportList(ReferralPaymentReportElement paymentReportList) {
		// Lazy creation lets a fresh instance accept entries without first calling
		// setPaymentReportLists.
		if(this.paymentReportLists_ == null) { this.paymentReportLists_ = new ArrayList<ReferralPaymentReportElement>(); }
		this.paymentReportLists_.add(paymentReportList);
	}

	/**
	 * Gets paymentReportList
	 * @param index
	 * @return paymentReportList
	 */
	public ReferralPaymentReportElement getPaymentReportList(int index) {
		// An index at or above the size gives null; with one entry, index 0 returns it and index 1
		// returns null, while -1 reaches List.get and throws IndexOutOfBoundsException.
		return this.paymentReportLists_ != null && index < this.paymentReportLists_.size() ? this.paymentReportLists_.get(index) : null;
	}

	/**
	 * Removes paymentReportList
	 * @param paymentReportList
	 */
	public void removePaymentReportList(ReferralPaymentReportElement paymentReportList) {
		// Removes only the first entry equal to the argument; nothing happens when the list is
		// null or holds no match.
		if(this.paymentReportLists_ != null) { this.paymentReportLists_.remove(paymentReportList); }
	}

	/**
	 * Removes all paymentReportLists
	 */
	public void removeAllPaymentReportLists() {
		// Clears in place, so a list previously returned by getPaymentReportLists becomes empty
		// too.
		if(this.paymentReportLists_ != null) { this.paymentReportLists_.clear(); }
	}
}
