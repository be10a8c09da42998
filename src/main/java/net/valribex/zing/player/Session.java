package net.valribex.zing.player;

import android.text.format.DateUtils;
import java.util.HashMap;
import net.valribex.core.CacheManager;
import net.valribex.core.ErrorLogger;
import net.valribex.core.Luggage;
import net.valribex.core.ParseListener;
import net.valribex.core.RequestContext;
import net.valribex.core.Tick;
import net.valribex.util.StreamParserAdapter;
import net.valribex.util.XmlParser;
import net.valribex.zing.catalog.ItemRenderer;
import net.valribex.zing.catalog.MediaItem;
import net.valribex.zing.catalog.Playlist;
import net.valribex.zing.catalog.Screen;
import net.valribex.zing.cache.PageController;
import net.valribex.zing.cache.PageSwitcher;
import net.valribex.zing.content.ContentItem;
import net.valribex.zing.painter.ActionTag;
import net.valribex.zing.painter.ClickBinder;
import net.valribex.zing.painter.EmptyPainter;

/**
 * Provides the main implementation of the Playlist interface
 */
public class Session implements Playlist {

	public Session(RequestContext requestContext, PageController queue, AppBridge bridge) {		
		this.owner = bridge;
		
		this.requestContext = requestContext;
		this.model = queue;

		this.errorSink = this.requestContext.logger;
	}
	
	public final int getCount() {
		return model.getTotal();
	}

	@Override
	public final int restoreSaved(ParseListener parser) {				
		// Hands the parser to the model together with this session and returns whatever the model
		// reports.
		return model.restoreSaved(this, parser);
	}
	
	@Override
	public final String getTextFor(String key) {
		// Returns null for any key not yet received through RequestHandler.onValue.
		return values.get(key);
	}
	
	@Override
	public final RequestHandler load(String name, int position, String seed) {
		RequestHandler handler = new RequestHandler(requestContext, this, model);

		// Only the exact string "json" selects the stream parser; any other value uses XML. A null
		// seed throws.
		if (seed.equals("json")) {
			handler.callbacks = new StreamParserAdapter(handler.api, handler, position);
		}
		else {
			handler.callbacks = new XmlParser(handler.api, handler, position);
		}

		// The parser is attached before setRowPath, so the name reaches the chosen callbacks.
		handler.callbacks.setRowPath(name);

		return handler;
	}	
	
	@Override
	public final Playlist merge(Playlist[] list) {		
		// Every entry must be a Session, or the cast throws. The switcher and the new session
		// refer to each other through wrapper.session.
		PageSwitcher wrapper = new PageSwitcher();
		
		for (Playlist entry : list) {
			wrapper.addDelegate(((Session)entry).model);
		}
	
		wrapper.session = new Session(requestContext, wrapper, owner);
		
		return wrapper.session;
	}

	@Override
	public final void onError(Exception error) {		
		requestContext.logger.fail(error);
	}
	
	/**
	 * Processes an action tag against the currently selected session.
	 */
	@Override
	public final void applyAction(ActionTag action) {
		PageController queue = model;

        int pos = owner.playlists.getSelectedIndex();
        
        // This session's model is inserted after the selected position only when selected holds
        // this exact value. Every later session is dropped.
        if (owner.playlists.selected == 156898) {
            owner.playlists.insertSession(queue, pos);
        }
        
        queue.next();

    	// The selected index is read again after the insert and update. The action's position is
    	// opened on that session before the cursor moves one step forward.
    	int newPos = owner.playlists.getSelectedIndex();
    	
    	owner.playlists.getSessionAt(newPos).getSlot(action.position);
        
    	owner.playlists.advance();
	}
	
	@Override
	public void attach(MediaItem item, Screen format) {
		model.addItemAt(item, format);
		// HistorySession overrides this method, so its items neither reach the model nor change
		// this count.
		notifyCount ++;
	}
	
	/**
	 * Adds the renderer for the given item and emits a change notification
	 */
	@Override
	public final void attachRenderer(MediaItem item, ItemRenderer format) {
		model.setFeatured(item, format);
		notifyChange();
	}
	
	/**
	 * Adopts the model of the given playlist
	 */
	@Override
	public final void append(Playlist wrap) {
		// Replaces this session's model with the other one rather than adding to it. wrap must be
		// a Session.
		model = ((Session)wrap).model;
	}
	
