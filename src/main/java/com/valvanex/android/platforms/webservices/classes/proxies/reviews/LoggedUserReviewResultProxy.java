/*
 * Adapts the common result proxy to results that carry a single logged user review. The result key
 * is paired with setUserReview. Its value is run through a ModelTransformer built on a fresh
 * LoggedUserReviewProxy, so the nested review gets that proxy's own key-to-setter pairs and
 * timestamp conversion.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.reviews;

import com.zaltarix.libraries.foundation.classes.transformers.models.ModelTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.domains.classes.results.LoggedUserReviewResult;
import com.valvanex.android.platforms.webservices.classes.proxies.common.CommonResultProxy;

/**
 * @brief el proxy del model LoggedUserReviewResult
 * 
 */
public class LoggedUserReviewResultProxy extends CommonResultProxy {

	/**
	 * ctr por defecto
	 */
	public LoggedUserReviewResultProxy() {
		this(LoggedUserReviewResult.class);
	}
	
	/**
	 * ctr con un model class
	 * @param modelClass el model class
	 */
	public LoggedUserReviewResultProxy(Class<?> modelClass) {
		super(modelClass);
		this.setSetter("result", "setUserReview");
	}
	
	@Override
	public IObjectTransformer getObjectTransformer(String aKey) {
		IObjectTransformer ot = super.getObjectTransformer(aKey);
		if (ot == null) {
			if (aKey.equals("result")) {
				// A new LoggedUserReviewProxy is built each time this branch runs, that is,
				// whenever the superclass has no transformer for result.
				ot = new ModelTransformer(new LoggedUserReviewProxy());
			}
			if (ot != null) {
				this.setObjectTransformer(aKey, ot);
			}
		}
		return ot;			
	}
}
