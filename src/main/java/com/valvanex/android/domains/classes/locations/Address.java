package com.valvanex.android.domains.classes.locations;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;

import java.io.Serializable;
import java.util.Locale;

/**
 * Definition of Address.
 * 
 */
public class Address 
	extends AbstractParcelable 
	implements Serializable, Cloneable {

	/**
	 * Android looks up this public static CREATOR field to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<Address> CREATOR = getCreator(Address.class);
	/**
	 * Changing this value stops earlier serialized instances from deserializing.
	 */
	private static final long serialVersionUID = 1L;
	/** Attribute streetNumber_. */
	private String streetNumber_;
	/** Attribute streetLine1_. */
	private String streetLine1_;
	/** Attribute streetLine2_. */
	private String streetLine2_;
	/** Attribute coordinates_. */
	private GPSCoordinates coordinates_;
	/** Attribute city_. */
	private City city_;
	/** Attribute country_. */
	private Country country_;

	/** Default constructor. */	
	public Address() {
	}

	@Override
	public String toString() {
		// %s prints null fields as "null" and nested objects through their own toString.
		return String.format(Locale.US, "Address [streetNumber_=%s, streetLine1_=%s, streetLine2_=%s, coordinates_=%s, city_=%s, country_=%s]",
				streetNumber_, streetLine1_, streetLine2_, coordinates_, city_, country_);
	}

	/**
	 * Overrides the object's equals method.
	 * @param obj the object to compare to
	 * @return <code>true</code> is obj equals this Address object 
	 */
	public boolean equals(Object obj) {
		boolean equals = true;
		if (this != obj) {
			if (obj instanceof Address) {
				Address convObj = (Address) obj;
				// All six fields are compared null-safely and must all match. Coordinates, city
				// and country use their own equals, which those types inherit from Identifiable.
				if (!(	(this.getStreetNumber()!= null ? this.getStreetNumber().equals(convObj.getStreetNumber()): this.getStreetNumber() == convObj.getStreetNumber())
					&&	(this.getStreetLine1()!= null ? this.getStreetLine1().equals(convObj.getStreetLine1()): this.getStreetLine1() == convObj.getStreetLine1())
					&&	(this.getStreetLine2()!= null ? this.getStreetLine2().equals(convObj.getStreetLine2()): this.getStreetLine2() == convObj.getStreetLine2())
					&&	(this.getCoordinates()!= null ? this.getCoordinates().equals(convObj.getCoordinates()): this.getCoordinates() == convObj.getCoordinates())
					&&	(this.getCity()!= null ? this.getCity().equals(convObj.getCity()): this.getCity() == convObj.getCity())
					&&	(this.getCountry()!= null ? this.getCountry().equals(convObj.getCountry()): this.getCountry() == convObj.getCountry())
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
	 * Overrides the object's hashCode method.
	 * @return a hash code consistent with equals
	 */
	@Override
	public int hashCode() {
		// Only the string fields are hashed, which keeps the result consistent with equals
		// whatever hashCode the coordinates, city and country types provide.
		int result = 17;
		result = 31 * result + (this.getStreetNumber() != null ? this.getStreetNumber().hashCode() : 0);
		result = 31 * result + (this.getStreetLine1() != null ? this.getStreetLine1().hashCode() : 0);
		result = 31 * result + (this.getStreetLine2() != null ? this.getStreetLine2().hashCode() : 0);
		return result;
	}

	/**
	 * Overrides the object's clone method.
	 * @return a copy of this Address object
	 * @throws CloneNotSupportedException if Address isn't cloneable
	 */
	public Object clone() throws CloneNotSupportedException {
		// This is a shallow copy, so the clone shares the same GPSCoordinates, City and Country
		// objects. Calling their setters changes both copies, so clone those too when the copy
		// must change on its own.
		Address clone = (Address) super.clone();
		return clone;
	}

	/**
	 * Getter for streetNumber_.
	 * @return the streetNumber_
	 */
	public String getStreetNumber() {
		return this.streetNumber_;
	}

	/**
	 * Setter for streetNumber_.
	 * @param streetNumber_ the streetNumber_ to set
	 */
	public void setStreetNumber(String streetNumber_) {
		this.streetNumber_ = streetNumber_;
	}

	/**
	 * Getter for streetLine1_.
	 * @return the streetLine1_
	 */
	public String getStreetLine1() {
		return this.streetLine1_;
	}

	/**
	 * Setter for streetLine1_.
	 * @param streetLine1_ the streetLine1_ to set
	 */
	public void setStreetLine1(String streetLine1_) {
		this.streetLine1_ = streetLine1_;
	}

	/**
	 * Getter for streetLine2_.
	 * @return the streetLine2_
	 */
	public String getStreetLine2() {
		return this.streetLine2_;
	}

	/**
	 * Setter for streetLine2_.
	 * @param streetLine2_ the streetLine2_ to set
	 */
	public void setStreetLine2(String streetLine2_) {
		this.streetLine2_ = streetLine2_;
	}

	/**
	 * Getter for coordinates_.
	 * @return the coordinates_
	 */
	public GPSCoordinates getCoordinates() {
		return this.coordinates_;
	}

	/**
	 * Setter for coordinates_.
	 * @param coordinates_ the coordinates_ to set
	 */
	public void setCoordinates(GPSCoordinates coordinates_) {
		// The reference is kept as given, so later changes to the passed object show up here.
		this.coordinates_ = coordinates_;
	}

	/**
	 * Getter for city_.
	 * @return the city_
	 */
	public City getCity() {
		return this.city_;
	}

	/**
	 * Setter for city_.
	 * @param city_ the city_ to set
	 */
	public void setCity(City city_) {
		this.city_ = city_;
	}

	/**
	 * Getter for country_.
	 * @return the country_
	 */
	public Country getCountry() {
		return this.country_;
	}

	/**
	 * Setter for country_.
	 * @param country_ the country_ to set
	 */
	public void setCountry(Country country_) {
		this.country_ = country_;
	}

}
