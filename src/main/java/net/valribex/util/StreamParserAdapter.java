package net.valribex.util;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import net.valribex.core.FetchListener;
import net.valribex.core.RequestContext;
import net.valribex.core.ServiceException;
import net.valribex.zing.player.ViewCallbacks;

/**
 * Root element of JSON parser for streaming data
 *
 * Defines parse filters for extracting data, dispatches meta data callbacks
 */
public final class StreamParserAdapter implements ViewCallbacks {

    private final StreamParser parser;
    private final JsonFactory factory;
    private final FetchListener listener;

    public StreamParserAdapter(RequestContext context,
            FetchListener listener, int slotCount) {
        this.listener = listener;
        this.parser = new StreamParser(context, listener, slotCount);
        this.factory = new JsonFactory();
    }

    // column matcher, relative to the row path
    @Override
    public final void addColumnPath(int id, String path) {
        XPathMatcher matcher = new XPathMatcher(this.parser.context);
        matcher.compile(path);
        // setRowPath must run first, because start reads the row matcher's segment count.
        // Example: row "/a/b" gives start 2, so column "/x/y/name" matches only "name" at depth 2.
        matcher.start = this.parser.rowMatcher.segments.length;
        this.parser.slots[id] = matcher;
    }

    // process message body
    @Override
    public final void onStream(InputStream stream, String key) {
        InputStreamReader reader = new InputStreamReader(stream);
        try {
            JsonParser jp = this.factory.createParser(reader);

            this.parser.parse(jp);

            // Closed only after a successful parse; on failure HttpTask still closes the
            // underlying stream.
            jp.close();
        } catch (JsonParseException e) {
            // Parse failures use code -101, kept apart from the -102 network failures.
            listener.onError(new ServiceException(-101, e), key);
        } catch (IOException e) {
            listener.onError(new ServiceException(-101, e), key);
        }
    }

    @Override
    public final void onError(Exception e, String key) {
        listener.onError(e, key);
    }

    // path that opens and closes a row
    @Override
    public final void setRowPath(String streamPath) {
        // Replaces the row matcher; column matchers added earlier keep their old start offset.
        this.parser.rowMatcher = new XPathMatcher(this.parser.context);
        this.parser.rowMatcher.compile(streamPath);
    }

    // single value reported with its key
    @Override
    public final void addPairPath(String key, String path) {
        XPathMatcher matcher = new XPathMatcher(this.parser.context);
        // This key, not the path, is what onValue reports.
        matcher.key = key;
        matcher.compile(path);
        this.parser.pairMatchers.add(matcher);
    }

}
