/*
 * Opens the app's smaller rooms (help, the web view, the BBC catalogue, plugin feeds and the test
 * lobby) and checks the package broadcast receiver. addToHome puts a chosen menu entry on the Home
 * session so a test can tap it. plug wires a PluginStandIn into the feed manager in place of a
 * bound plugin service. Tests reach rooms by tapping their text and leave them with Back, then
 * read results from the room's PageController or from the shown rows.
 */
package net.valribex.zing;

import static net.valribex.zing.AppRun.component;
import static net.valribex.zing.AppRun.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.List;

import net.valribex.plugin.PluginStandIn;
import net.valribex.zing.cache.PageController;
import net.valribex.zing.catalog.Screen;
import net.valribex.zing.feed.FeedRefresher;
import net.valribex.zing.feed.FeedSlot;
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
    run.tap("Help");
    assertTrue(run.fragment() instanceof HelpFragment);
    List<String> texts = texts(run.page());
    assertTrue(texts.toString(), texts.contains("HELP") && texts.contains("Zing-Player (version 1.0)"));
    run.click(run.page().findViewById(ViewIds.helpSearchIcon));
    assertTrue(run.fragment() instanceof SearchFragment);
  }

  @Test
  public void webRoomShowsItsPageAndBackStepsBackInItsHistory() {
    AppRun run = new AppRun();
    addToHome(run, "WEB", "Web", Screen.WEBVIEW);
    // Turns on the web feature before the Menu key opens the options menu.
    playback().components.webEnabled = true;
    run.key(KeyEvent.KEYCODE_MENU);
    run.menu("Web browser");
    assertTrue(run.fragment() instanceof WebViewFragment);
    WebView web = (WebView) ((ViewGroup) run.page()).getChildAt(0);
    assertEquals("http://www.google.com", shadowOf(web).getLastLoadedUrl());
    // the page loads, then a link on it (Robolectric's WebView keeps the history it is given)
    shadowOf(web).pushEntryToHistory("http://www.google.com");
    shadowOf(web).pushEntryToHistory("http://www.google.com/intl/en/about");
    // With two history entries, Back steps one page back inside the web room instead of leaving
    // it.
    run.key(KeyEvent.KEYCODE_BACK);
    assertEquals("http://www.google.com", web.getUrl());
    assertTrue(run.fragment() instanceof WebViewFragment);
    // The second Back returns to Home.
    run.key(KeyEvent.KEYCODE_BACK);
    assertTrue(texts(run.page()).contains("HOME"));
  }

  @Test
  public void bbcCategoryListsItsProgrammesAndPlayingOneHandsItsLinkToTheBbcPlayer() {
    AppRun run = new AppRun();
    addToHome(run, "BBB", "BBC iPlayer", Screen.LOBBY);
    run.tap("BBC iPlayer");
    assertTrue(texts(run.page()).containsAll(List.of("TV Highlights", "Most Popular TV", "Children's")));
    run.tap("TV Highlights");
    run.row("Harbour Lights: Episode 3");
    assertEquals(5, run.room().count());
    // Matched by pattern because the id part of the image name differs between programmes.
    assertTrue(run.room().getItemAt(0).getThumbnailUrl().matches("http://feeds.bbc.co.uk/iplayer/images/episode/b0\\w{6}_150_84.jpg"));
    run.click(run.row("Harbour Lights: Episode 3").findViewById(ViewIds.moreMenuItemButton));
    AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Play now", menu.getListView().getAdapter().getItem(0).toString());
    shadowOf(menu).clickOnItem(0);
    run.idle();
    Intent intent = shadowOf(run.activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    // The backreference requires the same programme id in the playlist URL and at the end of the
    // episode address.
    assertTrue(intent.getDataString(), intent.getDataString().matches(
        "bbcmediaplayer://play/\\?.*&playlisturl=http://www.bbc.co.uk/iplayer/playlist/(b0\\w{6})&.*/episode/\\1"));
  }

  @Test
  public void onePluginListsItsFeedsAndAFeedLoadsTheRowsOfItsXml() {
    AppRun run = new AppRun();
    // Each entry has personality FED, and each exhibtTtile becomes a row in the lobby, in the
    // order given.
    plug(new PluginStandIn("Kitchen plugin", "[{\"personality\":\"FED\",\"exhibtTtile\":\"Uploads\",\"exhibtFeed\":\"up\"},"
        + "{\"personality\":\"FED\",\"exhibtTtile\":\"Recipes\",\"exhibtFeed\":\"rec\"}]", KITCHEN));
    addToHome(run, "PI_CAT", "Plugin Browse", Screen.LOBBY);
    run.tap("Plugin Browse");
    assertEquals(List.of("Uploads", "Recipes"), run.rows());
    run.tap("Recipes");
    // Reaching this row means the Recipes feed has been parsed; it holds 10 items.
    run.row("How to bake sourdough bread at home");
    PageController feed = run.room();
    assertEquals(10, feed.count());
    assertEquals("How to bake sourdough bread at home", feed.getItemAt(0).getTitle());
    // the thumbnail from media:group, and the alternate link rather than the one before it
    assertTrue(feed.getItemAt(0).getThumbnailUrl().matches("http://i.ytimg.com/vi/[\\w-]+/default.jpg"));
    assertTrue(feed.getItemAt(0).getUrl().matches("http://www.youtube.com/watch\\?v=[\\w-]+"));
  }

  @Test
  public void severalPluginsGetAnEntryEachThatOpensTheirFeed() {
    AppRun run = new AppRun();
    plug(new PluginStandIn("Kitchen plugin", "[]", KITCHEN));
    plug(new PluginStandIn("Rail plugin", "[]", "http://localhost/plugin/Rail_and_Road_Rambles"));
    addToHome(run, "PI_CAT", "Plugin Browse", Screen.LOBBY);
    run.tap("Plugin Browse");
    // With two plugins the lobby lists the plugins themselves, in the order plug added them, each
    // as an LBY entry.
    assertEquals(List.of("Kitchen plugin", "Rail plugin"), run.rows());
    assertEquals("LBY", run.room().getItemAt(1).getKind());
    run.tap("Rail plugin");
    run.row("The slowest train in the mountains");
  }

  @Test
  public void packageBroadcastsReachTheReceiverOnlyWhileTheActivityRuns() {
    AppRun run = new AppRun();
    Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:net.valribex.plugin"));
    // The receiver registered while the activity runs logs once under the tag XXX for this
    // broadcast.
    RuntimeEnvironment.getApplication().sendBroadcast(added);
    run.idle();
    assertEquals(1, ShadowLog.getLogsForTag("XXX").size());
    // After pause, stop and destroy the application has no receiver left for the intent.
    run.controller.pause().stop().destroy();
    assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(added));
  }

  @Test
  public void testLobbyEntriesOpenARoomOfTheirType() {
    AppRun run = new AppRun();
    addToHome(run, "TURING", "Test lobby", Screen.LOBBY);
    run.tap("Test lobby");
    // X GALLERY appears twice; only the first four kinds are opened below.
    assertEquals(List.of("A LOBBY", "B LOBBY", "C GALLERY", "D ENQUIRY", "E FEATURE", "F ENQUIRY",
        "G GALLERY", "X GALLERY", "X GALLERY"), run.rows());
    Class<?>[] rooms = {LobbyFragment.class, GalleryFragment.class, SearchFragment.class, FeatureFragment.class};
    String[] entries = {"A LOBBY", "C GALLERY", "D ENQUIRY", "E FEATURE"};
    for (int i = 0; i < entries.length; i++) {
      run.tap(entries[i]);
      // The message names the entry, so a failure shows which tap opened the wrong fragment.
      assertEquals(entries[i], rooms[i], run.fragment().getClass());
      assertTrue(texts(run.page()).contains(entries[i]));
      run.key(KeyEvent.KEYCODE_BACK);
    }
  }

  private static PlaybackController playback() {
    return component().getPlaybackController();
  }

  /** Hands a plugin to the feed manager, as binding the plugin app's service would. */
  private static void plug(PluginStandIn plugin) {
    FeedSlot slot = new FeedSlot();
    slot.feed = new FeedRefresher(playback().app);
    slot.feed.service = plugin;
    slot.feed.source = playback();
    playback().components.feedManager.entries.add(slot);
  }

  /** Adds a Home entry of the given menu type, as the Home feed adds its own. */
  private static void addToHome(AppRun run, String type, String text, Screen screen) {
    PlaybackController pc = playback();
    // The entry is looked up by type and text and attached with its screen. refreshSelection and
    // the idle let it show as a row before the test taps it.
    pc.playlistManager.getSessionAt(0).getDataView().attach(pc.components.getMainMenuProvider().findItem(type, text), screen);
    pc.playlistManager.refreshSelection();
    run.idle();
  }
}
