package net.valribex.zing.player;

import net.valribex.core.StreamCallback;

/**
 * Handles callback notification while processing a sequence
 */
public interface ViewCallbacks extends StreamCallback {
	/**
	 * The parsers assigned in Session.load implement these methods, and RequestHandler forwards to
	 * them.
	 */
	public void addColumnPath(int entry, String token);
	
	public void setRowPath(String path);
	
	public void addPairPath(String key, String value);
}
