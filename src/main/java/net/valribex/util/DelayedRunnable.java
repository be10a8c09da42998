package net.valribex.util;

import net.valribex.core.Tick;

/**
 * Forwards Handler calls to the pending listener
 */
final class DelayedRunnable implements Runnable {

    final DelayedHandler owner;

    /** package private */
    DelayedRunnable(DelayedHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Read at run time, so cancel or a later schedule changes what runs.
        final Tick tick = owner.pending;
        if (tick != null) {
            tick.onTick();
        }
    }

}
