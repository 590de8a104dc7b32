/*
 * Adds the address and postal keys (addressLine1, addressLine2, postCode and stateCode) to every
 * key and transformer rule of the card data proxy.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.payments;

public class SaveCreditCardDataReverseProxy extends CreditCardDataReverseProxy {

	public SaveCreditCardDataReverseProxy() {
		super();
		setKey("addressLine1", "addressLine1");
		setKey("addressLine2", "addressLine2");
		setKey("postCode", "postCode");
		setKey("stateCode", "stateCode");
	}
}
