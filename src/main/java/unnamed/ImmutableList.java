/*
 * Read-only list built on AbstractList, whose add, set and remove throw unless overridden. Slice
 * is the one concrete form here. It views a window of a backing list, and both of and subList
 * return one, so a slice of a slice reads through two windows.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.List;

/**
 * A list that can't be changed: add, set and remove throw UnsupportedOperationException.
 */
public abstract class ImmutableList<E> extends AbstractList<E> {

    /** A view of this list in reverse order. */
    public ImmutableList<E> reverse() {
        return new ReversedList<>(this);
    }

    @Override
    public ImmutableList<E> subList(int fromIndex, int toIndex) {
        StreamUtils.checkPositionIndexes(fromIndex, toIndex, size());
        // The new slice wraps this list, not its source. For example, subList(2, 5) on a
        // 10-element list gives a 3-element slice whose get(0) reads this.get(2).
        return new Slice<>(this, fromIndex, toIndex - fromIndex);
    }

    @SafeVarargs
    public static <E> ImmutableList<E> of(E... elements) {
        // The array is cloned first, so later writes to the caller's array don't show through.
        return new Slice<>(Arrays.asList(elements.clone()), 0, elements.length);
    }

    /**
     * size elements of source from offset on.
     */
    public static final class Slice<E> extends ImmutableList<E> {
        public final List<E> source;
        public final int offset;
        public final int size;

        public Slice(List<E> source, int offset, int size) {
            this.source = source;
            this.offset = offset;
            this.size = size;
        }

        @Override
        public final E get(int index) {
            StreamUtils.checkElementIndex(index, this.size);
            // Indexes are relative to the window; the offset is added only after the check against
            // the slice's own size.
            return this.source.get(this.offset + index);
        }

        @Override
        public final int size() {
            return this.size;
        }
    }
}
