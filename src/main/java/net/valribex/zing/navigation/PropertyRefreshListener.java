/*
 * Builds a Player.GetProperties JSON-RPC request for player id 1 that asks only for the percentage
 * property, and posts it through the bridge's RPC client; nothing is sent while the bridge is
 * disabled. PlaybackProgressListener schedules this as propertyCallback one second after each
 * tick.
 */
package net.valribex.zing.navigation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
        VolumeController bridge = this.remote.playerBridge;
        if (bridge.enabled) {
            XbmcRpcClient client = bridge.rpcClient;
            JSONObject request = new JSONObject();
            try {
                JSONObject params = new JSONObject();
                params.put("playerid", 1);
                params.put("properties", new JSONArray().put("percentage"));
                request.put("params", params);
            } catch (JSONException e) {
                // The keys and values put here are fixed constants.
                throw new IllegalStateException();
            }
            client.postRequest(request, "Player.GetProperties");
        }
    }
}
