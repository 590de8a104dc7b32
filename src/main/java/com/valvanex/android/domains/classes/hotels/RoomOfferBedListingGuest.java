/*
 * Holds the title, first name and last name of the guest attached to a bed-listing entry. It is
 * Parcelable through the CREATOR built from its own class, and it is serializable and cloneable.
 * Its equality, which an entry uses when it compares its guest, requires all three strings to
 * match.
 */
package com.valvanex.android.domains.classes.hotels;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;

import java.io.Serializable;
import java.util.Locale;

public class RoomOfferBedListingGuest extends AbstractParcelable implements Serializable, Cloneable {

	// region Variables

	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * CREATOR
	 */
	@SuppressWarnings({"unchecked"})
	public static final Parcelable.Creator<RoomOfferBedListingGuest> CREATOR = getCreator(RoomOfferBedListingGuest.class);

	/**
	 * title_
	 */
	private String title_;

	/**
	 * firstName_
	 */
	private String firstName_;

	/**
	 * lastName_
	 */
	private String lastName_;

	// endregion

	// region Implementation Methods

	/**
	 * toString
	 */
	@Override
	public String toString() {
		return String.format(Locale.US, "RoomOfferBedListingGuest [title_=%s, firstName_=%s, lastName_=%s]",
				this.title_, this.firstName_, this.lastName_);
	}

	/**
	 * Check equals
	 */
	@Override
	public boolean equals(Object obj) {
		boolean result = true;
		// An identical reference skips the field checks and stays true.
		if (this != obj) {
			if (obj instanceof RoomOfferBedListingGuest) {
				RoomOfferBedListingGuest convObj = (RoomOfferBedListingGuest) obj;
				// Each string is compared null-safely and case-sensitively: a non-null value must
				// equal the other's, and a null one matches only null. So title null with names
				// "A" and "B" on both sides match, while "a" against "A" does not.
				result = (this.getTitle() != null ? this.getTitle().equals(convObj.getTitle()) : this.getTitle() == convObj.getTitle()) && (this.getFirstName() != null ? this.getFirstName().equals(convObj.getFirstName()) : this.getFirstName() == convObj.getFirstName()) && (this.getLastName() != null ? this.getLastName().equals(convObj.getLastName()) : this.getLastName() == convObj.getLastName());
			} else {
				// Null, or an object not of this class, gives false.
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
		// Returns whatever super.clone gives, with no field copied here, so the strings it refers
		// to are shared.
		return super.clone();
	}

	// endregion

	// region Getters/Setters

	/**
	 * Gets The 'title_' property.
	 */
	public String getTitle() {
		return this.title_;
	}

	/**
	 * Sets The 'title_' property.
  	 */
	public void setTitle(String value) {
		this.title_ = value;
	}

	/**
	 * Gets The 'firstName_' property.
	 */
	public String getFirstName() {
		return this.firstName_;
	}

	/**
	 * Sets The 'firstName_' property.
  	 */
	public void setFirstName(String value) {
		this.firstName_ = value;
	}

	/**
	 * Gets The 'lastName_' property.
	 */
	public String getLastName() {
		return this.lastName_;
	}

	/**
	 * Sets The 'lastName_' property.
  	 */
	public void setLastName(String value) {
		this.lastName_ = value;
	}

	// endregion
}
