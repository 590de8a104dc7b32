/*
 * Supplies the reverse mapping used to turn a SupplierIdentifiableData model into request
 * parameters, registering only the supplierId key.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.suppliers;

import com.zaltarix.libraries.foundation.classes.models.ReverseModelProxy;

public class SupplierIdentifiableDataReverseProxy extends ReverseModelProxy {

    /**
     * SupplierIdentifiableDataReverseProxy's constructor
     */
    public SupplierIdentifiableDataReverseProxy() {
        super();

        this.setKey("supplierId", "supplierId");
    }
}
