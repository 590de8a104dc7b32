/*
 * Describes one referral payment: amount, Currency, related reservation id, extra text and payment
 * date, all nullable and stored by reference. There is no list here; each setter simply replaces
 * its field. equals compares the five values in declaration order with null-safe checks, stopping
 * at the first mismatch, and does not call the parent's equals.
 */
package com.valvanex.android.domains.classes.results;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;
import com.valvanex.android.application.currencies.Currency;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;

public class ReferralPaymentHistoryResult extends AbstractParcelable implements Serializable, Cloneable {

  private static final long serialVersionUID = 1L;

  /**
   * Parcelable
   */
  public static final Parcelable.Creator<ReferralPaymentHistoryResult> CREATOR = getCreator(ReferralPaymentHistoryResult.class);

	private Double amount_ ;

	private Currency currency_ ;

	/**
	 * Boxed so a payment with no reservation can hold null; in equals null matches only null, and
	 * Integer.equals compares values, not references.
	 */
	private Integer reservationId_ ;

	private String additionnalInfo_ ;

	/**
	 * Stored as the caller's own mutable Date; setPaymentDate keeps the reference and
	 * getPaymentDate returns it, so changing that Date later changes this object and its equality.
	 */
	private Date paymentDate_ ;

	@Override
	public String toString() {
		// The date is formatted by Date.toString, which uses the default time zone whatever locale
		// is passed here.
		return String.format(Locale.US, "ReferralPaymentHistoryResult [amount_=%s, currency_=%s, reservationId_=%s, additionnalInfo_=%s, paymentDate_=%s]", this.amount_, this.currency_, this.reservationId_, this.additionnalInfo_, this.paymentDate_);
	}

	@Override
	public boolean equals(Object obj) {
		boolean result = true;
		if(this != obj) {
			if(!(obj instanceof ReferralPaymentHistoryResult)) {
				result = false;
			}
			else {
				ReferralPaymentHistoryResult convObj = (ReferralPaymentHistoryResult) obj;
				// amount uses Double.equals, so NaN equals NaN but 0.0 and -0.0 do not; the later
				// date check compares millisecond times through Date.equals.
				if(this.getAmount() != null ? !this.getAmount().equals(convObj.getAmount()) : this.getAmount() != convObj.getAmount()) { result = false; }
				else if(this.getCurrency() != null ? !this.getCurrency().equals(convObj.getCurrency()) : this.getCurrency() != convObj.getCurrency()) { result = false; }
				else if(this.getReservationId() != null ? !this.getReservationId().equals(convObj.getReservationId()) : this.getReservationId() != convObj.getReservationId()) { result = false; }
				else if(this.getAdditionnalInfo() != null ? !this.getAdditionnalInfo().equals(convObj.getAdditionnalInfo()) : this.getAdditionnalInfo() != convObj.getAdditionnalInfo()) { result = false; }
				else if(this.getPaymentDate() != null ? !this.getPaymentDate().equals(convObj.getPaymentDate()) : this.getPaymentDate() != convObj.getPaymentDate()) { result = false; }
			}
		}
		return result;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Adds no copying of its own; the parent's clone alone decides whether the copy shares the
		// Date object.
		return super.clone();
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
	 * Gets currency_ wrapper
	 * @return currency_ 
	 */
	public Currency getCurrency() {
		return this.currency_;
	}

	/**
	 * Sets currency_ wrapper
	 * @param v currency_ param
	 */
	public void setCurrency(Currency v) {
		this.currency_ = v;
	}

	/**
	 * Gets reservationId_ wrapper
	 * @return reservationId_ 
	 */
	public Integer getReservationId() {
		return this.reservationId_;
	}

	/**
	 * Sets reservationId_ wrapper
	 * @param v reservationId_ param
	 */
	public void setReservationId(Integer v) {
		this.reservationId_ = v;
	}

	/**
	 * Gets additionnalInfo_ wrapper
	 * @return additionnalInfo_ 
	 */
	public String getAdditionnalInfo() {
		return this.additionnalInfo_;
	}

	/**
	 * Sets additionnalInfo_ wrapper
	 * @param v additionnalInfo_ param
	 */
	public void setAdditionnalInfo(String v) {
		this.additionnalInfo_ = v;
	}

	/**
	 * Gets paymentDate_ wrapper
	 * @return paymentDate_ 
	 */
	public Date getPaymentDate() {
		return this.paymentDate_;
	}

	/**
	 * Sets paymentDate_ wrapper
	 * @param v paymentDate_ param
	 */
	public void setPaymentDate(Date v) {
		this.paymentDate_ = v;
	}
}
