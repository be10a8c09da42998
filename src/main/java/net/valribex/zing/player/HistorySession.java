/*
 * Session whose attach records the item in the gallery model's history.
 */
package net.valribex.zing.player;

import net.valribex.core.RequestContext;
import net.valribex.zing.catalog.MediaItem;
import net.valribex.zing.catalog.Screen;
import net.valribex.zing.cache.PageController;
import net.valribex.zing.settings.GalleryModel;

/**
 * Session variant that records attached items in the history
 */
public final class HistorySession extends Session {
	public HistorySession(RequestContext requestContext, PageController queue, AppBridge bridge, GalleryModel history) {
		super(requestContext, queue, bridge);
		
		this.requestContext = requestContext;
		this.history = history;
	}

	/**
	 * Replaces the base attach, so the page model gets no item and the notify count does not
	 * change.
	 */
	@Override
	public final void attach(MediaItem item, Screen format) {
		history.addToHistory(item);
	}	
	
	private final RequestContext requestContext;
    private final GalleryModel history;
}
