/*
 * Unchecked, so it passes up through callers that do not declare it, with the underlying error
 * kept as cause.
 */
package unnamed;

/**
 * The store's database was locked, so an operation could not run.
 */
public final class SyncFailedException extends RuntimeException {
    public SyncFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
