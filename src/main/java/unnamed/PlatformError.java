/*
 * Checked exception whose message goes to Exception, with code and details kept alongside as
 * immutable fields.
 */
package unnamed;

/**
 * An error with a code, a message and details, as the Dart side receives it.
 */
public final class PlatformError extends Exception {
    public final String code;
    public final Object details;

    public PlatformError(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
