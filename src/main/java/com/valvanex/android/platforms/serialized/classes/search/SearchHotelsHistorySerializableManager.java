/*
 * Keeps a newest-first history of hotel search criteria and a matching list of destinations,
 * stored with Java serialization in two files in the cache directory. The constructor loads both
 * lists and drops criteria whose arrival day is before today. addCriterion, removeCriterion and
 * removeCriteria change the in-memory lists and then call saveAsync, which writes snapshot copies
 * of both lists on background tasks; save writes them on the calling thread instead. Read failures
 * are logged and leave empty lists. Write failures only print a stack trace.
 */
package com.valvanex.android.platforms.serialized.classes.search;

import com.zaltarix.libraries.foundation.classes.loggers.LogManager;
import com.zaltarix.libraries.foundation.classes.singletons.SingletonManager;
import com.zaltarix.libraries.foundation.classes.tasks.AsyncTask;
import com.zaltarix.libraries.foundation.classes.utils.FileUtils;
import com.zaltarix.libraries.foundation.interfaces.singletons.ApplicationEvent;
import com.zaltarix.libraries.foundation.interfaces.singletons.ISingleton;
import com.valvanex.android.application.currencies.Currency;
import com.valvanex.android.domains.classes.criteria.DestinationCriteria;
import com.valvanex.android.domains.classes.criteria.GPSCoordinatesCriteria;
import com.valvanex.android.domains.classes.criteria.RoomOccupancyCriteria;
import com.valvanex.android.domains.classes.criteria.SearchHotelsCriteria;
import com.valvanex.android.domains.classes.locations.Destination;
import com.valvanex.android.domains.interfaces.search.ISearchHotelsHistoryManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Classe implémentant l'historique des recherches d'hôtels à l'aide de serializables et d'un format binaire
 */
public class SearchHotelsHistorySerializableManager implements ISingleton, ISearchHotelsHistoryManager {


    /**
     * le nom du fichier de sérialisation
     */
    public static final String FILE_NAME = "searchhotels.archive";

    /**
     * le nom du fichier de sérialisation des destinations
     */
    public static final String DEST_FILE_NAME = "searchdestinations.archive";

    /**
     * l'ensemble des critères contenu dans l'historique
     */
    private List<SearchHotelsCriteria> criteria;

    /**
     * la liste des dernières destinations rencontrées dans l'historique des critères
     */
    private List<Destination> destinations;

    /**
     * la tâche asynchrone
     */
    private AsyncTask<List<SearchHotelsCriteria>, Void, Void> asyncTask;

    /**
     * la tâche asynchrone de destinations
     */
    private AsyncTask<List<Destination>, Void, Void> destAsyncTask;

    /**
     * Le constructeur par défaut
     */
    public SearchHotelsHistorySerializableManager () {
        // The history is available as soon as the object is built, because both files are read
        // here; the list fields are never null once this returns.
        this.reloadFromDisk();
    }

    /**
     * Permet de récupérer l'instance partagée du singleton
     * @return l'instance partagée
     */
    public static synchronized SearchHotelsHistorySerializableManager getSharedInstance() {
        // The instance comes from SingletonManager, keyed by this class.
        return SingletonManager.getSharedInstance().getSingleton(SearchHotelsHistorySerializableManager.class);
    }

