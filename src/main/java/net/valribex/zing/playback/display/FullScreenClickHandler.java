/*
 * Handles clicks on the fullscreen button by locking the activity to landscape, turning off the
 * orientation listener and setting the fullscreen window flags.
 */
package net.valribex.zing.playback.display;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.View;
import net.valribex.zing.res.ViewIds;

final class FullScreenClickHandler implements View.OnClickListener {
  final PlayerController controller;
  
  FullScreenClickHandler(PlayerController controller) {
    this.controller = controller;
  }
  
  public final void onClick(View button) {
    // Returns early if the playback controller reports ready or the click came from another view;
    // after that, only a busy controller gets through.
    if (controller.playbackController.isReady() || button.getId() != ViewIds.fullScreenButton) return;
    if (!controller.playbackController.isBusy()) return;
    controller.pendingLandscape = false;
    // Sensor landscape exists from Gingerbread on; older devices get fixed landscape.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
      controller.setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    else controller.setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    controller.disableOrientationListener();
    controller.setFullscreenFlags();
  }
}
