/*
 * Plain holder of the four settings that JsonEncoderContext takes as constructor arguments. The
 * maps are stored as passed, not copied, so later changes to them show through.
 */
package unnamed;

import java.util.Map;

/**
 * Encoders by class for JsonEncoderContext. Each encoder is a Transformer turning an object into
 * something JSON can hold (a map, a collection, a string, a number).
 */
public final class EncoderConfig {
    public final Map objectEncoders;
    public final Map valueEncoders;
    // Used for a class found in neither map; null means such an object fails to encode.
    public final Object fallbackEncoder;
    /**
     * When true, map entries with a null value are left out of the written object instead of being
     * written as null.
     */
    public final boolean ignoreNullValues;

    public EncoderConfig(Map objectEncoders, Map valueEncoders, Object fallbackEncoder, boolean ignoreNullValues) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }
}
