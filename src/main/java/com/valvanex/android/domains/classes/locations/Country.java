package com.valvanex.android.domains.classes.locations;

import android.os.Parcelable;

import com.valvanex.android.domains.classes.common.Identifiable;

import java.io.Serializable;
import java.util.Locale;

/**
 * Definition of Country.
 * 
 */
public class Country 
	extends Identifiable 
	implements Serializable, Cloneable {

	/**
	 * Android looks up this public static CREATOR field to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<Country> CREATOR = getCreator(Country.class);
	/**
	 * Changing this value stops earlier serialized instances from deserializing.
	 */
	private static final long serialVersionUID = 1L;
	/** Attribute name_. */
	private String name_;
	/** Attribute code_. */
	private String code_;
	/** Attribute callingCode_. */
	private String callingCode_;
	/** Attribute stateCode_. */
	private String stateCode_;
	/** Attribute stateName_. */
	private String stateName_;

	/** Default constructor. */	
	public Country() {
	}

	/**
	 * equals is inherited from Identifiable, so none of the five fields here are compared.
	 */
	@Override
	public String toString() {
		// The #parent part appends Identifiable's own toString output.
		return String.format(Locale.US, "Country [name_=%s, code_=%s, callingCode_=%s, stateCode_=%s, stateName_=%s, #parent=%s]",
				name_, code_, callingCode_, stateCode_, stateName_, super.toString());
	}

	/**
	 * Overrides the object's clone method.
	 * @return a copy of this Country object
	 * @throws CloneNotSupportedException if Country isn't cloneable
	 */
	public Object clone() throws CloneNotSupportedException {
		// All five fields are Strings, so the shallow copy and the original stay independent.
		Country clone = (Country) super.clone();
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
	 * Getter for code_.
	 * @return the code_
	 */
	public String getCode() {
		return this.code_;
	}

	/**
	 * Setter for code_.
	 * @param code_ the code_ to set
	 */
	public void setCode(String code_) {
		// Stored as given, with no format or length check, and null is accepted.
		this.code_ = code_;
	}

	/**
	 * Getter for callingCode_.
	 * @return the callingCode_
	 */
	public String getCallingCode() {
		return this.callingCode_;
	}

	/**
	 * Setter for callingCode_.
	 * @param callingCode_ the callingCode_ to set
	 */
	public void setCallingCode(String callingCode_) {
		this.callingCode_ = callingCode_;
	}

	/**
	 * Getter for stateCode_.
	 * @return the stateCode_
	 */
	public String getStateCode() {
		return this.stateCode_;
	}

	/**
	 * Setter for stateCode_.
	 * @param stateCode_ the stateCode_ to set
	 */
	public void setStateCode(String stateCode_) {
		this.stateCode_ = stateCode_;
	}

	/**
	 * Getter for stateName_.
	 * @return the stateName_
	 */
	public String getStateName() {
		return this.stateName_;
	}

	/**
	 * Setter for stateName_.
	 * @param stateName_ the stateName_ to set
	 */
	public void setStateName(String stateName_) {
		this.stateName_ = stateName_;
	}

}
