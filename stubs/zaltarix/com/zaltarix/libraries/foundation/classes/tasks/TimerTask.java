// Stand-in for the maker's library com.zaltarix.libraries (foundation): one-shot delayed runnable.
package com.zaltarix.libraries.foundation.classes.tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a runnable once, a given number of milliseconds after start() or the latest reset(), on the
 * UI thread (through the main looper). cancel() stops a pending run.
 */
public class TimerTask {

    private final long delay;
    private final Runnable runnable;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * This task's own entry in the handler queue, so tasks sharing a runnable don't cancel each other.
     */
    private final Runnable trigger;

    public TimerTask(long aDelay, Runnable aRunnable) {
        this.delay = aDelay;
        this.runnable = aRunnable;
        this.trigger = new Runnable() {
            @Override
            public void run() {
                TimerTask.this.runnable.run();
            }
        };
    }

    /**
     * Starts the countdown; a pending countdown starts over.
     */
    public void start() {
        this.handler.removeCallbacks(this.trigger);
        this.handler.postDelayed(this.trigger, this.delay);
    }

    /**
     * Starts the countdown over from zero (or starts it when it was not running).
     */
    public void reset() {
        this.start();
    }

    /**
     * Stops the pending run, if any.
     */
    public void cancel() {
        this.handler.removeCallbacks(this.trigger);
    }
}
