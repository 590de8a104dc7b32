// Stand-in for the maker's library com.zaltarix.libraries (foundation): singleton interface.
package com.zaltarix.libraries.foundation.interfaces.singletons;

/**
 * A singleton created by the SingletonManager; it receives the application events.
 */
public interface ISingleton {

    void handleApplicationEvent(ApplicationEvent anApplicationEvent);
}
