package com.valvanex.android.domains.classes.hotels;

import android.os.Parcelable;

import com.valvanex.android.application.currencies.Currency;
import com.valvanex.android.domains.classes.common.ExtraInfo;
import com.valvanex.android.domains.classes.common.Identifiable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds a group of rooms with a shared rate, price, currency and cancellation policy. Every field
 * may be null, and each list stays null until it is set or first added to.
 */
public class RoomGroup extends Identifiable implements Serializable, Cloneable {

	// region Variables

	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * CREATOR
	 */
	@SuppressWarnings({"unchecked"})
	public static final Parcelable.Creator<RoomGroup> CREATOR = getCreator(RoomGroup.class);

	/**
	 * name_
	 */
	private String name_;

	/**
	 * code_
	 */
	private String code_;

	/**
	 * isGroupPreselected_
	 */
	private Boolean isGroupPreselected_;

	/**
	 * rooms_
	 */
	private List<Room> rooms_;

	/**
	 * rate_
	 */
	private RoomRate rate_;

	/**
	 * price_
	 */
	private Double price_;

	/**
	 * currency_
	 */
	private Currency currency_;

	/**
	 * cancellationPolicy_
	 */
	private String cancellationPolicy_;

	/**
	 * extraInfos_
	 */
	private List<ExtraInfo> extraInfos_;

	// endregion

	// region Copy Methods

	/**
	 * Returns a copy of this group; each room is copied, the other values are shared.
	 */
	public RoomGroup copy() {
		RoomGroup roomGroup = new RoomGroup();
		// The id is carried over, so the copy keeps the same identity as this group.
		roomGroup.setId(this.getId());
		roomGroup.name_ = this.name_;
		roomGroup.code_ = this.code_;
		roomGroup.isGroupPreselected_ = this.isGroupPreselected_;
		// A null room list stays null in the copy rather than becoming an empty list.
		if (this.rooms_ != null) {
			roomGroup.rooms_ = new ArrayList<>();
			for (Room room : this.rooms_) {
				// The copy gets its own room list and each room goes through Room.copy(), so
				// adding or removing rooms on the copy leaves this group unchanged.
				roomGroup.rooms_.add(room.copy());
			}
		}
		roomGroup.rate_ = this.rate_;
		roomGroup.price_ = this.price_;
		roomGroup.currency_ = this.currency_;
		roomGroup.cancellationPolicy_ = this.cancellationPolicy_;
		// The extra-info list itself is shared, so addExtraInfo or removeExtraInfo on either
		// object changes both.
		roomGroup.extraInfos_ = this.extraInfos_;
		return roomGroup;
	}

	// endregion

	// region Implementation Methods

	/**
	 * toString
	 */
	@Override
	public String toString() {
		// Locale.US keeps the output the same on every device. Null fields print as "null", and
		// the parent part comes from super.toString().
		return String
				.format(Locale.US,
						"RoomGroup [name_=%s, code_=%s, isGroupPreselected_=%s, rooms_=%s, rate_=%s, price_=%s, currency_=%s, cancellationPolicy_=%s, extraInfos_=%s, #parent=%s]",
						this.name_, this.code_, this.isGroupPreselected_, this.rooms_, this.rate_, this.price_,
						this.currency_, this.cancellationPolicy_, this.extraInfos_, super.toString());
	}

	/**
	 * @see Object#clone()
 	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Unlike copy(), nothing here builds a new room list or copies any room.
		return super.clone();
	}

	// endregion

	// region Getters/Setters

	/**
	 * Gets The 'name_' property.
	 */
	public String getName() {
		return this.name_;
	}

	/**
	 * Sets The 'name_' property.
  	 */
	public void setName(String value) {
		this.name_ = value;
	}

	/**
	 * Gets The 'code_' property.
	 */
	public String getCode() {
		return this.code_;
	}

	/**
	 * Sets The 'code_' property.
  	 */
	public void setCode(String value) {
		this.code_ = value;
	}

	/**
	 * Gets The 'isGroupPreselected_' property.
	 */
	public Boolean getIsGroupPreselected() {
		return this.isGroupPreselected_;
	}

	/**
	 * Sets The 'isGroupPreselected_' property.
  	 */
	public void setIsGroupPreselected(Boolean value) {
		this.isGroupPreselected_ = value;
	}

	/**
	 * Gets The 'rooms_' property.
	 */
	public List<Room> getRooms() {
		// Returns the live list, so changes made through it change this group.
		return this.rooms_;
	}

