/*
 * The body a SuspendBodyContinuation calls again on each resume, passing itself as the
 * continuation.
 */
package unnamed;

/**
 * A suspending function; it runs on with continuation's state and answers its result or the
 * suspended marker.
 */
public interface SuspendBody {
    Object invoke(Object argument, SuspendBodyContinuation continuation);
}
