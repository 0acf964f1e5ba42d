/*
 * Immutable; the value is fixed once by the constructor.
 */
package unnamed;

/**
 * An int value.
 */
public final class SimpleValue {
    public final int value;

    public SimpleValue(int value) {
        this.value = value;
    }
}
