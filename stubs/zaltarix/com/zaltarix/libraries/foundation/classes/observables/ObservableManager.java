// Stand-in for the maker's library com.zaltarix.libraries (foundation): observer registry with reflective notification.
package com.zaltarix.libraries.foundation.classes.observables;

import com.zaltarix.libraries.foundation.classes.loggers.LogManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps observers under a key class (the observed manager's interface, which the observers need not
 * implement) and notifies them by method name: notifyObservers(key, "name") calls the no-arg method
 * "name" of each observer registered under key, on the calling thread, in registration order.
 * Observers without such a method are skipped; an observer that throws is logged and the others are
 * still notified. Observers may add or remove themselves while being notified.
 */
public class ObservableManager {

    private final Map<Class<?>, List<Object>> observers = new HashMap<Class<?>, List<Object>>();

    public ObservableManager() {
    }

    /**
     * Registers anObserver under aKeyClass; an observer already registered there is not added twice.
     */
    public synchronized void addObserver(Object anObserver, Class<?> aKeyClass) {
        if (anObserver == null) {
            return;
        }
        List<Object> list = this.observers.get(aKeyClass);
        if (list == null) {
            list = new ArrayList<Object>();
            this.observers.put(aKeyClass, list);
        }
        if (!list.contains(anObserver)) {
            list.add(anObserver);
        }
    }

    public synchronized void removeObserver(Object anObserver, Class<?> aKeyClass) {
        List<Object> list = this.observers.get(aKeyClass);
        if (list != null) {
            list.remove(anObserver);
        }
    }

    /**
     * Calls the no-arg method aMethodName on every observer registered under aKeyClass.
     */
    public void notifyObservers(Class<?> aKeyClass, String aMethodName) {
        List<Object> snapshot;
        synchronized (this) {
            List<Object> list = this.observers.get(aKeyClass);
            if (list == null) {
                return;
            }
            snapshot = new ArrayList<Object>(list);
        }
        for (Object observer : snapshot) {
            synchronized (this) {
                List<Object> list = this.observers.get(aKeyClass);
                if (list == null || !list.contains(observer)) {
                    // Removed by an earlier observer during this notification.
                    continue;
                }
            }
            Method method = ObservableManager.findMethod(observer.getClass(), aMethodName);
            if (method == null) {
                continue;
            }
            try {
                method.setAccessible(true);
                method.invoke(observer);
            } catch (InvocationTargetException e) {
                LogManager.e(e.getCause());
            } catch (Exception e) {
                LogManager.e(e);
            }
        }
    }

    /**
     * The no-arg method aName of aClass or of one of its superclasses, public or not.
     */
    private static Method findMethod(Class<?> aClass, String aName) {
        try {
            return aClass.getMethod(aName);
        } catch (NoSuchMethodException e) {
            // Not public: look through the declared methods.
        }
        for (Class<?> type = aClass; type != null; type = type.getSuperclass()) {
            try {
                return type.getDeclaredMethod(aName);
            } catch (NoSuchMethodException e) {
                // Look in the superclass.
            }
        }
        return null;
    }
}