	/**
	 * Sets The 'rooms_' property.
  	 */
	public void setRooms(List<Room> value) {
		// Stores a copy of the given list, so the caller's later changes to it don't reach this
		// group; the rooms themselves are not copied. Null sets the list back to null.
		this.rooms_ = value != null ? new ArrayList<>(value) : null;
	}

	/**
	 * Check that the 'rooms_' property contains room
	 */
	public boolean containsRoom(Room room) {
		return this.rooms_ != null ? this.rooms_.contains(room) : false;
	}

	/**
	 * Adds an value to the 'rooms_' property.
	 */
	public void addRoom(Room room) {
		// The list is created on first add, so after an add getRooms() stays non-null until
		// setRooms(null).
		if(this.rooms_ == null) {
   			this.rooms_ = new ArrayList<>();
   		}
   		this.rooms_.add(room);
	}

	/**
	 * Gets an value into the 'rooms_' property.
	 */
	public Room getRoom(int index) {
		// A missing list, or an index at or past the end, returns null instead of throwing.
		return this.rooms_ != null && index < this.rooms_.size() ? this.rooms_.get(index) : null;
	}

	/**
	 * Remove a room in the 'rooms_' property.
	 */
	public void removeRoom(Room room) {
		if (this.rooms_ != null) {
			// Removes only the first room equal to the argument and does nothing if none matches.
			this.rooms_.remove(room);
		}
	}

	/**
	 * Clears the rooms_ array.
	 */
	public void removeAllRooms() {
		if (this.rooms_ != null) {
			// Leaves an empty list rather than null.
			this.rooms_.clear();
		}
	}

	/**
	 * Gets The 'rate_' property.
	 */
	public RoomRate getRate() {
		return this.rate_;
	}

	/**
	 * Sets The 'rate_' property.
  	 */
	public void setRate(RoomRate value) {
		this.rate_ = value;
	}

	/**
	 * Gets The 'price_' property.
	 */
	public Double getPrice() {
		return this.price_;
	}

	/**
	 * Sets The 'price_' property.
  	 */
	public void setPrice(Double value) {
		this.price_ = value;
	}

	/**
	 * Gets The 'currency_' property.
	 */
	public Currency getCurrency() {
		return this.currency_;
	}

	/**
	 * Sets The 'currency_' property.
  	 */
	public void setCurrency(Currency value) {
		this.currency_ = value;
	}

	/**
	 * Gets The 'cancellationPolicy_' property.
	 */
	public String getCancellationPolicy() {
		return this.cancellationPolicy_;
	}

	/**
	 * Sets The 'cancellationPolicy_' property.
  	 */
	public void setCancellationPolicy(String value) {
		this.cancellationPolicy_ = value;
	}

	/**
	 * Gets The 'extraInfos_' property.
	 */
	public List<ExtraInfo> getExtraInfos() {
		return this.extraInfos_;
	}

	/**
	 * Sets The 'extraInfos_' property.
  	 */
	public void setExtraInfos(List<ExtraInfo> value) {
		// Same rule as setRooms: the list is copied, its elements are not, and null gives null.
		this.extraInfos_ = value != null ? new ArrayList<>(value) : null;
	}

	/**
	 * Check that the 'extraInfos_' property contains extraInfo
	 */
	public boolean containsExtraInfo(ExtraInfo extraInfo) {
		return this.extraInfos_ != null ? this.extraInfos_.contains(extraInfo) : false;
	}

	/**
	 * Adds an value to the 'extraInfos_' property.
	 */
	public void addExtraInfo(ExtraInfo extraInfo) {
		if(this.extraInfos_ == null) {
   			this.extraInfos_ = new ArrayList<>();
   		}
   		this.extraInfos_.add(extraInfo);
	}

	/**
	 * Gets an value into the 'extraInfos_' property.
	 */
	public ExtraInfo getExtraInfo(int index) {
		// A missing list, or an index at or past the end, returns null.
		return this.extraInfos_ != null && index < this.extraInfos_.size() ? this.extraInfos_.get(index) : null;
	}

	/**
	 * Remove a extraInfo in the 'extraInfos_' property.
	 */
	public void removeExtraInfo(ExtraInfo extraInfo) {
		if (this.extraInfos_ != null) {
			this.extraInfos_.remove(extraInfo);
		}
	}

	/**
	 * Clears the extraInfos_ array.
	 */
	public void removeAllExtraInfos() {
		if (this.extraInfos_ != null) {
			// Leaves an empty list rather than null.
			this.extraInfos_.clear();
		}
	}

	// endregion
}
