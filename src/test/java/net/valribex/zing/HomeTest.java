/*
 * Starts the app as from the launcher and checks that the home room's title is followed by the six
 * navigation entries in screen order, and that the home button and the navigation bar are shown.
 */
package net.valribex.zing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.List;

import net.valribex.zing.res.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(ZingTestRunner.class)
public class HomeTest {

  @Test
  public void startsOnHomeWithTheNavigationBar() {
    AppRun run = new AppRun();
    List<String> texts = run.texts();
    // texts() walks the shown views depth first, so the entries must come right after the "HOME"
    // title.
    int home = texts.indexOf("HOME");
    assertTrue(texts.toString(), home >= 0);
    assertEquals(List.of("Search", "Categories", "Favourites", "Play queue", "History", "Help"),
        texts.subList(home + 1, home + 7));
    assertEquals(View.VISIBLE, run.activity.findViewById(ViewIds.navHomeButton).getVisibility());
    assertEquals(View.VISIBLE, run.activity.findViewById(ViewIds.navigation_buttons).getVisibility());
  }
}
