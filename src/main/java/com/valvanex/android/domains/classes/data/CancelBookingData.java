/*
 * Carries a cancellation request: reservation and supplier ids plus a list of room reservations to
 * cancel, layered on the inherited user-token data. The list starts null and is created either by
 * a copy in setRoomReservations or by the first addRoomReservation; the helpers treat null as
 * empty. Equality needs the parent fields to match and compares the list element by element in
 * order, so a null list and an empty list are unequal.
 */
package com.valvanex.android.domains.classes.data;

import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CancelBookingData extends UserTokenableData implements Serializable, Cloneable {

	public static final Parcelable.Creator<CancelBookingData> CREATOR = getCreator(CancelBookingData.class);

	private static final long serialVersionUID = 1L;

	private Integer reservationId_;

	private Integer supplierId_;

	private List<CancelBookingRoomData> roomReservations_;

	@Override
    public String toString() {
        return String.format(Locale.US,
        "CancelBookingData [reservationId_=%s, supplierId_=%s, roomReservations_=%s, #parent=%s]",
        reservationId_, supplierId_, roomReservations_, super.toString());
    }

	@Override
	public boolean equals(Object obj) {
		boolean result = true;
		if (this != obj) {
			if (!super.equals(obj) || !(obj instanceof CancelBookingData)) {
				result = false;
			} else {
				final CancelBookingData convObj = (CancelBookingData) obj;
				if ((getReservationId() != null ? !getReservationId().equals(convObj.getReservationId()) : getReservationId() != convObj.getReservationId())
				|| (getSupplierId() != null ? !getSupplierId().equals(convObj.getSupplierId()) : getSupplierId() != convObj.getSupplierId())
				|| (getRoomReservations() != null ? !getRoomReservations().equals(convObj.getRoomReservations()) : getRoomReservations() != convObj.getRoomReservations()))
					result = false;
			}
		}
		return result;
	}

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

	public CancelBookingData() {
	}

	public Integer getReservationId() {
		return reservationId_;
	}

	public void setReservationId(final Integer value) {
		reservationId_ = value;
	}

	public Integer getSupplierId() {
		return supplierId_;
	}

	public void setSupplierId(final Integer value) {
		supplierId_ = value;
	}

	public List<CancelBookingRoomData> getRoomReservations() {
		// Returns the internal list itself, so changes made through it alter this object.
		return roomReservations_;
	}

	public void setRoomReservations(final List<CancelBookingRoomData> value) {
		// Copies into a new ArrayList so later changes to the caller's list don't reach this
		// object; the elements themselves are shared.
		roomReservations_ = value != null ? new ArrayList<CancelBookingRoomData>(value) : null;
	}

	public boolean containsRoomReservation(final CancelBookingRoomData roomReservation) {
		return roomReservations_ != null ? roomReservations_.contains(roomReservation) : false;
	}

	public void addRoomReservation(final CancelBookingRoomData roomReservation) {
		if(roomReservations_ == null) {
			roomReservations_ = new ArrayList<>();
		}
		roomReservations_.add(roomReservation);
	}

	public CancelBookingRoomData getRoomReservation(int index) {
		// Returns null for a missing list or an index at or past the size; only that upper bound
		// is checked, so callers must pass a non-negative index.
		return roomReservations_ != null && index < roomReservations_.size() ? roomReservations_.get(index) : null;
	}

	public void removeRoomReservation(final CancelBookingRoomData roomReservation) {
		if(roomReservations_ != null) {
			roomReservations_.remove(roomReservation);
		}
	}

	public void removeAllRoomReservations() {
		// Empties the list but keeps it, so afterwards the getter returns an empty list rather
		// than null.
		if(roomReservations_ != null) {
			roomReservations_.clear();
		}
	}
}
