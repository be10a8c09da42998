/*
 * Watches device orientation until readings have come near zero degrees, then switches the
 * controller to the user's orientation if the playback controller can play next, and stops
 * listening. enable clears both flags, so each enabling starts a fresh watch.
 */
package net.valribex.zing.playback.display;

import android.content.Context;
import android.view.OrientationEventListener;

public final class OrientationTracker extends OrientationEventListener {
  private boolean sawWrapAround;
  private boolean sawUpright;
  final PlayerController controller;
  
  public OrientationTracker(PlayerController controller, Context context) {
    super(context);
    this.controller = controller;
  }
  
  private void resetOrientationFlags() {
    sawWrapAround = false;
    sawUpright = false;
  }
  
  @Override
  public final void enable() {
    resetOrientationFlags();
    super.enable();
  }
  
  public final void onOrientationChanged(final int orientation) {
    if (controller.activity == null || orientation == ORIENTATION_UNKNOWN) return;
    if (orientation < 45) sawUpright = true;
    if (orientation > 315) sawWrapAround = true;
    // A reading within 15 degrees of zero, e.g. 350 or 10, sets both flags at once; otherwise
    // readings are needed from both sides, such as 30 and then 320.
    if (orientation < 15 || orientation > 345) {
      sawWrapAround = true;
      sawUpright = true;
    }
    if (sawUpright && sawWrapAround) {
      // The flags are reset and the listener disabled whether or not setLandscape runs.
      if (controller.playbackController.canPlayNext()) controller.setLandscape();
      resetOrientationFlags();
      disable();
    }
  }
}
