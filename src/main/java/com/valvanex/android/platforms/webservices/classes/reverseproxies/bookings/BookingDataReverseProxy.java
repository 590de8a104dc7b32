/*
 * Maps booking request fields to keys on top of the user token reverse proxy. Hotel, supplier, the
 * two stay dates and the guest count keep their own names. Both dates are formatted by a
 * DateTransformer with the MM/dd/yyyy pattern unless the superclass already has a transformer for
 * them. Subclasses extend both the key set and this lookup.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.bookings;

import com.zaltarix.libraries.foundation.classes.transformers.dates.DateTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.platforms.webservices.classes.reverseproxies.users.UserTokenableDataReverseProxy;

/**
* @brief Reverse proxy de la entrada common del servicio de book
*
*/
public class BookingDataReverseProxy extends UserTokenableDataReverseProxy {

 	/**
 	 * constructor por defecto
 	 */
	public BookingDataReverseProxy() {
		super();

		this.setKey("hotelId", "hotelId");
		this.setKey("supplierId", "supplierId");
		this.setKey("arrivalDate", "arrivalDate");
		this.setKey("departureDate", "departureDate");
		this.setKey("numberOfGuests", "numberOfGuests");
	}

 	@Override
	public IObjectTransformer getObjectTransformer(String aField) {
		IObjectTransformer ot = super.getObjectTransformer(aField);
		if (ot == null) {			
			if (aField.equals("arrivalDate")) {
				// Each date field gets its own DateTransformer instance, registered under that
				// field name.
				ot = new DateTransformer("MM/dd/yyyy");
			} else if (aField.equals("departureDate")) {
				ot = new DateTransformer("MM/dd/yyyy");
			}
			if (ot != null) {
				this.setObjectTransformer(aField, ot);
			}
		}
		return ot;
	}
}
