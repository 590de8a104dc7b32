/*
 * Adds a hotel id and a minimum and maximum price to the hotel search criteria. equals first runs
 * the parent's comparison of dates, occupancy, destination input and city name, then compares the
 * three new fields. hashCode is inherited, and it still agrees with equals because the fields it
 * hashes must match too. The setters accept any value, including null or a minimum above the
 * maximum.
 */
package com.valvanex.android.domains.classes.criteria;

import android.os.Parcelable;

import java.io.Serializable;
import java.util.Locale;

@SuppressWarnings({"cast", "unused"})
public class SearchSimilarHotelsCriteria extends SearchHotelsCriteria implements Serializable, Cloneable {
	private static final long serialVersionUID = 0x01L;

	/*
	 * class type attributes
	 */
	public static final Parcelable.Creator<SearchSimilarHotelsCriteria> CREATOR = getCreator(SearchSimilarHotelsCriteria.class);

	/*
	 * class attributes
	 */
	private Integer hotelId_;
	private Double minPrice_;
	private Double maxPrice_;

	@Override
	public String toString() {
		return String.format(Locale.US, "SearchSimilarHotelsCriteria [hotelId_=%s, minPrice_=%s, maxPrice_=%s, #parent=%s]", this.hotelId_, this.minPrice_,
				this.maxPrice_, super.toString());
	}

	@Override
	public boolean equals(Object obj) {
		boolean equal = this == obj;

		if (!equal) {
			equal = super.equals(obj) && (obj instanceof SearchSimilarHotelsCriteria);
			if (equal) {
				SearchSimilarHotelsCriteria convObj = (SearchSimilarHotelsCriteria)obj;
				// A null field matches only null. Prices use Double.equals, so 0.0 and -0.0 count
				// as different prices.
				equal = (this.getHotelId() != null ? this.getHotelId().equals(convObj.getHotelId()) : this.getHotelId() == convObj.getHotelId()) &&
						(this.getMinPrice() != null ? this.getMinPrice().equals(convObj.getMinPrice()) : this.getMinPrice() == convObj.getMinPrice()) &&
						(this.getMaxPrice() != null ? this.getMaxPrice().equals(convObj.getMaxPrice()) : this.getMaxPrice() == convObj.getMaxPrice());
			}
		}
		return equal;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// The fields added here are immutable Integer and Double values. The reference fields
		// declared in the parent remain shared with the clone.
		SearchSimilarHotelsCriteria clone = (SearchSimilarHotelsCriteria)super.clone();
		return clone;
	}

	public Integer getHotelId() {
		return this.hotelId_;
	}

	public void setHotelId(Integer v) {
		this.hotelId_ = v;
	}

	public Double getMinPrice() {
		return this.minPrice_;
	}

	public void setMinPrice(Double v) {
		this.minPrice_ = v;
	}

	public Double getMaxPrice() {
		return this.maxPrice_;
	}

	public void setMaxPrice(Double v) {
		this.maxPrice_ = v;
	}
}
