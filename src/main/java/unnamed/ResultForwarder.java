/*
 * Adapts one source object to two callbacks. onComplete clears the pending flag of a
 * ClientWrapper's RequestState and reports any held entry, and accept sends an
 * AccountRequestParcel to a remote service.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

/**
 * source is cast to ClientWrapper in onComplete and to AccountRequestParcel in accept, so each
 * instance suits only one of these uses.
 */
public final class ResultForwarder implements RemoteCaller, ResultCallback {
    public final Object source;

    public ResultForwarder(Object obj) {
        this.source = obj;
    }

    @Override
    public void onComplete(Object obj) {
        CompletedTask completedTask = (CompletedTask) obj;
        RequestState state = ((ClientWrapper) this.source).state;
        ReportEntry entry;
        // Clearing pending and reading the held entry under the state's lock keeps the two
        // consistent; the report is made after the lock is released.
        synchronized (state) {
            state.pending = false;
            entry = (ReportEntry) ((ValueHolder) state.holder).value;
        }
        if (entry != null) {
            ((Reporter) state.reporter).report(entry, 2441);
        }
    }

    @Override
    public void accept(Object client, Object completion) throws RemoteException {
        TaskResultSource completionSource = (TaskResultSource) completion;
        AccountRequestParcel serviceRequest = (AccountRequestParcel) this.source;
        RemoteBinderBase service = (BinderProxy) ((ServiceClient) client).getService();
        CallbackStub callbackStub = new CallbackStub(0, completionSource);
        // The parcel carries the request, then a CallbackStub wrapping completionSource, then a
        // null string, and is sent as transaction 63.
        Parcel parcel = service.obtainParcel();
        ParcelHelper.writeParcelable(parcel, serviceRequest);
        parcel.writeStrongBinder(callbackStub);
        parcel.writeString(null);
        service.transact(parcel, 63);
    }
}
