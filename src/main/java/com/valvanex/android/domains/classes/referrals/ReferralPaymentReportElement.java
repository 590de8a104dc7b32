/*
 * Holds one line of a referral payment report: a booking reference, a check-out date, an amount
 * with its currency, and a payment status. The status starts at STATUS_PENDING_APPROVAL and every
 * other field starts null. equals compares all five fields.
 */
package com.valvanex.android.domains.classes.referrals;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;
import com.valvanex.android.application.currencies.Currency;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;

public class ReferralPaymentReportElement extends AbstractParcelable implements Serializable, Cloneable {
	
	private static final long serialVersionUID = 1L;
	
	public static final Parcelable.Creator<ReferralPaymentReportElement> CREATOR = AbstractParcelable.getCreator(ReferralPaymentReportElement.class);
	
	private Integer bookingRef_;
	private Date checkOut_;
	private Double amount_;
	private Currency currency_;
	/**
	 * This default keeps the status non-null for new instances; setStatus can still store null,
	 * and equals then matches only another null status.
	 */
	private ReferralPaymentReportStatus status_ = ReferralPaymentReportStatus.STATUS_PENDING_APPROVAL;
	
	public ReferralPaymentReportElement() {
	}
	
	public String toString() {
		return String.format(Locale.US, "ReferralPaymentReportElement [bookingRef_=%s, checkOut_=%s, amount_=%s, currency_=%s, status_=%s]", this.bookingRef_, this.checkOut_, this.amount_, this.currency_, this.status_);
	}

	public boolean equals(Object obj) {
		boolean result = true;
		
		if (this != obj) {
			if (obj instanceof ReferralPaymentReportElement) {
				ReferralPaymentReportElement convObj = (ReferralPaymentReportElement)obj;
				
				result = result && (this.getBookingRef() != null ? this.getBookingRef().equals(convObj.getBookingRef()) : this.getBookingRef() == convObj.getBookingRef());
				// Date.equals compares the millisecond instant, so two separately created Date
				// objects for the same moment match.
				result = result && (this.getCheckOut() != null ? this.getCheckOut().equals(convObj.getCheckOut()) : this.getCheckOut() == convObj.getCheckOut());
				result = result && (this.getAmount() != null ? this.getAmount().equals(convObj.getAmount()) : this.getAmount() == convObj.getAmount());
				result = result && (this.getCurrency() != null ? this.getCurrency().equals(convObj.getCurrency()) : this.getCurrency() == convObj.getCurrency());
				// Each enum constant is a single instance, so == is enough here, and it also
				// handles null on either side.
				result = result && (this.getStatus() == convObj.getStatus());
			}
			else {
				result = false;
			}
		}
		
		return (result);
	}
	
	/**
	 * Returns the superclass clone; this method does not copy the Date and Currency references
	 * held here.
	 */
	public Object clone() throws CloneNotSupportedException {
		return (super.clone());
	}

	public Integer getBookingRef() {
		return this.bookingRef_;
	}

	public void setBookingRef(Integer bookingRef) {
		this.bookingRef_ = bookingRef;
	}

	public Date getCheckOut() {
		return this.checkOut_;
	}

	/**
	 * Stores the caller's Date reference as given, so later changes to that Date object show up in
	 * this element.
	 */
	public void setCheckOut(Date checkOut) {
		this.checkOut_ = checkOut;
	}

	public Double getAmount() {
		return this.amount_;
	}

	public void setAmount(Double amount) {
		this.amount_ = amount;
	}

	public Currency getCurrency() {
		return this.currency_;
	}

	public void setCurrency(Currency currency) {
		this.currency_ = currency;
	}

	public ReferralPaymentReportStatus getStatus() {
		return this.status_;
	}

	public void setStatus(ReferralPaymentReportStatus status) {
		this.status_ = status;
	}
	
}
