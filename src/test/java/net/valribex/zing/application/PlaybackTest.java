package net.valribex.zing.application;

import static net.valribex.zing.AppRun.component;
import static net.valribex.zing.AppRun.popup;
import static net.valribex.zing.AppRun.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.google.android.youtube.player.StandInYouTubePlayer;

import net.valribex.zing.AppRun;
import net.valribex.zing.ZingTestRunner;
import net.valribex.zing.painters.VideoItem;
import net.valribex.zing.res.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Playback, full screen, links from other apps, the options menu, Back and the status line. */
@RunWith(ZingTestRunner.class)
public class PlaybackTest {

  private static final String VIDEO = "Restoring a 1962 roadster: part two";
  private static final String PARROT = "Playing - Parrot learns to say hello";
  private static final String OTHER = "Electric bus test drive through the city";
  /**
   * Set by openVideo or by the test itself before any helper that uses them.
   */
  private AppRun run;
  private EntranceActivity activity;

  @Test
  public void playButtonPlaysWithTheHeadingFollowingThePlayer() {
    openVideo();
    run.tap("Play");
    assertEquals("Playing - " + VIDEO, ShadowToast.getTextOfLatestToast());
    activity.findViewById(ViewIds.navQueueButton).performClick();
    // The queue button switches to the room showing the playing heading, and pausing the player
    // turns it to Paused.
    assertEquals("Playing - " + VIDEO, text(ViewIds.currentlyPlayingDetails));
    player().pause();
    assertEquals("Paused - " + VIDEO, text(ViewIds.currentlyPlayingDetails));
    run.key(KeyEvent.KEYCODE_BACK);
    run.tap("History");
    // The played video is then listed under History.
    run.row(VIDEO);
  }

