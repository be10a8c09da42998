/*
 * Runs one HTTP request on a TaskExecutor thread and reports the outcome to a StreamCallback under
 * the given key. It sends a POST with a JSON body when body is set, otherwise a GET. A successful
 * response body goes to onStream and is closed once that call returns. Each caught failure becomes
 * a ServiceException with code -102 sent to onError. cancel detaches the listener so later results
 * are dropped, but it does not stop the request.
 */
package net.valribex.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

import net.valribex.core.ServiceException;
import net.valribex.core.StreamCallback;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Task that opens a URL connection and invokes callbacks to update state or
 * follow up errors. Handles exceptions and network errors, streams contents to
 * the callback.
 */
final class HttpTask implements Runnable, Cancellable {

    final TaskExecutor executor;
    /**
     * Set during run to the request actually sent.
     */
    HttpUriRequest request;

    private final String url;
    private final String key;
    private final String body;
    private StreamCallback listener;

    public HttpTask(TaskExecutor executor,
            StreamCallback callback,
            String url,
            String requestBody,
            String key) {
        this.executor = executor;
        this.listener = callback;
        this.url = url;
        this.key = key;
        this.body = requestBody;
    }

    private void notifyError(ServiceException error) {
        if (listener != null) {
            listener.onError(error, key);
        }
    }

    @Override
    public final void cancel() {
        this.listener = null;
    }

    @Override
    public final void run() {
        InputStream stream = null;
        // Each run makes its own client; the finally block shuts down its connection manager, so
        // no connection outlives the task.
        HttpClient client = new DefaultHttpClient();
        try {

            URI uri = new URI(url);

            if (body != null) {
                HttpPost post = new HttpPost(uri);
                request = post;
                post.setHeader("Accept", "application/json");
                post.setHeader("Content-type", "application/json");
                post.setEntity(new StringEntity(body));
            } else {
                request = new HttpGet(uri);
            }

            HttpResponse response = client.execute(request);
            // An error status, such as not found, is a failure like a network error.
            StatusLine statusLine = response.getStatusLine();
            // HttpResponseException is an IOException, so statuses of 400 and above reach the
            // IOException handler below; for example, a 404 becomes ServiceException -102.
            if (statusLine.getStatusCode() >= HttpStatus.SC_BAD_REQUEST) {
                throw new HttpResponseException(statusLine.getStatusCode(), statusLine.getReasonPhrase());
            }

            HttpEntity entity = response.getEntity();
            stream = entity.getContent();

            // The listener is read once into a local, so a cancel after this check cannot null it
            // mid-call.
            StreamCallback callback = this.listener;
            if (callback != null) {
                callback.onStream(stream, key);
            }
        } catch (IOException e) {
            // Network, status and URI failures are all reported with code -102, and only while a
            // listener is still attached.
            notifyError(new ServiceException(-102, e));
        } catch (URISyntaxException e) {
            notifyError(new ServiceException(-102, e));
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    // A close failure can be reported after onStream has already run for the same
                    // key.
                    notifyError(new ServiceException(-102, e));
                }
            }
            client.getConnectionManager().shutdown();
        }
    }
}
