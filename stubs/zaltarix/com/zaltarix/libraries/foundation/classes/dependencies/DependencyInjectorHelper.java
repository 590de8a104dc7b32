// Stand-in for the maker's library com.zaltarix.libraries (foundation): static facade of the dependency injector.
package com.zaltarix.libraries.foundation.classes.dependencies;

/**
 * Static facade of the shared DependencyInjectorManager.
 */
public class DependencyInjectorHelper {

    /**
     * Returns the instance to use for aClass (see DependencyInjectorManager.inject); never null.
     */
    public static <T> T inject(Class<T> aClass) {
        return DependencyInjectorManager.getSharedInstance().inject(aClass);
    }
}
