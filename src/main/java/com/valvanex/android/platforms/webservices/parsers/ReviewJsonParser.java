/*
 * Returns the LJsonParser envelope unchanged for every review method key; the cast only narrows
 * the static type.
 */
package com.valvanex.android.platforms.webservices.parsers;

import java.io.InputStream;
import java.util.HashMap;

public class ReviewJsonParser extends LJsonParser {

    public ReviewJsonParser(String wsMethodKey) {
        super(wsMethodKey);
    }

    @Override
    public Object parse(InputStream anInput) throws Exception {
        HashMap<String, Object> raw = (HashMap<String, Object>) super.parse(anInput);
        return raw;
    }
}
