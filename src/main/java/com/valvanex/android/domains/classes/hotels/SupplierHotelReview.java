package com.valvanex.android.domains.classes.hotels;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;

import java.io.Serializable;
import java.util.Locale;

/**
 * Definition of SupplierHotelReview.
 * 
 */
public class SupplierHotelReview 
	extends AbstractParcelable 
	implements Serializable, Cloneable {

	/**
	 * Android looks up this public static CREATOR field to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<SupplierHotelReview> CREATOR = getCreator(SupplierHotelReview.class);
	/**
	 * Changing this value stops earlier serialized instances from deserializing.
	 */
	private static final long serialVersionUID = 1L;
	/** Attribute numberOfReviews_. */
	private Integer numberOfReviews_;
	/** Attribute rating_. */
	private Double rating_;

	/** Default constructor. */	
	public SupplierHotelReview() {
	}

	@Override
	public String toString() {
		return String.format(Locale.US, "SupplierHotelReview [numberOfReviews_=%s, rating_=%s]",
				numberOfReviews_, rating_);
	}

	/**
	 * Overrides the object's equals method.
	 * @param obj the object to compare to
	 * @return <code>true</code> is obj equals this SupplierHotelReview object 
	 */
	public boolean equals(Object obj) {
		boolean equals = true;
		// A null obj fails the instanceof test and yields false.
		if (this != obj) {
			if (obj instanceof SupplierHotelReview) {
				SupplierHotelReview convObj = (SupplierHotelReview) obj;
				// Boxed values go through equals(), so Integer and Double compare by value, not
				// identity. == applies only when this side is null, so it holds just when both are
				// null.
				if (!(	(this.getNumberOfReviews()!= null ? this.getNumberOfReviews().equals(convObj.getNumberOfReviews()): this.getNumberOfReviews() == convObj.getNumberOfReviews())
					&&	(this.getRating()!= null ? this.getRating().equals(convObj.getRating()): this.getRating() == convObj.getRating())
				)) {
					equals = false;
				}
			} else {
				equals = false;
			}
		}
		return equals;
	}

	/**
	 * Overrides the object's clone method.
	 * @return a copy of this SupplierHotelReview object
	 * @throws CloneNotSupportedException if SupplierHotelReview isn't cloneable
	 */
	public Object clone() throws CloneNotSupportedException {
		// Both fields are immutable boxes, so the shallow copy shares nothing mutable.
		SupplierHotelReview clone = (SupplierHotelReview) super.clone();
		return clone;
	}

	/**
	 * Getter for numberOfReviews_.
	 * @return the numberOfReviews_
	 */
	public Integer getNumberOfReviews() {
		return this.numberOfReviews_;
	}

	/**
	 * Setter for numberOfReviews_.
	 * @param numberOfReviews_ the numberOfReviews_ to set
	 */
	public void setNumberOfReviews(Integer numberOfReviews_) {
		this.numberOfReviews_ = numberOfReviews_;
	}

	/**
	 * Getter for rating_.
	 * @return the rating_
	 */
	public Double getRating() {
		return this.rating_;
	}

	/**
	 * Setter for rating_.
	 * @param rating_ the rating_ to set
	 */
	public void setRating(Double rating_) {
		this.rating_ = rating_;
	}

}
