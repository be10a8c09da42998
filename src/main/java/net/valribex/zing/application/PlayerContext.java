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
    public final PlayerController dataStore;
    public final PlaybackController controller;
    public final VolumeController volumeController;
    public ShakeDetector shakeDetector;

    public PlayerContext(Context context, PlayerController dataStore, PlaybackController controller, VolumeController volumeController) {
        this.context = context;
        this.dataStore = dataStore;
        this.controller = controller;
        this.volumeController = volumeController;
    }
}
