/*
 * Remote IPC interface for adding a listener and setting a ready flag; calls can throw
 * RemoteException.
 */
package app.vr;

import android.os.IInterface;
import android.os.RemoteException;

public interface IVrListener extends IInterface {
    void addListener(com.google.vr.vrcore.library.api.a_2 listener) throws RemoteException;

    void setReady(boolean ready) throws RemoteException;
}
