package net.valribex.zing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import net.valribex.zing.application.ZingPlayerApplication;
import net.valribex.zing.cache.PageController;
import net.valribex.zing.res.ViewIds;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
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
    System.clearProperty("robolectric.useRealSpinnerSelection");
  }

  private final AppRun run = new AppRun();

  private ViewPager pager() {
    return (ViewPager) run.activity.findViewById(R.id.pager);
  }

  private View page() {
    for (Fragment f : run.activity.getSupportFragmentManager().getFragments())
      if (f.getView() != null && f.getArguments().getInt("num") == pager().getCurrentItem())
        return f.getView();
    throw new AssertionError("no page");
  }

  private PageController room() {
    return ((ZingPlayerApplication) run.activity.getApplication()).getComponent().getStatusHolder()
        .getSessionAt(pager().getCurrentItem());
  }

  private ListView list() {
    return page().findViewById(android.R.id.list);
  }

  private static List<String> texts(View v, List<String> out) {
    if (v instanceof TextView && v.getVisibility() == View.VISIBLE)
      out.add(((TextView) v).getText().toString());
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
      texts(((ViewGroup) v).getChildAt(i), out);
    return out;
  }

  private List<String> pageTexts() {
    return texts(page(), new ArrayList<String>());
  }

  /** Clicks the row of the current page that shows the text. */
  private void tap(String text) {
    ListView list = list();
    for (int i = 0; i < list.getChildCount(); i++)
      if (texts(list.getChildAt(i), new ArrayList<String>()).contains(text)) {
        list.getChildAt(i).performClick();
        run.idle();
        return;
      }
    throw new AssertionError(text + " not in " + pageTexts());
  }

  /** Types the query and submits it with the keyboard's Done. */
  private void search(String query) {
    EditText box = page().findViewById(ViewIds.searchText);
    box.setText(query);
    box.onEditorAction(EditorInfo.IME_ACTION_DONE);
    run.idle();
  }

  /** Waits for the replacement server's answers until actual gives expected, then compares. */
  private void expect(Object expected, Supplier<Object> actual) {
    for (int i = 0; i < 40 && !expected.equals(actual.get()); i++) {
      run.idle();
      // Lets the room's delayed redraws run, as time passes on a device.
      ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }
    assertEquals(expected, actual.get());
  }

  private void scrollToEnd() {
    list().setSelection(list().getCount() - 1);
    run.idle();
  }

  private List<String> ids() {
    List<String> ids = new ArrayList<String>();
    for (int i = 0; i < room().count(); i++)
      ids.add(room().getItemAt(i).getStreamKey());
    return ids;
  }

  @Test
  public void searchFillsPagesAndIsRemembered() {
    tap("Search");
    search("week");
    List<String> top = pageTexts();
    assertTrue(top.toString(), top.containsAll(List.of("SEARCH RESULTS", "For \"week\"", "Relevance", "All Time")));
    expect(21, () -> list().getCount());
    expect("row", () -> String.join("|", texts(list().getChildAt(1), new ArrayList<String>()))
        .replaceAll("\\d+:\\d\\d\\|[^|]+\\|By [^|]+\\|\\d+ views\\|[^|]+\\|More", "row"));
    expect(120, () -> ((ImageView) list().getChildAt(1).findViewById(ViewIds.thumbnailImage)).getDrawable()
        .getIntrinsicWidth());
    scrollToEnd();
    expect(41, () -> list().getCount());
    scrollToEnd();
    expect(61, () -> list().getCount());
    scrollToEnd();
    run.idle();
    run.idle();
    assertEquals(60, room().count());
    assertEquals(60, new HashSet<String>(ids()).size());

    list().setSelection(0);
    run.idle();
    ((Spinner) page().findViewById(ViewIds.spinner0)).setSelection(1);
    expect(21, () -> list().getCount());
    assertTrue(pageTexts().contains("Most Viewed"));
    assertEquals(20, new HashSet<String>(ids()).size());

    run.activity.findViewById(ViewIds.navHomeButton).performClick();
    run.idle();
    tap("Search");
    tap("week");
    assertEquals(List.of("SEARCH RESULTS", "For \"week\""), pageTexts().subList(1, 3));
    expect(21, () -> list().getCount());
  }

  private PopupWindow popup() {
    return Shadows.shadowOf(run.activity.getApplication()).getLatestPopupWindow();
  }

  @Test
  public void suggestionsFillTheQuery() {
    tap("Search");
    EditText box = page().findViewById(ViewIds.searchText);
    box.setText("how to");
    ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    expect(true, () -> popup() != null && popup().isShowing());
    List<String> shown = texts(popup().getContentView(), new ArrayList<String>());
    assertTrue(shown.toString(), shown.contains("how to tune a violin"));
    PopupWindow first = popup();
    first.getContentView().findViewById(ViewIds.mt_101).performClick();
    run.idle();
    assertFalse(first.isShowing());
    assertEquals(shown.get(0), box.getText().toString());
    assertEquals("For \"" + shown.get(0) + "\"", pageTexts().get(2));

    pager().setCurrentItem(1);
    run.idle();
    box.setText("ho");
    ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    expect(true, () -> popup() != first && popup().isShowing());
    box.setText("h");
    run.idle();
    assertFalse(popup().isShowing());
  }

  @Test
  public void categoriesOpenTheirVideos() {
    tap("Categories");
    assertTrue(pageTexts().toString(), pageTexts().containsAll(List.of("All", "Comedy", "Education")));
    tap("Comedy");
    expect(4, () -> list().getCount());
    assertTrue(pageTexts().containsAll(List.of("COMEDY", "Relevance", "All Time", "Pixel Arcade bloopers")));
  }

  @Test
  public void blankQueryAddsNothing() {
    tap("Search");
    int rooms = pager().getAdapter().getCount();
    ((EditText) page().findViewById(ViewIds.searchText)).setText("   ");
    page().findViewById(ViewIds.searchButton).performClick();
    run.idle();
    assertEquals(1, pager().getCurrentItem());
    assertEquals(rooms, pager().getAdapter().getCount());
    assertEquals(0, room().count());
  }

  @Test
  public void pagesFollowTheVisibleWindow() {
    tap("Categories");
    tap("All");
    expect(20, () -> room().count());
    room().setWindow(0, 10);
    run.idle();
    assertEquals(20, room().count());
    room().setWindow(8, 11);
    expect(40, () -> new HashSet<String>(ids()).size());
  }
}
