/*
 * Adds the room list to the common booking request. startBookingRoomDatas is paired with the key
 * startBookingRoomData and converted by a ReverseModelTransformer over
 * StartBookingRoomDataReverseProxy. The currency field gets the shared CurrencyTransformer, and
 * the stay dates keep the MM/dd/yyyy DateTransformer from BookingDataReverseProxy.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.bookings;

import com.zaltarix.libraries.foundation.classes.transformers.models.ReverseModelTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.platforms.webservices.classes.transformers.CurrencyTransformer;

/**
* @brief REverse proxy de la entrada start booking data
*
*/
public class StartBookingDataReverseProxy extends BookingDataReverseProxy {

 	/**
 	 * constructor por defecto
 	 */
	public StartBookingDataReverseProxy() {
		super();
		
		this.setKey("startBookingRoomDatas", "startBookingRoomData");
	}

 	@Override
	public IObjectTransformer getObjectTransformer(String aField) {
		IObjectTransformer ot = super.getObjectTransformer(aField);
		if (ot == null) {			
			// Both local branches run only when the superclass has no transformer for the field.
			if (aField.equals("startBookingRoomDatas")) {
				ot = new ReverseModelTransformer(new StartBookingRoomDataReverseProxy());
			} else if (aField.equals("currency")) {
				ot = CurrencyTransformer.getSharedInstance();
			}
			if (ot != null) {
				this.setObjectTransformer(aField, ot);
			}
		}
		return ot;
	}
}
