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
	public void showItem(int entry, String token);
	
	public void showMessage(String text);
	
	public void showPair(String key, String value);
}
