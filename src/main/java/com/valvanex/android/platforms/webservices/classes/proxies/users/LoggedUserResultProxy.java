/*
 * Specialises the common result proxy for logged user results. The result key is paired with
 * setUser and converted by a ModelTransformer over a LoggedUserProxy, so the nested user gets the
 * userId-to-setId pairing and address conversion.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.users;

import com.zaltarix.libraries.foundation.classes.transformers.models.ModelTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.domains.classes.results.LoggedUserResult;
import com.valvanex.android.platforms.webservices.classes.proxies.common.CommonResultProxy;

/**
 * @brief el proxy del model LoggedUserResult
 * 
 */
public class LoggedUserResultProxy extends CommonResultProxy {

	/**
	 * ctr por defecto
	 */
	public LoggedUserResultProxy() {
		this(LoggedUserResult.class);
	}
	
	/**
	 * ctr con un model class
	 * @param modelClass el model class
	 */
	public LoggedUserResultProxy(Class<?> modelClass) {
		super(modelClass);
		this.setSetter("result", "setUser");
	}
	
	@Override
	public IObjectTransformer getObjectTransformer(String aKey) {
		IObjectTransformer ot = super.getObjectTransformer(aKey);
		if (ot == null) {
			if (aKey.equals("result")) {
				// Built only when the superclass has no transformer for result; any other key
				// returns the superclass answer unchanged.
				ot = new ModelTransformer(new LoggedUserProxy());
			}
			if (ot != null) {
				this.setObjectTransformer(aKey, ot);
			}
		}
		return ot;			
	}
}
