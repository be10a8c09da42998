package net.valribex.util;

import net.valribex.core.Tick;

/**
 * General controller for limiting how often repetitive UI updates are performed.
 */
public class Throttle {

    public final Tick tick;
    public final DelayedHandler handler;

    private final ConfigFileStore fileStore;
    private long lastRun;
    public Tick listener;

    /** uses Handler not thread pool */
    public Throttle(ConfigFileStore fileStore) {
        this.tick = new ThrottleTick(this);
        this.fileStore = fileStore;

        handler = new DelayedHandler();
    }

    public final void flush() {
        // Drops any queued run, so at most one run is pending.
        handler.cancel();

        if (listener != null) {
            long delta = System.currentTimeMillis() - lastRun;

            // run at once when idle, otherwise after a short delay
            if (delta > 400) {
                // Example: last run 500 ms ago runs now; last run 100 ms ago waits 75 ms.
                handler.schedule(this.tick, 0L);
            } else {
                handler.schedule(this.tick, 75);
            }

        }
    }

    public final void addListener(Tick callback) {
        this.listener = callback;
    }

    /** runs the listener and records the time of the run */
    public final void markRun() {
        if (this.listener != null) {
            listener.onTick();
            // Stamped after the listener returns, so a slow listener pushes back the next
            // immediate run.
            this.lastRun = System.currentTimeMillis();
        }
    }

    public final void removeListener(Tick callback) {
        if (this.listener != callback) {
            new IllegalStateException();
        }
        this.listener = null;
    }


}