  @Test
  public void playAsksFirstWhenCurrentOrQueued() {
    openVideo();
    run.tap("Play");
    int toasts = shownToasts();
    run.tap("Play");
    // Playing the current video again asks first. No shows no toast; Yes plays it again and shows
    // one more.
    answer("Already playing", DialogInterface.BUTTON_NEGATIVE);
    assertEquals(toasts, shownToasts());
    run.tap("Play");
    answer("Already playing", DialogInterface.BUTTON_POSITIVE);
    assertEquals(toasts + 1, shownToasts());
    run.key(KeyEvent.KEYCODE_BACK);
    run.row(OTHER).performLongClick();
    // Item 1 of the long-press menu queues the video.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
    assertEquals("Queued - " + OTHER, ShadowToast.getTextOfLatestToast());
    run.tap(OTHER);
    run.tap("Play");
    // Playing a queued video asks with Already queued, and Yes plays it.
    answer("Already queued", DialogInterface.BUTTON_POSITIVE);
    assertEquals("Playing - " + OTHER, ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void fullScreenByButtonOrRotationAndBackLeavesIt() {
    openVideo();
    run.tap("Play");
    activity.findViewById(ViewIds.fullScreenButton).performClick();
    // The button only asks for sensor landscape; the turn itself is made by rotate.
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
    rotate("+land");
    // The landscape configuration hides the pager.
    assertEquals(View.GONE, activity.findViewById(ViewIds.pager).getVisibility());
    run.key(KeyEvent.KEYCODE_BACK);
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    // Back leaves full screen but stays in the video room, which is pager item 3 after Home,
    // Categories and Autos & Vehicles.
    assertEquals(3, activity.pager.getCurrentItem());
    rotate("+port");
    assertEquals(View.VISIBLE, activity.findViewById(ViewIds.pager).getVisibility());
  }

  @Test
  public void linkFromAnotherAppIsPlayedOnceThePlayerIsReady() {
    Intent started = openLink("https://youtu.be/i0CHvYGCChs");
    // The run starts with the intent that IntentOnlyActivity passed on, as a launch from another
    // app would.
    activity = (run = new AppRun("127.0.0.1", started)).activity;
    assertTrue(ShadowToast.showedToast("Received link https://youtu.be/i0CHvYGCChs"));
    // Waited for, since the link is played only once the player is ready.
    run.expect(PARROT, () -> ShadowToast.getTextOfLatestToast());
    assertEquals("i0CHvYGCChs", activity.controller.galleryModel.getCurrentItem().getStreamKey());
    assertTrue(player().isPlaying());
    activity.findViewById(ViewIds.navQueueButton).performClick();
    assertEquals(PARROT, text(ViewIds.currentlyPlayingDetails));
    // A link without a video id, taken when the app comes back to the front, is only shown.
    openLink("https://www.youtube.com/watch");
    // Pause and resume bring the app back with the new link. That link has no video id, so it is
    // only announced and the current item stays.
    run.controller.pause().resume();
    assertEquals("Received link https://www.youtube.com/watch", ShadowToast.getTextOfLatestToast());
    assertEquals("i0CHvYGCChs", activity.controller.galleryModel.getCurrentItem().getStreamKey());
    run.key(KeyEvent.KEYCODE_BACK);
    run.tap("History");
    run.row("Parrot learns to say hello");
  }

  @Test
  public void videoIdFromEachLinkForm() {
    // Both link forms give the id, and extra parameters such as t are dropped; a watch link
    // without v gives null.
    assertEquals("vid12345678", VideoItem.parseVideoId("https://www.youtube.com/watch?v=vid12345678&t=9"));
    assertEquals("vid12345678", VideoItem.parseVideoId("https://youtu.be/vid12345678"));
    assertEquals("vid12345678", VideoItem.parseVideoId("https://youtu.be/vid12345678?t=42"));
    assertNull(VideoItem.parseVideoId("https://www.youtube.com/watch"));
  }

  @Test
  public void optionsMenuSharesAndCopiesTheLinkAndTheThumbnailOpensIt() {
    openVideo();
    run.tap("Play");
    String link = "http://www.youtube.com/watch?v=" + activity.controller.galleryModel.getCurrentItem().getStreamKey();
    run.key(KeyEvent.KEYCODE_MENU);
    assertEquals(List.of("Share", "Copy URL", "Search", "Show media Box"), texts(popup().getContentView()));
    run.menu("Share");
    // The started intent carries the ACTION_SEND intent in EXTRA_INTENT, as a chooser does.
    Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("Watch \"" + VIDEO + "\"", send.getStringExtra(Intent.EXTRA_SUBJECT));
    // The text begins with the watch link and a line break; anything after that is not checked.
    assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(link + "\n"));
    run.key(KeyEvent.KEYCODE_MENU);
    run.menu("Copy URL");
    ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
    assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    assertEquals("URL copied", ShadowToast.getTextOfLatestToast());
    // Tapping the thumbnail opens the same watch link with ACTION_VIEW.
    run.page().findViewById(ViewIds.thumbnailImage).performClick();
    Intent view = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    assertEquals(link, view.getDataString());
    activity.findViewById(ViewIds.navMenuButton).performClick();
    run.menu("Search");
    assertEquals("SEARCH", text(ViewIds.roomTitleText));
  }

  @Test
  public void backStepsOneRoomBackThenLeaves() {
    openVideo();
    // openVideo leaves the pager at item 3; each Back steps one room down, to 0.
    for (int room = 2; room >= 0; room--) {
      run.key(KeyEvent.KEYCODE_BACK);
      assertEquals(room, activity.pager.getCurrentItem());
    }
    assertFalse(activity.isFinishing());
    // At room 0, Back finishes the activity.
    run.key(KeyEvent.KEYCODE_BACK);
    assertTrue(activity.isFinishing());
  }

  @Test
  public void failedRequestShowsItsTicketForAFewSeconds() {
    activity = (run = new AppRun()).activity;
    View status = activity.findViewById(ViewIds.statusLine);
    // An IOException reported for the selected session's Home request shows No network.
    activity.controller.playlistManager.getSelected().onError(new IOException("Connection refused"), "Home");
    run.idle();
    assertEquals(View.VISIBLE, status.getVisibility());
    assertEquals("No network", ((TextView) activity.findViewById(ViewIds.statusText)).getText().toString());
    // Four seconds later the status line is gone again.
    ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
    assertEquals(View.GONE, status.getVisibility());
  }

  // ---- helpers

  /** Home → Categories → Autos & Vehicles → the room of VIDEO. */
  private void openVideo() {
    activity = (run = new AppRun()).activity;
    run.tap("Categories");
    run.tap("Autos & Vehicles");
    run.tap(VIDEO);
  }

  private StandInYouTubePlayer player() {
    return (StandInYouTubePlayer) component().getPlayerHolder().player.youTubePlayer;
  }

  /** Sends a link to IntentOnlyActivity as another app would; returns the intent it started. */
  private static Intent openLink(String url) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    IntentOnlyActivity only = Robolectric.buildActivity(IntentOnlyActivity.class, intent).setup().get();
    // IntentOnlyActivity must finish at once and pass the link on in the activity it starts.
    assertTrue(only.isFinishing());
    return shadowOf(only).getNextStartedActivity();
  }

  /** Waits for a view of the shown room; returns its text. */
  private String text(int id) {
    // Waits until the shown room has the view, since a room switch may still be under way.
    run.expect(true, () -> run.page() != null && run.page().findViewById(id) != null);
    return ((TextView) run.page().findViewById(id)).getText().toString();
  }

  private void rotate(String qualifiers) {
    RuntimeEnvironment.setQualifiers(qualifiers);
    // Passes the new configuration to the activity by calling onConfigurationChanged, then idles
    // so it can lay out again.
    activity.onConfigurationChanged(activity.getResources().getConfiguration());
    run.idle();
  }

  private void answer(String title, int button) {
    // Checks which dialog is up before pressing, so a different question fails here.
    assertEquals(title, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    run.answer(button);
  }

  private static int shownToasts() {
    // Counts every toast the application has shown so far; tests compare the count before and
    // after.
    return shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();
  }
}
