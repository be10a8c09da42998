/*
 * Drives the app under Robolectric through AppRun, tapping through Categories to a video, then
 * checks the video room and the channel room against the made-up catalogue in CatalogData, whose
 * numbers the expected texts follow. openVideo does the navigation and waits for the room. rows
 * reads the texts of the list's visible rows past its headers; it asks run.list() again on each
 * call, so it follows whatever room AppRun reports at that moment. The remaining tests check
 * ContentItem's duration and age texts directly, and drive a PageSwitcher over two proxy delegates
 * that log the windows they are given.
 */
package net.valribex.zing.details;

import static net.valribex.zing.AppRun.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import net.valribex.zing.AppRun;
import net.valribex.zing.ZingTestRunner;
import net.valribex.zing.cache.PageController;
import net.valribex.zing.cache.PageSwitcher;
import net.valribex.zing.content.ContentItem;
import net.valribex.zing.res.DrawableIds;
import net.valribex.zing.res.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

/** Jobs 5 and 6: a video's room with its related videos and comments, and the channel room. */
@RunWith(ZingTestRunner.class)
public class DetailsTest {

  @Test
  public void videoRoomShowsTheHeaderOverRelatedVideosAndComments() {
    AppRun run = openVideo("Education", "Why is the sky blue? A short lesson");
    View room = run.page();
    List<String> texts = texts(room);
    // The sky video is catalogue video n = 22, the third of Star Lab. It lasts 45 + 22 * 577 %
    // 1500 = 739 seconds, shown as 12:19. Its views are (22 * 7919 % 997 + 3) * 131 = 743 * 131 =
    // 97333, since 22 * 31 % 7 is 3, not 0. Its upload is 180 * 1.19^34 minutes back (22 * 37 % 60
    // = 34), about 46 days, which gives "1 month ago".
    int at = texts.indexOf("12:19");
    assertEquals(texts.toString(), List.of("12:19", "97333 views so far", "1 month ago", "By", "Star Lab"),
        texts.subList(at, at + 5));
    // "Episode 3" comes from 22 % 10 + 1 in how CatalogData builds each description.
    assertTrue(texts.contains("Why is the sky blue? A short lesson. Science and technology explained with"
        + " things you have at home. Episode 3 of the Star Lab series. New videos every week."));
    assertEquals(120, ((ImageView) room.findViewById(ViewIds.thumbnailImage)).getDrawable().getIntrinsicWidth());
    assertEquals("The maths of music: a short lesson", rows(run).get(0).get(1));

    TextView description = (TextView) room.findViewById(ViewIds.videoDescriptionTextView);
    // The more button toggles between unlimited lines, read back as Integer.MAX_VALUE, and two;
    // the second click checks that it closes again.
    room.findViewById(ViewIds.moreDescriptionButton).performClick();
    assertEquals(Integer.MAX_VALUE, description.getMaxLines());
    room.findViewById(ViewIds.moreDescriptionButton).performClick();
    assertEquals(2, description.getMaxLines());
    room.findViewById(ViewIds.addToFavouriteButton).performClick();
    ImageView star = (ImageView) room.findViewById(ViewIds.addToFavouriteButton);
    // getCreatedFromResId gives the resource the shown drawable was built from, so this proves the
    // click swapped in the selected star.
    assertEquals(DrawableIds.icon_star_selected, Shadows.shadowOf(star.getDrawable()).getCreatedFromResId());

    room.findViewById(ViewIds.choiceTab1).performClick();
    // Comment rows start with "By", so this waits until the comments have replaced the related
    // rows.
    run.expect(true, () -> !rows(run).isEmpty() && rows(run).get(0).get(0).startsWith("By"));
    // Video 22 has 1 + 22 * 5 % 8 = 7 comments, newest first, so the top one is j = 6. Its author
    // is index (22 + 30) % 12 = 4, Grandad Bill. Its text is opener (66 + 6) % 6 = 0 and closer
    // (22 + 42) % 7 = 1. It is dated 7/8 of the way from upload to now, about 5.8 days back.
    assertEquals(List.of("By Grandad Bill", "5 days ago", "Great video! My kids loved it too."), rows(run).get(0));
    assertEquals(View.VISIBLE, room.findViewById(ViewIds.choiceTab1Highlight).getVisibility());
    assertEquals(View.GONE, room.findViewById(ViewIds.choiceTab0Highlight).getVisibility());
  }

  @Test
  public void authorOpensTheChannelRoomWithItsUploadsInTheChosenOrder() {
    AppRun run = openVideo("Education", "Why is the sky blue? A short lesson");
    run.page().findViewById(ViewIds.authorTextView).performClick();
    run.expect(true, () -> texts(run.page()).contains("CHANNEL") && !rows(run).isEmpty());
    View room = run.page();
    List<String> texts = texts(room);
    assertTrue(texts.toString(), texts.containsAll(List.of("By Star Lab",
        "Science and technology explained with things you have at home.", "by date")));
    run.expect(true, () -> ((ImageView) room.findViewById(ViewIds.thumbnailImage)).getDrawable().getIntrinsicWidth() == 88);
    // Star Lab's videos are n = 20 to 29, each aged 180 * 1.19^(n * 37 % 60) minutes. Volcanoes (n
    // = 26) has the smallest exponent, 962 % 60 = 2, so it is the newest at about 255 minutes.
    assertEquals("Volcanoes explained in ten minutes", rows(run).get(0).get(1));

    ((Spinner) room.findViewById(ViewIds.channelUploadsSpinner)).setSelection(1, false);
    // The spinner's second choice puts the weather station (n = 21) first. Because 21 * 31 % 7 =
    // 0, its views are (21 * 7919 % 997 + 3) * 10007 = 8005600, the most of the channel.
    run.expect(true, () -> "Building a tiny weather station".equals(rows(run).get(0).get(1)));
    assertEquals("8005600 views", rows(run).get(0).get(3));
  }

