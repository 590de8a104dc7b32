// Stand-in for the maker's library com.zaltarix.libraries (foundation): cancelable task interface.
package com.zaltarix.libraries.foundation.interfaces.tasks;

/**
 * A task that can be cancelled and asked whether it runs.
 */
public interface ICancelableTask {

    void cancel();

    boolean isStarted();
}
