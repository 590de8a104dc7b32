// Stand-in for the maker's library com.zaltarix.libraries (network): web service that maps answers to models.
package com.zaltarix.libraries.network.classes.webservices;

import com.zaltarix.libraries.foundation.classes.factories.MappingModelFactory;

import java.util.Map;

/**
 * HttpWebService whose parsed answer (a map) is turned into a model by a MappingModelFactory.
 * Without a factory the parsed object itself is the result.
 */
public class HttpModelTransformerWebService<T> extends HttpWebService<T> {

    private MappingModelFactory modelFactory;

    public HttpModelTransformerWebService() {
    }

    public void setModelFactory(MappingModelFactory aModelFactory) {
        this.modelFactory = aModelFactory;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Object transformResult(Object aParsedObject) throws Exception {
        Object parsed = super.transformResult(aParsedObject);
        if (this.modelFactory == null || parsed == null) {
            return parsed;
        }
        if (!(parsed instanceof Map)) {
            throw new IllegalStateException("Cannot map a " + parsed.getClass().getName() + " to a model");
        }
        return this.modelFactory.newModel((Map<String, Object>) parsed);
    }
}
