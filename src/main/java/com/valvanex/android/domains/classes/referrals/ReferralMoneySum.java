/*
 * Money value for referral data that pairs a nullable Double amount with a Currency. It is filled
 * through setters, parcelled through AbstractParcelable and compared on both fields.
 */
package com.valvanex.android.domains.classes.referrals;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;
import com.valvanex.android.application.currencies.Currency;

import java.io.Serializable;
import java.util.Locale;

public class ReferralMoneySum extends AbstractParcelable implements Serializable, Cloneable {
	
	private static final long serialVersionUID = 1;
	
	public static final Parcelable.Creator<ReferralMoneySum> CREATOR = AbstractParcelable.getCreator(ReferralMoneySum.class);
	
	private Double amount_;
	private Currency currency_;
	
	public ReferralMoneySum() {
	}
	
	public String toString() {
		return String.format(Locale.US, "ReferralMoneySum [amount_=%s, currency_=%s]", this.amount_, this.currency_);
	}

	public boolean equals(Object obj) {
		boolean result = true;
		
		if (this != obj) {
			if (obj instanceof ReferralMoneySum) {
				ReferralMoneySum convObj = (ReferralMoneySum)obj;
				
				// Double.equals compares bit patterns, so 0.0 and -0.0 differ while two NaN
				// amounts match; 5.0 and 5.0 are equal, and a null amount matches only a null
				// amount.
				result = result && (this.getAmount() != null ? this.getAmount().equals(convObj.getAmount()) : this.getAmount() == convObj.getAmount());
				// Whether two currencies are equal is decided by Currency.equals.
				result = result && (this.getCurrency() != null ? this.getCurrency().equals(convObj.getCurrency()) : this.getCurrency() == convObj.getCurrency());
			}
			else {
				result = false;
			}
		}
		
		return (result);
	}
	
	/**
	 * Returns the superclass clone; this method does not copy the currency reference.
	 */
	public Object clone() throws CloneNotSupportedException {
		return (super.clone());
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

}
