/*
 * Describes how a LoggedUserReview is filled from keyed data. The constructor pairs three incoming
 * keys with setter names of the model class. getObjectTransformer then supplies a value
 * transformer per key. Only reviewDate gets one here, the shared TimestampTransformer, and only
 * when the ModelProxy superclass has none for that key.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.reviews;

import com.zaltarix.libraries.foundation.classes.models.ModelProxy;
import com.zaltarix.libraries.foundation.classes.transformers.dates.TimestampTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.domains.classes.reviews.LoggedUserReview;

/**
 * @brief el proxy del model LoggedUserReview
 * 
 */
public class LoggedUserReviewProxy extends ModelProxy {

	/**
	 * ctr por defecto
	 */
	public LoggedUserReviewProxy() {
		this(LoggedUserReview.class);
	}
	
	/**
	 * ctr con un model class
	 * @param modelClass el model class
	 */
	public LoggedUserReviewProxy(Class<?> modelClass) {
		super(modelClass);
		this.setSetter("reviewDate", "setCreatedOn");
		this.setSetter("reviewText", "setText");
		this.setSetter("recommendedHotel", "setIsRecommended");
	}
	
	/**
	 * Every key other than reviewDate returns whatever the superclass returns, which may be null;
	 * a transformer the superclass already holds is never replaced.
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
