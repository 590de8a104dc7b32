/*
 * Maps the card data fields over the card criteria keys and hands out value transformers per
 * field. The inherited lookup is tried first; otherwise both dates get a timestamp transformer and
 * cardType gets an ordinal transformer, which is stored once chosen.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.payments;

import com.zaltarix.libraries.foundation.classes.transformers.dates.TimestampTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.platforms.webservices.classes.transformers.CreditCardTypeOrdinalTransformer;

public class CreditCardDataReverseProxy extends CreditCardCriteriaReverseProxy {

	public CreditCardDataReverseProxy() {
		super();
		setKey("cardName", "cardName");
		setKey("cardType", "cardType");
		setKey("cardNumber", "cardNumber");
		setKey("cardHolder", "cardHolder");
		setKey("expiryDate", "expiryDate");
		setKey("cvvCode", "cvvCode");
		setKey("issueDate", "issueDate");
		setKey("issueNumber", "issueNumber");
	}

	public IObjectTransformer getObjectTransformer(String aField) {

		IObjectTransformer ot = super.getObjectTransformer(aField);
		// Other fields fall through with null and nothing is stored; a null aField throws
		// NullPointerException when the inherited lookup also returned null.
		if (ot == null) {
			if (aField.equals("expiryDate")) {
				ot = TimestampTransformer.getSharedInstance();
			} else if (aField.equals("issueDate")) {
				ot = TimestampTransformer.getSharedInstance();
			} else if (aField.equals("cardType")) {
				ot = CreditCardTypeOrdinalTransformer.getSharedInstance();
			}
			if (ot != null) setObjectTransformer(aField, ot);
		}
		return ot;
	}
}
