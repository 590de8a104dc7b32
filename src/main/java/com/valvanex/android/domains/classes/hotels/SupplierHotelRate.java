package com.valvanex.android.domains.classes.hotels;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;

import java.io.Serializable;
import java.util.Locale;

/**
 * Definition of SupplierHotelRate.
 * 
 */
public class SupplierHotelRate 
	extends AbstractParcelable 
	implements Serializable, Cloneable {

	/**
	 * Android looks up this public static CREATOR field to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<SupplierHotelRate> CREATOR = getCreator(SupplierHotelRate.class);
	/**
	 * Changing this value stops earlier serialized instances from deserializing.
	 */
	private static final long serialVersionUID = 1L;
	/** Attribute rateType_. */
	private String rateType_;
	/** Attribute minPrice_. */
	private Double minPrice_;
	/** Attribute maxPrice_. */
	private Double maxPrice_;

	/** Default constructor. */	
	public SupplierHotelRate() {
	}

	@Override
	public String toString() {
		return String.format(Locale.US, "SupplierHotelRate [rateType_=%s, minPrice_=%s, maxPrice_=%s]",
				rateType_, minPrice_, maxPrice_);
	}

	/**
	 * Overrides the object's equals method.
	 * @param obj the object to compare to
	 * @return <code>true</code> is obj equals this SupplierHotelRate object 
	 */
	public boolean equals(Object obj) {
		boolean equals = true;
		// The same instance is equal at once; a null obj fails the instanceof test and yields
		// false.
		if (this != obj) {
			if (obj instanceof SupplierHotelRate) {
				SupplierHotelRate convObj = (SupplierHotelRate) obj;
				// Each field matches when both are null or equals() agrees; == runs only when this
				// side is null. Double.equals treats NaN as equal to NaN, but 0.0 and -0.0 as
				// different.
				if (!(	(this.getRateType()!= null ? this.getRateType().equals(convObj.getRateType()): this.getRateType() == convObj.getRateType())
					&&	(this.getMinPrice()!= null ? this.getMinPrice().equals(convObj.getMinPrice()): this.getMinPrice() == convObj.getMinPrice())
					&&	(this.getMaxPrice()!= null ? this.getMaxPrice().equals(convObj.getMaxPrice()): this.getMaxPrice() == convObj.getMaxPrice())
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
	 * @return a copy of this SupplierHotelRate object
	 * @throws CloneNotSupportedException if SupplierHotelRate isn't cloneable
	 */
	public Object clone() throws CloneNotSupportedException {
		// A shallow copy is enough because String and Double are immutable.
		SupplierHotelRate clone = (SupplierHotelRate) super.clone();
		return clone;
	}

	/**
	 * Getter for rateType_.
	 * @return the rateType_
	 */
	public String getRateType() {
		return this.rateType_;
	}

	/**
	 * Setter for rateType_.
	 * @param rateType_ the rateType_ to set
	 */
	public void setRateType(String rateType_) {
		this.rateType_ = rateType_;
	}

	/**
	 * Getter for minPrice_.
	 * @return the minPrice_
	 */
	public Double getMinPrice() {
		return this.minPrice_;
	}

	/**
	 * Setter for minPrice_.
	 * @param minPrice_ the minPrice_ to set
	 */
	public void setMinPrice(Double minPrice_) {
		this.minPrice_ = minPrice_;
	}

	/**
	 * Getter for maxPrice_.
	 * @return the maxPrice_
	 */
	public Double getMaxPrice() {
		return this.maxPrice_;
	}

	/**
	 * Setter for maxPrice_.
	 * @param maxPrice_ the maxPrice_ to set
	 */
	public void setMaxPrice(Double maxPrice_) {
		this.maxPrice_ = maxPrice_;
	}

}
