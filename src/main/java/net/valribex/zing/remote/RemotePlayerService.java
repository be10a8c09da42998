/*
 * Declares a Binder interface with four calls, each able to throw RemoteException, that return a
 * token, device name and version, or disconnect.
 */
package net.valribex.zing.remote;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemotePlayerService extends IInterface
{
    String getToken() throws RemoteException;

    void disconnect() throws RemoteException;

    String getDeviceName() throws RemoteException;

    String getVersion() throws RemoteException;
}
