/*
 * Gives every host its own Registry. Items are keyed by EventSource identity, since EventSource
 * overrides neither equals nor hashCode.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the items shown for map sources and the listener told about a selection, which may be null.
 */
public final class ItemHost {
    public SelectionListener selectionListener;
    public final Registry registry = new Registry();

    /**
     * Maps each EventSource to its ItemState.
     */
    public static final class Registry {
        public final Map items = new HashMap();
    }
}
