/*
 * Adds cityId and regionId keys on top of the keys the shared keywords criteria proxy registers in
 * its constructor, which runs first.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.locations;

import com.valvanex.android.platforms.webservices.classes.reverseproxies.common.SearchByKeywordsCriteriaReverseProxy;

public class SearchHotelByKeywordsCriteriaReverseProxy extends SearchByKeywordsCriteriaReverseProxy {

	public SearchHotelByKeywordsCriteriaReverseProxy() {
		super();
		setKey("cityId", "cityId");
		setKey("regionId", "regionId");
	}
}
