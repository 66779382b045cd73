/*
 * Remote IPC interface to a service: checking support for an int value, init, resume, shutdown,
 * toggling tracking, and registering or unregistering callbacks. Every method may throw
 * RemoteException.
 */
package app.vr;

import android.os.IInterface;
import android.os.RemoteException;

public interface IVrService extends IInterface {
    boolean isSupported(int value) throws RemoteException;

    void resume() throws RemoteException;

    void setTracking(boolean enabled) throws RemoteException;

    void registerCallback(com.google.vr.vrcore.library.api.a_2 callback) throws RemoteException;

    void unregisterCallback(com.google.vr.vrcore.library.api.a_2 callback) throws RemoteException;

    void shutdown() throws RemoteException;

    void init() throws RemoteException;
}
