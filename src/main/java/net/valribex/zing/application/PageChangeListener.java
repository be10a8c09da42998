package net.valribex.zing.application;

import android.support.v4.view.au;

/**
 * Reads package-private fields of EntranceActivity (appContext, controller, playerController), so
 * it must stay in the same package.
 */
final class PageChangeListener implements au {  
  final EntranceActivity activity;
  
  PageChangeListener(EntranceActivity entranceActivity) {
    this.activity = entranceActivity;    
  }

  @Override
  public final void a() {
    activity.appContext.strings.dismiss();
  }

  @Override
  public final void b() {
    activity.controller.notifyPageChanged();
    activity.playerController.menuView.update();
  }
}
