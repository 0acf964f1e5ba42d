/*
 * Static helper that returns a collection's element count through Collection.size.
 */
package unnamed;

import java.util.Collection;

public abstract class CollectionSizes extends CollectionHelpers {
    public static int size(final Collection<?> collection) {
        return collection.size();
    }
}
