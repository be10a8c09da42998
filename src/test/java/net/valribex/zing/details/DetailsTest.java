package net.valribex.zing.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import net.valribex.zing.AppRun;
import net.valribex.zing.R;
import net.valribex.zing.ZingTestRunner;
import net.valribex.zing.application.ZingPlayerApplication;
import net.valribex.zing.content.ContentItem;
import net.valribex.zing.navigation.RoomPagerAdapter;
import net.valribex.zing.res.DrawableIds;
import net.valribex.zing.res.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 5 and 6: a video's room with its related videos and comments, and the channel room. */
@RunWith(ZingTestRunner.class)
public class DetailsTest {

  @Test
  public void videoRoomShowsTheHeaderOverRelatedVideosAndComments() {
    AppRun run = openVideo("Education", "Why is the sky blue? A short lesson");
    View room = page(run);
    List<String> texts = texts(room);
    int at = texts.indexOf("12:19");
    assertEquals(texts.toString(), List.of("12:19", "97333 views so far", "1 month ago", "By", "Star Lab"),
        texts.subList(at, at + 5));
    assertTrue(texts.contains("Why is the sky blue? A short lesson. Science and technology explained with"
        + " things you have at home. Episode 3 of the Star Lab series. New videos every week."));
    assertEquals(120, ((ImageView) room.findViewById(ViewIds.thumbnailImage)).getDrawable().getIntrinsicWidth());
    assertEquals("The maths of music: a short lesson", rows(run).get(0).get(1));

    TextView description = (TextView) room.findViewById(ViewIds.videoDescriptionTextView);
    room.findViewById(ViewIds.moreDescriptionButton).performClick();
    assertEquals(Integer.MAX_VALUE, description.getMaxLines());
    room.findViewById(ViewIds.moreDescriptionButton).performClick();
    assertEquals(2, description.getMaxLines());
    room.findViewById(ViewIds.addToFavouriteButton).performClick();
    ImageView star = (ImageView) room.findViewById(ViewIds.addToFavouriteButton);
    assertEquals(DrawableIds.icon_star_selected, Shadows.shadowOf(star.getDrawable()).getCreatedFromResId());

    room.findViewById(ViewIds.choiceTab1).performClick();
    until(() -> !rows(run).isEmpty() && rows(run).get(0).get(0).startsWith("By"));
    assertEquals(List.of("By Grandad Bill", "5 days ago", "Great video! My kids loved it too."), rows(run).get(0));
    assertEquals(View.VISIBLE, room.findViewById(ViewIds.choiceTab1Highlight).getVisibility());
    assertEquals(View.GONE, room.findViewById(ViewIds.choiceTab0Highlight).getVisibility());
  }

  @Test
  public void authorOpensTheChannelRoomWithItsUploadsInTheChosenOrder() {
    AppRun run = openVideo("Education", "Why is the sky blue? A short lesson");
    page(run).findViewById(ViewIds.authorTextView).performClick();
    until(() -> texts(page(run)).contains("CHANNEL") && !rows(run).isEmpty());
    View room = page(run);
    List<String> texts = texts(room);
    assertTrue(texts.toString(), texts.containsAll(List.of("By Star Lab",
        "Science and technology explained with things you have at home.", "by date")));
    until(() -> ((ImageView) room.findViewById(ViewIds.thumbnailImage)).getDrawable().getIntrinsicWidth() == 88);
    assertEquals("Volcanoes explained in ten minutes", rows(run).get(0).get(1));

    ((Spinner) room.findViewById(ViewIds.channelUploadsSpinner)).setSelection(1, false);
    until(() -> "Building a tiny weather station".equals(rows(run).get(0).get(1)));
    assertEquals("8005600 views", rows(run).get(0).get(3));
  }

  /** Rules: the duration text from seconds, and the age text from the upload date. */
  @Test
  public void durationAndAgeTexts() {
    String[][] durations = {{"45", "0:45"}, {"739", "12:19"}, {"3723", "1:02:03"}, {"", ""}};
    for (String[] d : durations) {
      ContentItem item = item();
      item.duration = d[0];
      assertEquals(d[0], d[1], item.getSubtitle());
    }
    Object[][] ages = {{3, "Today"}, {30, "1 day ago"}, {5 * 24, "5 days ago"}, {10 * 24, "1 week ago"},
        {20 * 24, "2 weeks ago"}, {40 * 24, "1 month ago"}, {100 * 24, "3 months ago"},
        {400 * 24, "1 year ago"}, {1000 * 24, "2 years ago"}};
    DateTimeFormatter api = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    for (Object[] a : ages) {
      ContentItem item = item();
      item.broadcastDate = api.format(Instant.now().minus(Duration.ofHours((Integer) a[0])));
      assertEquals(item.broadcastDate, a[1], item.getPath());
    }
    ContentItem undated = item();
    undated.broadcastDate = "yesterday";
    assertEquals("???", undated.getPath());
  }

