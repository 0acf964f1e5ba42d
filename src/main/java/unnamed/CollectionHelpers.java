/*
 * Empty abstract class with no members; it can't be instantiated.
 */
package unnamed;

public abstract class CollectionHelpers {
}
