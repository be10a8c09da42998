/*
 * A Tick whose onTick does nothing; DisplayState installs it as the default refreshListener.
 */
package net.valribex.zing.playback.display;

import net.valribex.core.Tick;

final class NoOpRefresher implements Tick {
  final DisplayState displayState;
  
  NoOpRefresher(DisplayState displayState) {
    this.displayState = displayState;
  }
  
  public void onTick() {
  }
}
