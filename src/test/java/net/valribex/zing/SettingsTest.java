package net.valribex.zing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.EditText;

import net.valribex.zing.res.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(ZingTestRunner.class)
public class SettingsTest {

  /** Taps the row of the current room that shows text; returns the dialog it opens. */
  static AlertDialog dialog(AppRun run, String text) {
    run.tap(text);
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  /** Presses a button of the dialog, then Back out of the room the entry opened behind it. */
  static void answer(AppRun run, int button) {
    run.answer(button);
    run.key(KeyEvent.KEYCODE_BACK);
  }

  static String saved() {
    return AppRun.component().getRequestContext().fileStore.readFile("params.cfg");
  }

  static AppRun experimental() {
    AppRun run = new AppRun();
    run.tap("Settings");
    run.tap("Test: EXPERIMENTAL");
    return run;
  }

  @Test
  public void hostEditedInItsDialogIsSavedAndReadBack() {
    AppRun run = experimental();
    AlertDialog dialog = dialog(run, "Media box host");
    EditText edit = (EditText) dialog.findViewById(ViewIds.alert_entry_edit);
    assertEquals("127.0.0.1", edit.getText().toString());
    edit.setText("127.0.0.9");
    answer(run, AlertDialog.BUTTON_POSITIVE);
    // The positive button writes the new host at once, and the title of the reopened dialog shows
    // the value read back.
    assertTrue(saved(), saved().contains("\"HOST\":\"127.0.0.9\""));
    dialog = dialog(run, "Media box host");
    assertEquals("Media box host 127.0.0.9", shadowOf(dialog).getTitle().toString());
  }

  @Test
  public void flagsTakeYesAndNoWhichLeavesTheHostPortShowsItsDefaultAboutTheVersion() {
    AppRun run = experimental();
    run.tap("Test: CFX_TV_MODE");
    answer(run, AlertDialog.BUTTON_POSITIVE);
    assertTrue(saved(), saved().contains("\"CFX_TV_MODE\":true"));
    run.tap("Test: CFX_TV_MODE");
    answer(run, AlertDialog.BUTTON_NEGATIVE);
    assertTrue(saved(), saved().contains("\"CFX_TV_MODE\":false"));
    run.tap("Media box host");
    // The negative button on the host entry keeps 127.0.0.1.
    answer(run, AlertDialog.BUTTON_NEGATIVE);
    assertTrue(saved(), saved().contains("\"HOST\":\"127.0.0.1\""));
    AlertDialog port = dialog(run, "Media box port");
    assertEquals("Media box port 8080", shadowOf(port).getTitle().toString());
    // The port dialog has no text field; its title shows the default 8080.
    assertNull(port.findViewById(ViewIds.alert_entry_edit));
    answer(run, AlertDialog.BUTTON_POSITIVE);
    // One more Back leaves the experimental list so that About can be tapped.
    run.key(KeyEvent.KEYCODE_BACK);
    assertEquals("About 1.0", shadowOf(dialog(run, "About")).getTitle().toString());
  }
}
