/*
 * Converts a binder into an IObjectWrapper, and an IObjectWrapper back into the object it carries,
 * through the Play services dynamic wrapper classes.
 */
package unnamed;

import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class WrapperUtils {
    public static IObjectWrapper asWrapper(IBinder binder) {
        return IObjectWrapper.Stub.asInterface(binder);
    }

    // The object a local wrapper binder holds.
    public static Object unwrap(IObjectWrapper wrapper) {
        return ObjectWrapper.unwrap(wrapper);
    }
}
