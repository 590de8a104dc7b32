/*
 * Extends the shared keywords criteria proxy with includeHotels and includePOI keys; super() runs
 * first, so the inherited keys are registered before these two.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.locations;

import com.valvanex.android.platforms.webservices.classes.reverseproxies.common.SearchByKeywordsCriteriaReverseProxy;

public class SearchLocationByKeywordsCriteriaReverseProxy extends SearchByKeywordsCriteriaReverseProxy {

	public SearchLocationByKeywordsCriteriaReverseProxy() {
		super();
		setKey("includeHotels", "includeHotels");
		setKey("includePOI", "includePOI");
	}
}