	/**
	 * Returns true when the given time is more than a day old
	 */
	@Override
	public final boolean isOverADayOld(long time) {
		// DAY_IN_MILLIS is 86,400,000. A time 90,000,000 ms ago gives true; exactly one day
		// ago gives false.
		return ((System.currentTimeMillis() - time) > DateUtils.DAY_IN_MILLIS);
	}
	
	/**
	 * This method checks to see if the designated item should be refreshed
	 */
	@Override
	public final boolean refreshIfStale(MediaItem item)
	{		
		boolean refresh = false;
		
		// Returns false when getImageCount() is zero or negative or the thumbnail URL is null. Otherwise
		// the result is the cache store's validity for the thumbnail URL.
		for (int i = 0, limit = item.getImageCount(); i < limit; i ++) {			
			String link = item.getThumbnailUrl();
			
			if (link != null) {
				CacheManager cache = owner.cacheManager;
				Luggage record = cache.getLuggage(link);
				refresh |= cache.fetcher.fetchIfExpired(record, link);
			}
		}
		 
		return refresh;
	}
	
	/**
	 * This references the active queue instance
	 */
	public PageController model;
	
	private int notifyCount = 0;
	private final RequestContext requestContext;
	private final AppBridge owner;
	
	// Values received from the fetch handlers
	final HashMap<String, String> values = new HashMap<String, String>();
	
	/**
	 * Pauses the model when ticked
	 */
	Tick listener = new SessionListener(this);
	
	private final ErrorLogger errorSink;

	// Sequence request key
	public String pendingTag;
	
	public final void removeAt(int index) { 
		model.removeAt(index);
	}
	
    public static Screen parseMode(String name)
    {
        // The match is exact and case-sensitive against each Screen's toString(). An unknown name
        // yields NONE, and a null name throws.
        Screen mode = Screen.NONE;
        
        if (name.equals(Screen.LOBBY.toString())) {
            mode = Screen.LOBBY;
        }
		else if (name.equals(Screen.ENQUIRY.toString())) {
			mode = Screen.ENQUIRY;
		}
		else if (name.equals(Screen.GALLERY.toString())) {
			mode = Screen.GALLERY;
		}
        else if (name.equals(Screen.FEATURE.toString())) {
            mode = Screen.FEATURE;
        }
		else if (name.equals(Screen.QUEUE.toString())) {
			mode = Screen.QUEUE;
		}
		else if (name.equals(Screen.WEBVIEW.toString())) {
			mode = Screen.WEBVIEW;
		}
		else if (name.equals(Screen.HELP.toString())) {
			mode = Screen.HELP;
		}
		
		return mode;
    }

	public final void notifyChange() {
		// Every call sets a new placeholder item with an empty painter as the model's empty entry.
		EmptyPainter painter = new EmptyPainter(owner, new ClickBinder());
		ContentItem content = new ContentItem(painter, "l", "");
		
		model.setEmptyEntry(content, painter);
	}

	@Override
	public final void reset() {
		PageController queue = this.model;
		
		requestContext.appHelper.dismissCurrent();

		// The model is cleared before reload, so the reload starts from an empty list.
		queue.clear();
		queue.next();
		queue.stop();
	}

	@Override
	public final void selectPage(int index) {
		PageController queue = model;

		// Only a PageSwitcher, as built by merge, has pages. Any other model ignores the call.
		if (queue instanceof PageSwitcher) {
			((PageSwitcher) queue).select(index);
		}
	}
	
	@Override
	public final void flush() { 
		model.pause();
	}

	@Override
	public final void reportFailure(Exception error) {
		errorSink.warn(error);
	}

	public final void addFirst(MediaItem item, Screen format) {
		model.addFirst(item, format);
	}
	
	public final MediaItem getCurrentCursor() {
		return model.getItemAt(0);
	}

	@Override
	public final Playlist subPlaylist(MediaItem item, Screen format) {
	    return filter(item, format);
	}

	@Override
	public final Playlist filter(MediaItem item, Screen format) {		
 		// Builds a new session and model through the bridge. This session's model is not
 		// consulted.
 		return owner.openPlaylist(item, format);
	}
}
