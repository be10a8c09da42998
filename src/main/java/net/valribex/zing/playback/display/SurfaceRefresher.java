package net.valribex.zing.playback.display;

import net.valribex.core.Tick;

final class SurfaceRefresher implements Tick {
  final DisplayState displayState;
  
  SurfaceRefresher(DisplayState displayState) {
    this.displayState = displayState;
  }
  
  /**
   * Flushes the throttle on each tick. A null throttle is skipped.
   */
  public final void onTick() {
    if (displayState.throttle != null)
      displayState.throttle.flush();
  }
}
