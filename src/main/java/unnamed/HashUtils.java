/*
 * Joins bytes into one string through a formatter. With HexFormatter and ":", the bytes 0x0a and
 * 0xff give "0a:ff".
 */
package unnamed;

public final class HashUtils {
    /** Each byte through the formatter, joined by separator; flags is unused. */
    public static String joinToString(byte[] bytes, String separator, Transformer formatter, int flags) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // The separator goes only between items, so a single byte gets none.
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(formatter.apply(bytes[i]));
        }
        return builder.toString();
    }
}
