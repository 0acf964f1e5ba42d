/*
 * Single-field wrapper. The callback is stored untyped and is never replaced after construction.
 */
package unnamed;

/**
 * Holds the MethodResult that answers a pending call.
 */
public final class CallbackHolder {
    public final Object callback;

    public CallbackHolder(Object callback) {
        this.callback = callback;
    }
}
