/*
 * An Operation, so EventStore.runSynchronized can run it inside one transaction.
 */
package unnamed;

/**
 * Deletes the events older than the retention period, given in days; returns how many went.
 */
public final class CleanupTask implements Operation {
    public final EventStore store;
    public final int retentionDays;

    public CleanupTask(SyncRunner store, int retentionDays) {
        // The cast means the SyncRunner passed in must be an EventStore.
        this.store = (EventStore) store;
        this.retentionDays = retentionDays;
    }

    @Override
    public Object run() {
        // 86400000 is the number of milliseconds in a day, and the L makes the product long; a
        // retention of 7 sets the cutoff 604800000 ms before now.
        long cutoff = store.clock.getTime() - retentionDays * 86400000L;
        return store.getDatabase().delete("events", "timestamp_ms < ?", new String[] {String.valueOf(cutoff)});
    }
}
