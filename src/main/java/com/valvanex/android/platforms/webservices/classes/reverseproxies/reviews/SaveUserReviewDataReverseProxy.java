/*
 * Maps a hotel review's fields over the user tokenable keys: its text, stay reason, recommendation
 * flag and five ratings. Only reviewDate gets a transformer of its own. That DateTransformer is
 * built on request when the inherited lookup returns null, then stored.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.reviews;

import com.zaltarix.libraries.foundation.classes.transformers.dates.DateTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.platforms.webservices.classes.reverseproxies.users.UserTokenableDataReverseProxy;

public class SaveUserReviewDataReverseProxy extends UserTokenableDataReverseProxy {

	public SaveUserReviewDataReverseProxy() {
		super();
		setKey("hotelId", "hotelId");
		setKey("reviewDate", "reviewDate");
		setKey("reviewText", "reviewText");
		setKey("reasonForStay", "reasonForStay");
		setKey("recommendedHotel", "recommendedHotel");
		setKey("cleanRating", "cleanRating");
		setKey("friendlyRating", "friendlyRating");
		setKey("goodRating", "goodRating");
		setKey("foodRating", "foodRating");
		setKey("serviceRating", "serviceRating");
	}

	public IObjectTransformer getObjectTransformer(String aField) {

		IObjectTransformer ot = super.getObjectTransformer(aField);
		if (ot == null) {
			if (aField.equals("reviewDate")) {
				// The pattern is month, day, then a four-digit year, separated by slashes.
				ot = new DateTransformer("MM/dd/yyyy");
			}
			if (ot != null) setObjectTransformer(aField, ot);
		}
		return ot;
	}
}
