/*
 * fail resumes a continuation with the error; handleIntent frees the wake lock of a handled
 * intent.
 */
package unnamed;

import android.content.Intent;
import android.os.PowerManager;

import java.util.HashMap;

public final class ResultHelpers {
    /** Intent extra naming the wake lock held while the intent is handled. */
    public static final String WAKE_LOCK_ID = "unnamed.wakelockid";
    /** Wake locks held for intents, by the id in their WAKE_LOCK_ID extra. */
    public static final HashMap wakeLocks = new HashMap();

    public static void fail(AwaitContinuation continuation, Throwable error) {
        continuation.resumeWith(new Outcome(new Failure(error)));
    }

    /**
     * The intent has been handled: releases the wake lock recorded for it. An intent without an
     * id, or whose lock is gone, releases nothing.
     */
    public static void handleIntent(Intent intent) {
        // A missing extra reads as id 0; the int is boxed, so map keys must be Integers to match.
        int id = intent.getIntExtra(WAKE_LOCK_ID, 0);
        synchronized (wakeLocks) {
            // Removing under the map's lock means two calls for the same intent cannot both
            // release one lock.
            PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) wakeLocks.remove(id);
            if (wakeLock != null) {
                wakeLock.release();
            }
        }
    }
}
