/*
 * Reverse proxy for the payment part of a finalize booking request, pairing paymentTypeName,
 * paymentTypeCode and prePayment with keys of the same names. Only paymentTypeCode gets a
 * transformer here, the shared CreditCardTypeOrdinalTransformer, used when the superclass has
 * none.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.bookings;

import com.zaltarix.libraries.foundation.classes.models.ReverseModelProxy;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.platforms.webservices.classes.transformers.CreditCardTypeOrdinalTransformer;

/**
* @brief REverse proxy de la entrada FinalizeBookingPaymentTypeData
*
*/
public class FinalizeBookingPaymentTypeDataReverseProxy extends ReverseModelProxy {

 	/**
 	 * constructor por defecto
 	 */
	public FinalizeBookingPaymentTypeDataReverseProxy() {
		super();
		
		this.setKey("paymentTypeName", "paymentTypeName");
		this.setKey("paymentTypeCode", "paymentTypeCode");
		this.setKey("prePayment", "prePayment");
	}

 	@Override
	public IObjectTransformer getObjectTransformer(String aField) {
		IObjectTransformer ot = super.getObjectTransformer(aField);
		if (ot == null) {			
			// Other fields fall through with the superclass result, possibly null.
			if (aField.equals("paymentTypeCode")) {
				ot = CreditCardTypeOrdinalTransformer.getSharedInstance();
			}
			if (ot != null) {
				this.setObjectTransformer(aField, ot);
			}
		}
		return ot;
	}
}