  /** Rules: the duration text from seconds, and the age text from the upload date. */
  @Test
  public void durationAndAgeTexts() {
    // 3723 seconds is 1 h 2 min 3 s and shows padded minutes after the hour; 739 shows no hour
    // part and unpadded minutes.
    String[][] durations = {{"45", "0:45"}, {"739", "12:19"}, {"3723", "1:02:03"}, {"", ""}};
    for (String[] d : durations) {
      ContentItem item = item();
      item.duration = d[0];
      assertEquals(d[0], d[1], item.getDurationText());
    }
    Object[][] ages = {{3, "Today"}, {30, "1 day ago"}, {5 * 24, "5 days ago"}, {10 * 24, "1 week ago"},
        {20 * 24, "2 weeks ago"}, {40 * 24, "1 month ago"}, {100 * 24, "3 months ago"},
        {400 * 24, "1 year ago"}, {1000 * 24, "2 years ago"}};
    // An Instant alone has no calendar fields to print, so the formatter needs a zone; without it,
    // format throws.
    DateTimeFormatter api = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    for (Object[] a : ages) {
      ContentItem item = item();
      // Each date is made from Instant.now() at the check, so the ages hold whenever the test
      // runs.
      item.broadcastDate = api.format(Instant.now().minus(Duration.ofHours((Integer) a[0])));
      assertEquals(item.broadcastDate, a[1], item.getAgeText());
    }
    ContentItem undated = item();
    undated.broadcastDate = "yesterday";
    assertEquals("???", undated.getAgeText());
  }

  /** Rules: each tab keeps its own list; comments page in as they scroll. */
  @Test
  public void tabsSwitchBetweenTheirOwnListsAndCommentsPageAsTheyScroll() {
    // The roadster video is catalogue video n = 0, the only one given 45 comments; every other
    // video gets at most 8, so only this one needs several pages.
    AppRun run = openVideo("Autos & Vehicles", "Restoring a 1962 roadster: part one");
    View room = run.page();
    ListView list = run.list();
    room.findViewById(ViewIds.choiceTab1).performClick();
    run.expect(21, () -> list.getCount());
    // Each pass selects the last row, then idles the looper so the page that scroll asks for can
    // load before the next pass.
    for (int i = 0; i < 4; i++) {
      list.setSelection(list.getCount() - 1);
      run.idle();
    }
    assertEquals(46, list.getCount());
    room.findViewById(ViewIds.choiceTab0).performClick();
    run.expect(true, () -> list.getCount() == 10 && rows(run).get(0).contains("By Rail and Road Rambles"));
    assertEquals(View.VISIBLE, room.findViewById(ViewIds.choiceTab0Highlight).getVisibility());
    room.findViewById(ViewIds.choiceTab1).performClick();
    // The comments tab comes back with all 46 rows, not just the 21 of its first page.
    run.expect(46, () -> list.getCount());
    assertEquals(View.VISIBLE, room.findViewById(ViewIds.choiceTab1Highlight).getVisibility());
  }

  /** Rule: a tab switch moves the list's window over, pulled back to end at the new list's end. */
  @Test
  public void tabSwitchPullsTheWindowBackInsideTheNewList() {
    // Each delegate answers getTotal with 100 or 50 and logs each setWindow call as "total:
    // start+size". Every other call gets null, which Proxy only accepts for void or object return
    // types, so any other method with a primitive result that PageSwitcher calls on a delegate
    // would throw.
    final List<String> windows = new ArrayList<String>();
    PageSwitcher tabs = new PageSwitcher();
    for (final int total : new int[] {100, 50}) {
      tabs.addDelegate((PageController) Proxy.newProxyInstance(PageController.class.getClassLoader(),
          new Class<?>[] {PageController.class}, (proxy, method, args) -> {
            if (method.getName().equals("setWindow")) {
              windows.add(total + ": " + args[0] + "+" + args[1]);
            }
            return method.getName().equals("getTotal") ? total : null;
          }));
    }
    tabs.setWindow(45, 10);
    // 45 + 10 = 55 runs past the new total of 50, so the start is pulled back to 50 - 10 = 40.
    tabs.select(1);
    assertEquals(List.of("100: 45+10", "50: 40+10"), windows);
  }

  private static ContentItem item() {
    return (ContentItem) AppRun.component().getPlaybackController().components.getSearchProvider().findItem("PRG", "x");
  }

  /** Home, Categories, the category, then the video's row. */
  private static AppRun openVideo(String category, String title) {
    AppRun run = new AppRun();
    run.tap("Categories");
    run.tap(category);
    run.tap(title);
    run.expect(true, () -> texts(run.page()).contains("VIDEO") && !rows(run).isEmpty());
    return run;
  }

  /** The texts of each shown row of the current room's list, headers left out. */
  private static List<List<String>> rows(AppRun run) {
    ListView list = run.list();
    List<List<String>> rows = new ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) {
      // Child i sits at adapter position getFirstVisiblePosition() + i, so a header scrolled out
      // of view does not hide a data row.
      if (list.getFirstVisiblePosition() + i >= list.getHeaderViewsCount()) {
        rows.add(texts(list.getChildAt(i)));
      }
    }
    return rows;
  }
}
