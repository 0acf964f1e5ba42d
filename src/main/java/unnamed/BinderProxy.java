/*
 * Joins RemoteService to RemoteBinderBase, passing binder, descriptor and code straight through.
 */
package unnamed;

import android.os.IBinder;

public final class BinderProxy extends RemoteBinderBase implements RemoteService {
    public BinderProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
