/*
 * Maps payment-type records onto PaymentType, pairing paymentTypeName with setName and
 * paymentTypeCode with setCode.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.payments;

import com.zaltarix.libraries.foundation.classes.models.ModelProxy;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.domains.classes.payments.PaymentType;
import com.valvanex.android.platforms.webservices.classes.transformers.CreditCardTypeOrdinalTransformer;

public class PaymentTypeProxy extends ModelProxy {

    public PaymentTypeProxy() {
        this(PaymentType.class);
    }

    public PaymentTypeProxy(Class<?> modelClass) {
        super(modelClass);

        this.setSetter("paymentTypeName", "setName");
        this.setSetter("paymentTypeCode", "setCode");
    }

    @Override
    public IObjectTransformer getObjectTransformer(final String aKey) {
        // The superclass is asked first, and any key other than paymentTypeCode yields null with
        // nothing recorded.
        IObjectTransformer ot = super.getObjectTransformer(aKey);
        if (ot == null) {
            // The code key is converted with CreditCardTypeOrdinalTransformer, the same shared
            // transformer that CreditCardProxy uses for cardType.
            if (aKey.equals("paymentTypeCode")) {
                ot = CreditCardTypeOrdinalTransformer.getSharedInstance();
            }
            if (ot != null) {
                this.setObjectTransformer(aKey, ot);
            }
        }
        return ot;
    }
}
