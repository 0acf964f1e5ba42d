/*
 * A doubly linked node: key and value never change after construction, while next and prev are
 * rewired by the owning map.
 */
package unnamed;

/**
 * One entry of a LinkedEntryMap, linked to the entries put before and after it.
 */
public final class LinkedEntry {
    public final Object key;
    public final Object value;
    public LinkedEntry next;
    public LinkedEntry prev;

    public LinkedEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
