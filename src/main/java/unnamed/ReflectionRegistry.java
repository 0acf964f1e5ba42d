/*
 * Looks for the optional registry class once, when this class initializes, and keeps the result in
 * a final static field.
 */
package unnamed;

public final class ReflectionRegistry {
    /** The full extension registry class when it is on the class path, else null. */
    public static final Class registryClass;

    static {
        Class found;
        try {
            found = Class.forName("unnamed.FullExtensionRegistry");
        } catch (ClassNotFoundException e) {
            found = null;
        }
        registryClass = found;
    }
}
