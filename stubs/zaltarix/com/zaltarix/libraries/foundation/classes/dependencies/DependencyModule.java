// Stand-in for the maker's library com.zaltarix.libraries (foundation): dependency module base.
package com.zaltarix.libraries.foundation.classes.dependencies;

import com.zaltarix.libraries.foundation.interfaces.dependencies.IDependencyProvider;

import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A set of registrations made in setUp(): a class (usually an interface or an abstract class) is
 * bound either to an implementation class, instantiated with its no-arg constructor on every
 * injection, or to an IDependencyProvider that supplies the instance. The DependencyInjectorManager
 * calls setUp() when the module is added and takes over its registrations.
 */
public abstract class DependencyModule {

    /**
     * Registrations in the order they were made: key class to implementation Class or provider.
     */
    private final Map<Class<?>, Object> registrations = new LinkedHashMap<Class<?>, Object>();

    public DependencyModule() {
    }

    /**
     * Makes the module's registrations.
     */
    public abstract void setUp();

    /**
     * Label of the module; the class name unless overridden.
     */
    public String getName() {
        return this.getClass().getName();
    }

    /**
     * Binds aClass to a provider; a later registration of the same class replaces it.
     */
    public void register(IDependencyProvider aProvider, Class<?> aClass) throws Exception {
        if (aProvider == null || aClass == null) {
            throw new IllegalArgumentException("A provider registration needs a provider and a class");
        }
        this.registrations.put(aClass, aProvider);
    }

    /**
     * Binds aClass to a concrete implementation class that has a no-arg constructor.
     */
    public <T> void register(Class<? extends T> anImplementation, Class<T> aClass) throws Exception {
        if (anImplementation == null || aClass == null) {
            throw new IllegalArgumentException("A class registration needs an implementation and a class");
        }
        if (anImplementation.isInterface() || Modifier.isAbstract(anImplementation.getModifiers())) {
            throw new IllegalArgumentException(anImplementation.getName() + " is not a concrete class");
        }
        anImplementation.getDeclaredConstructor();
        this.registrations.put(aClass, anImplementation);
    }

    /**
     * The registrations made so far, for the injector.
     */
    Map<Class<?>, Object> getRegistrations() {
        return this.registrations;
    }
}
