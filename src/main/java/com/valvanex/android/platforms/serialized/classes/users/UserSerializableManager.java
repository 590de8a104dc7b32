/*
 * Keeps the connected LoggedUser in a repository backed by a file, caches it in a field and tells
 * observers when it changes. At construction the store is read through getAll, and the first
 * stored user, if any, becomes the connected user. Setting or updating the user empties the store
 * and adds back only that user, then posts a notification under the IUserManager key to observers
 * registered through addObserver. reloadFromDisk rebuilds the in-memory repository with proxies
 * that map the nested address and its country.
 */
package com.valvanex.android.platforms.serialized.classes.users;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.foundation.classes.factories.MappingModelFactory;
import com.zaltarix.libraries.foundation.classes.loggers.LogManager;
import com.zaltarix.libraries.foundation.classes.observables.ObservableManager;
import com.zaltarix.libraries.foundation.classes.parsers.JsonParser;
import com.zaltarix.libraries.foundation.classes.repositories.files.JsonFileRepository;
import com.zaltarix.libraries.foundation.classes.repositories.memory.InMemoryModelRepository;
import com.zaltarix.libraries.foundation.classes.singletons.SingletonManager;
import com.zaltarix.libraries.foundation.classes.streams.DGFileInputStream;
import com.zaltarix.libraries.foundation.classes.tasks.TaskResponse;
import com.zaltarix.libraries.foundation.classes.transformers.dataformats.JsonTransformer;
import com.zaltarix.libraries.foundation.classes.transformers.models.ModelTransformer;
import com.zaltarix.libraries.foundation.classes.utils.FileUtils;
import com.zaltarix.libraries.foundation.interfaces.singletons.ApplicationEvent;
import com.zaltarix.libraries.foundation.interfaces.singletons.ISingleton;
import com.zaltarix.libraries.foundation.interfaces.tasks.ITaskResultListener;
import com.valvanex.android.application.tracking.TrackingManager;
import com.valvanex.android.domains.classes.users.LoggedUser;
import com.valvanex.android.domains.interfaces.users.IUserManager;
import com.valvanex.android.platforms.webservices.classes.proxies.locations.AddressProxy;
import com.valvanex.android.platforms.webservices.classes.proxies.locations.CountryProxy;
import com.valvanex.android.platforms.webservices.classes.proxies.users.LoggedUserProxy;

import java.io.File;
import java.util.Collection;
import java.util.List;

/**
 * Manager pour le user connecté
 */
public class UserSerializableManager extends JsonFileRepository<LoggedUser> implements IUserManager, ISingleton {

    /**
     * Default file name, placed in the documents directory by the no-argument constructor.
     */
    public static final String FILE_NAME = "user.archive";
    /**
     * Cached connected user; null until the first stored user is read or a setter assigns one.
     */
    private LoggedUser connectedUser;

    private ObservableManager observableManager;

    public UserSerializableManager() {
        this(new File(FileUtils.getDocumentsDir(), FILE_NAME));
    }

    public UserSerializableManager(File aFile) {
        super(aFile, LoggedUser.class);

        // Injected once; every notification and observer registration in this class goes through
        // it.
        observableManager = DependencyInjectorHelper.inject(ObservableManager.class);
        getAll(new ITaskResultListener<List<LoggedUser>>() {
            @Override
            public void onResult(TaskResponse<List<LoggedUser>> aResponse) {
                // On an exception, or a null or empty result, connectedUser is left unchanged;
                // only the first user of a non-empty list is taken.
                if (aResponse.getException() == null) {
                    if (aResponse.getResult() != null) {
                        List<LoggedUser> users = aResponse.getResult();
                        if (users != null && users.size() > 0) {
                            LoggedUser connectedUser = users.get(0);
                            UserSerializableManager.this.connectedUser = connectedUser;
                        }
                    }
                }
            }
        });
    }

    /**
     * Looks up the instance registered with SingletonManager for this class.
     */
    public static UserSerializableManager getSharedInstance() {
        return SingletonManager.getSharedInstance().getSingleton(UserSerializableManager.class);
    }

    @Override
    public void reloadFromDisk() {
        try {
            // Each proxy has its setters cleared before use. The country proxy is wired into the
            // address proxy, which is wired into the user proxy under "address", so loading maps
            // the user, its address and the address's country.
            LoggedUserProxy userProxy = new LoggedUserProxy();
            userProxy.removeAllSetters();

            AddressProxy adressProxy = new AddressProxy();
            adressProxy.removeAllSetters();

            CountryProxy countryProxy = new CountryProxy();
            countryProxy.removeAllSetters();
            ModelTransformer transCountry = new ModelTransformer(countryProxy);
            adressProxy.setObjectTransformer("country", transCountry);
            ModelTransformer trans = new ModelTransformer(adressProxy);
            userProxy.setObjectTransformer("address", trans);
            inMemoryModelRepository = new LInMemoryModelRepository(new DGFileInputStream(getFile()), new JsonParser(), new MappingModelFactory(userProxy), new JsonTransformer());
        } catch (Exception e) {
            LogManager.e(e);
        }
        // If building the repository threw and none existed before, an empty one is used so later
        // calls still have a repository; the cast picks the constructor overload taking a
        // Collection.
        if (inMemoryModelRepository == null) {
            inMemoryModelRepository = new InMemoryModelRepository<LoggedUser>(((Collection<LoggedUser>) null), new JsonTransformer());
        }
    }

    /**
     * No application event changes this manager's state.
     */
    @Override
    public void handleApplicationEvent(ApplicationEvent anApplicationEvent) {

    }

    @Override
    public LoggedUser getConnectedUser() {
        return connectedUser;
    }

    @Override
    public void setConnectedUser(LoggedUser aUser) {
        connectedUser = aUser;
        // Clearing before adding keeps the store to one user, or to none when aUser is null.
        removeAll();
        if (connectedUser != null) {
            add(connectedUser);
        }
        // Failures while notifying are ignored, so the cached and stored user stay changed even if
        // notification throws.
        try {
            if (aUser != null) {
                observableManager.notifyObservers(IUserManager.class, "onUserConnected");
            } else {
                observableManager.notifyObservers(IUserManager.class, "onUserDisconnected");
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void updateConnectedUser(LoggedUser aUser) {
        // Same storage steps as setConnectedUser, but a non-null user is reported as onUserUpdated
        // instead of onUserConnected.
        connectedUser = aUser;
        removeAll();
        if (connectedUser != null) {
            add(connectedUser);
        }
        try {
            if (aUser != null) {
                observableManager.notifyObservers(IUserManager.class, "onUserUpdated");
            } else {
                observableManager.notifyObservers(IUserManager.class, "onUserDisconnected");
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void disconnectUser() {
        // Clears the stored user and sends onUserDisconnected before flushing the tracking
        // manager.
        setConnectedUser(null);
        TrackingManager.getSharedInstance().flush();
    }

    @Override
    public void addObserver(Object anObserver) {
        // Observers are registered under the IUserManager key, the same key that the setters
        // notify on.
        observableManager.addObserver(anObserver, IUserManager.class);
    }

    @Override
    public void removeObserver(Object anObserver) {
        observableManager.removeObserver(anObserver, IUserManager.class);
    }
}
