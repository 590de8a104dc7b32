/*
 * Adds a city id, a region id and a latitude, longitude and radius to the keyword search criteria,
 * all as nullable boxed values with plain setters. equals first requires the keyword-level match
 * from the parent and then matches each of the five fields. clone relies entirely on the parent,
 * which copies the keyword list. No setter checks ranges or that the coordinate fields are set
 * together.
 */
package com.valvanex.android.domains.classes.criteria;

import android.os.Parcelable;

import java.io.Serializable;
import java.util.Locale;

@SuppressWarnings({"cast", "unused"})
public class SearchHotelByKeywordsCriteria extends SearchByKeywordsCriteria implements Serializable, Cloneable {
	private static final long serialVersionUID = 0x01L;

	/*
	 * class type attributes
	 */
	public static final Parcelable.Creator<SearchHotelByKeywordsCriteria> CREATOR = getCreator(SearchHotelByKeywordsCriteria.class);

	/*
	 * class attributes
	 */
	private Integer cityId_;
	private Integer regionId_;
	private Double latitude_;
	private Double longitude_;
	private Double radius_;

	@Override
	public String toString() {
		// The #parent part comes from the keyword criteria's own toString, which carries the
		// keyword list.
		return String.format(Locale.US, "SearchHotelByKeywordsCriteria [cityId_=%s, regionId_=%s, latitude_=%s, " +
				"longitude_=%s, radius_=%s, #parent=%s]", this.cityId_, this.regionId_, this.latitude_,
				this.longitude_, this.radius_, super.toString());
	}

	@Override
	public boolean equals(Object obj) {
		boolean equal = this == obj;

		if (!equal) {
			equal = super.equals(obj) && (obj instanceof SearchHotelByKeywordsCriteria);
			if (equal) {
				SearchHotelByKeywordsCriteria convObj = (SearchHotelByKeywordsCriteria)obj;
				// Each field matches when both are null or when equals holds. Double.equals
				// compares bit patterns, so 0.0 and -0.0 differ, while two NaN values match.
				equal = (this.getCityId() != null ? this.getCityId().equals(convObj.getCityId())
						: this.getCityId() == convObj.getCityId()) &&
						(this.getRegionId() != null ? this.getRegionId().equals(convObj.getRegionId())
								: this.getRegionId() == convObj.getRegionId()) &&
						(this.getLatitude() != null ? this.getLatitude().equals(convObj.getLatitude())
								: this.getLatitude() == convObj.getLatitude()) &&
						(this.getLongitude() != null ? this.getLongitude().equals(convObj.getLongitude())
								: this.getLongitude() == convObj.getLongitude()) &&
						(this.getRadius() != null ? this.getRadius().equals(convObj.getRadius())
								: this.getRadius() == convObj.getRadius());
			}
		}
		return equal;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Nothing extra to copy here, because Integer and Double are immutable and can be shared.
		// The keyword list copy comes from the parent's clone.
		SearchHotelByKeywordsCriteria clone = (SearchHotelByKeywordsCriteria)super.clone();
		return clone;
	}

	public Integer getCityId() {
		return this.cityId_;
	}

	public void setCityId(Integer v) {
		this.cityId_ = v;
	}

	public Integer getRegionId() {
		return this.regionId_;
	}

	public void setRegionId(Integer v) {
		this.regionId_ = v;
	}

	public Double getLatitude() {
		return this.latitude_;
	}

	public void setLatitude(Double v) {
		this.latitude_ = v;
	}

	public Double getLongitude() {
		return this.longitude_;
	}

	public void setLongitude(Double v) {
		this.longitude_ = v;
	}

	public Double getRadius() {
		return this.radius_;
	}

	public void setRadius(Double v) {
		this.radius_ = v;
	}
}
