/*
 * Payment setup for referral payouts that holds an Integer id, an email and a payment provider
 * type string. Instances start empty, are filled by setters and are compared on all three fields.
 */
package com.valvanex.android.domains.classes.referrals;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;

import java.io.Serializable;
import java.util.Locale;

public class ReferralPaymentConfiguration extends AbstractParcelable implements Serializable, Cloneable {
	
	private static final long serialVersionUID = 1L;
	
	public static final Parcelable.Creator<ReferralPaymentConfiguration> CREATOR = AbstractParcelable.getCreator(ReferralPaymentConfiguration.class);
	
	/**
	 * The id is boxed, so it can be null as well as zero; equals treats null and 0 as different
	 * ids.
	 */
	private Integer id_;
	private String email_;
	/**
	 * The provider type is stored as free text, so equality on it is case-sensitive.
	 */
	private String paymentProviderType_;
	
	public ReferralPaymentConfiguration() {
	}
	
	public String toString() {
		return String.format(Locale.US, "ReferralPaymentConfiguration [id_=%s, email_=%s, paymentProviderType_=%s]", this.id_, this.email_, this.paymentProviderType_);
	}

	public boolean equals(Object obj) {
		boolean result = true;
		
		if (this != obj) {
			if (obj instanceof ReferralPaymentConfiguration) {
				ReferralPaymentConfiguration convObj = (ReferralPaymentConfiguration)obj;
				
				// Boxed Integers are compared with equals, not ==, so two separate Integer objects
				// that both hold 1000 still match. The == branch runs only when this id is null,
				// and then the other id must also be null.
				result = result && (this.getId() != null ? this.getId().equals(convObj.getId()) : this.getId() == convObj.getId());
				result = result && (this.getEmail() != null ? this.getEmail().equals(convObj.getEmail()) : this.getEmail() == convObj.getEmail());
				result = result && (this.getPaymentProviderType() != null ? this.getPaymentProviderType().equals(convObj.getPaymentProviderType()) : this.getPaymentProviderType() == convObj.getPaymentProviderType());
			}
			else {
				result = false;
			}
		}
		
		return (result);
	}
	
	public Object clone() throws CloneNotSupportedException {
		return (super.clone());
	}

	public Integer getId() {
		return this.id_;
	}

	public void setId(Integer id) {
		this.id_ = id;
	}
	
	public String getEmail() {
		return this.email_;
	}

	public void setEmail(String email) {
		this.email_ = email;
	}

	public String getPaymentProviderType() {
		return this.paymentProviderType_;
	}

	public void setPaymentProviderType(String paymentProviderType) {
		this.paymentProviderType_ = paymentProviderType;
	}
	
}
