/*
 * Maps keyed service data onto a LoggedUser, pairing userId with setId and converting the nested
 * address through a ModelTransformer around an AddressProxy.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.users;

import com.zaltarix.libraries.foundation.classes.models.ModelProxy;
import com.zaltarix.libraries.foundation.classes.transformers.models.ModelTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.domains.classes.users.LoggedUser;
import com.valvanex.android.platforms.webservices.classes.proxies.locations.AddressProxy;

/**
 * @brief el proxy del model LoggedUser
 * 
 */
public class LoggedUserProxy extends ModelProxy {

	/**
	 * ctr por defecto
	 */
	public LoggedUserProxy() {
		this(LoggedUser.class);
	}
	
	/**
	 * ctr con un model class
	 * @param modelClass el model class
	 */
	public LoggedUserProxy(Class<?> modelClass) {
		super(modelClass);
		this.setSetter("userId", "setId");
	}
	
	/**
	 * The superclass is consulted first, so an address transformer it already holds is returned
	 * unchanged. Otherwise a new one is built, registered with setObjectTransformer and returned.
	 * Every other key falls through with the superclass result.
	 */
	@Override
	public IObjectTransformer getObjectTransformer(String aKey) {
		IObjectTransformer ot = super.getObjectTransformer(aKey);
		if (ot == null) {
			if (aKey.equals("address")) {
				ot = new ModelTransformer(new AddressProxy());
			}
			if (ot != null) {
				this.setObjectTransformer(aKey, ot);
			}
		}
		return ot;			
	}
}
