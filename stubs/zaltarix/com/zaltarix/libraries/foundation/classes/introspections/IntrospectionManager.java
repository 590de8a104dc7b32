// Stand-in for the maker's library com.zaltarix.libraries (foundation): reflection helpers.
package com.zaltarix.libraries.foundation.classes.introspections;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Reflection helpers.
 */
public class IntrospectionManager {

    /**
     * Creates an instance of aClass with its no-arg constructor (which need not be public).
     *
     * @throws Exception when the class has no such constructor or the constructor throws (the
     *         constructor's own exception is rethrown)
     */
    public static <T> T newInstance(Class<T> aClass) throws Exception {
        Constructor<T> constructor = aClass.getDeclaredConstructor();
        constructor.setAccessible(true);
        try {
            return constructor.newInstance();
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof Exception) {
                throw (Exception) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw e;
        }
    }
}
