/*
 * Maps the single paymentProviderType key; the edit payment details proxy wraps a new instance for
 * each payment configuration list field.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.referrals;

import com.zaltarix.libraries.foundation.classes.models.ReverseModelProxy;

public class ReferralPaymentConfigurationReverseProxy extends ReverseModelProxy {

	public ReferralPaymentConfigurationReverseProxy() {
		super();
		setKey("paymentProviderType", "paymentProviderType");
	}
}
