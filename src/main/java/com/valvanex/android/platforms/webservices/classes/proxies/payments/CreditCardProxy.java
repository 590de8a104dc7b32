/*
 * Maps credit-card records from the web service onto CreditCard, or a given model class, through
 * ModelProxy. The constructor pairs five incoming keys with setter names. getObjectTransformer
 * picks a value transformer for each key: timestamps for the two date keys, an ordinal transformer
 * for the card type, and a nested ModelTransformer over AddressProxy for the address.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.payments;

import com.zaltarix.libraries.foundation.classes.models.ModelProxy;
import com.zaltarix.libraries.foundation.classes.transformers.dates.TimestampTransformer;
import com.zaltarix.libraries.foundation.classes.transformers.models.ModelTransformer;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.domains.classes.payments.CreditCard;
import com.valvanex.android.platforms.webservices.classes.proxies.locations.AddressProxy;
import com.valvanex.android.platforms.webservices.classes.transformers.CreditCardTypeOrdinalTransformer;

public class CreditCardProxy extends ModelProxy {

    public CreditCardProxy() {
        this(CreditCard.class);
    }

    /**
     * Callers can bind the same key pairings to another model class through this constructor; the
     * no-argument form passes CreditCard.
     */
    public CreditCardProxy(Class<?> modelClass) {
        super(modelClass);

        this.setSetter("cardId", "setId");
        this.setSetter("cardName", "setName");
        this.setSetter("cardType", "setType");
        this.setSetter("cardHolder", "setHolder");
        this.setSetter("default", "setIsDefault");
    }

    @Override
    public IObjectTransformer getObjectTransformer(final String aKey) {
        // The superclass is asked first, so any transformer it already returns for the key wins
        // over the branches below.
        IObjectTransformer ot = super.getObjectTransformer(aKey);
        if (ot == null) {
            if (aKey.equals("expiryDate")) {
                ot = TimestampTransformer.getSharedInstance();
            } else if (aKey.equals("issueDate")) {
                ot = TimestampTransformer.getSharedInstance();
            } else if (aKey.equals("cardType")) {
                ot = CreditCardTypeOrdinalTransformer.getSharedInstance();
            } else if (aKey.equals("address")) {
                // Each call that reaches this branch builds a new AddressProxy and
                // ModelTransformer, while the other branches fetch shared instances.
                ot = new ModelTransformer(new AddressProxy());
            }

            // Only a matched key is recorded with setObjectTransformer; any other key returns null
            // and nothing is stored.
            if (ot != null) {
                this.setObjectTransformer(aKey, ot);
            }
        }
        return ot;
    }
}
