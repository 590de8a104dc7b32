// Stand-in for the maker's library com.zaltarix.libraries (foundation): task result listener interface.
package com.zaltarix.libraries.foundation.interfaces.tasks;

import com.zaltarix.libraries.foundation.classes.tasks.TaskResponse;

/**
 * Receives the outcome of a task on the UI thread.
 */
public interface ITaskResultListener<T> {

    void onResult(TaskResponse<T> aResponse);
}
