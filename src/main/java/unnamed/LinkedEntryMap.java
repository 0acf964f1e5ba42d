/*
 * A small insertion-ordered map kept as a doubly linked list with start and end as its only roots.
 * put appends at end, and putIfAbsent and remove both find entries through getEntry's linear scan.
 * An empty map has both roots null, and a single entry is both start and end.
 */
package unnamed;

/**
 * Entries linked in the order they were put. getEntry walks the links from the first entry.
 */
public class LinkedEntryMap {
    public LinkedEntry start;
    public LinkedEntry end;

    public LinkedEntry getEntry(Object key) {
        LinkedEntry entry = this.start;
        // Compares with the stored key's equals, so the first matching entry in put order wins;
        // null comes back when the list runs out.
        while (entry != null && !entry.key.equals(key)) {
            entry = entry.next;
        }
        return entry;
    }

    /** Links a new entry at the end and answers it; the key must not be present. */
    public LinkedEntry put(Object key, Object value) {
        LinkedEntry entry = new LinkedEntry(key, value);
        if (this.end == null) {
            this.start = entry;
        } else {
            this.end.next = entry;
            entry.prev = this.end;
        }
        this.end = entry;
        return entry;
    }

    /** Answers the present value, or puts the value and answers null. */
    public Object putIfAbsent(Object key, Object value) {
        LinkedEntry entry = getEntry(key);
        if (entry != null) {
            return entry.value;
        }
        put(key, value);
        return null;
    }

    /** Unlinks the key's entry and answers its value, or null when the key is absent. */
    public Object remove(Object key) {
        LinkedEntry entry = getEntry(key);
        if (entry == null) {
            return null;
        }
        // Removing the first entry moves start forward; removing the only entry leaves start and
        // end both null.
        if (entry.prev == null) {
            this.start = entry.next;
        } else {
            entry.prev.next = entry.next;
        }
        if (entry.next == null) {
            this.end = entry.prev;
        } else {
            entry.next.prev = entry.prev;
        }
        return entry.value;
    }
}
