/*
 * A Tick that forwards each tick to PlayerController.syncPlayerState, whose body is empty, so
 * ticks have no effect.
 */
package net.valribex.zing.playback.display;

import net.valribex.core.Tick;

final class RefreshListener implements Tick {
  final PlayerController controller;
  
  RefreshListener(PlayerController controller) {
    this.controller = controller;
  }
  
  public final void onTick() {
    controller.syncPlayerState();
  }
}
