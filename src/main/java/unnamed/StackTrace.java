/*
 * Argument checks that return their input, so they can wrap an expression: an empty or null string
 * throws IllegalArgumentException, a null object NullPointerException.
 */
package unnamed;

public final class StackTrace {
    public static String checkNotEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    public static Object checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }
}
