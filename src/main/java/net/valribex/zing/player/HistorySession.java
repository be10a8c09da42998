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
	public HistorySession(RequestContext settings, PageController queue, AppBridge bridge, GalleryModel history) {
		super(settings, queue, bridge);
		
		this.settings = settings;
		this.history = history;
	}

	/**
	 * Records the item in the history only. The model and notifyCount are left untouched.
	 */
	@Override
	public final void attach(MediaItem item, Screen format) {
		history.addToHistory(item);
	}	
	
	private final RequestContext settings;
    private final GalleryModel history;
}
