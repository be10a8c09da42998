package net.valribex.core;

import net.valribex.util.ConfigFileStore;
import net.valribex.util.DelayedHandler;
import net.valribex.util.TaskExecutor;

/**
 * Implementation of fetching modules.
 *
 * Tracks state of fetching between network and underlying object.
 */
public final class FetchRequest extends RequestBase {

    /** shared reference to dependencies */
    final RequestContext context;

    /** handles errors and completion from TaskExecutor */
    private final StreamCallback callback;

    /** task executor for HTTP requests */
    private final TaskExecutor executor;
    final DelayedHandler handler;
    private final Luggage luggage;

    public FetchRequest(RequestContext context, Luggage luggage) {
        this.callback = new FetchCallback(this);
        this.context = context;
        this.handler = new DelayedHandler();
        this.luggage = luggage;
        this.executor = context.executor;
        // Overrides the base default of 50 cached entries.
        this.cacheSize = 500;
    }

    @Override
    public final Luggage createLuggage(ConfigFileStore context) {
        // Entries are spawned from the luggage given at construction, so a Luggage subclass keeps
        // its own fill behaviour.
        return this.luggage.spawn(context);
    }

    @Override
    public final boolean fetchIfExpired(Luggage luggage, String key) {
        // Marked in flight before submitting, so checks within the next minute do not start a
        // second request.
        if (luggage.isExpired()) {
            luggage.markFetching();
            // The key is used as the request URL.
            executor.submit(callback, key, key);
            return true;
        }
        return false;
    }

}
