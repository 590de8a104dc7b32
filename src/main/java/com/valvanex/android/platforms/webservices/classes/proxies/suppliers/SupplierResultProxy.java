/*
 * Specialises the common result proxy for supplier results. The result key goes to setSupplier.
 * Its value is converted by a ModelTransformer over a new SupplierProxy, which applies the
 * supplier key pairs and address handling to the nested object.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.suppliers;

import com.zaltarix.libraries.foundation.classes.transformers.models.ModelTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.domains.classes.results.SupplierResult;
import com.valvanex.android.platforms.webservices.classes.proxies.common.CommonResultProxy;

/**
 * @brief el proxy del model SupplierResult
 * 
 */
public class SupplierResultProxy extends CommonResultProxy {

	/**
	 * ctr por defecto
	 */
	public SupplierResultProxy() {
		this(SupplierResult.class);
	}
	
	/**
	 * ctr con un model class
	 * @param modelClass el model class
	 */
	public SupplierResultProxy(Class<?> modelClass) {
		super(modelClass);
		this.setSetter("result", "setSupplier");
	}
	
	@Override
	public IObjectTransformer getObjectTransformer(String aKey) {
		IObjectTransformer ot = super.getObjectTransformer(aKey);
		if (ot == null) {
			// Created only when the superclass has no transformer for result, then registered
			// under that key before being returned.
			if (aKey.equals("result")) {
				ot = new ModelTransformer(new SupplierProxy());
			}
			if (ot != null) {
				this.setObjectTransformer(aKey, ot);
			}
		}
		return ot;			
	}
}
