// Stand-in for the YouTube Android Player API, used because the real library isn't served.
// It renders nothing: it only reports loading, playing and ending through the listeners.
package com.google.android.youtube.player;

/** The player that YouTubePlayerView hands out. Tests end a video with endVideo(). */
public class StandInYouTubePlayer implements YouTubePlayer {
    private PlaybackEventListener playbackListener;
    private PlayerStateChangeListener stateListener;
    private OnFullscreenListener fullscreenListener;
    private String videoId;
    private boolean playing;

    @Override
    public void loadVideo(String videoId) {
        cueVideo(videoId);
        playing = true;
        stateListener.onVideoStarted();
        playbackListener.onPlaying();
    }

    @Override
    public void cueVideo(String videoId) {
        this.videoId = videoId;
        playing = false;
        stateListener.onLoading();
        stateListener.onLoaded(videoId);
    }

    /** Plays the loaded or cued video; does nothing when there is none. */
    @Override
    public void play() {
        if (videoId != null) {
            playing = true;
            playbackListener.onPlaying();
        }
    }

    @Override
    public void pause() {
        playing = false;
        playbackListener.onPaused();
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    /** Ends the current video. onStopped is skipped when onVideoEnded started another video. */
    public void endVideo() {
        playing = false;
        stateListener.onVideoEnded();
        if (!playing)
            playbackListener.onStopped();
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        fullscreenListener.onFullscreen(fullscreen);
    }

    @Override
    public void setPlayerStyle(PlayerStyle style) {
    }

    @Override
    public void setPlaybackEventListener(PlaybackEventListener listener) {
        playbackListener = listener;
    }

    @Override
    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        stateListener = listener;
    }

    @Override
    public void setOnFullscreenListener(OnFullscreenListener listener) {
        fullscreenListener = listener;
    }
}
