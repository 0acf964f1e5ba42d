/*
 * Adapts a MethodInvoker to ApiMethodImpl and reports its outcome through one TaskResultSource.
 * The feature list, auto-resolve flag and minimum APK version are read from the invoker. doExecute
 * hands the client and that source to the RemoteCaller held by the inner invoker.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.util.Map;

public final class TaskApiCall extends ApiMethodImpl {
    public final FallbackHelper fallback;
    public final TaskResultSource completionSource;
    public final MethodInvoker invoker;

    public TaskApiCall(int type, MethodInvoker methodInvoker, TaskResultSource taskResultSource, FallbackHelper fallbackHelper) {
        super(type);
        this.completionSource = taskResultSource;
        this.invoker = methodInvoker;
        this.fallback = fallbackHelper;
        // throw null raises a NullPointerException, so a type 2 call with auto-resolve cannot be
        // constructed; the error is logged first.
        if (type == 2 && methodInvoker.autoResolve) {
            Logger.error("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
            throw null;
        }
    }

    @Override
    public final ApiFeature[] getRequiredFeatures(ClientHandle clientHandle) {
        // Here the invoker's payload holds the feature array, while doExecute reads the call from
        // the inner invoker's payload.
        return (ApiFeature[]) this.invoker.payload;
    }

    @Override
    public final boolean isAutoResolveEnabled(ClientHandle clientHandle) {
        return this.invoker.autoResolve;
    }

    @Override
    public final int getMinApkVersion(ClientHandle clientHandle) {
        return this.invoker.minApkVersion;
    }

    @Override
    public final void setFailedStatus(Status status) {
        // getClass only forces a NullPointerException if fallback is null.
        this.fallback.getClass();
        // A status with a resolution is reported as ApiFailureWithResolution, and any other status as a
        // plain ApiFailure.
        ApiFailure apiFailure = ApiFailure.fromStatus(status);
        this.completionSource.setFailure(apiFailure);
    }

    @Override
    public final void setFailedException(Exception exception) {
        this.completionSource.setFailure(exception);
    }

    @Override
    public final void setResultHolder(ApiResultHolder resultHolder, boolean value) {
        ((Map) resultHolder.pendingTasks).put(this.completionSource, Boolean.valueOf(value));
        this.completionSource.task.addCompletionListener(new ApiResultHolder(resultHolder, this.completionSource));
    }

    @Override
    public final void doExecute(ClientHandle clientHandle) {
        TaskResultSource source = this.completionSource;
        try {
            ((RemoteCaller) ((MethodInvoker) this.invoker.inner).payload).accept(clientHandle.client, source);
        } catch (DeadObjectException e) {
            // DeadObjectException escapes unchecked to the caller instead of failing the task.
            throw rethrow(e);
        } catch (RemoteException e) {
            // Other remote errors become a Status and then an ApiFailure through setFailedStatus.
            setFailedStatus(ApiMethodImpl.statusFromException(e));
        } catch (RuntimeException e) {
            // Runtime errors thrown by the call fail the task unchanged.
            source.setFailure(e);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
