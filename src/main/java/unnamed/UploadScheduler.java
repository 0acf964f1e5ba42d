/*
 * Pairs a store with a scheduler, both typed Object and set once in the constructor.
 */
package unnamed;

/**
 * store is an EventStore, scheduler a RetryScheduler.
 */
public final class UploadScheduler {
    public final Object store;
    public final Object scheduler;

    public UploadScheduler(Object store, Object scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }
}
