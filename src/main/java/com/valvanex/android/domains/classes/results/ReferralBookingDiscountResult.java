/*
 * Extends ReferralMoneySum without adding any fields, overriding toString only to label the
 * parent's text with this class name. equals returns true for the same instance and otherwise
 * defers entirely to the parent, and clone likewise adds no copying of its own.
 */
package com.valvanex.android.domains.classes.results;

import android.os.Parcelable;

import com.valvanex.android.domains.classes.referrals.ReferralMoneySum;

import java.io.Serializable;
import java.util.Locale;

public class ReferralBookingDiscountResult extends ReferralMoneySum implements Serializable, Cloneable {

  private static final long serialVersionUID = 1L;

  /**
   * Parcelable
   */
  public static final Parcelable.Creator<ReferralBookingDiscountResult> CREATOR = getCreator(ReferralBookingDiscountResult.class);

	@Override
	public String toString() {
		return String.format(Locale.US, "ReferralBookingDiscountResult [#parent=%s]", super.toString());
	}

	@Override
	public boolean equals(Object obj) {
		return this == obj || super.equals(obj);
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
