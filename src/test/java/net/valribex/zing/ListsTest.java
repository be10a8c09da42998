/*
 * Drives the app through the lists kept for the user: favourites, history and the play queue. Each
 * test starts an AppRun, moves through rooms by taps, row menus and the navigation buttons, then
 * checks either the rows on screen or the lists held in GalleryModel. One test writes a saved
 * favourites file before the app starts. Another ends the activity and clears the application's
 * component so that a second start must read every list back.
 */
package net.valribex.zing;

import static net.valribex.zing.AppRun.component;
import static net.valribex.zing.AppRun.popup;
import static net.valribex.zing.AppRun.texts;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.youtube.player.StandInYouTubePlayer;

import java.util.ArrayList;
import java.util.List;

import net.valribex.zing.application.ZingPlayerApplication;
import net.valribex.zing.catalog.Catalog;
import net.valribex.zing.player.PlaybackController;
import net.valribex.zing.player.Session;
import net.valribex.zing.res.ViewIds;
import net.valribex.zing.settings.GalleryModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Favourites, history, the play queue and their saved lists (jobs 7, 8, 9). */
@RunWith(ZingTestRunner.class)
public class ListsTest {

  /**
   * The rows are found by these exact texts, all expected in the Gaming category's list.
   */
  private static final String RETRO = "Retro console repair guide";
  private static final String RACING = "Racing game tips for beginners";
  private static final String ARCADE = "The history of the arcade cabinet";

  /**
   * Goes back to the home room first, since entries such as "Categories" are tapped there.
   */
  private static void home(AppRun run, String room) {
    run.click(run.activity.findViewById(ViewIds.navHomeButton));
    run.tap(room);
  }

  /** Opens a row's context menu by its "more" button and picks an entry. */
  private static void menu(AppRun run, String title, String choice) {
    // The row's button opens a dialog rather than the long-press context menu; its entries are
    // matched by their text and every match is clicked.
    run.click(run.row(title).findViewById(ViewIds.moreMenuItemButton));
    ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    for (int i = 0; i < list.getCount(); i++) {
      if (list.getAdapter().getItem(i).toString().equals(choice)) list.performItemClick(list.getChildAt(i), i, i);
    }
    run.idle();
  }

  private static String heading(AppRun run) {
    return ((TextView) run.page().findViewById(ViewIds.roomTitleText)).getText().toString();
  }

