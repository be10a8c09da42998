// Test-only stand-in for a plugin: the feed service (RemotePlayerService) that a plugin app offers
// the app on a device, where the app binds it from another process. Here the tests hand it in as
// that binding would. Its feed list (getVersion) is the JSON the plugin gives, and its token is
// the URL of its feed, which CatalogServer serves. Its package is not net.valribex.stubs, which
// stays outside Robolectric's sandbox: the app's classes, inside it, must take it as theirs.
package net.valribex.plugin;

import android.os.IBinder;
import android.os.RemoteException;

import net.valribex.zing.remote.RemotePlayerService;

public final class PluginStandIn implements RemotePlayerService {

    private final String name;
    private final String feeds;
    private final String token;

    public PluginStandIn(String name, String feeds, String token) {
        this.name = name;
        this.feeds = feeds;
        this.token = token;
    }

    @Override
    public String getToken() throws RemoteException {
        return token;
    }

    @Override
    public void disconnect() throws RemoteException {
    }

    @Override
    public String getDeviceName() throws RemoteException {
        return name;
    }

    @Override
    public String getVersion() throws RemoteException {
        return feeds;
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
