package unnamed;

import java.util.HashMap;

public final class KeyedCache
        extends LinkedEntryMap {
    public final HashMap map = new HashMap();

    @Override
    public final LinkedEntry getEntry(Object object) {
        return (LinkedEntry) this.map.get(object);
    }

    @Override
    public final Object putIfAbsent(Object object, Object value) {
        // A new entry goes into the index too, so getEntry finds it without walking the links.
        LinkedEntry entry = getEntry(object);
        if (entry != null) {
            return entry.value;
        }
        this.map.put(object, put(object, value));
        return null;
    }

    @Override
    public final Object remove(Object object) {
        // Drops the key from the index too, so getEntry cannot return a removed entry.
        Object object2 = super.remove(object);
        this.map.remove(object);
        return object2;
    }
}
