// Stand-in for the maker's library com.zaltarix.libraries (foundation): in-memory model repository.
package com.zaltarix.libraries.foundation.classes.repositories.memory;

import com.zaltarix.libraries.foundation.classes.factories.MappingModelFactory;
import com.zaltarix.libraries.foundation.classes.factories.ReverseMappingModelFactory;
import com.zaltarix.libraries.foundation.classes.factories.ReverseModelFactory;
import com.zaltarix.libraries.foundation.classes.models.ReverseModelProxy;
import com.zaltarix.libraries.foundation.classes.transformers.dataformats.JsonTransformer;
import com.zaltarix.libraries.foundation.interfaces.parsers.IParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Keeps models in a list. It starts from a collection or from a stream holding a JSON array of
 * objects (each built into a model by the MappingModelFactory; empty input gives no models), and
 * writes its models back as JSON text through getReverseModelFactory() and the JsonTransformer.
 */
public class InMemoryModelRepository<T> {

    /**
     * Turns the models back into maps; see getReverseModelFactory().
     */
    protected ReverseModelFactory reverseModelFactory;

    private final List<T> items = new ArrayList<T>();
    private final JsonTransformer jsonTransformer;

    /**
     * Starts from someItems (null for none).
     */
    public InMemoryModelRepository(Collection<T> someItems, JsonTransformer aJsonTransformer) {
        this.jsonTransformer = aJsonTransformer;
        if (someItems != null) {
            this.items.addAll(someItems);
        }
    }

    /**
     * Starts from the models read from anInputStream (closed afterwards). A top-level object counts
     * as a single model.
     *
     * @throws IllegalStateException when the stream cannot be read or parsed
     */
    @SuppressWarnings("unchecked")
    public InMemoryModelRepository(InputStream anInputStream, IParser aParser, MappingModelFactory aModelFactory, JsonTransformer aJsonTransformer) {
        this.jsonTransformer = aJsonTransformer;
        Object parsed;
        try {
            try {
                parsed = aParser.parse(anInputStream);
            } finally {
                anInputStream.close();
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the stored models", e);
        }
        if (parsed instanceof Map) {
            this.items.add((T) aModelFactory.newModel((Map<String, Object>) parsed));
        } else if (parsed instanceof List) {
            for (Object element : (List<Object>) parsed) {
                if (element instanceof Map) {
                    this.items.add((T) aModelFactory.newModel((Map<String, Object>) element));
                }
            }
        }
    }

    /**
     * The factory that turns the models back into maps: the reverseModelFactory field, or, when
     * none is set, one writing every property of the models.
     */
    public ReverseModelFactory getReverseModelFactory() {
        if (this.reverseModelFactory == null) {
            this.reverseModelFactory = new ReverseMappingModelFactory(new ReverseModelProxy());
        }
        return this.reverseModelFactory;
    }

    /**
     * A copy of the models, in order.
     */
    public synchronized List<T> getAll() {
        return new ArrayList<T>(this.items);
    }

    public synchronized void add(T anItem) {
        this.items.add(anItem);
    }

    public synchronized void removeAll() {
        this.items.clear();
    }

    /**
     * The models as a JSON array text.
     */
    public synchronized String toJson() {
        ReverseModelFactory factory = this.getReverseModelFactory();
        List<Object> maps = new ArrayList<Object>();
        for (T item : this.items) {
            maps.add(factory.newMap(item));
        }
        JsonTransformer transformer = this.jsonTransformer != null ? this.jsonTransformer : new JsonTransformer();
        return transformer.transform(maps);
    }
}
