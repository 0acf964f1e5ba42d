package unnamed;

/**
 * A tappable map item. It has no state of its own; it is matched by identity in the registry.
 */
public final class EventSource {
}
