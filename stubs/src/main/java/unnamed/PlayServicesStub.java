// Stand-in for Google Play services' side of its binders (not served): the account request call
// (transaction 63, answered through the callback binder with a status) and the map view delegate
// (transaction 2 creates the view, 8 returns it wrapped in an ObjectWrapper).
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class PlayServicesStub extends Binder {
    public final String descriptor;
    // What the stand-in answers with; a set failure is thrown by every transaction.
    public Status answer = Status.RESULT_SUCCESS;
    public Object view;
    public RemoteException failure;
    // What it was sent.
    public AccountRequestParcel request;
    public Bundle created;

    public PlayServicesStub(String descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (this.failure != null) {
            throw this.failure;
        }
        data.enforceInterface(this.descriptor);
        switch (code) {
            case 63: {
                this.request = data.readInt() != 0 ? (AccountRequestParcel) AccountRequestParcel.CREATOR.createFromParcel(data) : null;
                IBinder callback = data.readStrongBinder();
                data.readString();
                Parcel status = Parcel.obtain();
                status.writeInterfaceToken(CallbackStub.DESCRIPTOR);
                status.writeInt(1);
                this.answer.writeToParcel(status, 0);
                callback.transact(1, status, null, IBinder.FLAG_ONEWAY);
                status.recycle();
                reply.writeNoException();
                return true;
            }
            case 2:
                this.created = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                reply.writeNoException();
                return true;
            case 8:
                reply.writeNoException();
                reply.writeStrongBinder(ObjectWrapper.wrap(this.view).asBinder());
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
