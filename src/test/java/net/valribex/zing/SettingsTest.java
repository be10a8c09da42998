package net.valribex.zing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

import net.valribex.zing.application.ZingPlayerApplication;
import net.valribex.zing.navigation.RoomPagerAdapter;
import net.valribex.zing.res.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(ZingTestRunner.class)
public class SettingsTest {

  /** Taps the row of the current room that shows text; returns the latest dialog. */
  static AlertDialog tap(AppRun run, String text) {
    ViewPager pager = (ViewPager) run.activity.findViewById(ViewIds.pager);
    Fragment page = (Fragment) ((RoomPagerAdapter) pager.getAdapter()).findPage(pager.getCurrentItem());
    ListView list = (ListView) page.getView().findViewById(android.R.id.list);
    ArrayList<View> found = new ArrayList<View>();
    list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
    assertEquals(text, 1, found.size());
    View row = found.get(0);
    while (row.getParent() != list) row = (View) row.getParent();
    row.performClick();
    run.idle();
    return (AlertDialog) ShadowDialog.getLatestDialog();
  }

  /** Presses a button of the dialog, then Back out of the room the entry opened behind it. */
  static void answer(AppRun run, AlertDialog dialog, int button) {
    dialog.getButton(button).performClick();
    run.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    run.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    run.idle();
  }

  static String saved(AppRun run) {
    return ((ZingPlayerApplication) run.activity.getApplication()).getComponent().getRequestManager()
        .context.readFile("params.cfg");
  }

  static AppRun experimental() {
    AppRun run = new AppRun();
    tap(run, "Settings");
    tap(run, "Test: EXPERIMENTAL");
    return run;
  }

  @Test
  public void hostEditedInItsDialogIsSavedAndReadBack() {
    AppRun run = experimental();
    AlertDialog dialog = tap(run, "Media box host");
    EditText edit = (EditText) dialog.findViewById(ViewIds.alert_entry_edit);
    assertEquals("127.0.0.1", edit.getText().toString());
    edit.setText("127.0.0.9");
    answer(run, dialog, AlertDialog.BUTTON_POSITIVE);
    assertTrue(saved(run), saved(run).contains("\"HOST\":\"127.0.0.9\""));
    dialog = tap(run, "Media box host");
    assertEquals("Media box host 127.0.0.9", shadowOf(dialog).getTitle().toString());
  }

  @Test
  public void flagsTakeYesAndNoWhichLeavesTheHostPortShowsItsDefaultAboutTheVersion() {
    AppRun run = experimental();
    answer(run, tap(run, "Test: CFX_TV_MODE"), AlertDialog.BUTTON_POSITIVE);
    assertTrue(saved(run), saved(run).contains("\"CFX_TV_MODE\":true"));
    answer(run, tap(run, "Test: CFX_TV_MODE"), AlertDialog.BUTTON_NEGATIVE);
    assertTrue(saved(run), saved(run).contains("\"CFX_TV_MODE\":false"));
    answer(run, tap(run, "Media box host"), AlertDialog.BUTTON_NEGATIVE);
    assertTrue(saved(run), saved(run).contains("\"HOST\":\"127.0.0.1\""));
    AlertDialog port = tap(run, "Media box port");
    assertEquals("Media box port 8080", shadowOf(port).getTitle().toString());
    assertNull(port.findViewById(ViewIds.alert_entry_edit));
    answer(run, port, AlertDialog.BUTTON_POSITIVE);
    run.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    run.idle();
    assertEquals("About 1.0", shadowOf(tap(run, "About")).getTitle().toString());
  }
}
