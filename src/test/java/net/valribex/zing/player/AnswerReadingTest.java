/*
 * Feeds three kinds of service answer to the app's parsers and records what reaches the listener.
 * A JSONP suggestion answer goes through FetchCallback into SuggestionFetcher.results. A JSON
 * result page goes through a StreamParserAdapter set up with row, column and pair paths. An XML
 * feed goes through XmlParser. Every body passes through trickle, whose reads return at most four
 * bytes, so each parser must cope with keys, values and tags cut across reads. The listeners
 * append to a list in call order, so the assertions also fix the order of rows, values and onDone.
 */
package net.valribex.zing.player;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.valribex.core.FetchListener;
import net.valribex.core.RequestContext;
import net.valribex.core.StringRow;
import net.valribex.util.StreamParserAdapter;
import net.valribex.util.XmlParser;
import net.valribex.zing.AppRun;
import net.valribex.zing.ZingTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** How the answers of the suggestion service, of a result page and of a feed are read. */
@RunWith(ZingTestRunner.class)
public class AnswerReadingTest {

  private final RequestContext context = AppRun.component().getRequestContext();

  /** The answer as a network stream hands it over: a few bytes a read. */
  private static InputStream trickle(String body) {
    // Only the array read is capped; the single-byte read passes straight through, and a
    // multi-byte UTF-8 character can be split across two reads.
    return new FilterInputStream(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8))) {
      @Override
      public int read(byte[] b, int off, int len) throws IOException {
        return super.read(b, off, Math.min(len, 4));
      }
    };
  }

  @Test
  public void suggestionsAreTheFirstValuesOfTheJsonpLists() {
    SuggestionFetcher fetcher = new SuggestionFetcher(context);
    FetchCallback callback = new FetchCallback(fetcher);
    // Each suggestion is the first element of an inner list; the extra [3] and the trailing object
    // are passed over.
    callback.onStream(trickle("window.google.ac.h([\"ho\",[[\"how to\",0],[\"hot dog\",0,[3]]],{\"k\":1}])"), "");
    assertEquals(List.of("how to", "hot dog"), fetcher.results);
    // An answer shorter than the JSONP prefix leaves the last suggestions.
    callback.onStream(trickle("window.google"), "");
    assertEquals(List.of("how to", "hot dog"), fetcher.results);
  }

  @Test
  public void aPageGivesRowsItsTokenAndItsEnd() {
    final List<String> seen = new ArrayList<String>();
    FetchListener listener = new FetchListener() {
      public void onDone() { seen.add("done"); }
      public void onValue(String key, String value) { seen.add(key + "=" + value); }
      public void onRow(StringRow row) { seen.add(row.get(6)); }
      public void onError(Exception e, String key) { seen.add("error"); }
    };
    for (String body : new String[] {
        "{\"items\":[{\"id\":{\"videoId\":\"a\"}},{\"id\":{\"videoId\":\"b\"}}],\"nextPageToken\":\"CP20\"}", ""}) {
      StreamParserAdapter parser = new StreamParserAdapter(context, listener, 12);
      // Each element of items becomes one row with column 6 taken from its id.videoId;
      // nextPageToken arrives through onValue after the rows.
      parser.setRowPath("//items/");
      parser.addColumnPath(6, "//items//id/videoId");
      parser.addPairPath("nextPageToken", "//nextPageToken");
      parser.onStream(trickle(body), "");
    }
    // An empty answer ends at once.
    assertEquals(List.of("a", "b", "nextPageToken=CP20", "done", "done"), seen);
  }

  @Test
  public void aFeedGivesEachEntryOnlyItsOwnColumns() {
    final List<String> seen = new ArrayList<String>();
    XmlParser parser = new XmlParser(context, new FetchListener() {
      public void onDone() { seen.add("done"); }
      public void onValue(String key, String value) { }
      public void onRow(StringRow row) { seen.add(row.get(1) + "|" + row.get(5)); }
      public void onError(Exception e, String key) { seen.add("error"); }
    }, 6);
    parser.setRowPath("/feed/entry");
    parser.addColumnPath(1, "/feed/entry/title");
    // The @rel=alternate part picks only link elements whose rel attribute is alternate.
    parser.addColumnPath(5, "/feed/entry/link@rel=alternate");
    // The self link's text stays out of the column; the second entry has no title of its own.
    parser.onStream(trickle("<feed><entry><title>One</title><link rel=\"alternate\">a</link><link rel=\"self\">s</link>"
        + "</entry><entry><link rel=\"alternate\">b</link></entry></feed>"), "");
    // "|b" also shows that a column with no value reads as an empty string, since null would print
    // as "null".
    assertEquals(List.of("One|a", "|b", "done"), seen);
  }
}
