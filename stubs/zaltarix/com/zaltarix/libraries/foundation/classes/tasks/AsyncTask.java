// Stand-in for the maker's library com.zaltarix.libraries (foundation): background task with a UI-thread result.
package com.zaltarix.libraries.foundation.classes.tasks;

import android.os.Handler;
import android.os.Looper;

import com.zaltarix.libraries.foundation.classes.loggers.LogManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs doInBackground on a background thread and then onPostExecute with its result on the UI
 * thread (posted to the main looper), like android.os.AsyncTask. Tasks run one after the other on a
 * single shared worker, so saves reach their files in the order they were started. A task
 * cancelled before its result is delivered never calls onPostExecute.
 */
public abstract class AsyncTask<Params, Progress, Result> {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(1, r -> {
        Thread thread = new Thread(r, "foundation-async-task");
        thread.setDaemon(true);
        return thread;
    });

    private volatile boolean cancelled;
    private volatile boolean finished;
    private Future<?> future;

    public AsyncTask() {
    }

    @SuppressWarnings("unchecked")
    protected abstract Result doInBackground(Params... someParams);

    /**
     * Called on the UI thread with the result of doInBackground, unless the task was cancelled.
     */
    protected void onPostExecute(Result aResult) {
    }

    /**
     * Starts the task; a task runs once, so a second call throws IllegalStateException.
     */
    @SafeVarargs
    public final synchronized AsyncTask<Params, Progress, Result> execute(final Params... someParams) {
        if (this.future != null) {
            throw new IllegalStateException("The task has already been executed");
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        this.future = AsyncTask.EXECUTOR.submit(() -> {
            if (this.cancelled) {
                return;
            }
            final Result result;
            try {
                result = this.doInBackground(someParams);
            } catch (RuntimeException e) {
                LogManager.e(e);
                this.finished = true;
                return;
            }
            handler.post(() -> {
                this.finished = true;
                if (!this.cancelled) {
                    this.onPostExecute(result);
                }
            });
        });
        return this;
    }

    /**
     * Cancels the task: it does not start if it has not, its result is not delivered, and with
     * mayInterruptIfRunning the worker thread is interrupted. Returns false when the task had
     * already finished or been cancelled.
     */
    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        if (this.cancelled || this.finished) {
            return false;
        }
        this.cancelled = true;
        if (this.future != null) {
            this.future.cancel(mayInterruptIfRunning);
        }
        return true;
    }
}
