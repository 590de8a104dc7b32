/*
 * Extends ReferralTokenData with a phone number and adds it to the parent's string form and
 * equality check. The creator comes from the inherited getCreator.
 */
package com.valvanex.android.domains.classes.referrals;

import android.os.Parcelable;

import com.valvanex.android.domains.classes.data.ReferralTokenData;

import java.io.Serializable;
import java.util.Locale;

public class ReferralPhoneNumberData extends ReferralTokenData implements Serializable, Cloneable {
	
	private static final long serialVersionUID = 1L;
	
	public static final Parcelable.Creator<ReferralPhoneNumberData> CREATOR = getCreator(ReferralPhoneNumberData.class);
	
	private String phoneNumber_;
	
	public ReferralPhoneNumberData() {
	}
	
	public String toString() {
		return String.format(Locale.US, "ReferralPhoneNumberData [phoneNumber_=%s, #parent=%s]", this.phoneNumber_, super.toString());
	}

	public boolean equals(Object obj) {
		boolean result = true;
		
		if (this != obj) {
			// The parent's equals runs first and must pass before the phone number is checked, so
			// every field the parent compares also decides equality here.
			if (super.equals(obj) && obj instanceof ReferralPhoneNumberData) {
				ReferralPhoneNumberData convObj = (ReferralPhoneNumberData)obj;
				
				if (this.getPhoneNumber() != null) {
					result = this.getPhoneNumber().equals(convObj.getPhoneNumber());
				}
				else if (this.getPhoneNumber() != convObj.getPhoneNumber()) {
					result = false;
				}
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

	public String getPhoneNumber() {
		return this.phoneNumber_;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber_ = phoneNumber;
	}
	
}
