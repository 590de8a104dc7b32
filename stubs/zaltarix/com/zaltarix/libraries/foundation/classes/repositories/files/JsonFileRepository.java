// Stand-in for the maker's library com.zaltarix.libraries (foundation): JSON file backed model repository.
package com.zaltarix.libraries.foundation.classes.repositories.files;

import com.zaltarix.libraries.foundation.classes.factories.MappingModelFactory;
import com.zaltarix.libraries.foundation.classes.loggers.LogManager;
import com.zaltarix.libraries.foundation.classes.models.ModelProxy;
import com.zaltarix.libraries.foundation.classes.parsers.JsonParser;
import com.zaltarix.libraries.foundation.classes.repositories.memory.InMemoryModelRepository;
import com.zaltarix.libraries.foundation.classes.streams.DGFileInputStream;
import com.zaltarix.libraries.foundation.classes.tasks.TaskResponse;
import com.zaltarix.libraries.foundation.classes.transformers.dataformats.JsonTransformer;
import com.zaltarix.libraries.foundation.interfaces.tasks.ITaskResultListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.List;

/**
 * Keeps models in a JSON file (an array of objects): the constructor loads the file through
 * reloadFromDisk() into the in-memory repository, and every add/removeAll rewrites the file at
 * once, so the models survive a restart.
 */
public class JsonFileRepository<T> {

    /**
     * The models; reloadFromDisk() (re)builds it.
     */
    protected InMemoryModelRepository<T> inMemoryModelRepository;

    private final File file;
    private final Class<T> modelClass;

    public JsonFileRepository(File aFile, Class<T> aModelClass) {
        this.file = aFile;
        this.modelClass = aModelClass;
        this.reloadFromDisk();
    }

    public File getFile() {
        return this.file;
    }

    /**
     * Reads the file into a new in-memory repository, mapping each object's keys to the model's
     * default setters; a missing file gives an empty one.
     */
    public void reloadFromDisk() {
        try {
            this.inMemoryModelRepository = new InMemoryModelRepository<T>(new DGFileInputStream(this.file), new JsonParser(),
                    new MappingModelFactory(new ModelProxy(this.modelClass)), new JsonTransformer());
        } catch (Exception e) {
            LogManager.e(e);
            this.inMemoryModelRepository = new InMemoryModelRepository<T>((Collection<T>) null, new JsonTransformer());
        }
    }

    /**
     * Delivers all models to aListener at once, on the calling thread.
     */
    public void getAll(ITaskResultListener<List<T>> aListener) {
        aListener.onResult(new TaskResponse<List<T>>(this.inMemoryModelRepository.getAll()));
    }

    public void add(T anItem) {
        this.inMemoryModelRepository.add(anItem);
        this.save();
    }

    public void removeAll() {
        this.inMemoryModelRepository.removeAll();
        this.save();
    }

    /**
     * Rewrites the file with the current models; a failure is logged.
     */
    private synchronized void save() {
        try {
            String json = this.inMemoryModelRepository.toJson();
            File parent = this.file.getParentFile();
            if (parent != null && !parent.isDirectory()) {
                parent.mkdirs();
            }
            OutputStream output = new FileOutputStream(this.file, false);
            try {
                output.write(json.getBytes(StandardCharsets.UTF_8));
            } finally {
                output.close();
            }
        } catch (IOException | RuntimeException e) {
            LogManager.e(e);
        }
    }
}
