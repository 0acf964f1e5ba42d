package unnamed;

/**
 * The item registered for an EventSource and handed to the selection listener.
 */
public final class ItemState {
}
