package net.valribex.zing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.valribex.plugin.PluginStandIn;
import net.valribex.zing.application.ZingPlayerApplication;
import net.valribex.zing.cache.PageController;
import net.valribex.zing.catalog.Screen;
import net.valribex.zing.feed.FeedRefresher;
import net.valribex.zing.feed.FeedSlot;
import net.valribex.zing.navigation.RoomPagerAdapter;
import net.valribex.zing.pages.FeatureFragment;
import net.valribex.zing.pages.GalleryFragment;
import net.valribex.zing.pages.HelpFragment;
import net.valribex.zing.pages.LobbyFragment;
import net.valribex.zing.pages.SearchFragment;
import net.valribex.zing.pages.WebViewFragment;
import net.valribex.zing.player.PlaybackController;
import net.valribex.zing.res.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Help, the web room, the BBC catalogue, plugin feeds and the test lobby. */
@RunWith(ZingTestRunner.class)
public class SideRoomsTest {

  private static final String KITCHEN = "http://localhost/plugin/Kitchen_Corner";

  @Test
  public void helpShowsTheVersionAndItsSearchIconOpensSearch() {
    AppRun run = new AppRun();
    tap(run, "Help");
    assertTrue(page(run) instanceof HelpFragment);
    List<String> texts = pageTexts(run);
    assertTrue(texts.toString(), texts.contains("HELP") && texts.contains("Zing-Player (version 1.0)"));
    page(run).getView().findViewById(ViewIds.helpSearchIcon).performClick();
    run.idle();
    assertTrue(page(run) instanceof SearchFragment);
  }

  @Test
  public void webRoomShowsItsPageAndBackStepsBackInItsHistory() {
    AppRun run = new AppRun();
    addToHome(run, "WEB", "Web", Screen.WEBVIEW);
    playback().components.webEnabled = true;
    key(run, KeyEvent.KEYCODE_MENU);
    View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    ((View) find(menu, "Web browser").getParent()).performClick();
    run.idle();
    assertTrue(page(run) instanceof WebViewFragment);
    WebView web = (WebView) ((ViewGroup) page(run).getView()).getChildAt(0);
    assertEquals("http://www.google.com", shadowOf(web).getLastLoadedUrl());
    // the page loads, then a link on it (Robolectric's WebView keeps the history it is given)
    shadowOf(web).pushEntryToHistory("http://www.google.com");
    shadowOf(web).pushEntryToHistory("http://www.google.com/intl/en/about");
    key(run, KeyEvent.KEYCODE_BACK);
    assertEquals("http://www.google.com", web.getUrl());
    assertTrue(page(run) instanceof WebViewFragment);
    key(run, KeyEvent.KEYCODE_BACK);
    assertTrue(pageTexts(run).contains("HOME"));
  }

  @Test
  public void bbcCategoryListsItsProgrammesAndPlayingOneHandsItsLinkToTheBbcPlayer() {
    AppRun run = new AppRun();
    addToHome(run, "BBB", "BBC iPlayer", Screen.LOBBY);
    tap(run, "BBC iPlayer");
    assertTrue(pageTexts(run).containsAll(List.of("TV Highlights", "Most Popular TV", "Children's")));
    tap(run, "TV Highlights");
    shows(run, "Harbour Lights: Episode 3");
    assertEquals(5, room(run).count());
    assertTrue(room(run).getItemAt(0).getAuthor().matches("http://feeds.bbc.co.uk/iplayer/images/episode/b0\\w{6}_150_84.jpg"));
    View row = row(find(page(run).getView(), "Harbour Lights: Episode 3"));
    row.findViewById(ViewIds.moreMenuItemButton).performClick();
    run.idle();
    AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Play now", menu.getListView().getAdapter().getItem(0).toString());
    shadowOf(menu).clickOnItem(0);
    run.idle();
    Intent intent = shadowOf(run.activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    assertTrue(intent.getDataString(), intent.getDataString().matches(
        "bbcmediaplayer://play/\\?.*&playlisturl=http://www.bbc.co.uk/iplayer/playlist/(b0\\w{6})&.*/episode/\\1"));
  }

  @Test
  public void onePluginListsItsFeedsAndAFeedLoadsTheRowsOfItsXml() {
    AppRun run = new AppRun();
    plug(new PluginStandIn("Kitchen plugin", "[{\"personality\":\"FED\",\"exhibtTtile\":\"Uploads\",\"exhibtFeed\":\"up\"},"
        + "{\"personality\":\"FED\",\"exhibtTtile\":\"Recipes\",\"exhibtFeed\":\"rec\"}]", KITCHEN));
    addToHome(run, "PI_CAT", "Plugin Browse", Screen.LOBBY);
    tap(run, "Plugin Browse");
    assertEquals(List.of("Uploads", "Recipes"), rows(run));
    tap(run, "Recipes");
    shows(run, "How to bake sourdough bread at home");
    PageController feed = room(run);
    assertEquals(10, feed.count());
    assertEquals("How to bake sourdough bread at home", feed.getItemAt(0).getUrl());
    // the thumbnail from media:group, and the alternate link rather than the one before it
    assertTrue(feed.getItemAt(0).getAuthor().matches("http://i.ytimg.com/vi/[\\w-]+/default.jpg"));
    assertTrue(feed.getItemAt(0).getDescription().matches("http://www.youtube.com/watch\\?v=[\\w-]+"));
  }

  @Test
  public void severalPluginsGetAnEntryEachThatOpensTheirFeed() {
    AppRun run = new AppRun();
    plug(new PluginStandIn("Kitchen plugin", "[]", KITCHEN));
    plug(new PluginStandIn("Rail plugin", "[]", "http://localhost/plugin/Rail_and_Road_Rambles"));
    addToHome(run, "PI_CAT", "Plugin Browse", Screen.LOBBY);
    tap(run, "Plugin Browse");
    assertEquals(List.of("Kitchen plugin", "Rail plugin"), rows(run));
    assertEquals("LBY", room(run).getItemAt(1).getTitle());
    tap(run, "Rail plugin");
    shows(run, "The slowest train in the mountains");
  }

  @Test
  public void packageBroadcastsReachTheReceiverOnlyWhileTheActivityRuns() {
    AppRun run = new AppRun();
    Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:net.valribex.plugin"));
    RuntimeEnvironment.getApplication().sendBroadcast(added);
    run.idle();
    assertEquals(1, ShadowLog.getLogsForTag("XXX").size());
    run.controller.pause().stop().destroy();
    assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(added));
  }

