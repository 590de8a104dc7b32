/*
 * Extends the language proxy, so a cities criteria carries both the inherited languageId key and
 * its own countryId key.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.locations;

import com.valvanex.android.platforms.webservices.classes.reverseproxies.languages.LanguageIdentifiableDataReverseProxy;

public class CitiesCriteriaReverseProxy extends LanguageIdentifiableDataReverseProxy {

	public CitiesCriteriaReverseProxy() {
		super();
		setKey("countryId", "countryId");
	}
}
