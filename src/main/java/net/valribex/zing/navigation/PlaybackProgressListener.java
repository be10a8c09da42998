package net.valribex.zing.navigation;

import net.valribex.core.Tick;
import net.valribex.util.DelayedHandler;
import net.valribex.zing.application.VolumeController;

/**
 * On each progress tick, cancels any pending property poll, moves the seek bar to the player's
 * percentage and schedules the next poll.
 */
final class PlaybackProgressListener implements Tick {
    final RemoteController remote;

    PlaybackProgressListener(RemoteController remote) {
        this.remote = remote;
    }

    @Override
    public final void onTick() {
        // Cancel any outstanding poll request.
        DelayedHandler watchdog = remote.debouncer;
        Tick listener = remote.propertyCallback;
        watchdog.cancel();

        VolumeController bridge = remote.playerBridge;

        double percent = 0;

        // A disabled bridge resets the bar to 0.
        if (!bridge.enabled) {
        	percent = 0;
        } else {
        	percent = bridge.rpcClient.percentage;
        }
        // The seek bar counts in tenths of a percent.
        int progress = (int) (10 * percent);

        // E.g. 42.37 percent becomes progress 423. The cast truncates rather than rounds.
        remote.navigationView.seekBar.setProgress(progress);

        // Poll the player again in a second.
        watchdog.schedule(listener, 1000);
    }
}
