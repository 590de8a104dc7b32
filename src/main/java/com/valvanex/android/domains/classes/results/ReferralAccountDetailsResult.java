/*
 * Holds a referral account's id, code, amount, payment provider, payment configurations and a
 * referral-code flag as nullable wrapper values, extending AbstractParcelable directly rather than
 * CommonResult. Scalar setters store values as given, while the configuration list is copied on
 * set and created lazily on the first add. equals compares the six values in declaration order and
 * stops at the first difference, treating two nulls as a match. toString prints all six in the
 * same order.
 */
package com.valvanex.android.domains.classes.results;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;
import com.valvanex.android.domains.classes.referrals.ReferralPaymentConfiguration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ReferralAccountDetailsResult extends AbstractParcelable implements Serializable, Cloneable {

  /**
   * Fixed version for Java serialization; changing it makes previously serialized instances of
   * this class unreadable.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Parcelable
   */
  public static final Parcelable.Creator<ReferralAccountDetailsResult> CREATOR = getCreator(ReferralAccountDetailsResult.class);

	private Integer id_ ;

	private String code_ ;

	private Double amount_ ;

	private String paymentProvider_ ;

	private List<ReferralPaymentConfiguration> paymentConfigurations_ ;

	private Boolean isReferralCodeSet_ ;

	@Override
	public String toString() {
		return String.format(Locale.US, "ReferralAccountDetailsResult [id_=%s, code_=%s, amount_=%s, paymentProvider_=%s, paymentConfigurations_=%s, isReferralCodeSet_=%s]", this.id_, this.code_, this.amount_, this.paymentProvider_, this.paymentConfigurations_, this.isReferralCodeSet_);
	}

	@Override
	public boolean equals(Object obj) {
		boolean result = true;
		if(this != obj) {
			// Unlike the CommonResult-based results, the parent's equals is not consulted; only
			// the fields checked below decide equality.
			if(!(obj instanceof ReferralAccountDetailsResult)) {
				result = false;
			}
			else {
				ReferralAccountDetailsResult convObj = (ReferralAccountDetailsResult) obj;
				// Each check treats a null field as matching only a null field; amount uses
				// Double.equals, so 0.0 and -0.0 differ while NaN equals NaN.
				if(this.getId() != null ? !this.getId().equals(convObj.getId()) : this.getId() != convObj.getId()) { result = false; }
				else if(this.getCode() != null ? !this.getCode().equals(convObj.getCode()) : this.getCode() != convObj.getCode()) { result = false; }
				else if(this.getAmount() != null ? !this.getAmount().equals(convObj.getAmount()) : this.getAmount() != convObj.getAmount()) { result = false; }
				else if(this.getPaymentProvider() != null ? !this.getPaymentProvider().equals(convObj.getPaymentProvider()) : this.getPaymentProvider() != convObj.getPaymentProvider()) { result = false; }
				else if(this.getPaymentConfigurations() != null ? !this.getPaymentConfigurations().equals(convObj.getPaymentConfigurations()) : this.getPaymentConfigurations() != convObj.getPaymentConfigurations()) { result = false; }
				else if(this.getIsReferralCodeSet() != null ? !this.getIsReferralCodeSet().equals(convObj.getIsReferralCodeSet()) : this.getIsReferralCodeSet() != convObj.getIsReferralCodeSet()) { result = false; }
			}
		}
		return result;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Gets id_ wrapper
	 * @return id_ 
	 */
	public Integer getId() {
		return this.id_;
	}

	/**
	 * Sets id_ wrapper
	 * @param v id_ param
	 */
	public void setId(Integer v) {
		this.id_ = v;
	}

	/**
	 * Gets code_ wrapper
	 * @return code_ 
	 */
	public String getCode() {
		return this.code_;
	}

	/**
	 * Sets code_ wrapper
	 * @param v code_ param
	 */
	public void setCode(String v) {
		this.code_ = v;
	}

	/**
	 * Gets amount_ wrapper
	 * @return amount_ 
	 */
	public Double getAmount() {
		return this.amount_;
	}

	/**
	 * Sets amount_ wrapper
	 * @param v amount_ param
	 */
	public void setAmount(Double v) {
		this.amount_ = v;
	}

	/**
	 * Gets paymentProvider_ wrapper
	 * @return paymentProvider_ 
	 */
	public String getPaymentProvider() {
		return this.paymentProvider_;
	}

	/**
	 * Sets paymentProvider_ wrapper
	 * @param v paymentProvider_ param
	 */
	public void setPaymentProvider(String v) {
		this.paymentProvider_ = v;
	}

	/**
	 * Gets paymentConfigurations_ wrapper
	 * @return paymentConfigurations_ 
	 */
	public List<ReferralPaymentConfiguration> getPaymentConfigurations() {
		return this.paymentConfigurations_;
	}

	/**
	 * Sets paymentConfigurations_ wrapper
	 * @param v paymentConfigurations_ param
	 */
	public void setPaymentConfigurations(List<ReferralPaymentConfiguration> v) {
		// Copies the caller's list so its later changes do not leak in; passing null sets the
		// field to null rather than to an empty list.
		this.paymentConfigurations_ = v != null ? new ArrayList<ReferralPaymentConfiguration>(v) : null;
	}

	/**
	 * Checks if paymentConfigurations_ contains object
	 * @param paymentConfiguration
	 * @return true or false
	 */
	public boolean containsPaymentConfiguration(ReferralPaymentConfiguration paymentConfiguration) {
		return this.paymentConfigurations_ != null ? this.paymentConfigurations_.contains(paymentConfiguration) : false;
	}

	/**
	 * Adds paymentConfiguration to paymentConfigurations_
	 * @param paymentConfiguration
	 */
	public void addPaymentConfiguration(ReferralPaymentConfiguration paymentConfiguration) {
		// Creates the list on first use, so adding works right after construction or after
		// setPaymentConfigurations(null).
		if(this.paymentConfigurations_ == null) { this.paymentConfigurations_ = new ArrayList<ReferralPaymentConfiguration>(); }
		this.paymentConfigurations_.add(paymentConfiguration);
	}

	/**
	 * Gets paymentConfiguration
	 * @param index
	 * @return paymentConfiguration
	 */
	public ReferralPaymentConfiguration getPaymentConfiguration(int index) {
		// Returns null for an index at or past the size or when no list exists; with three
		// entries, index 2 gives the last and index 3 gives null, while a negative index reaches
		// List.get and throws IndexOutOfBoundsException.
		return this.paymentConfigurations_ != null && index < this.paymentConfigurations_.size() ? this.paymentConfigurations_.get(index) : null;
	}

	/**
	 * Removes paymentConfiguration
	 * @param paymentConfiguration
	 */
	public void removePaymentConfiguration(ReferralPaymentConfiguration paymentConfiguration) {
		// Removes the first equal configuration only; a list holding the same entry twice keeps
		// one after a single call.
		if(this.paymentConfigurations_ != null) { this.paymentConfigurations_.remove(paymentConfiguration); }
	}

	/**
	 * Removes all paymentConfigurations
	 */
	public void removeAllPaymentConfigurations() {
		// Empties the list but keeps it non-null, so getPaymentConfigurations then returns an
		// empty list and equals no longer matches an instance whose list is null.
		if(this.paymentConfigurations_ != null) { this.paymentConfigurations_.clear(); }
	}

	/**
	 * Gets isReferralCodeSet_ wrapper
	 * @return isReferralCodeSet_ 
	 */
	public Boolean getIsReferralCodeSet() {
		return this.isReferralCodeSet_;
	}

	/**
	 * Sets isReferralCodeSet_ wrapper
	 * @param v isReferralCodeSet_ param
	 */
	public void setIsReferralCodeSet(Boolean v) {
		this.isReferralCodeSet_ = v;
	}
}
