/*
 * Keeps at most one pending evidence call and the temporary data tied to it. takePending is the
 * single reset point: it detaches the waiting call, forgets the photo and export data and deletes
 * the photo file. Each call is therefore answered once, and no photo outlives its request.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * State of the evidence channel: the one call waiting for a camera or document result, the photo
 * file the camera writes and the bytes an export writes. Results are processed on executor.
 */
public final class EvidenceHandler {
    public final Activity activity;
    public final ActivityUsable activityUsable;
    /**
     * A single thread, so results are processed one at a time in the order they arrive.
     */
    public final Executor executor = Executors.newSingleThreadExecutor();
    public MethodResult pendingResult;
    public File photoFile;
    public Uri photoUri;
    public byte[] exportBytes;

    public EvidenceHandler(Activity activity, ActivityUsable activityUsable) {
        this.activity = activity;
        this.activityUsable = activityUsable;
        // the FileProvider's evidence path; capture creates its photo files here
        new File(activity.getCacheDir(), "delivery-evidence").mkdirs();
    }

    /** Clears the pending state, deleting the photo file, and returns the call that was waiting, or null. */
    public final MethodResult takePending() {
        MethodResult pending = this.pendingResult;
        File file = this.photoFile;
        // All fields are cleared before the delete and before any answer, so a request started
        // from that answer finds clean state.
        this.pendingResult = null;
        this.photoFile = null;
        this.photoUri = null;
        this.exportBytes = null;
        // A null file means no capture was in progress.
        if (file != null) {
            file.delete();
        }
        return pending;
    }

    /** Clears the pending state and answers the waiting call, if any, with the failure. */
    public final void failPending() {
        MethodResult pending = takePending();
        if (pending != null) {
            // The error goes out only after the state is cleared.
            pending.error("FAILED", "No se pudo completar la acci\u00f3n", null);
        }
    }
}
