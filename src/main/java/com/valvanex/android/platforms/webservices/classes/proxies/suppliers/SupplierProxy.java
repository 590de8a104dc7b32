/*
 * Maps keyed service data onto a Supplier model and converts its nested address. The constructor
 * pairs keys with setter names. getObjectTransformer gives the address key a ModelTransformer
 * wrapping an AddressProxy whenever the superclass offers none.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.suppliers;

import com.zaltarix.libraries.foundation.classes.models.ModelProxy;
import com.zaltarix.libraries.foundation.classes.transformers.models.ModelTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.domains.classes.suppliers.Supplier;
import com.valvanex.android.platforms.webservices.classes.proxies.locations.AddressProxy;

/**
 * @brief el proxy del model Supplier
 * 
 */
public class SupplierProxy extends ModelProxy {

	/**
	 * ctr por defecto
	 */
	public SupplierProxy() {
		this(Supplier.class);
	}
	
	/**
	 * ctr con un model class
	 * @param modelClass el model class
	 */
	public SupplierProxy(Class<?> modelClass) {
		super(modelClass);
		this.setSetter("supplierId", "setId");
		this.setSetter("supplierType", "setType");
		this.setSetter("supplierPhone", "setPhoneNumber");
		// Both supplierPhone and phone lead to setPhoneNumber, so either key in the data sets the
		// same property.
		this.setSetter("phone", "setPhoneNumber");
		this.setSetter("supplierTermsAndConditions", "setTermsAndConditions");
	}
	
	@Override
	public IObjectTransformer getObjectTransformer(String aKey) {
		IObjectTransformer ot = super.getObjectTransformer(aKey);
		if (ot == null) {
			if (aKey.equals("address")) {
				// Only address gets a local transformer; other keys return the superclass result
				// unchanged, or null.
				ot = new ModelTransformer(new AddressProxy());
			}
			if (ot != null) {
				this.setObjectTransformer(aKey, ot);
			}
		}
		return ot;			
	}
}
