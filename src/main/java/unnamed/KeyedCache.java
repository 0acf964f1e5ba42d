package unnamed;

import java.util.HashMap;

public final class KeyedCache
        extends LinkedEntryMap {
    public final HashMap map = new HashMap();

    @Override
    public final LinkedEntry getEntry(Object key) {
        return (LinkedEntry) this.map.get(key);
    }

    @Override
    public final Object putIfAbsent(Object key, Object value) {
        // A new entry goes into the index too, so getEntry finds it without walking the links.
        LinkedEntry entry = getEntry(key);
        if (entry != null) {
            return entry.value;
        }
        this.map.put(key, put(key, value));
        return null;
    }

    @Override
    public final Object remove(Object key) {
        // Drops the key from the index too, so getEntry cannot return a removed entry.
        Object removed = super.remove(key);
        this.map.remove(key);
        return removed;
    }
}
