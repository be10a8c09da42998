package net.valribex.zing.player;

import net.valribex.core.Tick;

/**
 * Reschedules retry timers
 */
final class RetryAction implements Tick {
	
	final StatusTracker tracker;
	
	RetryAction(StatusTracker tracker) {
		this.tracker = tracker;
	}

	// Triggers an immediate retry
	@Override
    public final void onTick() {
		// Each tick schedules the tracker's retryListener again with zero delay.
		tracker.scheduleRetry();
    }
}
