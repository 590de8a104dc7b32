/*
 * Specialises the common result proxy for user results. The result key is paired with setUser, the
 * same setter LoggedUserResultProxy uses, but its value is converted through a ModelTransformer
 * over a plain UserProxy.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.users;

import com.zaltarix.libraries.foundation.classes.transformers.models.ModelTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.domains.classes.results.UserResult;
import com.valvanex.android.platforms.webservices.classes.proxies.common.CommonResultProxy;

/**
 * @brief el proxy del model UserResult
 * 
 */
public class UserResultProxy extends CommonResultProxy {

	/**
	 * ctr por defecto
	 */
	public UserResultProxy() {
		this(UserResult.class);
	}
	
	/**
	 * ctr con un model class
	 * @param modelClass el model class
	 */
	public UserResultProxy(Class<?> modelClass) {
		super(modelClass);
		
		this.setSetter("result", "setUser");
	}
	
	@Override
	public IObjectTransformer getObjectTransformer(String aKey) {
		IObjectTransformer ot = super.getObjectTransformer(aKey);
		if (ot == null) {
			if (aKey.equals("result")) {
				// Reached only when the superclass returns null for result; the new transformer is
				// then registered under that key.
				ot = new ModelTransformer(new UserProxy());
			}
			if (ot != null) {
				this.setObjectTransformer(aKey, ot);
			}
		}
		return ot;			
	}
}
