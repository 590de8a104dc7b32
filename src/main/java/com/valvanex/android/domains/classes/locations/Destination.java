package com.valvanex.android.domains.classes.locations;

import android.os.Parcelable;

import com.valvanex.android.domains.classes.common.Identifiable;

import java.io.Serializable;
import java.util.Locale;

/**
 * Definition of Destination.
 * 
 */
public class Destination 
	extends Identifiable 
	implements Serializable, Cloneable {

	/**
	 * Android looks up this public static CREATOR field to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<Destination> CREATOR = getCreator(Destination.class);
	private static final long serialVersionUID = 1L;
	/** Attribute name_. */
	private String name_;
	/** Attribute type_. */
	private DestinationType type_ = DestinationType.HOTEL;
	/** Attribute subType_. */
	private Integer subType_ = SubDestinationType.REGION;
	/** Attribute numberOfHotels_. */
	private Integer numberOfHotels_;
	/** Attribute coordinates_. */
	private GPSCoordinates coordinates_;
	/** Attribute timezone_. */
	private Double timezone_;
	/** Attribute zoneTimestamp_. */
	private String zoneTimestamp_;

	/** Default constructor. */	
	public Destination() {
	}

	/**
	 * Overrides the object's equals method.
	 * @param obj the object to compare to
	 * @return <code>true</code> is obj equals this Destination object 
	 */
	public boolean equals(Object obj) {
		boolean equals = true;

		// The same instance is equal at once; a null obj fails the instanceof test and yields
		// false.
		if (this == obj) {
			equals = true;
		} else if (!(obj instanceof Destination)) {
			equals = false;
		} else if (!super.equals(obj)) {
			equals = false;
		} else {
			// Beyond Identifiable's equality, only type_ is compared. Name, subType, hotel count,
			// coordinates and time fields are ignored.
			Destination that = (Destination) obj;

			// Enum constants are singletons, so != compares them correctly, and two null types
			// count as equal.
			if (this.type_ != that.type_) {
				equals = false;
			}
		}

		return equals;
	}
	
	@Override
	public int hashCode() {
		// Only type_ feeds the hash, and equal objects always share it, so the hash stays
		// consistent with equals. It takes at most five values: one per DestinationType constant,
		// or 0 when null.
		return (this.type_ != null) ? this.type_.hashCode(): 0;
	}

	@Override
	public String toString() {
		return String.format(Locale.US, "Destination [name_=%s, type_=%s, subType_=%s, numberOfHotels_=%s, coordinates_=%s, timezone_=%s, zoneTimestamp_=%s, #parent=%s]",
				name_, type_, subType_, numberOfHotels_, coordinates_, timezone_, zoneTimestamp_, super.toString());
	}

	/**
	 * Overrides the object's clone method.
	 * @return a copy of this Destination object
	 * @throws CloneNotSupportedException if Destination isn't cloneable
	 */
	public Object clone() throws CloneNotSupportedException {
		// This is a shallow copy, so coordinates_ is shared with the original and its setters
		// affect both.
		Destination clone = (Destination) super.clone();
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
	 * Getter for type_.
	 * @return the type_
	 */
	public DestinationType getType() {
		return this.type_;
	}

	/**
	 * Setter for type_.
	 * @param type_ the type_ to set
	 */
	public void setType(DestinationType type_) {
		// Changing type_ changes hashCode, so don't change it while the object sits in a
		// hash-based collection.
		this.type_ = type_;
	}

	/**
	 * Getter for subType_.
	 * @return the subType_
	 */
	public Integer getSubType() {
		// Defaults to SubDestinationType.REGION (1); the setter accepts any Integer, including
		// null.
		return this.subType_;
	}

	/**
	 * Setter for subType_.
	 * @param subType_ the subType_ to set
	 */
	public void setSubType(Integer subType_) {
		this.subType_ = subType_;
	}

	/**
	 * Getter for numberOfHotels_.
	 * @return the numberOfHotels_
	 */
	public Integer getNumberOfHotels() {
		return this.numberOfHotels_;
	}

	/**
	 * Setter for numberOfHotels_.
	 * @param numberOfHotels_ the numberOfHotels_ to set
	 */
	public void setNumberOfHotels(Integer numberOfHotels_) {
		this.numberOfHotels_ = numberOfHotels_;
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
		this.coordinates_ = coordinates_;
	}

	/**
	 * Getter for timezone_.
	 * @return the timezone_
	 */
	public Double getTimezone() {
		return this.timezone_;
	}

	/**
	 * Setter for timezone_.
	 * @param timezone_ the timezone_ to set
	 */
	public void setTimezone(Double timezone_) {
		this.timezone_ = timezone_;
	}

	/**
	 * Getter for zoneTimestamp_.
	 * @return the zoneTimestamp_
	 */
	public String getZoneTimestamp() {
		return this.zoneTimestamp_;
	}

	/**
	 * Setter for zoneTimestamp_.
	 * @param zoneTimestamp_ the zoneTimestamp_ to set
	 */
	public void setZoneTimestamp(String zoneTimestamp_) {
		this.zoneTimestamp_ = zoneTimestamp_;
	}

}
