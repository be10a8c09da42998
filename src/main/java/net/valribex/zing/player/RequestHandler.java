package net.valribex.zing.player;

import net.valribex.core.FetchListener;
import net.valribex.core.ParseListener;
import net.valribex.core.RequestContext;
import net.valribex.core.StringRow;
import net.valribex.core.FieldRef;
import net.valribex.util.ConfigFileStore;
import net.valribex.util.TaskExecutor;
import net.valribex.zing.catalog.Screen;
import net.valribex.zing.cache.PageController;

/**
 * Manages the callback events when reading data into a Playlist
 */
public final class RequestHandler implements FetchListener {
	final RequestContext api;
	
	private final Session session;
	private final PageController model;
	
	private String pendingKey;
	private ParseListener response;
	private final TaskExecutor clock;
	
	RequestHandler(RequestContext api, Session session, PageController model) {
		this.api = api;
		
		this.session = session;
		this.model = model;

		this.clock = this.api.executor;
	}
	
	/**
	 * Session.load assigns this right after construction. Every forwarding method expects it to be
	 * non-null.
	 */
	ViewCallbacks callbacks;
	
	@Override
	public final void onDone() {
		// Sorts by the tag captured in finish. The tag is null if finish has not run.
		model.setSort(pendingKey);
	}

	public final void deliverItem(int entry, String token) {
		callbacks.showItem(entry, token);
	}

	@Override
	public final void onError(Exception task, String message) {
		model.onError(task, message);
	}
	
	@Override
	public final void onValue(String key, String value) {
		session.values.put(key, value);
	}	
	
	@Override
	public final void onRow(StringRow row)
	{	
	    // Each row becomes a FEATURE entry stamped with the current time. finish must have set
	    // response first, or onParsed throws.
	    FieldRef i = new FieldRef(row, Screen.FEATURE.toString());
		
		ConfigFileStore timer = api.context;
		long now = System.currentTimeMillis();
		
		// Update the creation time for this contents
		i.timestamp = now;
		
		// Update the response and refresh
		response.onParsed(session, i);
		model.pause();
		
		// The model is paused after every row and restored only when its current item's code is
		// "CHN".
		if ("CHN".equals(model.getItem().getTitle())) {	
			model.restore();
		}
    }

	public final void finish(ParseListener response, String key) {
		Session c = session;
		// The tag is taken and cleared on the session, so the next request does not reuse it.
		String b = c.pendingTag;
		
		// Clear our origin token
		c.pendingTag = null;
		// A page request drops the token that the page before left, so a last page leaves none.
		if (b != null) c.values.clear();
		
		// Cache the response and key
		this.response = response;		
		this.pendingKey = b;
		
		clock.submit(callbacks, key, b);
	}

	/**
	 * Relays the given key/value pair to the callbacks
	 */
	public final void forward(String key, String value) {
		callbacks.showPair(key, value);
	}
}
