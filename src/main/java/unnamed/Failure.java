/*
 * Wraps a throwable so it travels through resumeWith as an ordinary value.
 */
package unnamed;

/**
 * An outcome's value when the awaited work failed.
 */
public final class Failure {
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }
}
