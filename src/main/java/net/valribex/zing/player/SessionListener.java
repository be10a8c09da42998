package net.valribex.zing.player;

import net.valribex.core.Tick;

/**
 * Pauses the session's current model on each tick
 */
final class SessionListener implements Tick {
	SessionListener(Session session) {
		this.session = session;
	}

	@Override
	public final void onTick() {
		// The model is read on each tick, so after append the newly adopted model is the one
		// paused.
		session.model.pause();
	}
	
    private final Session session;
}
