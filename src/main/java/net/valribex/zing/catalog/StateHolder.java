/*
 * Wraps one PlaybackState and updates its fields; setting maxLines to anything but
 * Integer.MAX_VALUE also sets flagged.
 */
package net.valribex.zing.catalog;

import net.valribex.core.RequestContext;

public final class StateHolder {

	@SuppressWarnings("unused")
	private final RequestContext app;
	public PlaybackState state = new PlaybackState();

	public StateHolder(RequestContext app) {
		this.app = app;
	}

	public final void setMaxLines(int maxLines) {
		state.maxLines = maxLines;
		// flagged is never cleared here, so setting MAX_VALUE again leaves it set.
		if (maxLines != Integer.MAX_VALUE) {
			state.flagged = true;
		}
	}

	public final void setMoreIconId(int moreIconId) {
		state.moreIconId = moreIconId;
	}

}
