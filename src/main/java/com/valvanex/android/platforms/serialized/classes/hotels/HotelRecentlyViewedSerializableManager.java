/*
 * Keeps the recently viewed hotel searches as one Java-serialized list in a file under the
 * directory FileUtils.getCacheDir returns, most recent first. The constructor injects the
 * observable manager and then loads the list, dropping entries whose arrival day has passed; if
 * loading fails the list starts empty, so it is non-null after construction. Each mutator updates
 * the in-memory list, schedules a background rewrite of the whole file from a copy, and notifies
 * observers registered under the manager's interface; save writes the live list synchronously
 * instead.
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
import com.valvanex.android.domains.interfaces.hotels.IHotelRecentlyViewedManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class HotelRecentlyViewedSerializableManager implements ISingleton, IHotelRecentlyViewedManager {

    public static final String FILE_NAME = "hotelrecentlyviewed.archive";

    private List<HotelSearchRepoModel> hotelSearchRepoModels;
    private ObservableManager observableManager;

    public HotelRecentlyViewedSerializableManager() {
        observableManager = DependencyInjectorHelper.inject(ObservableManager.class);
        reloadFromDisk();
    }

    /**
     * @return the shared instance of HotelRecentlyViewedSerializableManager
     */
    public static synchronized HotelRecentlyViewedSerializableManager getSharedInstance() {
        return SingletonManager.getSharedInstance().getSingleton(HotelRecentlyViewedSerializableManager.class);
    }

    private void reloadFromDisk() {
        //restore from disk
        File file = new File(FileUtils.getCacheDir(), FILE_NAME);
        try {
            FileInputStream fis = new FileInputStream(file);
            try {
                ObjectInputStream ois = new ObjectInputStream(fis);
                // The unchecked cast trusts the file to hold a list of repo models; a missing
                // file, a different class or a corrupt stream throws and is logged below, leaving
                // the list null until the fallback.
                hotelSearchRepoModels = (List<HotelSearchRepoModel>) ois.readObject();
            } finally {
                fis.close();
            }
            //remove expired
            removeObsoleteItems();
        } catch (Exception e) {
            LogManager.e(e);
        }
        // Guarantees a non-null list after loading, which add, contains and removeAll use without
        // checking.
        if (hotelSearchRepoModels == null) {
            hotelSearchRepoModels = new ArrayList<>();
        }
    }

    private boolean removeObsoleteItems() {
        if ((hotelSearchRepoModels != null) && (!hotelSearchRepoModels.isEmpty())) {
            List<Integer> indexesToDelete = new ArrayList<>();
            for (int i=0;i<hotelSearchRepoModels.size();i++) {
                HotelSearchRepoModel hotelSearchRepoModel = hotelSearchRepoModels.get(i);
                // Entries without an arrival date are never pruned.
                if (hotelSearchRepoModel.getCriteria().getArrivalDate() != null) {
                    Calendar calendar1 = Calendar.getInstance();
                    calendar1.setTime(hotelSearchRepoModel.getCriteria().getArrivalDate());
                    clearCalendar(calendar1);
                    Calendar calendar2 = Calendar.getInstance();
                    clearCalendar(calendar2);
                    // Both dates are truncated to midnight, so an entry expires only once its
                    // arrival day is before today: with today the 10th, an arrival on the 10th at
                    // any hour is kept and one on the 9th is dropped.
                    if (calendar1.before(calendar2)) {
                        indexesToDelete.add(i);
                    }
                }
            }
            if (indexesToDelete.size() > 0) {
                // Indexes were gathered in ascending order; removing from the highest down keeps
                // the lower ones valid, whereas for [1, 3] removing 1 first would shift the old
                // index 3 to 2.
                Collections.reverse(indexesToDelete);
                for (Integer indexToDelete : indexesToDelete) {
                    hotelSearchRepoModels.remove((int) indexToDelete);
                }
                saveAsync();
                return true;
            }
        }
        return false;
    }

    /**
     * Zeroes the time fields so comparing two calendars depends only on the date in the default
     * time zone.
     */
    private void clearCalendar(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
    }

    private AsyncTask<List<HotelSearchRepoModel>, Void, Void> asyncTask;

    /**
     * Rewrites the whole file in the background. The task is given a copy of the list. A
     * previous task is cancelled before the new one starts.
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
                File file = new File(FileUtils.getCacheDir(), FILE_NAME);
                // A null argument, passed when the list is null, skips the write and leaves the
                // file as it was.
                if (lists[0] != null) {
                    try {
                        FileOutputStream fos = new FileOutputStream(file, false);
                        try {
                            ObjectOutputStream ous = new ObjectOutputStream(fos);
                            ous.writeObject(lists[0]);
                            ous.close();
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
        // Copying on the calling thread means later changes to the list cannot reach a write
        // already in progress.
        asyncTask.execute(hotelSearchRepoModels != null ? new ArrayList<>(hotelSearchRepoModels) : null);
    }

    /**
     * Writes the live list on the calling thread; the lock is not shared with saveAsync or the
     * mutators, which are not synchronized.
     */
    public synchronized void save() {
        File file = new File(FileUtils.getCacheDir(), FILE_NAME);
        if (hotelSearchRepoModels != null) {
            try {
                FileOutputStream fos = new FileOutputStream(file, false);
                try {
                    ObjectOutputStream ous = new ObjectOutputStream(fos);
                    ous.writeObject(hotelSearchRepoModels);
                    ous.close();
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
        // Returns the live list, not a copy; changes made through it are neither saved nor
        // announced to observers.
        return hotelSearchRepoModels;
    }

    @Override
    public void addHotelSearchRepoModel(HotelSearchRepoModel hotelSearchRepoModel) {
        if (hotelSearchRepoModel != null && hotelSearchRepoModel.getCriteria() != null && hotelSearchRepoModel.getHotel() != null ) {
            // Matching uses equals: an equal entry already present is removed so the new one moves
            // to the front instead of appearing twice. With [A, B, C], adding B gives [B, A, C];
            // nothing trims the list.
            if (hotelSearchRepoModels.contains(hotelSearchRepoModel))
                hotelSearchRepoModels.remove(hotelSearchRepoModel);
            hotelSearchRepoModels.add(0, hotelSearchRepoModel);
            saveAsync();
            observableManager.notifyObservers(IHotelRecentlyViewedManager.class, "hotelRecentlyViewedHasChanged");
        }
    }

    @Override
    public boolean contains(HotelSearchRepoModel anObject) {
        return hotelSearchRepoModels.contains(anObject);
    }

    @Override
    public void removeHotelSearchRepoModel(int index) {
        // An index outside the list is ignored without saving or notifying.
        if (!isIndexOutOfBounds(index)) {
            hotelSearchRepoModels.remove(index);
            saveAsync();
            observableManager.notifyObservers(IHotelRecentlyViewedManager.class, "hotelRecentlyViewedHasChanged");
        }
    }

    @Override
    public void removeHotelSearchRepoModels(List<HotelSearchRepoModel> hotelSearchRepoModels) {
        // The parameter shadows the field, hence this; matching uses equals, and the file is
        // rewritten and observers notified even when nothing was removed.
        this.hotelSearchRepoModels.removeAll(hotelSearchRepoModels);
        saveAsync();
        observableManager.notifyObservers(IHotelRecentlyViewedManager.class, "hotelRecentlyViewedHasChanged");
    }

    private boolean isIndexOutOfBounds(int index) {
        return hotelSearchRepoModels == null || index < 0 || index >= hotelSearchRepoModels.size();
    }

    @Override
    public void addObserver(Object observer) {
        observableManager.addObserver(observer, IHotelRecentlyViewedManager.class);
    }

    @Override
    public void removeObserver(Object observer) {
        observableManager.removeObserver(observer, IHotelRecentlyViewedManager.class);
    }

}
