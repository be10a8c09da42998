/*
 * Confirm-dialog callback that plays the stored item through the navigation helper.
 */
package net.valribex.zing.player;

import net.valribex.core.ProgressListener;
import net.valribex.zing.catalog.MediaItem;

/**
 * Handles confirmation actions
 */
final class ConfirmAction implements ProgressListener {
	
	final NavigationHelper helper;
	private final MediaItem item;
	
	ConfirmAction(NavigationHelper helper, MediaItem item) {
		this.helper = helper;
		this.item = item;
	}		
	
	@Override
	public final void onProgress(int value) {
		// Zero or negative values, such as a declined dialog, play nothing.
		if (value > 0) {
	        helper.play(item);
		}
	}
}
