package net.valribex.zing.playback.display;

import net.valribex.core.Tick;

final class SurfaceRefresher implements Tick {
  final DisplayState displayState;
  
  SurfaceRefresher(DisplayState displayState) {
    this.displayState = displayState;
  }
  
  /**
   * Flushes the loader on each tick. A null surface is skipped.
   */
  public final void onTick() {
    if (displayState.surface != null)
      displayState.surface.flush();
  }
}
