/*
 * Tick run by SuggestionFetcher's delayed handler; it submits the URL-encoded query with
 * FetchCallback and keeps the returned Cancellable for cancel.
 */
package net.valribex.zing.player;

import net.valribex.core.Tick;
import net.valribex.util.UrlEncoder;

final class FetchStarter implements Tick {
	final SuggestionFetcher fetcher;

	FetchStarter(SuggestionFetcher fetcher) {
		this.fetcher = fetcher;
	}

	@Override
	public final void onTick() {
		fetcher.request = fetcher.executor.submit(fetcher.callback, "http://suggestqueries.google.com/complete/search?client=youtube&ds=yt&q=" + UrlEncoder.encode(fetcher.query), null);
	}
}
