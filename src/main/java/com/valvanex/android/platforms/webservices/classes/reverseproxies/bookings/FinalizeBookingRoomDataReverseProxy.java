/*
 * Extends the start booking room data with the finalize fields: supplier type, rate key,
 * chargeable and maximum nightly rates, currency, room details and breakfast flag. The currency
 * field is given the key currencyCode and the shared CurrencyTransformer. roomsDetails goes
 * through a ReverseModelTransformer over RoomOfferBedListingElementReverseProxy.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.bookings;

import com.zaltarix.libraries.foundation.classes.transformers.models.ReverseModelTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.platforms.webservices.classes.reverseproxies.hotels.RoomOfferBedListingElementReverseProxy;
import com.valvanex.android.platforms.webservices.classes.transformers.CurrencyTransformer;

/**
* @brief Rverse proxy de la entrada de la room data del finalize booking
*
*/
public class FinalizeBookingRoomDataReverseProxy extends StartBookingRoomDataReverseProxy {

 	/**
 	 * constructor por defecto
 	 */
	public FinalizeBookingRoomDataReverseProxy() {
		super();
		
		this.setKey("supplierType", "supplierType");
		this.setKey("rateKey", "rateKey");
		this.setKey("chargeableRate", "chargeableRate");
		this.setKey("maxNightlyRate", "maxNightlyRate");
		// Field and key differ here: transformers are looked up under currency, the first
		// argument, while the key given is currencyCode.
		this.setKey("currency", "currencyCode");
		this.setKey("roomsDetails", "roomsDetails");
		this.setKey("breakfastIncluded", "breakfastIncluded");
	}

 	@Override
	public IObjectTransformer getObjectTransformer(String aField) {
		IObjectTransformer ot = super.getObjectTransformer(aField);
		// Because the superclass is asked first, if StartBookingRoomDataReverseProxy already
		// supplies a transformer for currency or roomsDetails, that one is returned instead of
		// these.
		if (ot == null) {			
			if (aField.equals("roomsDetails")) {
				ot = new ReverseModelTransformer(new RoomOfferBedListingElementReverseProxy());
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
