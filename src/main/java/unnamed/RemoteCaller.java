/*
 * Performs one remote call on a client; RemoteException passes to the caller.
 */
package unnamed;

import android.os.RemoteException;

public interface RemoteCaller {
    void accept(Object client, Object completion) throws RemoteException;
}
