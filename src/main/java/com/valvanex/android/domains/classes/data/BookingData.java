/*
 * Holds the values of a booking request: hotel and supplier ids, arrival and departure dates and
 * guest count, on top of the user-token data inherited from UserTokenableData. The getters and
 * setters store and return each field as given. Nothing checks the fields or the order of the two
 * dates. Equality first defers to the parent's equals and then compares each field null-safely,
 * and toString appends the parent's text as #parent.
 */
package com.valvanex.android.domains.classes.data;

import android.os.Parcelable;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;

public class BookingData extends UserTokenableData implements Serializable, Cloneable {

	/**
	 * Android looks up a public static CREATOR field to rebuild Parcelable instances; this one
	 * comes from the inherited getCreator helper for this class.
	 */
	public static final Parcelable.Creator<BookingData> CREATOR = getCreator(BookingData.class);

	private static final long serialVersionUID = 1L;

	private Integer hotelId_;

	private Integer supplierId_;

	private Date arrivalDate_;

	private Date departureDate_;

	private Integer numberOfGuests_;

	@Override
    public String toString() {
        return String.format(Locale.US,
        "BookingData [hotelId_=%s, supplierId_=%s, arrivalDate_=%s, departureDate_=%s, numberOfGuests_=%s, #parent=%s]",
        hotelId_, supplierId_, arrivalDate_, departureDate_, numberOfGuests_, super.toString());
    }

	@Override
	public boolean equals(Object obj) {
		boolean result = true;
		if (this != obj) {
			// The parent check runs first, so the inherited token fields must also match before
			// any booking field is read.
			if (!super.equals(obj) || !(obj instanceof BookingData)) {
				result = false;
			} else {
				final BookingData convObj = (BookingData) obj;
				// Each field follows one rule: a non-null value is compared with equals, a null
				// one by reference, so null matches only null; dates match when their millisecond
				// times agree.
				if ((getHotelId() != null ? !getHotelId().equals(convObj.getHotelId()) : getHotelId() != convObj.getHotelId())
				|| (getSupplierId() != null ? !getSupplierId().equals(convObj.getSupplierId()) : getSupplierId() != convObj.getSupplierId())
				|| (getArrivalDate() != null ? !getArrivalDate().equals(convObj.getArrivalDate()) : getArrivalDate() != convObj.getArrivalDate())
				|| (getDepartureDate() != null ? !getDepartureDate().equals(convObj.getDepartureDate()) : getDepartureDate() != convObj.getDepartureDate())
				|| (getNumberOfGuests() != null ? !getNumberOfGuests().equals(convObj.getNumberOfGuests()) : getNumberOfGuests() != convObj.getNumberOfGuests()))
					result = false;
			}
		}
		return result;
	}

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

	public BookingData() {
	}

	public Integer getHotelId() {
		return hotelId_;
	}

	public void setHotelId(final Integer value) {
		hotelId_ = value;
	}

	public Integer getSupplierId() {
		return supplierId_;
	}

	public void setSupplierId(final Integer value) {
		supplierId_ = value;
	}

	public Date getArrivalDate() {
		return arrivalDate_;
	}

	public void setArrivalDate(final Date value) {
		arrivalDate_ = value;
	}

	public Date getDepartureDate() {
		return departureDate_;
	}

	public void setDepartureDate(final Date value) {
		departureDate_ = value;
	}

	public Integer getNumberOfGuests() {
		return numberOfGuests_;
	}

	public void setNumberOfGuests(final Integer value) {
		numberOfGuests_ = value;
	}
}
