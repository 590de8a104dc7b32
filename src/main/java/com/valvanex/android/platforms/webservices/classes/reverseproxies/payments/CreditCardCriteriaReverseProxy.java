/*
 * Adds cardId to the keys of the user tokenable proxy; the credit card data proxy builds on this
 * class.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.payments;

import com.valvanex.android.platforms.webservices.classes.reverseproxies.users.UserTokenableDataReverseProxy;

public class CreditCardCriteriaReverseProxy extends UserTokenableDataReverseProxy {

	public CreditCardCriteriaReverseProxy() {
		super();
		setKey("cardId", "cardId");
	}
}
