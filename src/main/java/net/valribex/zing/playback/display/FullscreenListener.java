/*
 * Forwards the YouTube player's exit from fullscreen to the projectionist as state 10002, which
 * PlayerStateHandler handles as a back press.
 */
package net.valribex.zing.playback.display;

import com.google.android.youtube.player.YouTubePlayer.OnFullscreenListener;

final class FullscreenListener implements OnFullscreenListener {
  final Projectionist projectionist;
  
  FullscreenListener(Projectionist projectionist) {
    this.projectionist = projectionist;
  }
  
  public final void onFullscreen(boolean fullScreen) {
    if (!fullScreen) projectionist.notifyState(10002);
  }
}
