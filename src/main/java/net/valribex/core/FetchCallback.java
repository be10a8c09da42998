/*
 * Passes HttpTask results to a FetchRequest. A stream goes to the cached Luggage for its key to
 * fill. A failure is reported as a no-network status, and that Luggage is marked failed.
 */
package net.valribex.core;

import java.io.InputStream;

import net.valribex.zing.res.ResourceIds;

/** Callback for network level fetch events */
final class FetchCallback implements StreamCallback {

    final FetchRequest request;

    FetchCallback(FetchRequest request) {
        this.request = request;
    }

    @Override
    public final void onStream(InputStream stream, String key) {
        Luggage luggage = request.loadLuggage(key);
        if (luggage != null) {
            luggage.fill(request.handler, stream);
        }
    }

    @Override
    public final void onError(Exception exception, String key) {
        request.context.report(
                new ServiceException(ResourceIds.ticket_NO_NETWORK,
                        exception));
        Luggage luggage = request.loadLuggage(key);
        if (luggage != null) {
            // The failed state makes isExpired return false for five seconds, so the key is not
            // fetched again at once.
            luggage.markFailed();
        }
    }

}
