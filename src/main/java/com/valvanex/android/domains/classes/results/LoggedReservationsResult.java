/*
 * Holds a list of LoggedReservation objects on top of the state kept by CommonResult, with
 * null-tolerant helpers to add, find, fetch by index and remove entries. The list starts out null
 * and is either created on the first addReservation or replaced by a copy in setReservations.
 * getReservations hands out the stored list itself, so edits made through it change this object.
 * Two instances are equal only when the parent's equals accepts them and their lists hold equal
 * entries in the same order.
 */
package com.valvanex.android.domains.classes.results;

import android.os.Parcelable;

import com.valvanex.android.domains.classes.bookings.LoggedReservation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LoggedReservationsResult extends CommonResult implements Serializable, Cloneable {

  /**
   * Fixed stream version for Java serialization; changing it makes previously serialized instances
   * unreadable.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Parcelable
   */
  public static final Parcelable.Creator<LoggedReservationsResult> CREATOR = getCreator(LoggedReservationsResult.class);

	private List<LoggedReservation> reservations_ ;

	@Override
	public String toString() {
		return String.format(Locale.US, "LoggedReservationsResult [reservations_=%s, #parent=%s]", this.reservations_, super.toString());
	}

	@Override
	public boolean equals(Object obj) {
		boolean result = true;
		if(this != obj) {
			// Parent state is checked first, and the instanceof test rejects null and other types
			// before the cast below.
			if(!super.equals(obj) || !(obj instanceof LoggedReservationsResult)) {
				result = false;
			}
			else {
				LoggedReservationsResult convObj = (LoggedReservationsResult) obj;
				// A null list matches only another null list, so an empty list and a null list are
				// not equal.
				if(this.getReservations() != null ? !this.getReservations().equals(convObj.getReservations()) : this.getReservations() != convObj.getReservations()) { result = false; }
			}
		}
		return result;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Gets reservations_ wrapper
	 * @return reservations_ 
	 */
	public List<LoggedReservation> getReservations() {
		return this.reservations_;
	}

	/**
	 * Sets reservations_ wrapper
	 * @param v reservations_ param
	 */
	public void setReservations(List<LoggedReservation> v) {
		this.reservations_ = v != null ? new ArrayList<LoggedReservation>(v) : null;
	}

	/**
	 * Checks if reservations_ contains object
	 * @param reservation
	 * @return true or false
	 */
	public boolean containsReservation(LoggedReservation reservation) {
		return this.reservations_ != null ? this.reservations_.contains(reservation) : false;
	}

	/**
	 * Adds reservation to reservations_
	 * @param reservation
	 */
	public void addReservation(LoggedReservation reservation) {
		if(this.reservations_ == null) { this.reservations_ = new ArrayList<LoggedReservation>(); }
		this.reservations_.add(reservation);
	}

	/**
	 * Gets reservation
	 * @param index
	 * @return reservation
	 */
	public LoggedReservation getReservation(int index) {
		// An index at or past the size gives null, but a negative index reaches List.get and
		// throws IndexOutOfBoundsException; with two entries, index 1 gives the second and index 2
		// gives null.
		return this.reservations_ != null && index < this.reservations_.size() ? this.reservations_.get(index) : null;
	}

	/**
	 * Removes reservation
	 * @param reservation
	 */
	public void removeReservation(LoggedReservation reservation) {
		// Removes only the first equal entry, so a reservation added twice needs two calls to
		// disappear.
		if(this.reservations_ != null) { this.reservations_.remove(reservation); }
	}

	/**
	 * Removes all reservations
	 */
	public void removeAllReservations() {
		// Leaves an empty list rather than null, so this object no longer equals one whose list is
		// null.
		if(this.reservations_ != null) { this.reservations_.clear(); }
	}
}
