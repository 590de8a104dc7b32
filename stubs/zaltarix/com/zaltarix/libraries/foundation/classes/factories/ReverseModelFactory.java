// Stand-in for the maker's library com.zaltarix.libraries (foundation): model-to-map factory base.
package com.zaltarix.libraries.foundation.classes.factories;

import java.util.Map;

/**
 * Turns a model back into a mutable map (request parameters, JSON bodies, stored repositories).
 */
public abstract class ReverseModelFactory {

    /**
     * Returns a new mutable map describing aModel.
     */
    public abstract Map<String, Object> newMap(Object aModel);
}
