/*
 * Identifies one room reservation to cancel by its reservation id and room type code, both
 * nullable Integers stored as given. CancelBookingData's contains and remove helpers find entries
 * through this equals.
 */
package com.valvanex.android.domains.classes.data;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;

import java.io.Serializable;
import java.util.Locale;

public class CancelBookingRoomData extends AbstractParcelable implements Serializable, Cloneable {

	/**
	 * Parcel recreation entry point, built by the inherited getCreator helper.
	 */
	public static final Parcelable.Creator<CancelBookingRoomData> CREATOR = getCreator(CancelBookingRoomData.class);

	private static final long serialVersionUID = 1L;

	private Integer roomReservationId_;

	private Integer roomTypeCode_;

	@Override
    public String toString() {
        return String.format(Locale.US,
        "CancelBookingRoomData [roomReservationId_=%s, roomTypeCode_=%s]",
        roomReservationId_, roomTypeCode_);
    }

	@Override
	public boolean equals(Object obj) {
		boolean result = true;
		if (this != obj) {
			// Null or any non-matching type gives false.
			if (! (obj instanceof CancelBookingRoomData)) {
				result = false;
			} else {
				final CancelBookingRoomData convObj = (CancelBookingRoomData) obj;
				// Integer.equals compares values, so two separately boxed 500s match; a null id
				// matches only a null id.
				if ((getRoomReservationId() != null ? !getRoomReservationId().equals(convObj.getRoomReservationId()) : getRoomReservationId() != convObj.getRoomReservationId())
				|| (getRoomTypeCode() != null ? !getRoomTypeCode().equals(convObj.getRoomTypeCode()) : getRoomTypeCode() != convObj.getRoomTypeCode()))
					result = false;
			}
		}
		return result;
	}

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Returns the superclass's copy; this override copies no field itself.
        return super.clone();
    }

	public CancelBookingRoomData() {
	}

	public Integer getRoomReservationId() {
		return roomReservationId_;
	}

	public void setRoomReservationId(final Integer value) {
		roomReservationId_ = value;
	}

	public Integer getRoomTypeCode() {
		return roomTypeCode_;
	}

	public void setRoomTypeCode(final Integer value) {
		roomTypeCode_ = value;
	}
}