  /** Rules: each tab keeps its own list; comments page in as they scroll. */
  @Test
  public void tabsSwitchBetweenTheirOwnListsAndCommentsPageAsTheyScroll() {
    AppRun run = openVideo("Autos & Vehicles", "Restoring a 1962 roadster: part one");
    View room = page(run);
    ListView list = (ListView) room.findViewById(android.R.id.list);
    room.findViewById(ViewIds.choiceTab1).performClick();
    until(() -> list.getCount() == 21);
    for (int i = 0; i < 4; i++) {
      list.setSelection(list.getCount() - 1);
      idle();
    }
    assertEquals(46, list.getCount());
    room.findViewById(ViewIds.choiceTab0).performClick();
    until(() -> list.getCount() == 10 && rows(run).get(0).contains("By Rail and Road Rambles"));
    assertEquals(View.VISIBLE, room.findViewById(ViewIds.choiceTab0Highlight).getVisibility());
    room.findViewById(ViewIds.choiceTab1).performClick();
    until(() -> list.getCount() == 46);
    assertEquals(View.VISIBLE, room.findViewById(ViewIds.choiceTab1Highlight).getVisibility());
  }

  private static ContentItem item() {
    ZingPlayerApplication app = (ZingPlayerApplication) RuntimeEnvironment.getApplication();
    return (ContentItem) app.getComponent().getPlayerController().components.getPlayerHelper().findItem("PRG", "x");
  }

  /** Home, Categories, the category, then the video's row. */
  private static AppRun openVideo(String category, String title) {
    AppRun run = new AppRun();
    clickRow(run, "Categories");
    clickRow(run, category);
    clickRow(run, title);
    until(() -> texts(page(run)).contains("VIDEO") && !rows(run).isEmpty());
    return run;
  }

  private static void clickRow(AppRun run, String text) {
    until(() -> !rows(run).isEmpty());
    ListView list = (ListView) page(run).findViewById(android.R.id.list);
    for (int i = 0; i < list.getChildCount(); i++) {
      if (texts(list.getChildAt(i)).contains(text)) {
        list.getChildAt(i).performClick();
        idle();
        return;
      }
    }
    assertTrue("no row " + text, list.getLastVisiblePosition() < list.getCount() - 1);
    list.setSelection(list.getLastVisiblePosition());
    idle();
    clickRow(run, text);
  }

  /** The current room's page. */
  private static View page(AppRun run) {
    ViewPager pager = (ViewPager) run.activity.findViewById(R.id.pager);
    return ((Fragment) ((RoomPagerAdapter) pager.getAdapter()).findPage(pager.getCurrentItem())).getView();
  }

  /** The texts of each shown row of the current room's list, headers left out. */
  private static List<List<String>> rows(AppRun run) {
    ListView list = (ListView) page(run).findViewById(android.R.id.list);
    List<List<String>> rows = new ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) {
      if (list.getFirstVisiblePosition() + i >= list.getHeaderViewsCount()) {
        rows.add(texts(list.getChildAt(i)));
      }
    }
    return rows;
  }

  private static List<String> texts(View v) {
    List<String> out = new ArrayList<>();
    if (v.getVisibility() == View.VISIBLE && v instanceof TextView && ((TextView) v).length() > 0) {
      out.add(((TextView) v).getText().toString());
    }
    if (v.getVisibility() == View.VISIBLE && v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        out.addAll(texts(((ViewGroup) v).getChildAt(i)));
      }
    }
    return out;
  }

  /** Like AppRun.idle, but lets the main looper's clock move on, so delayed redraws run too. */
  private static void idle() {
    for (int i = 0; i < 20; i++) {
      ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
      try {
        Thread.sleep(25);
      } catch (InterruptedException e) {
        return;
      }
    }
  }

  private static void until(BooleanSupplier done) {
    for (int i = 0; i < 20 && !done.getAsBoolean(); i++) {
      idle();
    }
    assertTrue(done.getAsBoolean());
  }
}
