/*
 * Appends two strings to a builder the caller owns and returns the builder's whole text, including
 * anything it held before.
 */
package unnamed;

public final class StringHelpers {
    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
