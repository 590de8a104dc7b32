/*
 * Builds the request fields for a bookings query on top of the user token reverse proxy, adding
 * requestedReservations and imageCategoryId under their own names. Both fields pass through shared
 * ordinal transformers, chosen by field name and registered once the superclass has none.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.bookings;

import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.platforms.webservices.classes.reverseproxies.users.UserTokenableDataReverseProxy;
import com.valvanex.android.platforms.webservices.classes.transformers.ImageCategoryOrdinalTransformer;
import com.valvanex.android.platforms.webservices.classes.transformers.RequestedReservationTypeOrdinalTransformer;

/**
* @brief REverse proxy de la entrada del servicio de bookings
*
*/
public class BookingsCriteriaReverseProxy extends UserTokenableDataReverseProxy {

 	/**
 	 * constructor por defecto
 	 */
	public BookingsCriteriaReverseProxy() {
		super();
		
		this.setKey("requestedReservations", "requestedReservations");
		this.setKey("imageCategoryId", "imageCategoryId");
	}

 	@Override
	public IObjectTransformer getObjectTransformer(String aField) {
		IObjectTransformer ot = super.getObjectTransformer(aField);
		if (ot == null) {			
			// Only one branch can match; any other field returns the superclass transformer
			// unchanged, or null.
			if (aField.equals("requestedReservations")) {
				ot = RequestedReservationTypeOrdinalTransformer.getSharedInstance();
			} else if (aField.equals("imageCategoryId")) {
				ot = ImageCategoryOrdinalTransformer.getSharedInstance();
			}
			if (ot != null) {
				this.setObjectTransformer(aField, ot);
			}
		}
		return ot;
	}
}
