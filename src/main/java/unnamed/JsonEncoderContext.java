/*
 * Recursive JSON writer over android.util.JsonWriter. add dispatches on the value's type: built-in
 * shapes are written directly, recursing into their elements, while other classes are replaced by
 * a Transformer's JSON-friendly output, which is written instead. Call add for each value and
 * finish at the end; add returns this, so calls chain.
 */
package unnamed;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Array;
import java.util.Map;

/**
 * Writes values as JSON to writer. Nulls, strings, numbers, booleans, collections, arrays and maps
 * are written as themselves; any other object goes through the Transformer registered for its
 * class (object encoders first, then value encoders), else the fallback encoder.
 */
public final class JsonEncoderContext {
    public final Writer writer;
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final Object fallbackEncoder;
    public final boolean ignoreNullValues;
    public final JsonWriter json;

    public JsonEncoderContext(Writer writer, Map objectEncoders, Map valueEncoders, Object fallbackEncoder,
            boolean ignoreNullValues) {
        this.writer = writer;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
        this.json = new JsonWriter(writer);
        // A top-level value need not be an object or array.
        this.json.setLenient(true);
    }

    public JsonEncoderContext add(Object value) throws IOException, EncodingException {
        if (value == null) {
            json.nullValue();
        } else if (value instanceof String) {
            json.value((String) value);
        } else if (value instanceof Number) {
            // Because lenient mode is set, NaN and infinite numbers are written instead of
            // rejected.
            json.value((Number) value);
        } else if (value instanceof Boolean) {
            json.value(((Boolean) value).booleanValue());
        } else if (value instanceof Iterable) {
            json.beginArray();
            for (Object item : (Iterable) value) {
                add(item);
            }
            json.endArray();
        } else if (value.getClass().isArray()) {
            json.beginArray();
            int length = Array.getLength(value);
            for (int i = 0; i < length; i++) {
                add(Array.get(value, i));
            }
            json.endArray();
        } else if (value instanceof Map) {
            json.beginObject();
            for (Object entry : ((Map) value).entrySet()) {
                Map.Entry e = (Map.Entry) entry;
                // A skipped entry writes neither its name nor its value; {a=1, b=null} with
                // ignoreNullValues set gives {"a":1}.
                if (e.getValue() == null && ignoreNullValues) {
                    continue;
                }
                // Keys become strings through String.valueOf: a key 3 is written as "3" and a null
                // key as "null".
                json.name(String.valueOf(e.getKey()));
                add(e.getValue());
            }
            json.endObject();
        } else {
            // Lookup uses the exact class, so a subclass without its own entry falls through to
            // the fallback encoder.
            Object encoder = objectEncoders.get(value.getClass());
            if (encoder == null) {
                encoder = valueEncoders.get(value.getClass());
            }
            if (encoder == null) {
                encoder = fallbackEncoder;
            }
            if (encoder == null) {
                throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
            }
            // The transformer's output is fed back into add, so it may be any supported shape or
            // another class with its own encoder.
            add(((Transformer) encoder).apply(value));
        }
        return this;
    }

    public void finish() throws IOException {
        // Flushes buffered output to the writer; the writer itself is left open.
        json.flush();
    }
}
