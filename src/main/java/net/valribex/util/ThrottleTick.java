/*
 * Tick posted by Throttle's handler; each firing calls markRun, which runs the listener and
 * records the time.
 */
package net.valribex.util;

import net.valribex.core.Tick;

/** package private */
final class ThrottleTick implements Tick {

    final Throttle owner;

    ThrottleTick(Throttle owner) {
        this.owner = owner;
    }

    @Override
    public final void onTick() {
        owner.markRun();
    }

}
