package net.valribex.zing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.valribex.stubs.StubServers;
import net.valribex.stubs.XbmcStandIn;
import net.valribex.zing.res.ViewIds;
import net.valribex.zing.settings.Setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

@RunWith(ZingTestRunner.class)
public class RemoteTest {

  static final String POLL =
      "{\"params\":{\"playerid\":1,\"properties\":[\"percentage\"]},\"jsonrpc\":\"2.0\",\"method\":\"Player.GetProperties\",\"id\":3}";

  /** Runs the main looper while the box's replies come back, till it has had count requests. */
  static void idle(AppRun run, int count) {
    // Stops after 40 rounds even if the count is never reached, so a missing request fails the
    // assertions below instead of looping on. The last idle lets the reply to the final request be
    // handled.
    for (int i = 0; i < 40 && StubServers.xbmc().requests.size() < count; i++) {
      run.idle();
    }
    run.idle();
  }

  /** Options menu, "Show media Box", then the remote keys. */
  static void showRemote(AppRun run) {
    run.click(run.activity.findViewById(ViewIds.navMenuButton));
    run.menu("Show media Box");
    run.activity.findViewById(ViewIds.buttonRollUp).performClick();
  }

  static String call(String method, String params) {
    // Params come first, then jsonrpc, method and id 3, as in POLL. Requests are compared as whole
    // strings, so this order matters: call("Player.Stop", "{\"playerid\":1}") gives
    // {"params":{"playerid":1},"jsonrpc":"2.0","method":"Player.Stop","id":3}.
    return "{" + (params == null ? "" : "\"params\":" + params + ",") + "\"jsonrpc\":\"2.0\",\"method\":\"" + method + "\",\"id\":3}";
  }

  @Test
  public void remoteKeysVolumeAndSeekReachTheBoxAndItsProgressTheSeekBar() {
    AppRun run = new AppRun();
    XbmcStandIn box = StubServers.xbmc();
    int from = box.requests.size();
    showRemote(run);
    for (int id : new int[] {ViewIds.buttonLeft, ViewIds.buttonRight, ViewIds.buttonUp, ViewIds.buttonDown,
        ViewIds.buttonEnter, ViewIds.buttonBack, ViewIds.buttonPlayPlay, ViewIds.buttonPlayStop}) {
      run.activity.findViewById(id).performClick();
    }
    for (int i = 0; i < 8; i++) {
      run.key(KeyEvent.KEYCODE_VOLUME_UP);
    }
    run.key(KeyEvent.KEYCODE_VOLUME_DOWN);
    // Eight buttons and nine volume presses make 17 commands; the assertion below expects 17 polls
    // alongside them, 34 requests in all.
    idle(run, from + 34);
    List<String> sent = new ArrayList<String>(box.requests.subList(from, box.requests.size()));
    assertEquals(17, Collections.frequency(sent, POLL));
    // removeAll drops every copy of POLL, leaving only the commands.
    sent.removeAll(List.of(POLL));
    List<String> expected = new ArrayList<String>(Arrays.asList(call("Input.Left", null), call("Input.Right", null),
        call("Input.Up", null), call("Input.Down", null), call("Input.Select", null), call("Input.Back", null),
        call("Player.PlayPause", "{\"playerid\":1}"), call("Player.Stop", "{\"playerid\":1}")));
    // Each up press adds 4 starting at 74, the eighth stops at 100, and the down press gives 96.
    for (int volume : new int[] {74, 78, 82, 86, 90, 94, 98, 100, 96}) {
      expected.add(call("Application.SetVolume", "{\"volume\":" + volume + "}"));
    }
    // Both sides are sorted, so the check ignores the order in which the requests reached the box.
    Collections.sort(sent);
    Collections.sort(expected);
    assertEquals(expected, sent);

    box.percentage = 42.37;
    // Advances the clock two seconds so a further poll goes out, then waits for that 35th request
    // and its reply.
    ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    idle(run, from + 35);
    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    SeekBar seekBar = (SeekBar) run.activity.findViewById(ViewIds.seekBar);
    assertEquals(View.VISIBLE, seekBar.getVisibility());
    // 42.37 percent is expected as 423, so the bar counts tenths of a percent and drops the rest.
    assertEquals(423, seekBar.getProgress());

    seekBar.setProgress(250);
    shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
    idle(run, from + 36);
    assertEquals(call("Player.Seek", "{\"value\":25,\"playerid\":1}"), box.requests.get(box.requests.size() - 1));
    assertEquals(25.0, box.percentage, 0);
  }

  @Test
  public void anUnreachableBoxShowsNoXbmcOnTheStatusLineForFourSeconds() {
    AppRun run = new AppRun("127.0.0.2", null);
    showRemote(run);
    run.click(run.activity.findViewById(ViewIds.buttonPlayPlay));
    assertEquals(View.VISIBLE, run.activity.findViewById(ViewIds.statusLine).getVisibility());
    assertEquals("No XBMC", ((TextView) run.activity.findViewById(ViewIds.statusText)).getText().toString());
    // 3.9 seconds after the failure the line still shows; another 0.1 second, four seconds in all,
    // hides it.
    ShadowLooper.idleMainLooper(3900, TimeUnit.MILLISECONDS);
    assertEquals(View.VISIBLE, run.activity.findViewById(ViewIds.statusLine).getVisibility());
    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    assertEquals(View.GONE, run.activity.findViewById(ViewIds.statusLine).getVisibility());
  }

  @Test
  public void theBoxIsAskedAtItsSetPortAndAnErrorAnswerShowsNoXbmc() {
    StubServers.start();
    // Set before AppRun is built, so the new run asks port 80.
    AppRun.component().getRequestContext().params.putParam(Setting.PORT, "80");
    AppRun run = new AppRun();
    int sent = StubServers.xbmc().requests.size();
    showRemote(run);
    // Port 80 is the catalogue's, which answers the box's requests with not found.
    run.click(run.activity.findViewById(ViewIds.buttonPlayPlay));
    run.expect("No XBMC", () -> ((TextView) run.activity.findViewById(ViewIds.statusText)).getText().toString());
    assertEquals(sent, StubServers.xbmc().requests.size());
  }
}
