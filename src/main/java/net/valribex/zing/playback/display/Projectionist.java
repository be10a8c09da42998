/*
 * Wraps a YouTubePlayer behind PlayerControl, keeping playback as an integer playerState that the
 * three listener objects update and forward through notifyState to a single ProgressListener.
 * Every call into the player is skipped while youTubePlayer is null, which is what reset and a
 * service disconnection leave. Buffering is a separate flag that getPlayerState lays over the
 * stored state.
 */
package net.valribex.zing.playback.display;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayer.OnFullscreenListener;
import com.google.android.youtube.player.YouTubePlayer.PlaybackEventListener;
import com.google.android.youtube.player.YouTubePlayer.PlayerStateChangeListener;
import net.valribex.core.ProgressListener;

public final class Projectionist implements PlayerControl {
  
  int playerState = -1;
  public YouTubePlayer youTubePlayer;
  public PlaybackEventListener playbackListener = new PlaybackListener(this);
  public PlayerStateChangeListener playerStateListener = new PlayerStateListener(this);
  public OnFullscreenListener fullscreenListener = new FullscreenListener(this);
  private ProgressListener eventListener;

  protected boolean buffering;
  
  @Override public final void stop() {
    if (youTubePlayer != null) youTubePlayer.pause();
    // State 0 is set even without a player, but no notification is sent, so PlayerStateHandler's
    // end-of-video handling does not run.
    playerState = 0;
  }
  
  final void notifyState(int state) {
    // Before setPlaybackListener has been called, states are dropped.
    if (eventListener != null) eventListener.onProgress(state);
  }
  
  @Override
  public final void loadVideo(String videoId) {
    if (youTubePlayer != null) {
      // Loading state is set before the load so that getPlayerState and isPlayerReady see it at
      // once; without a player nothing changes.
      playerState = 100;
      youTubePlayer.loadVideo(videoId);
    }
  }
  
  @Override
  public final void setPlaybackListener(ProgressListener listener) {
    this.eventListener = listener;
  }
  
  @Override
  public final void setFullscreen(boolean fullScreen) {
    if (youTubePlayer != null) {
      youTubePlayer.setPlayerStyle(
          fullScreen ? YouTubePlayer.PlayerStyle.DEFAULT : YouTubePlayer.PlayerStyle.MINIMAL);
      youTubePlayer.setFullscreen(fullScreen);
    }
  }
  
  @Override
  public final void reset() {
    youTubePlayer = null;
    buffering = false;
  }
  
  @Override
  public final void cueVideo(String videoId) {
    if (youTubePlayer != null) youTubePlayer.cueVideo(videoId);
  }
  
  @Override public final void clearBuffering() {
    buffering = false;
  }
  
  @Override
  public final int getPlayerState() {
    int result = playerState;
    if (buffering) {
      // While buffering the state reads 3 unless loading, e.g. stored 2 with buffering gives 3,
      // and stored 100 with buffering stays 100.
      if (playerState != 100) result = 3;
    }
    return result;
  }
  
  @Override
  public final boolean isPlayerReady() {
    boolean result = false;
    if (youTubePlayer == null) {
      result = false;
    }
    else {
      // Stored buffering (3) and loading (100) count as ready; any other state defers to the
      // player's isPlaying.
      if (playerState != 3 && 100 != playerState) {
        result = youTubePlayer.isPlaying();
      }
      else result = true;
    }
    return result;
  }
}
