package net.valribex.zing.catalog;

public final class PlaybackState {

	public boolean looping, paused, flagged, active;
	/**
	 * limit defaults to Integer.MAX_VALUE, which StateHolder treats as unset.
	 */
	public int index = 0, level, count, limit = Integer.MAX_VALUE, position, duration;

	public final void setRange(int position, int duration) {
		this.position = position;
		this.duration = duration;
	}

}
