/*
 * Bundles the context and the three controllers a player screen needs into one object passed
 * around as a unit; the constructor fixes all four.
 */
package net.valribex.zing.application;

import android.content.Context;

import net.valribex.util.ShakeDetector;
import net.valribex.zing.playback.display.PlayerController;
import net.valribex.zing.player.PlaybackController;

/**
 * Holds the objects a player screen works with. shakeDetector is the only field that can be
 * reassigned.
 */
public final class PlayerContext {
    public final Context context;
    public final PlayerController playerController;
    public final PlaybackController playbackController;
    public final VolumeController volumeController;
    /**
     * The constructor leaves this null, so it stays null until a detector is assigned.
     */
    public ShakeDetector shakeDetector;

    public PlayerContext(Context context, PlayerController playerController, PlaybackController playbackController, VolumeController volumeController) {
        this.context = context;
        this.playerController = playerController;
        this.playbackController = playbackController;
        this.volumeController = volumeController;
    }
}
