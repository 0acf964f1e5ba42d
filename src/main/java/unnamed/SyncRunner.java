/*
 * One method: the Object it returns is what the caller gets back for the given Operation.
 */
package unnamed;

/**
 * Runs an operation under the store's lock, in one transaction.
 */
public interface SyncRunner {
    Object runSynchronized(Operation operation);
}
