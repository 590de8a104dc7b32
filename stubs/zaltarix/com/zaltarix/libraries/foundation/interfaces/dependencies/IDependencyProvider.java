// Stand-in for the maker's library com.zaltarix.libraries (foundation): provider interface of the dependency injector.
package com.zaltarix.libraries.foundation.interfaces.dependencies;

import java.util.Map;

/**
 * Supplies the instance injected for a registered class.
 */
public interface IDependencyProvider {

    /**
     * Returns the instance to inject; the arguments map may be empty.
     */
    Object provide(Map<String, Object> arguments);
}
