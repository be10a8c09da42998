/*
 * Walks Jackson tokens once, keeping a depth count. Each event's field name is fed into
 * XPathMatcher objects that remember the name seen at every depth. A container matching rowMatcher
 * opens a StringRow, and scalar values matching a column slot fill that row's column. The row goes
 * to onRow when the parse returns to the row's depth. Scalars matching a pair matcher go to
 * onValue with that matcher's key, and onDone runs at the end.
 */
package net.valribex.util;

import java.io.IOException;
import java.util.ArrayList;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import net.valribex.core.FetchListener;
import net.valribex.core.RequestContext;
import net.valribex.core.StringRow;

/** Parses a JSON event stream and converts to cursor rows
 *
 * converts events that match into rows by assigning column indexes to each
 * field of interest.
 */
public final class StreamParser {

    final RequestContext context;
    private final FetchListener listener;
    private final int slotCount;
    /**
     * Row matcher set by setRowPath; parse reads it on every container token.
     */
    XPathMatcher rowMatcher;
    ArrayList pairMatchers;
    final XPathMatcher[] slots;
    /**
     * Number of containers currently open.
     */
    int depth;

    public StreamParser(RequestContext context, FetchListener listener, int slotCount) {
        pairMatchers = new ArrayList();
        depth = 0;

        this.context = context;
        this.listener = listener;
        this.slotCount = slotCount;
        slots = new XPathMatcher[slotCount];
    }

    /** one shot parsing */
    public final void parse(JsonParser jp) throws IOException {
        JsonToken token;
        String path = null;
        StringRow row = null;

        while (true) {
            token = jp.nextToken();
            if (token == null) {
                break;
            }
            path = jp.getCurrentName(); // name atom of the current event

            if (token == JsonToken.START_ARRAY || token == JsonToken.START_OBJECT) {
                // setRowPath must have run before parse, because rowMatcher is used here without a
                // null check.
                if (rowMatcher.pushAndMatch(depth, path)) {
                    row = new StringRow(slotCount);
                }

                if (row != null) {
                    for (int i = 0; i < slotCount; i++) {
                        XPathMatcher matcher = slots[i];
                        if (matcher != null) {
                            // Containers are pushed into the slot matchers too, so their
                            // remembered names cover the path down to each value.
                            matcher.pushAndMatch(depth, path);
                        }
                    }
                }
                depth++;
            } else if (token == JsonToken.END_ARRAY || token == JsonToken.END_OBJECT) {
                depth--;
                // After the decrement, depth is the level at which the row container opened, so a
                // match here closes the row.
                if (rowMatcher.matchesDepth(depth)) {
                    if (row != null) {
                        listener.onRow(row);
                    }
                    row = null;
                }

                // Closing the outermost container ends the parse even if tokens remain.
                if (depth <= 0) {
                    break;
                }
            } else if (token != JsonToken.FIELD_NAME) {
                String value = jp.getText();
                if (row != null) {
                    for (int i = 0; i < this.slotCount; i++) {
                        XPathMatcher slot = slots[i];
                        if (slot == null) {
                            continue;
                        }
                        if (slot.pushAndMatch(depth, path)) {
                            // A later matching value in the same row overwrites the earlier one.
                            row.values[i] = value;
                        }
                    }
                }

                for (Object object : pairMatchers) {
                    XPathMatcher matcher = (XPathMatcher) object;
                    if (matcher.pushAndMatch(depth, path)) {
                        listener.onValue(matcher.key, value);
                    }
                }
            }
        }
        listener.onDone();
    }

}
