/*
 * Keeps the hotel shortlist as one Java-serialized list in a file under the directory
 * FileUtils.getCacheDir returns, in the order entries were added. The constructor injects the
 * observable manager and loads the list, falling back to an empty one when the file is missing or
 * unreadable, so the list is non-null afterwards. Each mutator changes the in-memory list,
 * schedules a background rewrite of the whole file from a copy, and notifies observers registered
 * under the shortlist interface; save writes the live list synchronously. Unlike the recently
 * viewed manager, nothing is pruned on load.
 */
package com.valvanex.android.platforms.serialized.classes.hotels;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.foundation.classes.loggers.LogManager;
import com.zaltarix.libraries.foundation.classes.observables.ObservableManager;
import com.zaltarix.libraries.foundation.classes.singletons.SingletonManager;
import com.zaltarix.libraries.foundation.classes.tasks.AsyncTask;
import com.zaltarix.libraries.foundation.classes.utils.FileUtils;
import com.zaltarix.libraries.foundation.interfaces.singletons.ApplicationEvent;
import com.zaltarix.libraries.foundation.interfaces.singletons.ISingleton;
import com.valvanex.android.domains.classes.hotels.HotelSearchRepoModel;
import com.valvanex.android.domains.interfaces.hotels.IHotelShortlistManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class HotelShortlistSerializableManager implements ISingleton, IHotelShortlistManager {

    public static final String FILE_NAME = "hotelshortlist.archive";

    private List<HotelSearchRepoModel> hotelSearchRepoModels;
    private ObservableManager observableManager;

    public HotelShortlistSerializableManager() {
        observableManager = DependencyInjectorHelper.inject(ObservableManager.class);
        reloadFromDisk();
    }

    /**
     * @return the shared instance of HotelShortlistSerializableManager
     */
    public static synchronized HotelShortlistSerializableManager getSharedInstance() {
        return SingletonManager.getSharedInstance().getSingleton(HotelShortlistSerializableManager.class);
    }

    private void reloadFromDisk() {
        //restore from disk
        File file = new File(FileUtils.getCacheDir(), FILE_NAME);
        try {
            FileInputStream fis = new FileInputStream(file);
            try (ObjectInputStream ois = new ObjectInputStream(fis)) {
                // The unchecked cast trusts the file's content; any read or cast failure is logged
                // below and the list stays null until the fallback.
                hotelSearchRepoModels = (List<HotelSearchRepoModel>) ois.readObject();
            } finally {
                fis.close();
            }
        } catch (Exception e) {
            LogManager.e(e);
        }
        // After this the list is never null, which is why saveAsync copies it without a check.
        if (hotelSearchRepoModels == null) {
            hotelSearchRepoModels = new ArrayList<>();
        }
    }

    private AsyncTask<List<HotelSearchRepoModel>, Void, Void> asyncTask;

    /**
     * Rewrites the whole file in the background from a copy of the list. Any previous task is
     * cancelled first.
     */
    public void saveAsync() {
        if (asyncTask != null) {
            //stop current asynctask before starting a new write
            asyncTask.cancel(true);
        }
        asyncTask = new AsyncTask<List<HotelSearchRepoModel>, Void, Void>() {

            @SafeVarargs
            @Override
            protected final Void doInBackground(List<HotelSearchRepoModel>... lists) {
                final File file = new File(FileUtils.getCacheDir(), FILE_NAME);
                // Skips the write if handed null; the file keeps its previous contents.
                if (lists[0] != null) {
                    try {
                        // Append false truncates the file, so each write replaces the whole
                        // archive rather than adding to it.
                        FileOutputStream fos = new FileOutputStream(file, false);
                        try (ObjectOutputStream ous = new ObjectOutputStream(fos)) {
                            ous.writeObject(lists[0]);
                        } finally {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
        };
        // The copy is taken on the calling thread, so a write already running cannot see later
        // changes to the list.
        asyncTask.execute(new ArrayList<>(hotelSearchRepoModels));
    }

    /**
     * Synchronous counterpart of saveAsync that writes the live list; its lock is not shared by
     * saveAsync or the mutators.
     */
    public synchronized void save() {
        File file = new File(FileUtils.getCacheDir(), FILE_NAME);
        if (hotelSearchRepoModels != null) {
            try {
                FileOutputStream fos = new FileOutputStream(file, false);
                try (ObjectOutputStream ous = new ObjectOutputStream(fos)) {
                    ous.writeObject(hotelSearchRepoModels);
                } finally {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void handleApplicationEvent(ApplicationEvent applicationEvent) {}

    @Override
    public List<HotelSearchRepoModel> getHotelSearchRepoModels() {
        // Returns the live list; changes made through it are neither saved nor announced.
        return hotelSearchRepoModels;
    }

    @Override
    public void addHotelSearchRepoModel(HotelSearchRepoModel hotelSearchRepoModel) {
        if (hotelSearchRepoModel != null && hotelSearchRepoModel.getCriteria() != null && hotelSearchRepoModel.getHotel() != null ) {
            // Duplicates by equals are skipped and new entries go to the end, yet the file is
            // rewritten and observers notified even when the entry was already there.
            if (!hotelSearchRepoModels.contains(hotelSearchRepoModel))
                hotelSearchRepoModels.add(hotelSearchRepoModel);
            saveAsync();
            observableManager.notifyObservers(IHotelShortlistManager.class, "hotelShortlistHasChanged");
        }
    }

    @Override
    public boolean contains(HotelSearchRepoModel anObject) {
        return hotelSearchRepoModels.contains(anObject);
    }

    @Override
    public void removeHotelSearchRepoModel(int index) {
        // Out-of-range indexes are ignored without saving or notifying.
        if (!isIndexOutOfBounds(index)) {
            hotelSearchRepoModels.remove(index);
            saveAsync();
            observableManager.notifyObservers(IHotelShortlistManager.class, "hotelShortlistHasChanged");
        }
    }

    @Override
    public void removeHotelSearchRepoModel(HotelSearchRepoModel hotelSearchRepoModel) {
        // Removes the first equal entry, if any; saving and notification happen whether or not
        // something matched.
        hotelSearchRepoModels.remove(hotelSearchRepoModel);
        saveAsync();
        observableManager.notifyObservers(IHotelShortlistManager.class, "hotelShortlistHasChanged");
    }

    @Override
    public void removeHotelSearchRepoModels() {
        // Empties the shortlist, then writes the now empty list to the file and notifies
        // observers.
        if (hotelSearchRepoModels != null) hotelSearchRepoModels.clear();
        saveAsync();
        observableManager.notifyObservers(IHotelShortlistManager.class, "hotelShortlistHasChanged");
    }

    private boolean isIndexOutOfBounds(int index) {
        // A null list counts as out of bounds, so removal by index cannot throw for any int value.
        return hotelSearchRepoModels == null || index < 0 || index >= hotelSearchRepoModels.size();
    }

    @Override
    public void addObserver(Object observer) {
        // Observers are keyed by the shortlist interface class, the same key the mutators notify
        // under.
        observableManager.addObserver(observer, IHotelShortlistManager.class);
    }

    @Override
    public void removeObserver(Object observer) {
        observableManager.removeObserver(observer, IHotelShortlistManager.class);
    }

}
