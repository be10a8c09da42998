/*
 * Holds the video area's size and layout mode, shared with PlayerController, which fills the
 * dimensions in updateDisplayLayout and reads them back through getters that choose fullscreen,
 * sidebar or panel sizes by mode. It also wraps the player, creating a Projectionist in the holder
 * when none exists so that later DisplayStates built from the same holder share it.
 */
package net.valribex.zing.playback.display;

import net.valribex.core.RequestContext;
import net.valribex.core.Tick;
import net.valribex.util.DelayedHandler;
import net.valribex.util.Throttle;
import net.valribex.zing.application.PlaybackState;

public final class DisplayState {
    static final int MODE_NONE = 0;
    static final int MODE_SIDEBAR = 2;
    static final int MODE_FULLSCREEN = 3;
    final RequestContext frameworkContext;
    public final PlayerControl player;
    public final DelayedHandler handler;
    public final Throttle throttle;
    int mode = MODE_NONE;
    /**
     * Larger and smaller display dimension in pixels, whichever axis each falls on; set by
     * updateDisplayLayout.
     */
    int longDim;
    int shortDim;
    float density;
    int contentWidth;
    int contentHeight;
    int panelWidth;
    int panelHeight;
    Tick stateListener = new SurfaceRefresher(this);
    public Tick refreshListener = new NoOpRefresher(this);
    PlaybackState overlay;

    public DisplayState(RequestContext context, PlayerHolder holder) {
        frameworkContext = context;
        // Creates the player only when the holder is empty, so all DisplayStates built from one
        // holder share one player.
        if (holder.player == null) holder.player = new Projectionist();
        player = holder.player;
        handler = new DelayedHandler();
        throttle = frameworkContext.fileStore.newThrottle();
        mode = MODE_NONE;
    }

    public final int getVideoHeight() {
        int height = 0;
        // Fullscreen fills the short side; any mode other than fullscreen or sidebar, including
        // MODE_NONE, falls through to the panel size.
        if (mode == MODE_FULLSCREEN) height = shortDim;
        else if (mode == MODE_SIDEBAR) height = contentHeight;
        else height = panelHeight;
        return height;
    }

    final int dpToPx(int value) {
        // The cast truncates toward zero, e.g. 220dp at density 2.625 gives 577.
        return (int) (value * density);
    }

    public final void loadVideo(String videoId) {
        player.loadVideo(videoId);
    }

    public final int getVideoWidth() {
        int width = 0;
        if (mode == MODE_FULLSCREEN) width = longDim;
        else if (mode == MODE_SIDEBAR) width = contentWidth;
        else width = panelWidth;
        return width;
    }

    public final int getTopOffset() {
        int offset = 0;
        if (mode == MODE_FULLSCREEN) offset = 0;
        else offset = (shortDim - contentWidth) / 2;
        return offset;
    }

    public final void stopPlayback() {
        player.stop();
    }

    public final boolean isFullScreen() {
        return mode == MODE_FULLSCREEN;
    }
}
