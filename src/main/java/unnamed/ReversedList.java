/*
 * Read-only reversed view over another ImmutableList that maps each index i to size-1-i on the
 * wrapped list, which it holds rather than copies.
 */
package unnamed;

public final class ReversedList<E> extends ImmutableList<E> {

    public final transient ImmutableList<E> original;

    public ReversedList(ImmutableList<E> immutableList) {
        this.original = immutableList;
    }

    @Override
    public final boolean contains(Object obj) {
        return this.original.contains(obj);
    }

    @Override
    public final ImmutableList<E> reverse() {
        // Reversing a reversed view returns the wrapped list itself, not a new wrapper.
        return this.original;
    }

    @Override
    public final ImmutableList<E> subList(int fromIndex, int toIndex) {
        ImmutableList<E> immutableList = this.original;
        StreamUtils.checkPositionIndexes(fromIndex, toIndex, immutableList.size());
        // For size 5, subList(1,3) takes original [2,4), that is, elements 2 and 3, and reverses
        // them to 3, 2, which matches view positions 1 and 2.
        return immutableList.subList(immutableList.size() - toIndex, immutableList.size() - fromIndex).reverse();
    }

    @Override
    public final E get(int index) {
        ImmutableList<E> immutableList = this.original;
        StreamUtils.checkElementIndex(index, immutableList.size());
        return immutableList.get((immutableList.size() - 1) - index);
    }

    @Override
    public final int indexOf(Object obj) {
        ImmutableList<E> immutableList = this.original;
        // The first match in the view is the last match in the original; for size 5, a last index
        // of 3 maps to 1.
        int lastIndexOf = immutableList.lastIndexOf(obj);
        if (lastIndexOf >= 0) {
            return (immutableList.size() - 1) - lastIndexOf;
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        ImmutableList<E> immutableList = this.original;
        int indexOf = immutableList.indexOf(obj);
        if (indexOf >= 0) {
            return (immutableList.size() - 1) - indexOf;
        }
        return -1;
    }

    @Override
    public final int size() {
        return this.original.size();
    }
}
