/*
 * Maps transaction records onto Transaction, pairing the incoming transactionId key with setId;
 * all other keys rely on ModelProxy.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.payments;

import com.zaltarix.libraries.foundation.classes.models.ModelProxy;
import com.valvanex.android.domains.classes.payments.Transaction;

public class TransactionProxy extends ModelProxy {

    public TransactionProxy() {
        this(Transaction.class);
    }

    public TransactionProxy(Class<?> modelClass) {
        super(modelClass);

        this.setSetter("transactionId", "setId");
    }
}
