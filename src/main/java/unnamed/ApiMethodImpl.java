/*
 * Abstract shape of one remote API call. Subclasses report the features, the auto-resolve setting
 * and the minimum APK version they need for a client, run the call in doExecute, and report a
 * failure as a Status or an exception. The int type is fixed when the object is built.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class ApiMethodImpl {
    public final int type;

    public ApiMethodImpl(int type) {
        this.type = type;
    }

    public abstract ApiFeature[] getRequiredFeatures(ClientHandle clientHandle);

    public abstract boolean isAutoResolveEnabled(ClientHandle clientHandle);

    public abstract int getMinApkVersion(ClientHandle clientHandle);

    public abstract void setFailedStatus(Status status);

    public abstract void setFailedException(Exception exception);

    public abstract void setResultHolder(ApiResultHolder resultHolder, boolean value);

    public abstract void doExecute(ClientHandle clientHandle);

    // Status code 8 is the internal error code.
    public static Status statusFromException(RemoteException e) {
        // A DeadObjectException with the message "x" becomes status 8 with the text
        // "DeadObjectException: x".
        return new Status(8, e.getClass().getSimpleName() + ": " + e.getLocalizedMessage());
    }
}
