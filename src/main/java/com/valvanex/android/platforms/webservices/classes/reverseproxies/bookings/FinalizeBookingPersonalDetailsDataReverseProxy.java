package com.valvanex.android.platforms.webservices.classes.reverseproxies.bookings;

import com.zaltarix.libraries.foundation.classes.models.ReverseModelProxy;

/**
* @brief REverse proxy de la entrada del servicio de finalize booking personal details data
*
*/
public class FinalizeBookingPersonalDetailsDataReverseProxy extends ReverseModelProxy {

 	/**
 	 * constructor por defecto
 	 */
	public FinalizeBookingPersonalDetailsDataReverseProxy() {
		// Writes these five fields under the same names, with no transformers.
		super();
		
		this.setKey("firstName", "firstName");
		this.setKey("lastName", "lastName");
		this.setKey("postalCode", "postalCode");
		this.setKey("phoneNumber", "phoneNumber");
		this.setKey("stateCode", "stateCode");
	}
}
