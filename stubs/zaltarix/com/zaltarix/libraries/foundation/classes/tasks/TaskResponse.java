// Stand-in for the maker's library com.zaltarix.libraries (foundation): task result holder.
package com.zaltarix.libraries.foundation.classes.tasks;

/**
 * Outcome of a task handed to ITaskResultListener.onResult: the result (getException() null) or
 * the failure (getResult() null).
 */
public class TaskResponse<T> {

    private final T result;
    private final Exception exception;

    public TaskResponse(T aResult) {
        this.result = aResult;
        this.exception = null;
    }

    public TaskResponse(Exception anException) {
        this.result = null;
        this.exception = anException;
    }

    public T getResult() {
        return this.result;
    }

    public Exception getException() {
        return this.exception;
    }
}