    /**
     * Permet de recharger les données depuis le disque
     */
    private void reloadFromDisk () {
        // Any exception while reading, such as a missing or unreadable file, is logged. criteria
        // then stays null and is replaced by an empty list further down.
        File file = new File(FileUtils.getCacheDir(), FILE_NAME);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            ObjectInputStream in = new ObjectInputStream(fis);
            // The cast is unchecked, so the element types of the stored list are not verified at
            // this point.
            this.criteria = (List<SearchHotelsCriteria>) in.readObject();
            in.close ();
            // This runs only when the read succeeded. If entries are dropped, saveAsync starts
            // before destinations has been read, so that task gets a null snapshot and leaves the
            // destinations file untouched.
            this.removeObsoleteCriteria();
        } catch (Exception e) {
            LogManager.e (e);
        } finally {
            // The file stream is closed here even when creating the ObjectInputStream threw.
            // Closing it a second time after in.close() does nothing.
            closeQuietly(fis);
        }
        // Destinations are read in a separate try, so a corrupt criteria file does not stop them
        // from loading.
        File fileDest = new File(FileUtils.getCacheDir(), DEST_FILE_NAME);
        FileInputStream fisDest = null;
        try {
            fisDest = new FileInputStream(fileDest);
            ObjectInputStream in = new ObjectInputStream(fisDest);
            this.destinations = (List<Destination>) in.readObject();
            in.close ();
        } catch (Exception e) {
            LogManager.e (e);
        } finally {
            closeQuietly(fisDest);
        }
        // These defaults matter because addCriterion and the removal loops call methods on the
        // lists without checking for null.
        if (this.criteria == null) {
            this.criteria = new ArrayList<SearchHotelsCriteria>();
        }
        if (this.destinations == null) {
            this.destinations = new ArrayList<Destination>();
        }
    }

    /**
     * Permet de mettre en cache les critères de façon asynchrone
     */
    public void saveAsync () {
        // Only the most recent task is kept in the field; the previous criteria task is asked to
        // cancel before a new one replaces it.
        if (this.asyncTask != null) {
            this.asyncTask.cancel(true);
        }
        this.asyncTask = new AsyncTask<List<SearchHotelsCriteria>, Void, Void>() {
            @Override
            protected Void doInBackground(List<SearchHotelsCriteria>... params) {
                File file = new File(FileUtils.getCacheDir(), FILE_NAME);
                // A null snapshot means the file on disk is left as it was.
                if (params[0] != null) {
                    FileOutputStream fos = null;
                    try {
                        // Opening with append set to false truncates the file, so each write
                        // replaces the whole stored list.
                        fos = new FileOutputStream(file, false);
                        ObjectOutputStream out = new ObjectOutputStream(fos);
                        out.writeObject(params[0]);
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        closeQuietly(fos);
                    }
                }
                return null;
            }
        };
        // A copy is passed so the background thread serializes a fixed snapshot while the live
        // list keeps changing. Only the list is copied; the element objects are shared.
        this.asyncTask.execute(this.criteria == null ? null : new ArrayList<SearchHotelsCriteria>(this.criteria));
        //Sauvegarder les destinations
        if (this.destAsyncTask != null) {
            this.destAsyncTask.cancel(true);
        }
        this.destAsyncTask = new AsyncTask<List<Destination>, Void, Void>() {
            @Override
            protected Void doInBackground(List<Destination>... params) {
                File file = new File(FileUtils.getCacheDir(), DEST_FILE_NAME);
                if (params[0] != null) {
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(file, false);
                        ObjectOutputStream out = new ObjectOutputStream(fos);
                        out.writeObject(params[0]);
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        closeQuietly(fos);
                    }
                }
                return null;
            }
        };
        // During construction destinations may still be null here, and then nothing is written.
        this.destAsyncTask.execute(this.destinations == null ? null : new ArrayList<Destination>(this.destinations));
    }

    /**
     * Permet de mettre en cache les critères de façon synchrone
     */
    public synchronized void save () {
        // This writes the live lists on the caller's thread and makes no snapshot copy. It is
        // synchronized on this, which saveAsync is not.
        final File file = new File(FileUtils.getCacheDir(), FILE_NAME);
        if (this.criteria != null) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file, false);
                ObjectOutputStream out = new ObjectOutputStream(fos);
                out.writeObject(this.criteria);
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeQuietly(fos);
            }
        }
        final File fileDest = new File(FileUtils.getCacheDir(), DEST_FILE_NAME);
        if (this.destinations != null) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(fileDest, false);
                ObjectOutputStream out = new ObjectOutputStream(fos);
                out.writeObject(this.destinations);
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeQuietly(fos);
            }
        }
    }

    /**
     * Application events are ignored.
     */
    @Override
    public void handleApplicationEvent(ApplicationEvent applicationEvent) {

    }

    @Override
    public List<SearchHotelsCriteria> getCriteria() {
        // The internal list itself is returned. Changes made through it are not written until the
        // next call that saves.
        return this.criteria;
    }

    @Override
    public void setCriteria(List<SearchHotelsCriteria> searchHotelsCriterias) {
        // This clears the history first and then adds the entries in order. addCriterion puts each
        // one at the head, so [A, B] is stored as [B, A]. Passing the list from getCriteria
        // empties that same list, so nothing is added. A null argument throws only after the
        // history has been cleared.
        this.removeCriteria();
        for (SearchHotelsCriteria criteria : searchHotelsCriterias) {
            this.addCriterion(criteria);
        }
    }

    @Override
    public List<Destination> getCriteriaLocations(){
        // The internal destinations list is returned without a copy.
        return this.destinations;
    }


    @Override
    public void addCriterion(SearchHotelsCriteria criterion) {
        // A null criterion is ignored and triggers no save.
        if(criterion != null) {
            // This changes the caller's object, and because the copy reads its value back a few
            // lines below, the stored entry is also not a quick search.
            criterion.setQuickSearch(false);
            // The stored entry is built field by field. Occupancy, destination criteria,
            // coordinates, currency and both dates are new objects, so later changes to the
            // caller's nested objects of these types do not reach the history.
            SearchHotelsCriteria criteriaToSave = new SearchHotelsCriteria();
            if (criterion.getRoomOccupancy() != null) {
                RoomOccupancyCriteria roomOccupancyCriteriaToSave = new RoomOccupancyCriteria();
                roomOccupancyCriteriaToSave.setNumberOfAdults(criterion.getRoomOccupancy().getNumberOfAdults());
                roomOccupancyCriteriaToSave.setNumberOfChilds(criterion.getRoomOccupancy().getNumberOfChilds());
                roomOccupancyCriteriaToSave.setNumberOfPersons(criterion.getRoomOccupancy().getNumberOfPersons());
                roomOccupancyCriteriaToSave.setNumberOfRooms(criterion.getRoomOccupancy().getNumberOfRooms());
                criteriaToSave.setRoomOccupancy(roomOccupancyCriteriaToSave);
            }
            if (criterion.getDestinationInputData() != null) {
                DestinationCriteria destinationCriteriaToSave = new DestinationCriteria();
                // The hotel id list is created only when the source list is non-empty; otherwise
                // it keeps DestinationCriteria's default.
                if (criterion.getDestinationInputData().getHotelIds() != null && !criterion.getDestinationInputData().getHotelIds().isEmpty()) {
                    destinationCriteriaToSave.setHotelIds(new ArrayList<Integer>());
                    for(Integer hotelIdToSave : criterion.getDestinationInputData().getHotelIds()) {
                        destinationCriteriaToSave.addHotelId(hotelIdToSave);
                    }
                }
                destinationCriteriaToSave.setCityId(criterion.getDestinationInputData().getCityId());
                destinationCriteriaToSave.setRegionId(criterion.getDestinationInputData().getRegionId());
                destinationCriteriaToSave.setTimeZone(criterion.getDestinationInputData().getTimeZone());
                criteriaToSave.setDestinationInputData(destinationCriteriaToSave);
            }
            if (criterion.getGeographicalCoordinates() != null) {
                GPSCoordinatesCriteria gpsCoordinatesCriteriaToSave = new GPSCoordinatesCriteria();
                gpsCoordinatesCriteriaToSave.setCenterLatitude(criterion.getGeographicalCoordinates().getCenterLatitude());
                gpsCoordinatesCriteriaToSave.setCenterLongitude(criterion.getGeographicalCoordinates().getCenterLongitude());
                criteriaToSave.setGeographicalCoordinates(gpsCoordinatesCriteriaToSave);
            }
            criteriaToSave.setCityName(criterion.getCityName());
            criteriaToSave.setQuickSearch(criterion.getQuickSearch());
            criteriaToSave.setMissingOTAs(criterion.getMissingOTAs());
            criteriaToSave.setHtml5MobileClient(criterion.getHtml5MobileClient());
            criteriaToSave.setSecuredToken(criterion.getSecuredToken());
            criteriaToSave.setMobileRates(criterion.getMobileRates());

            // A null arrival or departure date throws here, after quickSearch was already changed
            // on the input but before either list is modified.
            criteriaToSave.setArrivalDate(new Date(criterion.getArrivalDate().getTime()));
            criteriaToSave.setDepartureDate(new Date(criterion.getDepartureDate().getTime()));

            if (criterion.getCurrency() != null) {
                Currency currencyToSave = new Currency ();
                currencyToSave.setCode(criterion.getCurrency().getCode());
                currencyToSave.setDisplayName(criterion.getCurrency().getDisplayName());
                currencyToSave.setSymbol(criterion.getCurrency().getSymbol());
                currencyToSave.setRate(criterion.getCurrency().getRate());
                currencyToSave.setInverseRate(criterion.getCurrency().getInverseRate());
                criteriaToSave.setCurrency(currencyToSave);
            }

            criteriaToSave.setImageCategoryId(criterion.getImageCategoryId());
            criteriaToSave.setLanguageId(criterion.getLanguageId());
            criteriaToSave.setUserId(criterion.getUserId());
            //On enlève tous les criteria identiques à celui entré en paramètres
            while(this.criteria.remove(criteriaToSave)) {

            }
            // The loop above removes every entry equal to the new copy under
            // SearchHotelsCriteria.equals, and the copy then goes to index 0. For example, [A, B,
            // A] plus an entry equal to A gives [A', B]. The list has no length limit here.
            this.criteria.add(0, criteriaToSave);

            // The destination is deduplicated and moved to the head in the same way. A criterion
            // without a destination leaves the destinations list unchanged. Coordinates are copied
            // by reference.
            if (criterion.getDestination() != null) {
                Destination destinationToSave = new Destination();
                destinationToSave.setType(criterion.getDestination().getType());
                destinationToSave.setCoordinates(criterion.getDestination().getCoordinates());
                destinationToSave.setName(criterion.getDestination().getName());
                destinationToSave.setNumberOfHotels(criterion.getDestination().getNumberOfHotels());
                destinationToSave.setSubType(criterion.getDestination().getSubType());
                destinationToSave.setTimezone(criterion.getDestination().getTimezone());
                destinationToSave.setZoneTimestamp(criterion.getDestination().getZoneTimestamp());
                destinationToSave.setId(criterion.getDestination().getId());
                //On enlève toutes les destinations identiques à celle entrée en paramètres
                while(this.destinations.remove(destinationToSave)) {

                }
                this.destinations.add(0, destinationToSave);
            }
            // One save follows both list updates, so a single pair of background writes covers the
            // change.
            this.saveAsync();
        }
    }

    @Override
    public void removeCriterion(int index) {
        // A negative or too-large index is ignored, and nothing is saved.
        if (!this.isIndexOutOfBounds(index)) {
            this.criteria.remove(index);
            this.saveAsync();
        }
    }

    @Override
    public void removeCriteria() {
        // The list is saved even when it was already empty.
        if (this.criteria != null) {
            this.criteria.clear();
        }
        this.saveAsync();
    }

    /**
     * Permet de vérifier que l'index placé en paramètres est valide
     * @param position la position à vérifier
     * @return true si la position ne correspond à aucun élément de la liste, false sinon
     */
    private boolean isIndexOutOfBounds(int position) {
        // The method returns true for null, negative, or index >= size. For a list of size 3, only
        // 0, 1 and 2 are in bounds.
        return this.criteria == null || position < 0 || position >= this.criteria.size();
    }


    /**
     * Permet d'enlever les critères dans l'historique dont les dates d'arrivées sont inférieures à la date du jour
     * @return true si des critères ont été enlevés, false sinon
     */
    private boolean removeObsoleteCriteria() {
        // Only reloadFromDisk calls this, once per load.
        boolean result = false;
        if (this.criteria != null && !this.criteria.isEmpty()) {
            List<Integer> idxToDelete = new ArrayList<Integer>();
            for (int i = 0; i < this.criteria.size(); i++) {
                SearchHotelsCriteria tmpCriteria = this.criteria.get(i);
                // Entries with a null arrival date are never removed.
                if (tmpCriteria.getArrivalDate() != null) {
                    Calendar tmpDate = Calendar.getInstance();
                    tmpDate.setTime(tmpCriteria.getArrivalDate());
                    this.clearCalendar (tmpDate);
                    // Both calendars are cut to midnight, so only the day is compared. An arrival
                    // today at 15:00 checked at 10:00 gives two equal midnights and is kept; an
                    // arrival yesterday is before today and is removed.
                    Calendar today = Calendar.getInstance();
                    this.clearCalendar (today);
                    if (tmpDate.before(today)) {
                        //Ce critère n'est plus valide, on l'enlève
                        idxToDelete.add (i);
                    }
                }
            }
            if (idxToDelete.size() > 0) {
                // Indices are collected in ascending order and then reversed, so removing from the
                // end does not shift the ones still pending. With [1, 3], index 3 goes first;
                // removing 1 first would make 3 point at the old element 4.
                Collections.reverse (idxToDelete);
                for (Integer idx : idxToDelete) {
                    // intValue() selects remove(int). Passing the Integer would call
                    // remove(Object), which looks for an equal element and removes nothing.
                    this.criteria.remove(idx.intValue());
                }
                // The history is written back only when at least one entry was removed.
                this.saveAsync ();
                result = true;
            }
        }
        return result;
    }

    /**
     * Permet d'enlever la partie comprenant les heures de la date en paramètre
     * @param date la date à modifier
     */
    private void clearCalendar (Calendar date) {
        // HOUR_OF_DAY is set to 0 explicitly and the smaller fields are cleared, leaving midnight
        // of the same day in the calendar's default time zone.
        date.set(Calendar.HOUR_OF_DAY, 0);
        date.clear(Calendar.MINUTE);
        date.clear(Calendar.SECOND);
        date.clear(Calendar.MILLISECOND);
    }

    /**
     * Ferme le flux donné en ignorant les erreurs de fermeture
     * @param closeable le flux à fermer, peut être null
     */
    private static void closeQuietly (Closeable closeable) {
        // Null is accepted because the stream is null when its constructor threw before
        // assignment.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // A failure while closing is logged and not thrown, so it cannot hide the result
                // of the read or write that came before.
                LogManager.e (e);
            }
        }
    }

}
