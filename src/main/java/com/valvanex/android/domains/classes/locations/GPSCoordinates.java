package com.valvanex.android.domains.classes.locations;

import android.os.Parcelable;

import com.valvanex.android.domains.classes.common.Identifiable;

import java.io.Serializable;
import java.util.Locale;

/**
 * Definition of GPSCoordinates.
 * 
 */
public class GPSCoordinates 
	extends Identifiable 
	implements Serializable, Cloneable {

	/**
	 * Android looks up this public static CREATOR field to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<GPSCoordinates> CREATOR = getCreator(GPSCoordinates.class);
	private static final long serialVersionUID = 1L;
	/** Attribute longitude_. */
	private Double longitude_;
	/** Attribute latitude_. */
	private Double latitude_;

	/** Default constructor. */	
	public GPSCoordinates() {
	}

	/**
	 * equals is inherited from Identifiable, so longitude and latitude are not compared here.
	 */
	@Override
	public String toString() {
		// Longitude prints before latitude, and null values print as "null".
		return String.format(Locale.US, "GPSCoordinates [longitude_=%s, latitude_=%s, #parent=%s]",
				longitude_, latitude_, super.toString());
	}

	/**
	 * Overrides the object's clone method.
	 * @return a copy of this GPSCoordinates object
	 * @throws CloneNotSupportedException if GPSCoordinates isn't cloneable
	 */
	public Object clone() throws CloneNotSupportedException {
		// Double is immutable, so the shallow copy keeps the two objects independent.
		GPSCoordinates clone = (GPSCoordinates) super.clone();
		return clone;
	}

	/**
	 * Getter for longitude_.
	 * @return the longitude_
	 */
	public Double getLongitude() {
		// A null return means no value; unboxing it to double throws NullPointerException.
		return this.longitude_;
	}

	/**
	 * Setter for longitude_.
	 * @param longitude_ the longitude_ to set
	 */
	public void setLongitude(Double longitude_) {
		this.longitude_ = longitude_;
	}

	/**
	 * Getter for latitude_.
	 * @return the latitude_
	 */
	public Double getLatitude() {
		return this.latitude_;
	}

	/**
	 * Setter for latitude_.
	 * @param latitude_ the latitude_ to set
	 */
	public void setLatitude(Double latitude_) {
		this.latitude_ = latitude_;
	}

}
