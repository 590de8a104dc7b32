package com.valvanex.android.platforms.serialized.classes.search;

import com.zaltarix.libraries.foundation.classes.loggers.LogManager;
import com.zaltarix.libraries.foundation.classes.singletons.SingletonManager;
import com.zaltarix.libraries.foundation.classes.tasks.AsyncTask;
import com.zaltarix.libraries.foundation.classes.utils.FileUtils;
import com.zaltarix.libraries.foundation.interfaces.singletons.ApplicationEvent;
import com.zaltarix.libraries.foundation.interfaces.singletons.ISingleton;
import com.valvanex.android.domains.classes.locations.Destination;
import com.valvanex.android.domains.interfaces.search.ISearchLocationHistoryManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Classe implémentant l'historique des recherches de destinations à l'aide de serializables et d'un format binaire
 */
public class SearchLocationHistorySerializableManager implements ISingleton, ISearchLocationHistoryManager {


    /**
     * le nom du fichier de sérialisation
     */
    public static final String FILE_NAME = "searchlocation.archive";

    /**
     * la liste des dernières destinations contenues dans l'historique
     */
    private List<Destination> destinations;

    /**
     * la tâche asynchrone de destinations
     */
    private AsyncTask<List<Destination>, Void, Void> asyncTask;

    /**
     * Le constructeur par défaut
     */
    public SearchLocationHistorySerializableManager () {
        // The list is loaded from the cache file at construction.
        this.reloadFromDisk();
    }

    /**
     * Permet de récupérer l'instance partagée du singleton
     * @return l'instance partagée
     */
    public static synchronized SearchLocationHistorySerializableManager getSharedInstance() {
        return SingletonManager.getSharedInstance().getSingleton(SearchLocationHistorySerializableManager.class);
    }

    /**
     * Permet de recharger les données depuis le disque
     */
    private void reloadFromDisk () {
        // Any read failure is only logged. The fallback below ensures the list is never null
        // afterwards.
        File fileDest = new File(FileUtils.getCacheDir(), FILE_NAME);
        try {
            FileInputStream fileIn = new FileInputStream(fileDest);
            try {
                ObjectInputStream in = new ObjectInputStream(fileIn);
                this.destinations = (List<Destination>) in.readObject();
                in.close ();
            } finally {
                fileIn.close();
            }
        } catch (Exception e) {
            LogManager.e (e);
        }
        if (this.destinations == null) {
            this.destinations = new ArrayList<Destination>();
        }
    }

    /**
     * Permet de mettre en cache les destinations de façon asynchrone
     */
    public void saveAsync () {
        //Sauvegarder les destinations
        if (this.asyncTask != null) {
            // Each task writes the whole list, so only the most recent request is kept.
            this.asyncTask.cancel(true);
        }
        this.asyncTask = new AsyncTask<List<Destination>, Void, Void>() {
            @Override
            protected Void doInBackground(List<Destination>... params) {
                File file = new File(FileUtils.getCacheDir(), FILE_NAME);
                // A null list is skipped, leaving the file untouched.
                if (params[0] != null) {
                    try {
                        FileOutputStream fileOut = new FileOutputStream(file, false);
                        try {
                            ObjectOutputStream out = new ObjectOutputStream(fileOut);
                            out.writeObject(params[0]);
                            out.close();
                        } finally {
                            fileOut.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
        };
        this.asyncTask.execute(new ArrayList<Destination>(this.destinations));
    }

    /**
     * Permet de mettre en cache les destinations de façon synchrone
     */
    public synchronized void save () {
        // Uses the same file and format as saveAsync.
        final File fileDest = new File(FileUtils.getCacheDir(), FILE_NAME);
        if (this.destinations != null) {
            try {
                FileOutputStream fileOut = new FileOutputStream(fileDest, false);
                try {
                    ObjectOutputStream out = new ObjectOutputStream(fileOut);
                    out.writeObject(this.destinations);
                    out.close();
                } finally {
                    fileOut.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void handleApplicationEvent(ApplicationEvent applicationEvent) {

    }

    @Override
    public List<Destination> getDestinations(){
        // This is the internal list. Changes made through it are saved only on the next save call.
        return this.destinations;
    }

    @Override
    public void setDestinations(List<Destination> destinations) {
        // The list is copied first, then each destination goes to the head in reverse, so the
        // stored order is kept: [A, B] stays [A, B]. A null list throws.
        List<Destination> copy = new ArrayList<Destination>(destinations);
        this.removeDestinations ();
        for (int i = copy.size() - 1; i >= 0; i--) {
            this.addDestination(copy.get(i));
        }
    }

    @Override
    public Destination getDestination(int index) {
        // Returns null for an invalid index instead of throwing.
        Destination result = null;
        if (!this.isIndexOutOfBounds(index)) {
            result = this.destinations.get (index);
        }
        return result;
    }

    @Override
    public void addDestination(Destination destination) {
        //On enlève la destination identique à celle entrée en paramètres avant de la remettre en tête
        this.destinations.remove(destination);
        // Only the first equal entry is removed before the insertion. Because every add goes
        // through this step, no duplicates pile up and the most recent destination is first.
        this.destinations.add(0, destination);
        this.saveAsync();
    }

    @Override
    public void removeDestination(int index) {
        // An invalid index is ignored and triggers no save.
        if (!this.isIndexOutOfBounds(index)) {
            this.destinations.remove(index);
            this.saveAsync();
        }
    }

    @Override
    public void removeDestinations() {
        if (this.destinations != null) {
            this.destinations.clear();
        }
        this.saveAsync();
    }

    /**
     * Permet de vérifier que l'index placé en paramètres est valide
     * @param position la position à vérifier
     * @return true si la position ne correspond à aucun élément de la liste, false sinon
     */
    private boolean isIndexOutOfBounds(int position) {
        // For a size of 2, only positions 0 and 1 are valid.
        return this.destinations == null || position < 0 || position >= this.destinations.size();
    }

}
