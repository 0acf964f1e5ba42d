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
    public final Object remove(Object object) {
        // Drops the key from the index too, so getEntry cannot return a removed entry.
        Object object2 = super.remove(object);
        this.map.remove(object);
        return object2;
    }
}
