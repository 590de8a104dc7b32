// Stand-in for the maker's library com.zaltarix.libraries (foundation): nested map to model transformer.
package com.zaltarix.libraries.foundation.classes.transformers.models;

import com.zaltarix.libraries.foundation.classes.factories.MappingModelFactory;
import com.zaltarix.libraries.foundation.classes.models.ModelProxy;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Turns a nested JSON object into a model, and a JSON array (or any collection, such as the
 * values of a map a parser merged entries into) of objects into a List of models, through a
 * MappingModelFactory over the given ModelProxy. Other values (already built models,
 * null) are returned unchanged.
 */
public class ModelTransformer<T> implements IObjectTransformer {

    private final MappingModelFactory modelFactory;

    public ModelTransformer(ModelProxy aModelProxy) {
        this.modelFactory = new MappingModelFactory(aModelProxy);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object transform(Object anObject) {
        if (anObject instanceof Map) {
            return this.modelFactory.newModel((Map<String, Object>) anObject);
        }
        if (anObject instanceof Collection) {
            List<Object> models = new ArrayList<Object>();
            for (Object element : (Collection<Object>) anObject) {
                models.add(this.transform(element));
            }
            return models;
        }
        return anObject;
    }
}
