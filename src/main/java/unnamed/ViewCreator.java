/*
 * Builds a view through a remote binder from a copy of the stored extras, writes that copy back
 * into the extras, and makes the returned view the container's only child. A RemoteException is
 * logged and leaves the container unchanged.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;

import java.util.Objects;

public final class ViewCreator
        implements DeferredAction {
    public final Bundle extras;
    public final ServiceHolder owner;

    public ViewCreator(ServiceHolder holder, Bundle bundle) {
        this.extras = bundle;
        // A null holder fails here with NullPointerException, so execute can use owner without a
        // check.
        this.owner = Objects.requireNonNull(holder);
    }

    @Override
    public final int getState() {
        return 1;
    }

    @Override
    public final void execute() {
        RemoteViewHolder viewHolder = (RemoteViewHolder) this.owner.delegate;
        Bundle bundle = this.extras;
        try {
            Bundle bundle2 = new Bundle();
            // The service is given a separate Bundle, and the extras are updated from it only
            // after the first call returns.
            ParcelWriter.copyBundle(bundle, bundle2);
            BinderProxy proxy = (BinderProxy) viewHolder.remote;
            Parcel parcel = proxy.obtainParcel();
            ParcelHelper.writeParcelable(parcel, bundle2);
            // code 2 creates the remote view, code 8 returns it
            proxy.transact(parcel, 2);
            ParcelWriter.copyBundle(bundle2, bundle);
            Parcel reply = proxy.transactForReply(proxy.obtainParcel(), 8);
            viewHolder.view = (View) WrapperUtils.unwrap(WrapperUtils.asWrapper(reply.readStrongBinder()));
            reply.recycle();
            ((ViewGroup) viewHolder.container).removeAllViews();
            ((ViewGroup) viewHolder.container).addView((View) viewHolder.view);
            return;
        }
        catch (RemoteException e) {
            Logger.report(e);
            return;
        }
    }
}
