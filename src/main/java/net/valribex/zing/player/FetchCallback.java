/*
 * Stream callback for suggestion requests: it reads the fixed-length prefix into the fetcher's
 * buffer, then parses the rest as JSON while counting array depth, collecting the first value of
 * each third-level array. When the depth returns to zero it replaces the fetcher's results and
 * flushes its throttle. Read and parse failures only log a warning and keep the old results.
 */
package net.valribex.zing.player;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import net.valribex.core.StreamCallback;

final class FetchCallback implements StreamCallback {
	final SuggestionFetcher fetcher;

	FetchCallback(SuggestionFetcher fetcher) {
		this.fetcher = fetcher;
	}

	@Override
	public final void onStream(InputStream stream, String url) {
		// Clearing spaceAppended makes the next search wait the normal delay unless another space
		// is typed.
		fetcher.spaceAppended = false;
		// The request has finished, so cancel must no longer try to cancel it.
		fetcher.request = null;
		try {
			// A response shorter than 19 bytes is dropped and leaves the old results.
			int count = 0, n;
			while (count < SuggestionFetcher.bufferSize
					&& (n = stream.read(fetcher.buffer, count, SuggestionFetcher.bufferSize - count)) > 0) {
				count += n;
			}
			if (count < SuggestionFetcher.bufferSize) {
				return;
			}
			// The reader starts after the prefix already consumed from the stream.
			InputStreamReader inputStreamReader = new InputStreamReader(stream);
			ArrayList list = new ArrayList();
			int level = 0;
			try {
				JsonParser parser = new JsonFactory().createParser(inputStreamReader);
				JsonToken eventType;
				do {
					eventType = parser.nextToken();
					if (eventType == JsonToken.END_ARRAY) {
						level--;
						if (level <= 0) {
							parser.close();
							fetcher.results = list;
							fetcher.throttle.flush();
							break;
						}
					} else if (eventType == JsonToken.START_ARRAY) {
						level++;
						// itemIndex restarts at each array, so in ["q",[["a",0],["b",0]]] the
						// arrays holding "a" and "b" are at level 3 and only "a" and "b" are kept.
						fetcher.itemIndex = 0;
					} else {
						parser.getCurrentName();
						String elementValue = parser.getText();
						// keep only the first value of each array nested three levels deep
						if (level == 3) {
							if (fetcher.itemIndex == 0) {
								list.add(elementValue);
							}
						}
						fetcher.itemIndex++;
					}
				} while (true);
			} catch (JsonProcessingException jsone) {
				fetcher.app.logger.warn(jsone);
			} catch (IOException ioe) {
				fetcher.app.logger.warn(ioe);
			}
		} catch (IOException e) {
			fetcher.app.logger.warn(e);
		}
	}

	@Override
	public final void onError(Exception ioe, String url) {
		fetcher.request = null;
	}
}
