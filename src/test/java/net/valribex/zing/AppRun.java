package net.valribex.zing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import net.valribex.stubs.StubServers;
import net.valribex.zing.application.ApplicationComponent;
import net.valribex.zing.application.EntranceActivity;
import net.valribex.zing.application.ZingPlayerApplication;
import net.valribex.zing.cache.PageController;
import net.valribex.zing.navigation.RoomPagerAdapter;
import net.valribex.zing.res.ViewIds;
import net.valribex.zing.settings.Setting;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as it starts here: the replacement servers, HOST set to this machine through the
 * app's own setting, then EntranceActivity built by Robolectric. Drives it as a user would.
 */
public final class AppRun {

  public final ActivityController<EntranceActivity> controller;
  public final EntranceActivity activity;

  public AppRun() {
    this("127.0.0.1", null);
  }

  /** With HOST set to host, and EntranceActivity started by intent (null: as from the launcher). */
  public AppRun(String host, Intent intent) {
    StubServers.start();
    component().getRequestContext().params.putParam(Setting.HOST, host);
    controller = Robolectric.buildActivity(EntranceActivity.class, intent).setup();
    activity = controller.get();
    idle();
  }

  public static ApplicationComponent component() {
    return ((ZingPlayerApplication) RuntimeEnvironment.getApplication()).getComponent();
  }

  /**
   * Runs what the main looper holds while background fetches post back. Its clock moves on to
   * tasks due within 100 ms (list redraws wait 75 ms, thumbnails 100 ms), not to timers of seconds.
   */
  public void idle() {
    for (int i = 0; i < 40; i++) {
      ShadowLooper.idleMainLooper();
      long next = ShadowLooper.shadowMainLooper().getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
      if (next > 0 && next <= 100) {
        ShadowLooper.idleMainLooper(next, TimeUnit.MILLISECONDS);
      }
      try {
        Thread.sleep(25);
      } catch (InterruptedException e) {
        return;
      }
    }
    ShadowLooper.idleMainLooper();
  }

  /** Idles until actual gives expected (a fetch may take its time), then compares. */
  public void expect(Object expected, Supplier<Object> actual) {
    for (int i = 0; i < 20 && !expected.equals(actual.get()); i++) {
      idle();
    }
    assertEquals(expected, actual.get());
  }

  public ViewPager pager() {
    return (ViewPager) activity.findViewById(ViewIds.pager);
  }

  /** The room the pager shows now, and its page, list and rows. */
  public Fragment fragment() {
    return (Fragment) ((RoomPagerAdapter) pager().getAdapter()).findPage(pager().getCurrentItem());
  }

  public View page() {
    return fragment() == null ? null : fragment().getView();
  }

  public ListView list() {
    return page().findViewById(android.R.id.list);
  }

  public PageController room() {
    return component().getPlaylistManager().getSessionAt(pager().getCurrentItem());
  }

  /** The titles of the list rows, below the room's title box. */
  public List<String> rows() {
    List<String> out = new ArrayList<String>();
    for (int i = list().getHeaderViewsCount(); i < list().getChildCount(); i++) {
      out.add(((TextView) list().getChildAt(i).findViewById(ViewIds.titleText)).getText().toString());
    }
    return out;
  }

  /** The texts of the shown TextViews, in screen order. */
  public List<String> texts() {
    return texts(activity.getWindow().getDecorView());
  }

  public static List<String> texts(View v) {
    List<String> out = new ArrayList<String>();
    if (v != null && v.getVisibility() == View.VISIBLE) {
      if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
        out.add(((TextView) v).getText().toString());
      }
      for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
        out.addAll(texts(((ViewGroup) v).getChildAt(i)));
      }
    }
    return out;
  }

  /** The shown TextView under v that shows text. */
  public static View find(View v, String text) {
    if (v == null || v.getVisibility() != View.VISIBLE) {
      return null;
    }
    if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
      return v;
    }
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      View found = find(((ViewGroup) v).getChildAt(i), text);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /** What a tap on v reaches: v or the first parent that takes clicks, at most its list row. */
  private static View clickable(View v) {
    while (!v.hasOnClickListeners() && !(v.getParent() instanceof ListView)) {
      v = (View) v.getParent();
    }
    return v;
  }

  /**
   * Waits for the room's list (its page, if it has none) to show text, scrolling down the list;
   * returns the row or button showing it.
   */
  public View row(String text) {
    for (int i = 0; i < 20; i++, idle()) {
      ListView list = page() == null ? null : list();
      View found = find(list != null ? list : page(), text);
      if (found != null) {
        return clickable(found);
      }
      if (list != null && list.getLastVisiblePosition() < list.getCount() - 1) {
        list.setSelection(list.getLastVisiblePosition());
      }
    }
    throw new AssertionError(text + " not in " + texts(page()));
  }

  public void tap(String text) {
    click(row(text));
  }

  public void click(View v) {
    v.performClick();
    idle();
  }

  public void key(int code) {
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    idle();
  }

  /** The options menu (or suggestions) shown last. */
  public static PopupWindow popup() {
    return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
  }

  /** Picks an entry of the options menu. */
  public void menu(String entry) {
    click(clickable(find(popup().getContentView(), entry)));
  }

  /** Presses a button of the dialog shown last. */
  public void answer(int button) {
    ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
    idle();
  }
}
