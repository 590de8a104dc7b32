// Stand-in for the maker's library com.zaltarix.libraries (foundation): dependency injector.
package com.zaltarix.libraries.foundation.classes.dependencies;

import com.zaltarix.libraries.foundation.classes.introspections.IntrospectionManager;
import com.zaltarix.libraries.foundation.interfaces.dependencies.IDependencyProvider;

import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Dependency injector. Each added module is set up at once and its registrations replace earlier
 * ones for the same classes, so the latest registration wins. inject(X) then answers with the
 * registered provider's instance, a new instance of the registered implementation, or, for an
 * unregistered concrete class, a new instance of X itself.
 */
public class DependencyInjectorManager {

    private static final DependencyInjectorManager SHARED_INSTANCE = new DependencyInjectorManager();

    /**
     * Key class to implementation Class or IDependencyProvider.
     */
    private final Map<Class<?>, Object> registrations = new ConcurrentHashMap<Class<?>, Object>();

    public static DependencyInjectorManager getSharedInstance() {
        return DependencyInjectorManager.SHARED_INSTANCE;
    }

    /**
     * Sets the module up and makes its registrations effective immediately.
     */
    public void addModule(DependencyModule aModule) {
        aModule.setUp();
        this.registrations.putAll(aModule.getRegistrations());
    }

    /**
     * Returns the instance to use for aClass; never null.
     *
     * @throws IllegalStateException when aClass is an interface or abstract class nobody registered,
     *         or when its instance cannot be created
     */
    public <T> T inject(Class<T> aClass) {
        Object registration = this.registrations.get(aClass);
        if (registration instanceof IDependencyProvider) {
            Object provided = ((IDependencyProvider) registration).provide(new HashMap<String, Object>());
            if (provided == null) {
                throw new IllegalStateException("The provider registered for " + aClass.getName() + " returned null");
            }
            return aClass.cast(provided);
        }
        Class<?> implementation = (registration instanceof Class) ? (Class<?>) registration : aClass;
        if (implementation.isInterface() || Modifier.isAbstract(implementation.getModifiers())) {
            throw new IllegalStateException("No dependency registered for " + aClass.getName());
        }
        try {
            return aClass.cast(IntrospectionManager.newInstance(implementation));
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create " + implementation.getName() + " for " + aClass.getName(), e);
        }
    }
}
