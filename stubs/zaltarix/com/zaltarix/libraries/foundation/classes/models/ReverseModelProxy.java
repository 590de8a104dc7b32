// Stand-in for the maker's library com.zaltarix.libraries (foundation): model property to map key mapping.
package com.zaltarix.libraries.foundation.classes.models;

import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Describes how a model becomes a map: every readable property of the model is written under its
 * property name, unless setKey gives it another key or setIgnoredField drops it; the value goes
 * through the transformer registered for the property name (getObjectTransformer, which
 * subclasses override and cache through setObjectTransformer). Used by ReverseMappingModelFactory
 * and ReverseModelTransformer.
 */
public class ReverseModelProxy {

    private final Map<String, String> keys = new HashMap<String, String>();
    private final Set<String> ignoredFields = new HashSet<String>();
    private final Map<String, IObjectTransformer> objectTransformers = new HashMap<String, IObjectTransformer>();

    public ReverseModelProxy() {
    }

    /**
     * Writes the property aField under aKey.
     */
    public void setKey(String aField, String aKey) {
        this.keys.put(aField, aKey);
    }

    /**
     * The key the property aField is written under.
     */
    public String getKey(String aField) {
        String key = this.keys.get(aField);
        return key != null ? key : aField;
    }

    /**
     * Never writes the property aField.
     */
    public void setIgnoredField(String aField) {
        this.ignoredFields.add(aField);
    }

    public boolean isIgnoredField(String aField) {
        return this.ignoredFields.contains(aField);
    }

    /**
     * The transformer stored for the property aField, or null.
     */
    public IObjectTransformer getObjectTransformer(String aField) {
        return this.objectTransformers.get(aField);
    }

    public void setObjectTransformer(String aField, IObjectTransformer aTransformer) {
        this.objectTransformers.put(aField, aTransformer);
    }
}
