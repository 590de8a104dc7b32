/*
 * Maps a transaction response onto TransactionResult through CommonResultProxy. The "result" key
 * is paired with setTransaction, and its value is converted by a ModelTransformer over
 * TransactionProxy, which supplies the transactionId pairing.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.payments;

import com.zaltarix.libraries.foundation.classes.transformers.models.ModelTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.domains.classes.results.TransactionResult;
import com.valvanex.android.platforms.webservices.classes.proxies.common.CommonResultProxy;

public class TransactionResultProxy extends CommonResultProxy {

    public TransactionResultProxy() {
        this(TransactionResult.class);
    }

    public TransactionResultProxy(Class<?> modelClass) {
        super(modelClass);

        this.setSetter("result", "setTransaction");
    }

    @Override
    public IObjectTransformer getObjectTransformer(final String aKey) {
        // The superclass lookup comes first. Only when it returns null does the "result" branch
        // build and record a transformer; other keys return null.
        IObjectTransformer ot = super.getObjectTransformer(aKey);
        if (ot == null) {
            if (aKey.equals("result")) {
                ot = new ModelTransformer(new TransactionProxy());
            }

            if (ot != null) {
                this.setObjectTransformer(aKey, ot);
            }
        }
        return ot;
    }
}