  @Test
  public void favouritesHoldVideosAndChannelsUpToFifty() {
    // Forty-nine saved favourites, shown as "Saved 0" to "Saved 48", so that one more reaches the
    // limit of fifty.
    StringBuilder saved = new StringBuilder("{\"list\":[");
    for (int i = 0; i < 49; i++) {
      saved.append(i > 0 ? "," : "").append("{\"type\":\"FEATURE\",\"item\":{\"id_0\":\"PRG\",\"id_1\":\"Saved ")
          .append(i).append("\",\"id_6\":\"saved").append(i).append("\"}}");
    }
    // Written before AppRun, so the app finds it when it starts.
    component().getRequestContext().fileStore.writeFile("FAV.cfg", saved.append("]}").toString());
    AppRun run = new AppRun();
    GalleryModel model = component().getPlaybackController().galleryModel;
    home(run, "Categories");
    run.tap("Gaming");
    run.tap(RETRO);
    // The star toggles: the first click adds RETRO (50), the second removes it (49), the third
    // adds it back (50).
    View star = run.page().findViewById(ViewIds.addToFavouriteButton);
    run.click(star);
    run.click(star);
    assertEquals(49, model.favourites.getCount());
    run.click(star);
    assertEquals(50, model.favourites.getCount());

    // With fifty held, one more video opens the "Favourites full" dialog and the count stays at
    // fifty.
    run.tap("Pixel Arcade bloopers");
    run.click(run.page().findViewById(ViewIds.addToFavouriteButton));
    assertEquals("Favourites full", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    assertEquals(50, model.favourites.getCount());

    // The author link opens the channel's room; its star is not stopped by the limit, and the
    // channel shows in the second tab.
    run.click(run.page().findViewById(ViewIds.authorTextView));
    run.click(run.page().findViewById(ViewIds.addToFavouriteButton));
    home(run, "Favourites");
    // Newest first: RETRO, added last, comes before the saved entries.
    assertEquals(List.of(RETRO, "Saved 0"), run.rows().subList(0, 2));
    run.click(run.page().findViewById(ViewIds.choiceTab1));
    assertEquals(List.of("By: Pixel Arcade"), run.rows());
  }

  @Test
  public void historyListsPlayedVideosAndInfoOpensTheirRoom() {
    AppRun run = new AppRun();
    // With nothing played yet, Info stays on the home room.
    run.click(run.activity.findViewById(ViewIds.navInfoButton));
    assertEquals("HOME", heading(run));
    home(run, "Categories");
    run.tap("Gaming");
    // RACING plays first; RETRO then opens its room, whose button puts it in the queue.
    menu(run, RACING, "Play now");
    run.tap(RETRO);
    run.click(run.page().findViewById(ViewIds.queueVideoButton));
    run.click(run.activity.findViewById(ViewIds.navHomeButton));
    run.click(run.activity.findViewById(ViewIds.navInfoButton));
    assertEquals(List.of("VIDEO", RETRO), texts(run.page()).subList(1, 3));

    // Without a room of the video's, Info opens History and the video from there; Home takes
    // that back.
    home(run, "Play queue");
    run.click(run.activity.findViewById(ViewIds.navInfoButton));
    assertEquals(List.of("VIDEO", RETRO), texts(run.page()).subList(1, 3));
    // History sits at index 1, right after the home room.
    assertEquals("HISTORY", component().getPlaylistManager().getSessionAt(1).getCategory());
    run.click(run.activity.findViewById(ViewIds.navHomeButton));
    assertEquals("PLAY QUEUE", heading(run));

    home(run, "History");
    // Newest first, so RETRO leads RACING.
    assertEquals(List.of(RETRO, RACING), run.rows());
    // Delete mode from the options menu: the rows show delete buttons, which remove them.
    run.click(run.activity.findViewById(ViewIds.navMenuButton));
    run.click(((ViewGroup) popup().getContentView().findViewById(ViewIds.popupMenuContainer)).getChildAt(0));
    run.click(run.row(RACING).findViewById(ViewIds.deleteItemButton));
    assertEquals(List.of(RETRO), run.rows());
  }

  @Test
  public void queuedVideosPlayInTurn() {
    AppRun run = new AppRun();
    home(run, "Categories");
    run.tap("Gaming");
    menu(run, RACING, "Add to queue");
    menu(run, ARCADE, "Add to queue");
    menu(run, RETRO, "Add to queue");
    home(run, "Play queue");
    // Queuing while nothing plays starts the first video at once, so RACING plays and only the
    // other two stay listed.
    TextView playing = (TextView) run.page().findViewById(ViewIds.currentlyPlayingDetails);
    assertEquals("Playing - " + RACING, playing.getText().toString());
    assertEquals(List.of(ARCADE, RETRO), run.rows());
    menu(run, RETRO, "Move to top");
    assertEquals(List.of(RETRO, ARCADE), run.rows());
    run.click(run.row(ARCADE).findViewById(ViewIds.deleteItemButton));
    assertEquals(List.of(RETRO), run.rows());

    // Ending the current video moves the queue on: RETRO plays and the queue is left empty.
    StandInYouTubePlayer player = (StandInYouTubePlayer) component().getPlayerHolder().player.youTubePlayer;
    player.endVideo();
    run.idle();
    assertEquals("Playing - " + RETRO, playing.getText().toString());
    assertEquals(List.of(), run.rows());
  }

  /**
   * Titles in the order the list's model holds them.
   */
  private static List<String> titles(Session list) {
    List<String> out = new ArrayList<String>();
    for (int i = 0; i < list.getCount(); i++) out.add(list.model.getItemAt(i).getTitle());
    return out;
  }

  @Test
  public void savedListsReadBackAfterRestart() throws Exception {
    AppRun run = new AppRun();
    PlaybackController playback = component().getPlaybackController();
    GalleryModel model = playback.galleryModel;
    Catalog items = playback.components.getSearchProvider();
    // Each toggle adds an item that is absent; the asserted order shows the newest first, "Video
    // b" before "Video a".
    GalleryModel.toggleItem(model.favourites, items.findItem("PRG", "Video a"));
    GalleryModel.toggleItem(model.favourites, items.findItem("PRG", "Video b"));
    GalleryModel.toggleItem(model.cachedFavourites, items.findItem("CHN", "Channel c"));
    // The first enqueued video plays at once and goes to history ("Video d"); the other two wait
    // in the queue.
    for (String title : new String[] {"Video d", "Video e", "Video f"}) playback.enqueue(items.findItem("PRG", title));
    List<List<String>> saved = List.of(List.of("Video b", "Video a"), List.of("Channel c"), List.of("Video d"), List.of("Video e", "Video f"));
    assertEquals(saved, List.of(titles(model.favourites), titles(model.cachedFavourites), titles(model.history), titles(model.queue)));

    // The activity is paused, stopped and destroyed, then the private component field is cleared
    // by reflection, so the next AppRun builds a new component that must read the lists back.
    run.controller.pause().stop().destroy();
    java.lang.reflect.Field field = ZingPlayerApplication.class.getDeclaredField("component");
    field.setAccessible(true);
    field.set(RuntimeEnvironment.getApplication(), null);
    new AppRun();
    model = component().getPlaybackController().galleryModel;
    assertEquals(saved, List.of(titles(model.favourites), titles(model.cachedFavourites), titles(model.history), titles(model.queue)));
  }

  @Test
  public void movesStopAtTheEndsOfAList() {
    AppRun run = new AppRun();
    PlaybackController playback = component().getPlaybackController();
    Catalog items = playback.components.getSearchProvider();
    // Added c, b, a, so with the newest first the rows read a, b, c.
    for (String title : new String[] {"Video c", "Video b", "Video a"}) playback.galleryModel.addToHistory(items.findItem("PRG", title));
    home(run, "History");
    // Moving the first row up and the last row down change nothing, which the next check shows.
    menu(run, "Video a", "Move up");
    menu(run, "Video c", "Move down");
    assertEquals(List.of("Video a", "Video b", "Video c"), run.rows());
    // moveTo(position, -position) takes "Video c" from 2 by an offset of -2 to 0: c, a, b.
    menu(run, "Video c", "Move to top");
    assertEquals(List.of("Video c", "Video a", "Video b"), run.rows());
    // moveTo(position, count()) takes "Video a" from 1 by an offset of 3, past the end, so it
    // lands last: c, b, a.
    menu(run, "Video a", "Move to bottom");
    assertEquals(List.of("Video c", "Video b", "Video a"), run.rows());
  }
}
