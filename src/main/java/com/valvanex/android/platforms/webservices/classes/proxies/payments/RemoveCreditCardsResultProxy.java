/*
 * Maps a card-removal response onto RemoveCreditCardsResult, sending the "result" value to
 * setItemsRemoved; it adds no transformer, so any conversion comes from CommonResultProxy.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.payments;

import com.valvanex.android.domains.classes.results.RemoveCreditCardsResult;
import com.valvanex.android.platforms.webservices.classes.proxies.common.CommonResultProxy;

public class RemoveCreditCardsResultProxy extends CommonResultProxy {

    public RemoveCreditCardsResultProxy() {
        this(RemoveCreditCardsResult.class);
    }

    public RemoveCreditCardsResultProxy(Class<?> modelClass) {
        super(modelClass);

        this.setSetter("result", "setItemsRemoved");
    }
}
