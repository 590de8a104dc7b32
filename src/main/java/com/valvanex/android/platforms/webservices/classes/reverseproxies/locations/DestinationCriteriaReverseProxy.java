/*
 * Maps four destination criteria keys (cityId, regionId, hotelIds and timeZone), each to the same
 * name, directly on the base reverse proxy without the language key.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.locations;

import com.zaltarix.libraries.foundation.classes.models.ReverseModelProxy;

public class DestinationCriteriaReverseProxy extends ReverseModelProxy {

	public DestinationCriteriaReverseProxy() {
		super();
		setKey("cityId", "cityId");
		setKey("regionId", "regionId");
		setKey("hotelIds", "hotelIds");
		setKey("timeZone", "timeZone");
	}
}
