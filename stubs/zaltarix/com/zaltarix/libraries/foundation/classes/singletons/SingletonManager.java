// Stand-in for the maker's library com.zaltarix.libraries (foundation): singleton registry.
package com.zaltarix.libraries.foundation.classes.singletons;

import com.zaltarix.libraries.foundation.classes.introspections.IntrospectionManager;
import com.zaltarix.libraries.foundation.classes.loggers.LogManager;
import com.zaltarix.libraries.foundation.interfaces.singletons.ApplicationEvent;
import com.zaltarix.libraries.foundation.interfaces.singletons.ISingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates one instance per class (with its no-arg constructor) and hands out that instance
 * afterwards. A singleton's constructor may ask for other singletons. Every ISingleton created here
 * receives the application events the application broadcasts through dispatchApplicationEvent.
 */
public class SingletonManager {

    private static final SingletonManager SHARED_INSTANCE = new SingletonManager();

    private final Map<Class<?>, Object> singletons = new HashMap<Class<?>, Object>();

    /**
     * The created ISingletons in creation order.
     */
    private final List<ISingleton> eventReceivers = new ArrayList<ISingleton>();

    public static SingletonManager getSharedInstance() {
        return SingletonManager.SHARED_INSTANCE;
    }

    /**
     * Returns the single instance of aClass, creating it on the first call.
     *
     * @throws IllegalStateException when the instance cannot be created
     */
    public synchronized <T> T getSingleton(Class<T> aClass) {
        Object singleton = this.singletons.get(aClass);
        if (singleton == null) {
            try {
                singleton = IntrospectionManager.newInstance(aClass);
            } catch (Exception e) {
                throw new IllegalStateException("Cannot create the singleton " + aClass.getName(), e);
            }
            this.singletons.put(aClass, singleton);
            if (singleton instanceof ISingleton) {
                this.eventReceivers.add((ISingleton) singleton);
            }
        }
        return aClass.cast(singleton);
    }

    /**
     * Sends anApplicationEvent to every ISingleton created so far, in creation order, on the calling
     * thread. A singleton that throws is logged and the others still receive the event.
     */
    public void dispatchApplicationEvent(ApplicationEvent anApplicationEvent) {
        List<ISingleton> receivers;
        synchronized (this) {
            receivers = new ArrayList<ISingleton>(this.eventReceivers);
        }
        for (ISingleton receiver : receivers) {
            try {
                receiver.handleApplicationEvent(anApplicationEvent);
            } catch (RuntimeException e) {
                LogManager.e(e);
            }
        }
    }
}
