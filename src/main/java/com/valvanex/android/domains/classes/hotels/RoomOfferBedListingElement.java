/*
 * Holds one bed-listing entry of a room offer: a person count, an integer bed type and the guest
 * it belongs to. It can travel as a Parcelable through the CREATOR built from its own class, and
 * it can be serialized or cloned. Two entries are equal when all three values match, with the
 * guest compared by its own equals.
 */
package com.valvanex.android.domains.classes.hotels;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;

import java.io.Serializable;
import java.util.Locale;

public class RoomOfferBedListingElement extends AbstractParcelable implements Serializable, Cloneable {

	// region Variables

	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * CREATOR
	 */
	@SuppressWarnings({"unchecked"})
	public static final Parcelable.Creator<RoomOfferBedListingElement> CREATOR = getCreator(RoomOfferBedListingElement.class);

	/**
	 * numberOfPersons_
	 */
	private Integer numberOfPersons_;

	/**
	 * bedType_
	 */
	private Integer bedType_;

	/**
	 * guest_
	 */
	private RoomOfferBedListingGuest guest_;

	// endregion

	// region Implementation Methods

	/**
	 * toString
	 */
	@Override
	public String toString() {
		return String
				.format(Locale.US,
						"RoomOfferBedListingElement [numberOfPersons_=%s, bedType_=%s, guest_=%s]",
						this.numberOfPersons_, this.bedType_, this.guest_);
	}

	/**
	 * Check equals
	 */
	@Override
	public boolean equals(Object obj) {
		boolean result = true;
		// The same reference counts as equal without any field being compared.
		if (this != obj) {
			if (obj instanceof RoomOfferBedListingElement) {
				RoomOfferBedListingElement convObj = (RoomOfferBedListingElement) obj;
				// Each value is compared null-safely: a non-null value must equal the other's, and
				// a null one matches only another null. For example, persons 2 and bed type null
				// on both sides match, but persons 2 against null does not. All three values must
				// hold, and && stops at the first mismatch.
				result = (this.getNumberOfPersons() != null ? this.getNumberOfPersons().equals(convObj.getNumberOfPersons()) : this.getNumberOfPersons() == convObj.getNumberOfPersons()) && (this.getBedType() != null ? this.getBedType().equals(convObj.getBedType()) : this.getBedType() == convObj.getBedType()) && (this.getGuest() != null ? this.getGuest().equals(convObj.getGuest()) : this.getGuest() == convObj.getGuest());
			} else {
				// A null argument, or an object that is not an instance of this class, is never
				// equal, since instanceof is false for both.
				result = false;
			}
		}
		return result;
	}

	/**
	 * @see Object#clone()
 	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	// endregion

	// region Getters/Setters

	/**
	 * Gets The 'numberOfPersons_' property.
	 */
	public Integer getNumberOfPersons() {
		return this.numberOfPersons_;
	}

	/**
	 * Sets The 'numberOfPersons_' property.
  	 */
	public void setNumberOfPersons(Integer value) {
		this.numberOfPersons_ = value;
	}

	/**
	 * Gets The 'bedType_' property.
	 */
	public Integer getBedType() {
		return this.bedType_;
	}

	/**
	 * Sets The 'bedType_' property.
  	 */
	public void setBedType(Integer value) {
		this.bedType_ = value;
	}

	/**
	 * Gets The 'guest_' property.
	 */
	public RoomOfferBedListingGuest getGuest() {
		return this.guest_;
	}

	/**
	 * Sets The 'guest_' property.
  	 */
	public void setGuest(RoomOfferBedListingGuest value) {
		this.guest_ = value;
	}

	// endregion
}
