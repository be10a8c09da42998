package net.valribex.zing.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.google.android.youtube.player.StandInYouTubePlayer;

import net.valribex.stubs.StubServers;
import net.valribex.zing.AppRun;
import net.valribex.zing.ZingTestRunner;
import net.valribex.zing.painters.VideoItem;
import net.valribex.zing.res.ViewIds;
import net.valribex.zing.settings.Setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Playback, full screen, links from other apps, the options menu, Back and the status line. */
@RunWith(ZingTestRunner.class)
public class PlaybackTest {

  private static final String VIDEO = "Restoring a 1962 roadster: part two";
  private static final String OTHER = "Electric bus test drive through the city";
  private EntranceActivity activity;

  @Test
  public void playButtonPlaysWithTheHeadingFollowingThePlayer() {
    openVideo();
    tap("Play");
    assertEquals("Playing - " + VIDEO, ShadowToast.getTextOfLatestToast());
    activity.findViewById(ViewIds.navQueueButton).performClick();
    assertEquals("Playing - " + VIDEO, text(ViewIds.currentlyPlayingDetails));
    player().pause();
    assertEquals("Paused - " + VIDEO, text(ViewIds.currentlyPlayingDetails));
    key(KeyEvent.KEYCODE_BACK);
    tap("History");
    row(VIDEO);
  }

  @Test
  public void playAsksFirstWhenCurrentOrQueued() {
    openVideo();
    tap("Play");
    int toasts = shownToasts();
    tap("Play");
    answer("Already playing", DialogInterface.BUTTON_NEGATIVE);
    assertEquals(toasts, shownToasts());
    tap("Play");
    answer("Already playing", DialogInterface.BUTTON_POSITIVE);
    assertEquals(toasts + 1, shownToasts());
    key(KeyEvent.KEYCODE_BACK);
    row(OTHER).performLongClick();
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
    assertEquals("Queued - " + OTHER, ShadowToast.getTextOfLatestToast());
    tap(OTHER);
    tap("Play");
    answer("Already queued", DialogInterface.BUTTON_POSITIVE);
    assertEquals("Playing - " + OTHER, ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void fullScreenByButtonOrRotationAndBackLeavesIt() {
    openVideo();
    tap("Play");
    activity.findViewById(ViewIds.fullScreenButton).performClick();
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
    rotate("+land");
    assertEquals(View.GONE, activity.findViewById(ViewIds.pager).getVisibility());
    key(KeyEvent.KEYCODE_BACK);
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    assertEquals(3, activity.pager.getCurrentItem());
    rotate("+port");
    assertEquals(View.VISIBLE, activity.findViewById(ViewIds.pager).getVisibility());
  }

  @Test
  public void linkFromAnotherAppIsPlayedOnceThePlayerIsReady() {
    StubServers.start();
    ((ZingPlayerApplication) RuntimeEnvironment.getApplication()).getComponent().getRequestManager()
        .params.putParam(Setting.HOST, "127.0.0.1");
    Intent started = openLink("https://www.youtube.com/watch?v=vid12345678&feature=share");
    ActivityController<EntranceActivity> entrance = Robolectric.buildActivity(EntranceActivity.class, started).setup();
    activity = entrance.get();
    idle();
    assertTrue(ShadowToast.showedToast("Received link https://www.youtube.com/watch?v=vid12345678&feature=share"));
    assertEquals("vid12345678", activity.controller.player.getCurrentItem().getStreamKey());
    assertTrue(player().isPlaying());
    // A link without a video id, taken when the app comes back to the front, is only shown.
    openLink("https://www.youtube.com/watch");
    entrance.pause().resume();
    assertEquals("Received link https://www.youtube.com/watch", ShadowToast.getTextOfLatestToast());
    assertEquals("vid12345678", activity.controller.player.getCurrentItem().getStreamKey());
  }

  @Test
  public void videoIdFromEachLinkForm() {
    assertEquals("vid12345678", VideoItem.toIntOrZero("https://www.youtube.com/watch?v=vid12345678&t=9"));
    assertEquals("vid12345678", VideoItem.toIntOrZero("https://youtu.be/vid12345678"));
    assertNull(VideoItem.toIntOrZero("https://www.youtube.com/watch"));
  }

  @Test
  public void optionsMenuSharesAndCopiesTheLinkAndTheThumbnailOpensIt() {
    openVideo();
    tap("Play");
    String link = "http://www.youtube.com/watch?v=" + activity.controller.player.getCurrentItem().getStreamKey();
    key(KeyEvent.KEYCODE_MENU);
    assertEquals(List.of("Share", "Copy URL", "Search", "Show media Box"), texts(menu()));
    tapIn(menu(), "Share");
    Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("Watch \"" + VIDEO + "\"", send.getStringExtra(Intent.EXTRA_SUBJECT));
    assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(link + "\n"));
    key(KeyEvent.KEYCODE_MENU);
    tapIn(menu(), "Copy URL");
    ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
    assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    assertEquals("URL copied", ShadowToast.getTextOfLatestToast());
    page().findViewById(ViewIds.thumbnailImage).performClick();
    Intent view = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    assertEquals(link, view.getDataString());
    activity.findViewById(ViewIds.navMenuButton).performClick();
    tapIn(menu(), "Search");
    assertEquals("SEARCH", text(ViewIds.roomTitleText));
  }

  @Test
  public void backStepsOneRoomBackThenLeaves() {
    openVideo();
    for (int room = 2; room >= 0; room--) {
      key(KeyEvent.KEYCODE_BACK);
      assertEquals(room, activity.pager.getCurrentItem());
    }
    assertFalse(activity.isFinishing());
    key(KeyEvent.KEYCODE_BACK);
    assertTrue(activity.isFinishing());
  }

  @Test
  public void failedRequestShowsItsTicketForAFewSeconds() {
    activity = new AppRun().activity;
    View status = activity.findViewById(ViewIds.statusLine);
    activity.controller.queues.getSelected().onError(new IOException("Connection refused"), "Home");
    idle();
    assertEquals(View.VISIBLE, status.getVisibility());
    assertEquals("No network", ((TextView) activity.findViewById(ViewIds.statusText)).getText().toString());
    ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
    assertEquals(View.GONE, status.getVisibility());
  }

  // ---- helpers

  /** Home → Categories → Autos & Vehicles → the room of VIDEO. */
  private void openVideo() {
    activity = new AppRun().activity;
    tap("Categories");
    tap("Autos & Vehicles");
    tap(VIDEO);
  }

  private StandInYouTubePlayer player() {
    return (StandInYouTubePlayer) ((ZingPlayerApplication) activity.getApplication()).getComponent().getCache().player.youTubePlayer;
  }

  /** Sends a link to IntentOnlyActivity as another app would; returns the intent it started. */
  private static Intent openLink(String url) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    IntentOnlyActivity only = Robolectric.buildActivity(IntentOnlyActivity.class, intent).setup().get();
    assertTrue(only.isFinishing());
    return shadowOf(only).getNextStartedActivity();
  }

