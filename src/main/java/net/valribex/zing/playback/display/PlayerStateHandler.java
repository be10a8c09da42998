package net.valribex.zing.playback.display;

import net.valribex.core.ProgressListener;

final class PlayerStateHandler implements ProgressListener {
  final PlayerController controller;
  
  PlayerStateHandler(PlayerController controller) {
    this.controller = controller;
  }
  
  /**
   * state is a code that Projectionist passes to notifyState. Several checks can match in
   * one call, and components are refreshed for every state.
   */
  public final void onProgress(int state) {
    if (state == 2)
      if (!controller.screenState.isFullScreen()) controller.adManager.hide();
    
    if (state == 0 && !controller.playbackController.playNext()) {
      controller.forcePortrait(false);

      controller.adManager.hide();
    }
    
    if (state == 10002)
      controller.onBackPressed();
    
    if (state == 101)
      controller.forcePortrait(false);
    
    controller.playbackController.playlistManager.refreshSelection();
    
    // Runs after the refresh. Here a landscape unlock left pending by forcePortrait(false) is
    // applied.
    if (state == 1) {
      controller.adManager.show();
      if (controller.pendingLandscape) controller.setLandscape();
    }
  }
}
