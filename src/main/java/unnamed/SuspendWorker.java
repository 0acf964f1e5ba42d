/*
 * The worker a SuspendContinuation calls on resume; RuntimeTest's W returns "done" through it.
 */
package unnamed;

/**
 * A suspending function; it runs on with continuation's state and answers its result or the
 * suspended marker.
 */
public interface SuspendWorker {
    Object execute(Object argument, SuspendContinuation continuation);
}
