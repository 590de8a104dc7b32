/*
 * Maps a single-card response onto CreditCardResult through CommonResultProxy. The "result" key is
 * paired with setCreditCard, and its value is converted with a ModelTransformer over
 * CreditCardProxy, so the nested card gets the card key pairings and date handling.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.payments;

import com.zaltarix.libraries.foundation.classes.transformers.models.ModelTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.domains.classes.results.CreditCardResult;
import com.valvanex.android.platforms.webservices.classes.proxies.common.CommonResultProxy;

public class CreditCardResultProxy extends CommonResultProxy {

    public CreditCardResultProxy() {
        this(CreditCardResult.class);
    }

    public CreditCardResultProxy(Class<?> modelClass) {
        super(modelClass);

        this.setSetter("result", "setCreditCard");
    }

    @Override
    public IObjectTransformer getObjectTransformer(final String aKey) {
        // Keys other than "result" return null unless the superclass handles them, and only a
        // found transformer is recorded.
        IObjectTransformer ot = super.getObjectTransformer(aKey);
        if (ot == null) {
            if (aKey.equals("result")) {
                ot = new ModelTransformer(new CreditCardProxy());
            }

            if (ot != null) {
                this.setObjectTransformer(aKey, ot);
            }
        }
        return ot;
    }
}
