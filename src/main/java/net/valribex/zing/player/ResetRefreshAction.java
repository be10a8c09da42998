/*
 * Delayed reset tick for a status tracker: clears the status, then retries.
 */
package net.valribex.zing.player;

import net.valribex.core.Tick;

/**
 * Resets refresh status trackers
 */
final class ResetRefreshAction implements Tick {
		
	final StatusTracker tracker;
	
	ResetRefreshAction(StatusTracker tracker) {
		this.tracker = tracker;
	}

	@Override
    public final void onTick() {
		// Runs before the retry, so the retry sees cleared status.
		tracker.clearStatus();
        tracker.scheduleRetry();
    }		
}
