/*
 * Playback operations the display layer calls on a player; Projectionist implements them over the
 * YouTube player and reports numeric state codes to the listener set here.
 */
package net.valribex.zing.playback.display;

import net.valribex.core.ProgressListener;

public interface PlayerControl {
  void stop();
  
  void loadVideo(String videoId);
  
  void setPlaybackListener(ProgressListener listener);
  
  void setFullscreen(boolean fullScreen);
  
  void reset();
  
  void cueVideo(String videoId);
  
  void clearBuffering();
  
  int getPlayerState();
  
  boolean isPlayerReady();
}
