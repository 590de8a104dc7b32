/*
 * Maps payment provider details over the customer token keys and builds, on first request, a
 * nested reverse model transformer for each payment configuration list field.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.referrals;

import com.zaltarix.libraries.foundation.classes.transformers.models.ReverseModelTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;

public class ReferralEditPaymentDetailsDataReverseProxy extends ReferralCustomerTokenableDataReverseProxy {

	public ReferralEditPaymentDetailsDataReverseProxy() {
		super();
		setKey("paymentProvider", "paymentProvider");
		setKey("paymentConfigurationList", "paymentConfigurationList");
		// Unlike the other pairs, this key's two names differ: the plural
		// paymentConfigurationLists pairs with the singular paymentConfigurationList.
		setKey("paymentConfigurationLists", "paymentConfigurationList");
	}

	public IObjectTransformer getObjectTransformer(String aField) {

		IObjectTransformer ot = super.getObjectTransformer(aField);
		if (ot == null) {
			// Each list field gets its own transformer wrapping a fresh
			// ReferralPaymentConfigurationReverseProxy, whose only key is paymentProviderType.
			if (aField.equals("paymentConfigurationList"))
				ot = new ReverseModelTransformer(new ReferralPaymentConfigurationReverseProxy());
			if (aField.equals("paymentConfigurationLists"))
				ot = new ReverseModelTransformer(new ReferralPaymentConfigurationReverseProxy());
			if (ot != null) setObjectTransformer(aField, ot);
		}
		return ot;
	}
}
