/*
 * Maps extra-info entries onto ExtraInfo using only the superclass's default behaviour, with no
 * key renames or converters added.
 */
package com.valvanex.android.platforms.webservices.classes.proxies.common;

import com.zaltarix.libraries.foundation.classes.models.ModelProxy;
import com.valvanex.android.domains.classes.common.ExtraInfo;

public class ExtraInfoProxy extends ModelProxy {
    public ExtraInfoProxy() {
        this(ExtraInfo.class);
    }

    public ExtraInfoProxy(Class<?> aModelClass) {
        super(aModelClass);
    }
}
