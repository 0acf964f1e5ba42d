/*
 * Immutable; ResultHelpers.fail builds one around a Failure to resume with an error.
 */
package unnamed;

/**
 * What a frame is resumed with: a value, or a Failure.
 */
public final class Outcome {
    public final Object value;

    public Outcome(Object value) {
        this.value = value;
    }
}
