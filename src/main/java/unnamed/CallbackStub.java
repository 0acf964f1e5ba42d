/*
 * Binder stub for a remote status callback. The remote side sends transaction 1 with a parcelled
 * Status, and the stub settles the given TaskResultSource from it: a result on success, a failure
 * otherwise.
 */
package unnamed;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

/**
 * The binder the remote service calls back (transaction 1) with the call's status: success
 * completes the task; a failed status fails it with ApiFailure.fromStatus, as
 * TaskApiCall.setFailedStatus does.
 */
public final class CallbackStub extends Binder {
    public static final String DESCRIPTOR = "com.google.android.gms.common.api.internal.IStatusCallback";
    public final int kind;
    public final TaskResultSource source;

    public CallbackStub(int kind, TaskResultSource source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Other codes, including the binder's own interface queries, get Binder's default
        // handling.
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        // The caller must have written the same descriptor first; on a mismatch, enforceInterface
        // throws SecurityException.
        data.enforceInterface(DESCRIPTOR);
        // A leading int flag tells whether a Status follows.
        Status status = data.readInt() != 0 ? Status.CREATOR.createFromParcel(data) : null;
        if (status.isSuccess()) {
            // A successful call carries no value, so the task completes with null.
            this.source.setResult(null);
        } else {
            this.source.setFailure(ApiFailure.fromStatus(status));
        }
        // true tells the binder that this transaction was handled.
        return true;
    }
}