  @Test
  public void testLobbyEntriesOpenARoomOfTheirType() {
    AppRun run = new AppRun();
    addToHome(run, "TURING", "Test lobby", Screen.LOBBY);
    tap(run, "Test lobby");
    assertEquals(List.of("A LOBBY", "B LOBBY", "C GALLERY", "D ENQUIRY", "E FEATURE", "F ENQUIRY",
        "G GALLERY", "X GALLERY", "X GALLERY"), rows(run));
    Class<?>[] rooms = {LobbyFragment.class, GalleryFragment.class, SearchFragment.class, FeatureFragment.class};
    String[] entries = {"A LOBBY", "C GALLERY", "D ENQUIRY", "E FEATURE"};
    for (int i = 0; i < entries.length; i++) {
      tap(run, entries[i]);
      assertEquals(entries[i], rooms[i], page(run).getClass());
      assertTrue(pageTexts(run).contains(entries[i]));
      key(run, KeyEvent.KEYCODE_BACK);
    }
  }

  private static PlaybackController playback() {
    return ((ZingPlayerApplication) RuntimeEnvironment.getApplication()).getComponent().getPlayerController();
  }

  /** Hands a plugin to the feed manager, as binding the plugin app's service would. */
  private static void plug(PluginStandIn plugin) {
    FeedSlot slot = new FeedSlot();
    slot.feed = new FeedRefresher(playback().app);
    slot.feed.store = plugin;
    slot.feed.source = playback();
    playback().components.tracker.entries.add(slot);
  }

  /** Adds a Home entry of the given menu type, as the Home feed adds its own. */
  private static void addToHome(AppRun run, String type, String text, Screen screen) {
    PlaybackController pc = playback();
    pc.queues.getSessionAt(0).getDataView().attach(pc.components.getViewHelper().findItem(type, text), screen);
    pc.queues.refreshSelection();
    run.idle();
  }

  private static void key(AppRun run, int code) {
    run.activity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
    run.activity.onKeyUp(code, new KeyEvent(KeyEvent.ACTION_UP, code));
    run.idle();
  }

  private static Fragment page(AppRun run) {
    ViewPager pager = run.activity.findViewById(R.id.pager);
    return (Fragment) ((RoomPagerAdapter) pager.getAdapter()).findPage(pager.getCurrentItem());
  }

  private static PageController room(AppRun run) {
    return playback().queues.getSessionAt(((ViewPager) run.activity.findViewById(R.id.pager)).getCurrentItem());
  }

  private static void tap(AppRun run, String text) {
    row(find(page(run).getView(), text)).performClick();
    run.idle();
  }

  /** Waits up to 10 s for the current room to show the text (a fetch may take its time). */
  private static void shows(AppRun run, String text) {
    for (int i = 0; i < 10 && find(page(run).getView(), text) == null; i++) {
      run.idle();
    }
    assertTrue(text + " in " + pageTexts(run), find(page(run).getView(), text) != null);
  }

  private static View row(View v) {
    while (!(v.getParent() instanceof ListView)) {
      v = (View) v.getParent();
    }
    return v;
  }

  /** The titles of the list rows that the current room shows. */
  private static List<String> rows(AppRun run) {
    List<String> out = new ArrayList<String>();
    ListView list = page(run).getView().findViewById(android.R.id.list);
    for (int i = list.getHeaderViewsCount(); i < list.getChildCount(); i++) {
      out.add(((TextView) list.getChildAt(i).findViewById(ViewIds.titleText)).getText().toString());
    }
    return out;
  }

  private static List<String> pageTexts(AppRun run) {
    return texts(page(run).getView(), new ArrayList<String>());
  }

  private static List<String> texts(View v, List<String> out) {
    if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
      out.add(((TextView) v).getText().toString());
    }
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      texts(((ViewGroup) v).getChildAt(i), out);
    }
    return out;
  }

  private static View find(View v, String text) {
    if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
      return v;
    }
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      View found = find(((ViewGroup) v).getChildAt(i), text);
      if (found != null) {
        return found;
      }
    }
    return null;
  }
}
