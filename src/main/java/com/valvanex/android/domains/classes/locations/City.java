package com.valvanex.android.domains.classes.locations;

import android.os.Parcelable;

import com.valvanex.android.domains.classes.common.Identifiable;

import java.io.Serializable;
import java.util.Locale;

/**
 * Definition of City.
 * 
 */
public class City 
	extends Identifiable 
	implements Serializable, Cloneable {

	/**
	 * Android looks up this public static CREATOR field to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<City> CREATOR = getCreator(City.class);
	private static final long serialVersionUID = 1L;
	/** Attribute name_. */
	private String name_;
	/** Attribute zipcode_. */
	private String zipcode_;

	/** Default constructor. */	
	public City() {
	}

	/**
	 * equals is inherited from Identifiable, so name_ and zipcode_ play no part in it.
	 */
	@Override
	public String toString() {
		return String.format(Locale.US, "City [name_=%s, zipcode_=%s, #parent=%s]",
				name_, zipcode_, super.toString());
	}

	/**
	 * Overrides the object's clone method.
	 * @return a copy of this City object
	 * @throws CloneNotSupportedException if City isn't cloneable
	 */
	public Object clone() throws CloneNotSupportedException {
		// Both String fields are immutable, so neither copy can change the other through them.
		City clone = (City) super.clone();
		return clone;
	}

	/**
	 * Getter for name_.
	 * @return the name_
	 */
	public String getName() {
		return this.name_;
	}

	/**
	 * Setter for name_.
	 * @param name_ the name_ to set
	 */
	public void setName(String name_) {
		this.name_ = name_;
	}

	/**
	 * Getter for zipcode_.
	 * @return the zipcode_
	 */
	public String getZipcode() {
		return this.zipcode_;
	}

	/**
	 * Setter for zipcode_.
	 * @param zipcode_ the zipcode_ to set
	 */
	public void setZipcode(String zipcode_) {
		this.zipcode_ = zipcode_;
	}

}
