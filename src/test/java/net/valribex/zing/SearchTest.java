/*
 * Exercises search, suggestion popups, categories and paging through AppRun, reading counts both
 * from the shown list and from the room's PageController. The list holds one row more than the
 * room has items (21 rows for 20 items), which is why list counts end in 1 while room counts are
 * multiples of 20. The whole class uses the real Spinner's selection, switched on before the first
 * test and reset after the last.
 */
package net.valribex.zing;

import static net.valribex.zing.AppRun.popup;
import static net.valribex.zing.AppRun.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.valribex.zing.res.ViewIds;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 2-4: search with paging, suggestions, categories; and the rules they rest on. */
@RunWith(ZingTestRunner.class)
public class SearchTest {

  // Robolectric's own Spinner.setSelection calls the listener, then the real Spinner calls it again
  // on layout; a device calls it once.
  @BeforeClass
  public static void realSpinners() {
    System.setProperty("robolectric.useRealSpinnerSelection", "true");
  }

  @AfterClass
  public static void shadowSpinners() {
    // Cleared so test classes run later in the same JVM get the default spinner behaviour back.
    System.clearProperty("robolectric.useRealSpinnerSelection");
  }

  /**
   * JUnit builds a new instance for each test, so every test starts its own app run.
   */
  private final AppRun run = new AppRun();

  /** Types the query and submits it with the keyboard's Done. */
  private void search(String query) {
    EditText box = run.page().findViewById(ViewIds.searchText);
    box.setText(query);
    // Submits through the editor action, as the keyboard's Done key would.
    box.onEditorAction(EditorInfo.IME_ACTION_DONE);
    run.idle();
  }

  private void scrollToEnd() {
    // Selecting the last row is what makes the room fetch its next page of 20.
    run.list().setSelection(run.list().getCount() - 1);
    run.idle();
  }

  private List<String> ids() {
    List<String> ids = new ArrayList<String>();
    for (int i = 0; i < run.room().count(); i++)
      ids.add(run.room().getItemAt(i).getStreamKey());
    return ids;
  }

  @Test
  public void searchFillsPagesAndIsRemembered() {
    run.tap("Search");
    search("week");
    List<String> top = texts(run.page());
    assertTrue(top.toString(), top.containsAll(List.of("SEARCH RESULTS", "For \"week\"", "Relevance", "All Time")));
    run.expect(21, () -> run.list().getCount());
    // Row 1 is the first result row. Its texts must fit duration, title, By author, view count,
    // one further text and More, whatever their values.
    run.expect("row", () -> String.join("|", texts(run.list().getChildAt(1)))
        .replaceAll("\\d+:\\d\\d\\|[^|]+\\|By [^|]+\\|\\d+ views\\|[^|]+\\|More", "row"));
    run.expect(120, () -> ((ImageView) run.list().getChildAt(1).findViewById(ViewIds.thumbnailImage)).getDrawable()
        .getIntrinsicWidth());
    scrollToEnd();
    run.expect(41, () -> run.list().getCount());
    scrollToEnd();
    run.expect(61, () -> run.list().getCount());
    scrollToEnd();
    // No fourth page arrives: after another scroll and two idles the room still holds 60 items,
    // all with distinct keys.
    run.idle();
    run.idle();
    assertEquals(60, run.room().count());
    assertEquals(60, new HashSet<String>(ids()).size());

    run.list().setSelection(0);
    run.idle();
    ((Spinner) run.page().findViewById(ViewIds.spinner0)).setSelection(1);
    run.expect(21, () -> run.list().getCount());
    assertTrue(texts(run.page()).contains("Most Viewed"));
    assertEquals(20, new HashSet<String>(ids()).size());

    run.click(run.activity.findViewById(ViewIds.navHomeButton));
    run.tap("Search");
    // The earlier query is offered on the search page, and tapping it reruns the search.
    run.tap("week");
    assertEquals(List.of("SEARCH RESULTS", "For \"week\""), texts(run.page()).subList(1, 3));
    run.expect(21, () -> run.list().getCount());
  }

  @Test
  public void suggestionsFillTheQuery() {
    run.tap("Search");
    EditText box = run.page().findViewById(ViewIds.searchText);
    box.setText("how to");
    // 300 ms of clock let the suggestion lookup run before the popup is checked.
    ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    run.expect(true, () -> popup() != null && popup().isShowing());
    List<String> shown = texts(popup().getContentView());
    assertTrue(shown.toString(), shown.contains("how to tune a violin"));
    PopupWindow first = popup();
    // Clicking this view picks the first suggestion, which becomes the query and the heading and
    // closes the popup.
    first.getContentView().findViewById(ViewIds.mt_101).performClick();
    run.idle();
    assertFalse(first.isShowing());
    assertEquals(shown.get(0), box.getText().toString());
    assertEquals("For \"" + shown.get(0) + "\"", texts(run.page()).get(2));

    run.pager().setCurrentItem(1);
    run.idle();
    // On another page two letters bring up a fresh popup, and cutting the text to one letter hides
    // it.
    box.setText("ho");
    ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    run.expect(true, () -> popup() != first && popup().isShowing());
    box.setText("h");
    run.idle();
    assertFalse(popup().isShowing());
  }

  @Test
  public void categoriesOpenTheirVideos() {
    run.tap("Categories");
    assertTrue(texts(run.page()).toString(), texts(run.page()).containsAll(List.of("All", "Comedy", "Education")));
    run.tap("Comedy");
    run.expect(4, () -> run.list().getCount());
    assertTrue(texts(run.page()).containsAll(List.of("COMEDY", "Relevance", "All Time", "Pixel Arcade bloopers")));
  }

  @Test
  public void blankQueryAddsNothing() {
    run.tap("Search");
    int rooms = run.pager().getAdapter().getCount();
    ((EditText) run.page().findViewById(ViewIds.searchText)).setText("   ");
    // Whitespace only: the search button opens no results room, the pager stays at item 1 and the
    // room stays empty.
    run.page().findViewById(ViewIds.searchButton).performClick();
    run.idle();
    assertEquals(1, run.pager().getCurrentItem());
    assertEquals(rooms, run.pager().getAdapter().getCount());
    assertEquals(0, run.room().count());
  }

  @Test
  public void pagesFollowTheVisibleWindow() {
    run.tap("Categories");
    run.tap("All");
    run.expect(20, () -> run.room().count());
    // A window inside the first 20 items fetches nothing more.
    run.room().setWindow(0, 10);
    run.idle();
    assertEquals(20, run.room().count());
    // This window makes the room fetch its second page, giving 40 distinct keys.
    run.room().setWindow(8, 11);
    run.expect(40, () -> new HashSet<String>(ids()).size());
  }
}
