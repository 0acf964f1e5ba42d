/*
 * Bundles the log server's endpoint, key and timeout with one DataEncoder built in the
 * constructor, so every request body goes through the same encoder.
 */
package unnamed;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * The log server: its endpoint, API key and read timeout, and the encoder request bodies are
 * written with (BatchRequest registered, no fallback).
 */
public final class TransportBackend {
    public final URL endpoint;
    public final String apiKey;
    public final int readTimeout;
    public final DataEncoder encoder;

    public TransportBackend(URL endpoint, String apiKey, int readTimeout) {
        this.endpoint = endpoint;
        this.apiKey = apiKey;
        this.readTimeout = readTimeout;
        Map objectEncoders = new HashMap();
        // StoreQuery(1) is the only object encoder, and it is keyed by BatchRequest.class; the
        // value-encoder map passed next stays empty.
        objectEncoders.put(BatchRequest.class, new StoreQuery(1));
        this.encoder = new DataEncoder(new EncoderConfig(objectEncoders, new HashMap(), null, true));
    }
}
