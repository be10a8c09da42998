package net.valribex.zing;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.youtube.player.StandInYouTubePlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.valribex.zing.application.ApplicationComponent;
import net.valribex.zing.application.ZingPlayerApplication;
import net.valribex.zing.catalog.Catalog;
import net.valribex.zing.navigation.RoomPagerAdapter;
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
import org.robolectric.shadows.ShadowLooper;

/** Favourites, history, the play queue and their saved lists (jobs 7, 8, 9). */
@RunWith(ZingTestRunner.class)
public class ListsTest {

  private static final String RETRO = "Retro console repair guide";
  private static final String RACING = "Racing game tips for beginners";
  private static final String ARCADE = "The history of the arcade cabinet";

  private static ApplicationComponent component() {
    return ((ZingPlayerApplication) RuntimeEnvironment.getApplication()).getComponent();
  }

  private static View page(AppRun run) {
    ViewPager pager = (ViewPager) run.activity.findViewById(ViewIds.pager);
    return ((Fragment) ((RoomPagerAdapter) pager.getAdapter()).findPage(pager.getCurrentItem())).getView();
  }

  private static List<String> texts(View v) {
    List<String> out = new ArrayList<String>();
    if (v.getVisibility() == View.VISIBLE) {
      if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
      for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
    }
    return out;
  }

  /** The row showing a title; the first fetch of a run may take a few seconds. */
  private static View row(AppRun run, String title) {
    for (int tries = 0; tries < 10; tries++, idle(run)) {
      ListView list = (ListView) page(run).findViewById(android.R.id.list);
      for (int i = 0; i < list.getChildCount(); i++) {
        if (texts(list.getChildAt(i)).contains(title)) return list.getChildAt(i);
      }
    }
    throw new AssertionError(title + " not in " + texts(page(run)));
  }

  /** AppRun.idle, then the main looper's clock moves on so that throttled redraws (75 ms) run. */
  private static void idle(AppRun run) {
    run.idle();
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
  }

  private static void click(AppRun run, View v) {
    v.performClick();
    idle(run);
  }

  private static void home(AppRun run, String room) {
    click(run, run.activity.findViewById(ViewIds.navHomeButton));
    click(run, row(run, room));
  }

  /** Opens a row's context menu by its "more" button and picks an entry. */
  private static void menu(AppRun run, String title, String choice) {
    click(run, row(run, title).findViewById(ViewIds.moreMenuItemButton));
    ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    for (int i = 0; i < list.getCount(); i++) {
      if (list.getAdapter().getItem(i).toString().equals(choice)) list.performItemClick(list.getChildAt(i), i, i);
    }
    idle(run);
  }

  /** The titles of a room's rows, below its title box. */
  private static List<String> rows(AppRun run) {
    List<String> out = new ArrayList<String>();
    ListView list = (ListView) page(run).findViewById(android.R.id.list);
    for (int i = list.getHeaderViewsCount(); i < list.getChildCount(); i++) {
      out.add(((TextView) list.getChildAt(i).findViewById(ViewIds.titleText)).getText().toString());
    }
    return out;
  }

  private static String heading(AppRun run) {
    return ((TextView) page(run).findViewById(ViewIds.roomTitleText)).getText().toString();
  }

