/*
 * pending is the only mutable field; holder and reporter are fixed at construction.
 */
package unnamed;

/**
 * Guarded by itself: pending and the holder's value are read and written under this lock.
 */
public final class RequestState {
    public boolean pending;
    public final Object holder;
    public final Object reporter;

    public RequestState(Object holder, Object reporter) {
        this.holder = holder;
        this.reporter = reporter;
    }
}
