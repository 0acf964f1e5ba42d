/*
 * Pairs an integer slot with a reflective Method, which the constructor makes accessible, for use
 * as a map or set key. Equality and hash use only the slot and the method's name, so keys with
 * equal slot and name match even when the Method objects differ.
 */
package unnamed;

import java.lang.reflect.Method;

public final class MethodKey {
    public final int slot;
    public final Method method;

    public MethodKey(final int slot, final Method method) {
        this.slot = slot;
        (this.method = method).setAccessible(true);
    }

    /**
     * Example: slot 2 with a method named run hashes to 2 * 31 + "run".hashCode(), the same for
     * every such key.
     */
    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (!(o instanceof MethodKey)) return false;
            final MethodKey other = (MethodKey)o;
            if (this.slot != other.slot) return false;
            if (!this.method.getName().equals(other.method.getName())) return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.slot * 31 + this.method.getName().hashCode();
    }
}
