/*
 * Adds no keys or transformers of its own and uses its parent's mappings unchanged.
 */
package com.valvanex.android.platforms.webservices.classes.reverseproxies.common;

public class SearchByKeywordsCriteriaReverseProxy extends UserLanguageIdentifiableDataReverseProxy {

    public SearchByKeywordsCriteriaReverseProxy() {
        super();
    }
}
