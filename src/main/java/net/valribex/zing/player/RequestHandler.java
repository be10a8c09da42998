package net.valribex.zing.player;

import net.valribex.core.FetchListener;
import net.valribex.core.ParseListener;
import net.valribex.core.RequestContext;
import net.valribex.core.StringRow;
import net.valribex.core.FieldRef;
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
	private final TaskExecutor executor;
	
	RequestHandler(RequestContext api, Session session, PageController model) {
		this.api = api;
		
		this.session = session;
		this.model = model;

		this.executor = this.api.executor;
	}
	
	/**
	 * Session.load assigns this right after construction. Every forwarding method expects it to be
	 * non-null.
	 */
	ViewCallbacks callbacks;
	
	@Override
	public final void onDone() {
		// Passes on the tag captured in finish. The tag is null if finish has not run.
		model.onPageLoaded(pendingKey);
	}

	public final void deliverItem(int entry, String token) {
		callbacks.addColumnPath(entry, token);
	}

	@Override
	public final void onError(Exception error, String message) {
		model.onError(error, message);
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
	    FieldRef ref = new FieldRef(row, Screen.FEATURE.toString());
		
		// Update the creation time for this contents
		ref.timestamp = System.currentTimeMillis();
		
		// Update the response and refresh
		response.onParsed(session, ref);
		model.pause();
		
		// The model is paused after every row and restored only when its base item's kind is
		// "CHN".
		if ("CHN".equals(model.getBaseItem().getKind())) {	
			model.restore();
		}
    }

	public final void finish(ParseListener response, String key) {
		// The tag is taken and cleared on the session, so the next request does not reuse it.
		String tag = session.pendingTag;
		
		// Clear our origin token
		session.pendingTag = null;
		// A page request drops the token that the page before left, so a last page leaves none.
		if (tag != null) session.values.clear();
		
		// Cache the response and key
		this.response = response;		
		this.pendingKey = tag;
		
		executor.submit(callbacks, key, tag);
	}

	/**
	 * Relays the given key/value pair to the callbacks
	 */
	public final void forward(String key, String value) {
		callbacks.addPairPath(key, value);
	}
}
