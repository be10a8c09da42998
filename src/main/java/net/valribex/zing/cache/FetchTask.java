/*
 * Tick callback that makes its ThumbnailFetcher drain queued positions when a delay ends.
 */
package net.valribex.zing.cache;

import net.valribex.core.Tick;

final class FetchTask implements Tick {
    final ThumbnailFetcher owner;

    FetchTask(ThumbnailFetcher fetcher) {
        owner = fetcher;
    }

    @Override
    public final void onTick() {
        owner.drainQueue();
    }
}
