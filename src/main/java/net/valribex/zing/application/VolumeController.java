/*
 * Steps a remote player's volume: each step moves a locally kept level, clamps it, sends it as
 * Application.SetVolume and then fires the playback callback.
 */
package net.valribex.zing.application;

import org.json.JSONException;
import org.json.JSONObject;

import net.valribex.core.RequestContext;
import net.valribex.core.Tick;
import net.valribex.zing.rpc.XbmcRpcClient;

public final class VolumeController {
    private final RequestContext requestContext;
    public Tick playbackCallback;
    public boolean enabled;

    public VolumeController(RequestContext requestContext) {
        this.requestContext = requestContext;
        // Each controller has its own client, and that client's volume field holds the level
        // adjustVolume reads and writes.
        this.rpcClient = new XbmcRpcClient(requestContext, requestContext.executor);
        this.enabled = true;
    }

    public XbmcRpcClient rpcClient;

    public void adjustVolume(final int amount) {
        if (enabled) {
            final XbmcRpcClient client = rpcClient;
            // Each unit is four points, then clamped to 0..100: from 98, amount 1 gives 102 and
            // stores 100; from 10, amount -3 gives -2 and stores 0.
            client.volume += amount * 4;
            if (client.volume < 0)
                client.volume = 0;
            if (client.volume > 100)
                client.volume = 100;
            final int volume = client.volume;
            final JSONObject request = new JSONObject();
            try {
                final JSONObject params = new JSONObject();
                params.put("volume", volume);
                request.put("params", params);
            } catch (JSONException e) {
                throw new IllegalStateException();
            }
            client.postRequest(request, "Application.SetVolume");
            // Runs unconditionally while enabled, so playbackCallback must be set first; isReady
            // tests exactly that.
            playbackCallback.onTick();
        }
    }

    public boolean isReady() {
        return enabled && playbackCallback != null;
    }
}
