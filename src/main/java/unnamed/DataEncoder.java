/*
 * Holds its config untyped; it is fixed once constructed.
 */
package unnamed;

/**
 * Holds the EncoderConfig a request body is written with.
 */
public final class DataEncoder {
    public final Object config;

    public DataEncoder(Object config) {
        this.config = config;
    }
}
