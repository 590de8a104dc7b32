// Stand-in for the maker's library com.zaltarix.libraries (foundation): nested model to map transformer.
package com.zaltarix.libraries.foundation.classes.transformers.models;

import com.zaltarix.libraries.foundation.classes.factories.ReverseMappingModelFactory;
import com.zaltarix.libraries.foundation.classes.models.ReverseModelProxy;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Turns a nested model into a map, and a collection of models into a List of maps, through a
 * ReverseMappingModelFactory over the given ReverseModelProxy. Maps, plain values and null are
 * returned unchanged.
 */
public class ReverseModelTransformer implements IObjectTransformer {

    private final ReverseMappingModelFactory reverseModelFactory;

    public ReverseModelTransformer(ReverseModelProxy aReverseModelProxy) {
        this.reverseModelFactory = new ReverseMappingModelFactory(aReverseModelProxy);
    }

    @Override
    public Object transform(Object anObject) {
        if (anObject == null || anObject instanceof Map || anObject instanceof String || anObject instanceof Number
                || anObject instanceof Boolean) {
            return anObject;
        }
        if (anObject instanceof Collection) {
            List<Object> maps = new ArrayList<Object>();
            for (Object element : (Collection<?>) anObject) {
                maps.add(this.transform(element));
            }
            return maps;
        }
        return this.reverseModelFactory.newMap(anObject);
    }
}
