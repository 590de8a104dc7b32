package com.valvanex.android.domains.classes.data;

import android.os.Parcelable;

import java.io.Serializable;
import java.util.Locale;

/**
 * Referral booking discount request data used to retrieve referral
 * discount for a booking.
 * 
 *
 */
public class ReferralBookingDiscountData extends ReferralCustomerTokenableData implements Serializable, Cloneable {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/**
	 * The CREATOR constant is used for deserialize action
	 */
	public static final Parcelable.Creator<ReferralBookingDiscountData> CREATOR = getCreator(ReferralBookingDiscountData.class);

	/** The booking value. */
	private Double bookingValue_;

	/** The number of nights. */
	private Integer numberOfNights_;

	/** The number of rooms. */
	private Integer numberOfRooms_;

	/**
	 * Fixed locale; the parent's text is appended under #parent.
	 */
	@Override
	public String toString() {
		return String.format(Locale.US, "ReferralBookingDiscountData [bookingValue_=%s, numberOfNights_=%s, numberOfRooms_=%s, #parent=%s]", this.bookingValue_,
				this.numberOfNights_, this.numberOfRooms_, super.toString());
	}

	/**
	 * Equal when the parent state and all three values match. For each value, null matches only
	 * null.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Call equals on parent
		if (!super.equals(obj)) {
			return false;
		}
		// This check comes after the parent's equals so that the cast cannot fail, whatever types
		// the parent accepts.
		if (!(obj instanceof ReferralBookingDiscountData)) {
			return false;
		}
		ReferralBookingDiscountData convObj = (ReferralBookingDiscountData) obj;
		// Double.equals compares exact values. 150.0 and 150.00 are the same, but 0.0 and -0.0 are
		// not. A total summed in a different order may differ in its last digit.
		if (this.getBookingValue() != null ? !this.getBookingValue().equals(convObj.getBookingValue()) : this.getBookingValue() != convObj.getBookingValue()) {
			return false;
		}
		// Integers are compared by value with equals, so any two instances holding 3 nights match.
		if (this.getNumberOfNights() != null ? !this.getNumberOfNights().equals(convObj.getNumberOfNights()) : this.getNumberOfNights() != convObj
				.getNumberOfNights()) {
			return false;
		}
		if (this.getNumberOfRooms() != null ? !this.getNumberOfRooms().equals(convObj.getNumberOfRooms()) : this.getNumberOfRooms() != convObj
				.getNumberOfRooms()) {
			return false;
		}
		return true;
	}

	/**
	 * The copy comes from the parent's clone; no field is copied separately here.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Standard getter method for Booking value property.
	 * 
	 * @return the bookingValue_
	 */
	public Double getBookingValue() {
		return this.bookingValue_;
	}

	/**
	 * Standard setter method for Booking value property.
	 * 
	 * @param v
	 *            the bookingValue_ to set
	 */
	public void setBookingValue(Double v) {
		this.bookingValue_ = v;
	}

	/**
	 * Standard getter method for Number of nights property.
	 * 
	 * @return the numberOfNights_
	 */
	public Integer getNumberOfNights() {
		return this.numberOfNights_;
	}

	/**
	 * Standard setter method for Number of nights property.
	 * 
	 * @param v
	 *            the numberOfNights_ to set
	 */
	public void setNumberOfNights(Integer v) {
		// Stored as given. Zero, negative or null counts are not rejected here.
		this.numberOfNights_ = v;
	}

	/**
	 * Standard getter method for Number of rooms property.
	 * 
	 * @return the numberOfRooms_
	 */
	public Integer getNumberOfRooms() {
		return this.numberOfRooms_;
	}

	/**
	 * Standard setter method for Number of rooms property.
	 * 
	 * @param v
	 *            the numberOfRooms_ to set
	 */
	public void setNumberOfRooms(Integer v) {
		this.numberOfRooms_ = v;
	}

}
