/*
 * Below 3 it adds one; otherwise it adds a third, so n 6 gives 6 + 2 = 8.
 */
package unnamed;

public final class StringUtils {
    /** A HashMap capacity that holds n entries without resizing. */
    public static int mapCapacity(int n) {
        return n < 3 ? n + 1 : n + n / 3;
    }
}
