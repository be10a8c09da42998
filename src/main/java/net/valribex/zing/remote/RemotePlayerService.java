package net.valribex.zing.remote;

import android.os.IInterface;

/**
 * Extends IInterface, so implementations must also provide asBinder().
 */
public interface RemotePlayerService extends IInterface
{
    String getToken();

    void disconnect();

    String getDeviceName();

    String getVersion();
}