  /** Runs the main looper, with the clock moving, while background fetches post back. */
  private static void idle() {
    for (int i = 0; i < 10; i++) {
      ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        return;
      }
    }
  }

  /** The room the pager shows now. */
  private View page() {
    for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
      if (f.getArguments() != null && f.getArguments().getInt("num") == activity.pager.getCurrentItem()) {
        return f.getView();
      }
    }
    return null;
  }

  /** Waits for a view of the shown room; returns its text. */
  private String text(int id) {
    for (int i = 0; i < 300; i++) {
      idle();
      View v = page() == null ? null : page().findViewById(id);
      if (v != null) {
        return ((TextView) v).getText().toString();
      }
    }
    throw new AssertionError("no view " + id);
  }

  /** Waits for a row (or button) of the shown room that holds the text. */
  private View row(String text) {
    for (int i = 0; i < 300; i++) {
      View v = page() == null ? null : find(page(), text);
      for (; v != null; v = (View) v.getParent()) {
        if (v.hasOnClickListeners()) {
          return v;
        }
      }
      idle();
    }
    throw new AssertionError("no " + text + " in " + texts(page()));
  }

  private void tap(String text) {
    row(text).performClick();
    idle();
  }

  private void tapIn(View root, String text) {
    View v = find(root, text);
    while (!v.hasOnClickListeners()) {
      v = (View) v.getParent();
    }
    v.performClick();
    idle();
  }

  private void key(int code) {
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    idle();
  }

  private void rotate(String qualifiers) {
    RuntimeEnvironment.setQualifiers(qualifiers);
    activity.onConfigurationChanged(activity.getResources().getConfiguration());
    idle();
  }

  private void answer(String title, int button) {
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(title, shadowOf(dialog).getTitle().toString());
    dialog.getButton(button).performClick();
    idle();
  }

  private static View menu() {
    return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
  }

  private static int shownToasts() {
    return shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();
  }

  private static View find(View v, String text) {
    if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
      return v;
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View found = find(((ViewGroup) v).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  private static List<String> texts(View v) {
    List<String> out = new ArrayList<String>();
    collect(v, out);
    return out;
  }

  private static void collect(View v, List<String> out) {
    if (v == null || v.getVisibility() != View.VISIBLE) {
      return;
    }
    if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
      out.add(((TextView) v).getText().toString());
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        collect(((ViewGroup) v).getChildAt(i), out);
      }
    }
  }
}
