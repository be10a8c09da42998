/*
 * Posts one reused Runnable on an Android Handler bound to the constructing thread's Looper. When
 * the Runnable runs, it calls whichever Tick was scheduled last.
 */
package net.valribex.util;

import android.os.Handler;

import net.valribex.core.Tick;

/* wraps a Handler to post a single pending callback, optionally delayed */
public final class DelayedHandler {

    public Handler handler;

    Runnable task;
    Tick pending;

    public DelayedHandler() {
        this.handler = new Handler();

        this.task = new DelayedRunnable(this);
    }

    public final void cancel() {
        handler.removeCallbacks(task);
        this.pending = null;
    }

    public final void schedule(Tick callback, long delay) {
        // Scheduling again without cancel replaces pending but queues the task a second time, so
        // the latest Tick runs twice.
        this.pending = callback;

        if (delay == 0) {
            handler.post(this.task);
        } else {
            handler.postDelayed(this.task, delay);
        }
    }

}
