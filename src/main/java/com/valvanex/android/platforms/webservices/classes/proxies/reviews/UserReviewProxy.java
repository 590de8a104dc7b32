/*
 * Maps keyed service data onto a UserReview, pairing reviewDate, reviewText and recommendedHotel
 * with setCreatedOn, setText and setIsRecommended on the model class given to the constructor,
 * which is UserReview by default.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.reviews;

import com.zaltarix.libraries.foundation.classes.models.ModelProxy;
import com.zaltarix.libraries.foundation.classes.transformers.dates.TimestampTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.domains.classes.reviews.UserReview;

/**
 * @brief el proxy del model UserReview
 * 
 */
public class UserReviewProxy extends ModelProxy {

	/**
	 * ctr por defecto
	 */
	public UserReviewProxy() {
		this(UserReview.class);
	}
	
	/**
	 * ctr con un model class
	 * @param modelClass el model class
	 */
	public UserReviewProxy(Class<?> modelClass) {
		super(modelClass);
		this.setSetter("reviewDate", "setCreatedOn");
		this.setSetter("reviewText", "setText");
		this.setSetter("recommendedHotel", "setIsRecommended");
	}
	
	/**
	 * Looks up the superclass first and falls back to the shared TimestampTransformer only for
	 * reviewDate. The fallback is registered under that key with setObjectTransformer. Any other
	 * key yields the superclass result, possibly null.
	 */
	@Override
	public IObjectTransformer getObjectTransformer(String aKey) {
		IObjectTransformer ot = super.getObjectTransformer(aKey);
		if (ot == null) {
			if (aKey.equals("reviewDate")) {
				ot = TimestampTransformer.getSharedInstance();
			}
			if (ot != null) {
				this.setObjectTransformer(aKey, ot);
			}
		}
		return ot;			
	}
}
