/*
 * Describes one surcharge on a booked room as an amount, a currency and a description, all
 * nullable and stored exactly as set. It extends AbstractParcelable directly rather than a
 * token-bearing parent, so equals compares only its own three fields and toString has no parent
 * part.
 */
package com.valvanex.android.domains.classes.data;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;
import com.valvanex.android.application.currencies.Currency;

import java.io.Serializable;
import java.util.Locale;

public class BookingRoomSurchargeData extends AbstractParcelable implements Serializable, Cloneable {

	/**
	 * Parcel recreation entry point, built by the inherited getCreator helper for this class.
	 */
	public static final Parcelable.Creator<BookingRoomSurchargeData> CREATOR = getCreator(BookingRoomSurchargeData.class);

	private static final long serialVersionUID = 1L;

	private Double amount_;

	private Currency currency_;

	private String surchargeDescription_;

	@Override
    public String toString() {
        return String.format(Locale.US,
        "BookingRoomSurchargeData [amount_=%s, currency_=%s, surchargeDescription_=%s]",
        amount_, currency_, surchargeDescription_);
    }

	@Override
	public boolean equals(Object obj) {
		boolean result = true;
		if (this != obj) {
			// Null or any other type yields false, since instanceof is false for null.
			if (! (obj instanceof BookingRoomSurchargeData)) {
				result = false;
			} else {
				final BookingRoomSurchargeData convObj = (BookingRoomSurchargeData) obj;
				// Amount uses Double.equals, so NaN matches NaN while 0.0 and -0.0 count as
				// different; a null field matches only a null one.
				if ((getAmount() != null ? !getAmount().equals(convObj.getAmount()) : getAmount() != convObj.getAmount())
				|| (getCurrency() != null ? !getCurrency().equals(convObj.getCurrency()) : getCurrency() != convObj.getCurrency())
				|| (getSurchargeDescription() != null ? !getSurchargeDescription().equals(convObj.getSurchargeDescription()) : getSurchargeDescription() != convObj.getSurchargeDescription()))
					result = false;
			}
		}
		return result;
	}

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

	public BookingRoomSurchargeData() {
	}

	public Double getAmount() {
		return amount_;
	}

	public void setAmount(final Double value) {
		amount_ = value;
	}

	public Currency getCurrency() {
		return currency_;
	}

	public void setCurrency(final Currency value) {
		currency_ = value;
	}

	public String getSurchargeDescription() {
		return surchargeDescription_;
	}

	public void setSurchargeDescription(final String value) {
		surchargeDescription_ = value;
	}
}
