/*
 * Extends the booking request with the finalize fields: transaction id, room data, hotel currency
 * code, payment type and personal details. Nested parts go through ReverseModelTransformers over
 * their own reverse proxies. The stay dates are switched to UTC date transformers.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.bookings;

import com.zaltarix.libraries.foundation.classes.transformers.dates.UtcDateTransformer;
import com.zaltarix.libraries.foundation.classes.transformers.models.ReverseModelTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;

/**
* @brief Reverse proxy de la entrada del finalizar la reserva
*
*/
public class FinalizeBookingDataReverseProxy extends BookingDataReverseProxy {

 	/**
 	 * constructor por defecto
 	 */
	public FinalizeBookingDataReverseProxy() {
		super();
		
		this.setKey("transactionId", "transactionId");
		// The field bookingRoomDatas is given the key bookingRoomData; the transformer lookup
		// below matches on the field name, bookingRoomDatas.
		this.setKey("bookingRoomDatas", "bookingRoomData");
		this.setKey("hotelCurrencyCode", "hotelCurrencyCode");
		this.setKey("paymentType", "paymentType");
		this.setKey("personalDetails", "personalDetails");
	}

 	@Override
	public IObjectTransformer getObjectTransformer(String aField) {
		IObjectTransformer ot = super.getObjectTransformer(aField);
		if (ot == null) {			
			if (aField.equals("bookingRoomDatas")) {
				ot = new ReverseModelTransformer(new FinalizeBookingRoomDataReverseProxy());
			} else if (aField.equals("paymentType")) {
				ot = new ReverseModelTransformer(new FinalizeBookingPaymentTypeDataReverseProxy());
			} else if (aField.equals("personalDetails")) {
				ot = new ReverseModelTransformer(new FinalizeBookingPersonalDetailsDataReverseProxy());
			}
			if (ot != null) {
				this.setObjectTransformer(aField, ot);
			}
		}
		// las fechas siempre se reemplazan por un transformer UTC, aunque ya haya uno
		if (aField.equals("arrivalDate")) {
			// Trace for arrivalDate: BookingDataReverseProxy builds and registers a
			// DateTransformer with MM/dd/yyyy. Since ot is then non-null, the block above is
			// skipped. Here a new UtcDateTransformer with the same pattern is registered in its
			// place and returned.
			ot = new UtcDateTransformer("MM/dd/yyyy");
		} else if (aField.equals("departureDate")) {
			ot = new UtcDateTransformer("MM/dd/yyyy");
		}
		// Any other non-null transformer is registered again here, including one just stored above
		// or returned by the superclass.
		if (ot != null) {
			this.setObjectTransformer(aField, ot);
		}
		return ot;
	}
}
