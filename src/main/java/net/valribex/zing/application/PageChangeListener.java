package net.valribex.zing.application;

import android.support.v4.view.ViewPager;

/**
 * Reads package-private fields of EntranceActivity (appContext, controller, remoteController), so
 * it must stay in the same package.
 */
final class PageChangeListener implements ViewPager.OnPageChangeListener {  
  final EntranceActivity activity;
  
  PageChangeListener(EntranceActivity entranceActivity) {
    this.activity = entranceActivity;    
  }

  @Override
  public final void onPageScrollStateChanged(int state) {
    activity.appContext.appHelper.dismissCurrent();
  }

  @Override
  public final void onPageSelected(int position) {
    activity.controller.playlistManager.refreshSelection();
    activity.remoteController.navigationView.updateControls();
  }

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }
}
