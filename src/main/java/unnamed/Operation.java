/*
 * One-method contract; run may return null, as RetryTask's does.
 */
package unnamed;

/**
 * A unit of work run by a SyncRunner; the result depends on the implementation.
 */
public interface Operation {
    Object run();
}