  @Test
  public void favouritesHoldVideosAndChannelsUpToFifty() {
    StringBuilder saved = new StringBuilder("{\"list\":[");
    for (int i = 0; i < 49; i++) {
      saved.append(i > 0 ? "," : "").append("{\"type\":\"FEATURE\",\"item\":{\"id_0\":\"PRG\",\"id_1\":\"Saved ")
          .append(i).append("\",\"id_6\":\"saved").append(i).append("\"}}");
    }
    component().getRequestManager().context.writeFile("FAV.cfg", saved.append("]}").toString());
    AppRun run = new AppRun();
    GalleryModel model = component().getPlayerController().player;
    home(run, "Categories");
    click(run, row(run, "Gaming"));
    click(run, row(run, RETRO));
    View star = page(run).findViewById(ViewIds.addToFavouriteButton);
    click(run, star);
    click(run, star);
    assertEquals(49, model.favourites.getCount());
    click(run, star);
    assertEquals(50, model.favourites.getCount());

    click(run, row(run, "Pixel Arcade bloopers"));
    click(run, page(run).findViewById(ViewIds.addToFavouriteButton));
    assertEquals("Favourites full", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    assertEquals(50, model.favourites.getCount());

    click(run, page(run).findViewById(ViewIds.authorTextView));
    click(run, page(run).findViewById(ViewIds.addToFavouriteButton));
    home(run, "Favourites");
    assertEquals(List.of(RETRO, "Saved 0"), rows(run).subList(0, 2));
    click(run, page(run).findViewById(ViewIds.choiceTab1));
    assertEquals(List.of("By: Pixel Arcade"), rows(run));
  }

  @Test
  public void historyListsPlayedVideosAndInfoOpensTheirRoom() {
    AppRun run = new AppRun();
    click(run, run.activity.findViewById(ViewIds.navInfoButton));
    assertEquals("HOME", heading(run));
    home(run, "Categories");
    click(run, row(run, "Gaming"));
    menu(run, RACING, "Play now");
    click(run, row(run, RETRO));
    click(run, page(run).findViewById(ViewIds.queueVideoButton));
    click(run, run.activity.findViewById(ViewIds.navHomeButton));
    click(run, run.activity.findViewById(ViewIds.navInfoButton));
    assertEquals(List.of("VIDEO", RETRO), texts(page(run)).subList(1, 3));

    // Without a room of the video's, Info opens History and the video from there; Home takes
    // that back.
    home(run, "Play queue");
    click(run, run.activity.findViewById(ViewIds.navInfoButton));
    assertEquals(List.of("VIDEO", RETRO), texts(page(run)).subList(1, 3));
    assertEquals("HISTORY", component().getStatusHolder().getSessionAt(1).getCategory());
    click(run, run.activity.findViewById(ViewIds.navHomeButton));
    assertEquals("PLAY QUEUE", heading(run));

    home(run, "History");
    assertEquals(List.of(RETRO, RACING), rows(run));
    // Delete mode from the options menu: the rows show delete buttons, which remove them.
    click(run, run.activity.findViewById(ViewIds.navMenuButton));
    PopupWindow options = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    click(run, ((ViewGroup) options.getContentView().findViewById(ViewIds.popupMenuContainer)).getChildAt(0));
    click(run, row(run, RACING).findViewById(ViewIds.deleteItemButton));
    assertEquals(List.of(RETRO), rows(run));
  }

  @Test
  public void queuedVideosPlayInTurn() {
    AppRun run = new AppRun();
    home(run, "Categories");
    click(run, row(run, "Gaming"));
    menu(run, RACING, "Add to queue");
    menu(run, ARCADE, "Add to queue");
    menu(run, RETRO, "Add to queue");
    home(run, "Play queue");
    TextView playing = (TextView) page(run).findViewById(ViewIds.currentlyPlayingDetails);
    assertEquals("Playing - " + RACING, playing.getText().toString());
    assertEquals(List.of(ARCADE, RETRO), rows(run));
    menu(run, RETRO, "Move to top");
    assertEquals(List.of(RETRO, ARCADE), rows(run));
    click(run, row(run, ARCADE).findViewById(ViewIds.deleteItemButton));
    assertEquals(List.of(RETRO), rows(run));

    StandInYouTubePlayer player = (StandInYouTubePlayer) component().getCache().player.youTubePlayer;
    player.endVideo();
    idle(run);
    assertEquals("Playing - " + RETRO, playing.getText().toString());
    assertEquals(List.of(), rows(run));
  }

  private static List<String> titles(Session list) {
    List<String> out = new ArrayList<String>();
    for (int i = 0; i < list.getCount(); i++) out.add(list.model.getItemAt(i).getUrl());
    return out;
  }

  @Test
  public void savedListsReadBackAfterRestart() throws Exception {
    AppRun run = new AppRun();
    PlaybackController playback = component().getPlayerController();
    GalleryModel model = playback.player;
    Catalog items = playback.components.getPlayerHelper();
    GalleryModel.addItem(model.favourites, items.findItem("PRG", "Video a"));
    GalleryModel.addItem(model.favourites, items.findItem("PRG", "Video b"));
    GalleryModel.addItem(model.cachedFavourites, items.findItem("CHN", "Channel c"));
    for (String title : new String[] {"Video d", "Video e", "Video f"}) playback.enqueue(items.findItem("PRG", title));
    List<List<String>> saved = List.of(List.of("Video b", "Video a"), List.of("Channel c"), List.of("Video d"), List.of("Video e", "Video f"));
    assertEquals(saved, List.of(titles(model.favourites), titles(model.cachedFavourites), titles(model.history), titles(model.queue)));

    run.controller.pause().stop().destroy();
    java.lang.reflect.Field field = ZingPlayerApplication.class.getDeclaredField("component");
    field.setAccessible(true);
    field.set(RuntimeEnvironment.getApplication(), null);
    new AppRun();
    model = component().getPlayerController().player;
    assertEquals(saved, List.of(titles(model.favourites), titles(model.cachedFavourites), titles(model.history), titles(model.queue)));
  }

  @Test
  public void movesStopAtTheEndsOfAList() {
    AppRun run = new AppRun();
    PlaybackController playback = component().getPlayerController();
    Catalog items = playback.components.getPlayerHelper();
    for (String title : new String[] {"Video c", "Video b", "Video a"}) playback.player.addToHistory(items.findItem("PRG", title));
    home(run, "History");
    menu(run, "Video a", "Move up");
    menu(run, "Video c", "Move down");
    assertEquals(List.of("Video a", "Video b", "Video c"), rows(run));
    menu(run, "Video c", "Move to top");
    assertEquals(List.of("Video c", "Video a", "Video b"), rows(run));
    menu(run, "Video a", "Move to bottom");
    assertEquals(List.of("Video c", "Video b", "Video a"), rows(run));
  }
}
