package com.valvanex.android.platforms.webservices.classes.reverseproxies.bookings;

import com.zaltarix.libraries.foundation.classes.models.ReverseModelProxy;

/**
* @brief REverse proxy de la entrada de los data identificables con un id de reserva
*
*/
public class ReservationIdentifiableDataReverseProxy extends ReverseModelProxy {

 	/**
 	 * constructor por defecto
 	 */
	public ReservationIdentifiableDataReverseProxy() {
		// Writes only reservationId, under the same name, with no transformers.
		super();
		
		this.setKey("reservationId", "reservationId");
	}
}
