/*
 * Registers the center latitude and longitude keys, each mapped to an identical name, for a
 * coordinate-centered search criteria.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.locations;

import com.zaltarix.libraries.foundation.classes.models.ReverseModelProxy;

public class GPSCoordinatesCriteriaReverseProxy extends ReverseModelProxy {

	public GPSCoordinatesCriteriaReverseProxy() {
		super();
		setKey("centerLatitude", "centerLatitude");
		setKey("centerLongitude", "centerLongitude");
	}
}
