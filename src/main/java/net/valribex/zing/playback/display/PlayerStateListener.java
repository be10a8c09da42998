/*
 * Maps the YouTube player's state-change callbacks to codes stored in playerState and sent through
 * notifyState: 100 loading, 5 loaded, 1 started, 0 ended, 101 error. PlayerStateHandler treats 0
 * as a cue to play the next item and 101 as a reason to force portrait.
 */
package net.valribex.zing.playback.display;

import com.google.android.youtube.player.YouTubePlayer.ErrorReason;
import com.google.android.youtube.player.YouTubePlayer.PlayerStateChangeListener;

final class PlayerStateListener implements PlayerStateChangeListener {
  final Projectionist projectionist;
  
  PlayerStateListener(Projectionist projectionist) {
    this.projectionist = projectionist;
  }
  
  public final void onLoading() {
    projectionist.playerState = 100;
    projectionist.notifyState(100);
  }
  
  public final void onError(ErrorReason error) {
    // A service disconnection drops the player reference, so later Projectionist calls skip the
    // player until a new one is assigned.
    if (error == ErrorReason.UNEXPECTED_SERVICE_DISCONNECTION)
      projectionist.youTubePlayer = null;
    projectionist.playerState = 101;
    projectionist.notifyState(101);
  }
  
  public final void onLoaded(String videoId) {
    projectionist.playerState = 5;
    projectionist.notifyState(5);
  }
  
  public final void onVideoStarted() {
    projectionist.playerState = 1;
    projectionist.notifyState(1);
  }
  
  public final void onVideoEnded() {
    projectionist.playerState = 0;
    projectionist.notifyState(0);
  }
}
