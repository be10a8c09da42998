/*
 * Maps the YouTube player's playback events to numeric states on the projectionist: 1 playing, 2
 * paused, 102 stopped, and 3 while buffering. Buffering is reported without overwriting
 * playerState, so when it ends the last stored state is sent again.
 */
package net.valribex.zing.playback.display;

import com.google.android.youtube.player.YouTubePlayer.PlaybackEventListener;

final class PlaybackListener implements PlaybackEventListener {
  final Projectionist projectionist;
  
  PlaybackListener(Projectionist projectionist) {
    this.projectionist = projectionist;
  }
  
  public final void onPlaying() {
    projectionist.playerState = 1;
    projectionist.notifyState(1);
  }
  
  public final void onSeekTo(int position) {
  }
  
  public final void onBuffering(boolean buffering) {
    projectionist.buffering = buffering;
    if (buffering)
      projectionist.notifyState(3);
    else
      projectionist.notifyState(projectionist.playerState);
  }
  
  public final void onPaused() {
    // A pause is ignored once the player reference has been dropped by reset or a service
    // disconnection.
    if (projectionist.youTubePlayer != null) {
      projectionist.playerState = 2;
      projectionist.notifyState(2);
    }
  }
  
  public final void onStopped() {
    projectionist.playerState = 102;
    projectionist.notifyState(102);
  }
}
