/*
 * Declares the key mapping for languageId, which the cities criteria proxy inherits and extends
 * with countryId.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.languages;

import com.zaltarix.libraries.foundation.classes.models.ReverseModelProxy;

public class LanguageIdentifiableDataReverseProxy extends ReverseModelProxy {

	public LanguageIdentifiableDataReverseProxy() {
		super();
		setKey("languageId", "languageId");
	}
}
