package net.valribex.zing.player;

/**
 * Cursor over the sessions of a PlaylistManager
 */
public interface PlaylistCursor {
	/**
	 * Returns the current position index
	 */
	public int getPosition();
	
	/**
	 * Called by PlaylistManager.flushHistory.
	 */
	public void refresh();

	/**
	 * Moves to the given position
	 */
	public void moveTo(int index);
}
