package com.valvanex.android.platforms.webservices.classes.reverseproxies.bookings;

import com.zaltarix.libraries.foundation.classes.models.ReverseModelProxy;

/**
* @brief REverse proxy de la entrada cancel booking room data
*
*/
public class CancelBookingRoomDataReverseProxy extends ReverseModelProxy {

 	/**
 	 * constructor por defecto
 	 */
	public CancelBookingRoomDataReverseProxy() {
		// Writes only these two fields, under the same names, with no transformers.
		super();
		
		this.setKey("roomReservationId", "roomReservationId");
		this.setKey("roomTypeCode", "roomTypeCode");
	}
}
