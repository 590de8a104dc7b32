/*
 * Describes the cancellation request by adding reservationId, supplierId and roomReservations to
 * the user token fields. roomReservations is converted by a ReverseModelTransformer over a
 * CancelBookingRoomDataReverseProxy, which writes roomReservationId and roomTypeCode for the
 * nested data.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.bookings;

import com.zaltarix.libraries.foundation.classes.transformers.models.ReverseModelTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.platforms.webservices.classes.reverseproxies.users.UserTokenableDataReverseProxy;

/**
* @brief Reverse proxy de la entrada de la cancelación de la reserva
*
*/
public class CancelBookingDataReverseProxy extends UserTokenableDataReverseProxy {

 	/**
 	 * constructor por defecto
 	 */
	public CancelBookingDataReverseProxy() {
		super();
		
		this.setKey("reservationId", "reservationId");
		this.setKey("supplierId", "supplierId");
		this.setKey("roomReservations", "roomReservations");
	}

 	@Override
	public IObjectTransformer getObjectTransformer(String aField) {
		IObjectTransformer ot = super.getObjectTransformer(aField);
		if (ot == null) {			
			if (aField.equals("roomReservations")) {
				// A new CancelBookingRoomDataReverseProxy is created only when the superclass has
				// nothing for roomReservations.
				ot = new ReverseModelTransformer(new CancelBookingRoomDataReverseProxy());
			}
			if (ot != null) {
				this.setObjectTransformer(aField, ot);
			}
		}
		return ot;
	}
}
