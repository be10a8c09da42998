/*
 * Holds one cached value plus the fetch state that decides when it may be fetched again.
 * markFetching, markFailed and reset change that state, and isExpired reads it.
 */
package net.valribex.core;

import java.io.InputStream;

import net.valribex.util.ConfigFileStore;
import net.valribex.util.DelayedHandler;

/** Holds a fetched value and tracks its fetch state */
public class Luggage {

    private static ConfigFileStore fileStore;

    public Object payload;
    private boolean inFlight;
    private boolean failed;
    private long timestamp;

    public Luggage(ConfigFileStore fileStore) {
        this.fileStore = fileStore;
    }

    public Luggage spawn(ConfigFileStore fileStore) {
        return new Luggage(fileStore);
    }

    public final void markFetching() {
        // The timestamp is set only here, so both waits in isExpired count from the start of the
        // fetch, not from a failure.
        this.timestamp = System.currentTimeMillis();
        inFlight = true;
    }

    /** complex classes can override */
    public void fill(DelayedHandler handler, InputStream stream) {

    }

    /** failed fetches may retry after 5 seconds, pending ones after 1 minute */
    public final boolean isExpired() {
        boolean result = false;

        // Once payload is set, the entry never expires. Example: a fetch starts at 0 s and fails
        // at 3 s. A check at 4 s returns false; a check at 6 s resets both flags and returns true.
        if (payload == null) {
            long elapsed = System.currentTimeMillis() - this.timestamp;
            if (failed) {
                if (elapsed < 5 * 1000) {
                    return false;
                } else {
                    reset();
                }
            }
            if (inFlight) {
                if (elapsed < 60 * 1000) {
                    return false;
                } else {
                    reset();
                }
            }
            result = true;
        }
        return result;
    }

    public final void markFailed() {
        failed = true;
        inFlight = false;
    }

    public final void reset() {
        inFlight = false;
        failed = false;
    }

}
