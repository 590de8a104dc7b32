/*
 * Maps a response carrying several cards onto CreditCardsResult. The "result" key goes to
 * setCreditCards and is converted with a ModelTransformer over CreditCardProxy, the same element
 * mapping that CreditCardResultProxy uses for one card.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.payments;

import com.zaltarix.libraries.foundation.classes.transformers.models.ModelTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.domains.classes.results.CreditCardsResult;
import com.valvanex.android.platforms.webservices.classes.proxies.common.CommonResultProxy;

public class CreditCardsResultProxy extends CommonResultProxy {

    public CreditCardsResultProxy() {
        this(CreditCardsResult.class);
    }

    public CreditCardsResultProxy(Class<?> modelClass) {
        super(modelClass);

        this.setSetter("result", "setCreditCards");
    }

    @Override
    public IObjectTransformer getObjectTransformer(final String aKey) {
        IObjectTransformer ot = super.getObjectTransformer(aKey);
        if (ot == null) {
            // This branch runs only when the superclass returns null for "result"; whatever it
            // builds is then recorded with setObjectTransformer.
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
