/*
 * Base for binder proxies: obtainParcel starts the request with the interface token, and transact
 * or transactForReply sends it synchronously and always recycles the request parcel.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteBinderBase {
    public final IBinder remote;
    public final String descriptor;
    public final int code;

    public RemoteBinderBase(IBinder binder, String descriptor, int code) {
        this.remote = binder;
        this.descriptor = descriptor;
        this.code = code;
    }

    // A parcel with the interface token already written.
    public Parcel obtainParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    // Sends data, rethrows an exception the remote side wrote, recycles both parcels.
    public void transact(Parcel data, int code) throws RemoteException {
        transactForReply(data, code).recycle();
    }

    // As transact, but the reply is returned positioned after its exception header; the caller
    // recycles it.
    public Parcel transactForReply(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 make the call synchronous, waiting for the reply.
            this.remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RemoteException | RuntimeException e) {
            // On failure the reply is recycled here because the caller never receives it; the data
            // parcel is recycled in finally on every path.
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }
}
