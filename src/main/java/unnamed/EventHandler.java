/*
 * Single-method interface, so a lambda can implement it.
 */
package unnamed;

/**
 * Receives a tap on a map item; the answer tells the map whether the event was consumed.
 */
public interface EventHandler {
    boolean handleEvent(EventSource source);
}
