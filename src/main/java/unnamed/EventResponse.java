/*
 * One method only, so a lambda can implement it.
 */
package unnamed;

/**
 * Told whether the Dart side handled a key event.
 */
public interface EventResponse {
    void onHandled(boolean handled);
}
