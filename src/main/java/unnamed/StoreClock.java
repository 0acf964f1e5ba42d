/*
 * Each call reads System.currentTimeMillis anew, with no caching.
 */
package unnamed;

/**
 * Wall-clock time for EventStore, in milliseconds.
 */
public final class StoreClock {
    public long getTime() {
        return System.currentTimeMillis();
    }
}
