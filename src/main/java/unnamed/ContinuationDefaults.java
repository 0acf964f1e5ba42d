/*
 * BaseContinuation compares a frame's answer with INSTANCE by identity, so only this one object
 * means suspended.
 */
package unnamed;

/**
 * The suspended marker: a frame answers INSTANCE when it waits to be resumed.
 */
public final class ContinuationDefaults {
    public static final ContinuationDefaults INSTANCE = new ContinuationDefaults();
}
