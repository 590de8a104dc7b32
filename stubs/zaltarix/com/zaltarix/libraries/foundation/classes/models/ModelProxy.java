// Stand-in for the maker's library com.zaltarix.libraries (foundation): JSON key to setter mapping of a model class.
package com.zaltarix.libraries.foundation.classes.models;

import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;

import java.util.HashMap;
import java.util.Map;

/**
 * Describes how a parsed JSON object becomes a model: the model class (built with its no-arg
 * constructor), the setter each key goes to (setSetter, otherwise "set" + the capitalised key) and
 * the transformer a key's value goes through first (getObjectTransformer, which subclasses override
 * and cache through setObjectTransformer). Used by MappingModelFactory and ModelTransformer.
 */
public class ModelProxy {

    private final Class<?> modelClass;
    private final Map<String, String> setters = new HashMap<String, String>();
    private final Map<String, IObjectTransformer> objectTransformers = new HashMap<String, IObjectTransformer>();

    public ModelProxy(Class<?> aModelClass) {
        this.modelClass = aModelClass;
    }

    /**
     * The class of the models built through this proxy.
     */
    public Class<?> getModelClass() {
        return this.modelClass;
    }

    /**
     * Sends the value of aKey to the method named aMethodName (a one-argument method).
     */
    public void setSetter(String aKey, String aMethodName) {
        this.setters.put(aKey, aMethodName);
    }

    /**
     * Drops every custom setter, so each key goes to "set" + the capitalised key.
     */
    public void removeAllSetters() {
        this.setters.clear();
    }

    /**
     * The name of the method the value of aKey goes to.
     */
    public String getSetter(String aKey) {
        String setter = this.setters.get(aKey);
        if (setter == null && aKey != null && aKey.length() > 0) {
            setter = "set" + Character.toUpperCase(aKey.charAt(0)) + aKey.substring(1);
        }
        return setter;
    }

    /**
     * The transformer stored for aKey, or null.
     */
    public IObjectTransformer getObjectTransformer(String aKey) {
        return this.objectTransformers.get(aKey);
    }

    public void setObjectTransformer(String aKey, IObjectTransformer aTransformer) {
        this.objectTransformers.put(aKey, aTransformer);
    }
}
