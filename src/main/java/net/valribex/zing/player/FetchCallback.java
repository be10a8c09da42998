package net.valribex.zing.player;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import com.a.a.a.a_2;
import com.a.a.a.c_2;
import com.a.a.a.h;
import com.a.a.a.l;

import net.valribex.core.StreamCallback;

final class FetchCallback implements StreamCallback {
	final SuggestionFetcher fetcher;

	FetchCallback(SuggestionFetcher fetcher) {
		this.fetcher = fetcher;
	}

	@Override
	public final void onStream(InputStream stream, String url) {
		// Cleared first so that the next search uses the normal 200 ms delay.
		fetcher.busy = false;
		fetcher.request = null;
		try {
			// Fewer than 19 bytes from this single read drops the response and leaves the old
			// results.
			int count = stream.read(fetcher.buffer, 0, SuggestionFetcher.bufferSize);
			if (count < SuggestionFetcher.bufferSize) {
				return;
			}
			InputStreamReader inputStreamReader = new InputStreamReader(stream);
			ArrayList list = new ArrayList();
			int level = 0;
			try {
				h parser = new a_2().a(inputStreamReader);
				l eventType;
				do {
					eventType = parser.a();
					// Closing the outermost array replaces results and notifies listeners. A parse
					// error leaves the previous results.
					if (eventType == l.END_ARRAY) {
						level--;
						if (level <= 0) {
							parser.close();
							fetcher.results = list;
							fetcher.executor.flush();
							break;
						}
					} else if (eventType == l.START_ARRAY) {
						level++;
						// Resetting on every array start keeps only the first value of each
						// level-3 array.
						fetcher.itemIndex = 0;
					} else {
						parser.b();
						String elementValue = parser.d();
						// keep only the first value of each array nested three levels deep
						if (level == 3) {
							if (fetcher.itemIndex == 0) {
								list.add(elementValue);
							}
						}
						fetcher.itemIndex++;
					}
				} while (true);
			} catch (c_2 jsone) {
				fetcher.app.logger.d(jsone);
			} catch (IOException jsone) {
				fetcher.app.logger.d(jsone);
			}
		} catch (IOException e) {
			fetcher.app.logger.d(e);
		}
	}

	@Override
	public final void onError(Exception ioe, String url) {
		fetcher.request = null;
	}
}
