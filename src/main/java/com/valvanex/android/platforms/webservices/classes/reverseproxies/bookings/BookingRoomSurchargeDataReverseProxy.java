/*
 * Reverse proxy for a booking room surcharge. The constructor pairs surchargeDescription with a
 * key of the same name. getObjectTransformer gives the currency field the shared
 * CurrencyTransformer when the ReverseModelProxy superclass has no transformer for it.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.bookings;

import com.zaltarix.libraries.foundation.classes.models.ReverseModelProxy;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.platforms.webservices.classes.transformers.CurrencyTransformer;

/**
* @brief ReverseProxy de room surcharge data de booking
*
*/
public class BookingRoomSurchargeDataReverseProxy extends ReverseModelProxy {

 	/**
 	 * constructor por defecto
 	 */
	public BookingRoomSurchargeDataReverseProxy() {
		super();

		this.setKey("surchargeDescription", "surchargeDescription");
	}

 	@Override
	public IObjectTransformer getObjectTransformer(String aField) {
		IObjectTransformer ot = super.getObjectTransformer(aField);
		if (ot == null) {			
			// Any field other than currency returns the superclass result, which may be null.
			if (aField.equals("currency")) {
				ot = CurrencyTransformer.getSharedInstance();
			}
			if (ot != null) {
				this.setObjectTransformer(aField, ot);
			}
		}
		return ot;
	}
}
