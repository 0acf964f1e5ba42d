/*
 * One-method callback, so a lambda can serve as the listener.
 */
package unnamed;

/**
 * Told which item was selected; the item is null when none is registered for the tapped source.
 */
public interface SelectionListener {
    void onSelected(ItemState item);
}
