/*
 * Fetches search suggestions for typed text: search waits through a DelayedHandler, FetchStarter
 * then submits the request, and FetchCallback parses the response into results and flushes the
 * throttle that listeners join through addListener. The package fields are shared with those two
 * classes. cancel drops both the pending schedule and any request in flight.
 */
package net.valribex.zing.player;

import java.util.ArrayList;
import net.valribex.core.RequestContext;
import net.valribex.core.StreamCallback;
import net.valribex.core.Tick;
import net.valribex.util.Cancellable;
import net.valribex.util.ConfigFileStore;
import net.valribex.util.DelayedHandler;
import net.valribex.util.TaskExecutor;
import net.valribex.util.Throttle;

public final class SuggestionFetcher {

	final RequestContext app;
	final TaskExecutor executor;
	final Throttle throttle;
	final byte[] buffer = new byte[bufferSize];
	ArrayList results = new ArrayList();
	String query = "";
	Cancellable request;
	boolean spaceAppended;
	int itemIndex;
	private final ConfigFileStore fileStore;
	private final DelayedHandler handler;
	private final Tick starter = new FetchStarter(this);
	final StreamCallback callback = new FetchCallback(this);

	// number of bytes skipped at the start of each response before parsing
	static final int bufferSize = 19;

	public SuggestionFetcher(RequestContext app) {
		this.app = app;
		this.executor = app.executor;
		this.fileStore = app.fileStore;
		this.throttle = app.fileStore.newThrottle();
		this.handler = new DelayedHandler();
	}

	/**
	 * Returns null for an index at or past the end of results; a negative index still reaches
	 * ArrayList.get and throws.
	 */
	public final String getResult(int i) {
		if (i >= results.size()) {
			return null;
		}
		return (String) results.get(i);
	}

	public final void cancel() {
		handler.cancel();
		if (request != null) {
			request.cancel();
			request = null;
		}
	}

	public final void search(String entered) {
		// spaceAppended means a space was just typed onto a longer input, so the next fetch starts
		// without delay.
		if (entered.endsWith(" ")) {
			// For example, query "ab" then entered "ab " sets spaceAppended, so the fetch is
			// scheduled at 0 ms instead of 200.
			if (entered.length() > query.length()) {
				spaceAppended = true;
			}
		}
		// Input of zero or one character cancels any fetch and keeps the previous query and
		// results.
		if (entered.length() <= 1) {
			app.appHelper.dismissCurrent();
			cancel();
			spaceAppended = false;
		} else {
			query = entered;
			cancel();
			// don't wait if a space has just been appended
			handler.schedule(starter, spaceAppended ? 0 : 200);
		}
	}

	public final void addListener(Tick listener) {
		throttle.addListener(listener);
	}

	public final int getCount() {
		return results.size();
	}

	public final void removeListener(Tick listener) {
		throttle.removeListener(listener);
		cancel();
		// Resetting query makes the next non-empty input that ends in a space count as appended.
		query = "";
	}

}
