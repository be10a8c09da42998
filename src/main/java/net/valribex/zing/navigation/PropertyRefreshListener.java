package net.valribex.zing.navigation;

import net.valribex.core.Tick;
import net.valribex.zing.application.VolumeController;
import net.valribex.zing.rpc.XbmcRpcClient;

/** Requests the player's playback percentage. */
final class PropertyRefreshListener implements Tick {
    final RemoteController remote;

    PropertyRefreshListener(RemoteController remote) {
        this.remote = remote;
    }

    @Override
    public final void onTick() {
        // Asks the player for "percentage" through Player.GetProperties. Nothing is sent while the
        // bridge is disabled.
        VolumeController bridge = this.remote.playerBridge;
        if (bridge.enabled) {
            XbmcRpcClient controller = bridge.playerInfo;
            controller.sendStringCommand("Player.GetProperties",
                "properties", "percentage");
        }
    }
}
