/*
 * Holds its store in a final field set once.
 */
package unnamed;

/**
 * store is an EventStore.
 */
public final class StoreOwner {
    public final Object store;

    public StoreOwner(Object store) {
        this.store = store;
    }
}
