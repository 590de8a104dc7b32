/*
 * Holds one keyed money amount for a referral campaign action as a Parcelable, Serializable and
 * Cloneable bean. It pairs a string key with a ReferralMoneySum, is filled through setters after
 * the no-argument constructor, and is compared field by field.
 */
package com.valvanex.android.domains.classes.referrals;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;

import java.io.Serializable;
import java.util.Locale;

public class ReferralCampaignActionElement extends AbstractParcelable implements Serializable, Cloneable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Android reads this public static field to rebuild instances from a Parcel; the shared
	 * AbstractParcelable helper builds it for this class.
	 */
	public static final Parcelable.Creator<ReferralCampaignActionElement> CREATOR = AbstractParcelable.getCreator(ReferralCampaignActionElement.class);
	
	private String key_;
	private ReferralMoneySum value_;
	
	public ReferralCampaignActionElement() {
	}
	
	public String toString() {
		return String.format(Locale.US, "ReferralCampaignActionElement [key_=%s, value_=%s]", this.key_, this.value_);
	}

	public boolean equals(Object obj) {
		boolean result = true;
		
		if (this != obj) {
			if (obj instanceof ReferralCampaignActionElement) {
				ReferralCampaignActionElement convObj = (ReferralCampaignActionElement)obj;
				
				// A non-null key is compared with String.equals, and a null key matches only
				// another null key; for example, keys "A" and "A" with both values null are equal.
				result = result && (this.getKey() != null ? this.getKey().equals(convObj.getKey()) : this.getKey() == convObj.getKey());
				result = result && (this.getValue() != null ? this.getValue().equals(convObj.getValue()) : this.getValue() == convObj.getValue());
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

	public String getKey() {
		return this.key_;
	}

	public void setKey(String key) {
		this.key_ = key;
	}

	public ReferralMoneySum getValue() {
		return this.value_;
	}

	public void setValue(ReferralMoneySum value) {
		this.value_ = value;
	}
	
}
