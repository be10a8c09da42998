package net.valribex.zing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.valribex.stubs.StubServers;
import net.valribex.zing.application.EntranceActivity;
import net.valribex.zing.application.ZingPlayerApplication;
import net.valribex.zing.settings.Setting;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as it starts here: the replacement servers, HOST set to this machine through the
 * app's own setting, then EntranceActivity built by Robolectric.
 */
public final class AppRun {

  public final ActivityController<EntranceActivity> controller;
  public final EntranceActivity activity;

  public AppRun() {
    StubServers.start();
    ZingPlayerApplication app = (ZingPlayerApplication) RuntimeEnvironment.getApplication();
    app.getComponent().getRequestManager().params.putParam(Setting.HOST, "127.0.0.1");
    controller = Robolectric.buildActivity(EntranceActivity.class).setup();
    activity = controller.get();
    idle();
  }

  /** Runs what the main looper holds, and waits for background fetches to post back. */
  public void idle() {
    for (int i = 0; i < 40; i++) {
      ShadowLooper.idleMainLooper();
      try {
        Thread.sleep(25);
      } catch (InterruptedException e) {
        return;
      }
    }
    ShadowLooper.idleMainLooper();
  }

  /** The texts of the shown TextViews, in screen order. */
  public List<String> texts() {
    List<String> out = new ArrayList<String>();
    collect(activity.getWindow().getDecorView(), out);
    return out;
  }

  private static void collect(View v, List<String> out) {
    if (v.getVisibility() != View.VISIBLE) {
      return;
    }
    if (v instanceof TextView) {
      CharSequence t = ((TextView) v).getText();
      if (t != null && t.toString().trim().length() > 0) {
        out.add(t.toString().trim());
      }
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        collect(g.getChildAt(i), out);
      }
    }
  }
}
