/*
 * Value object pairing a backend name with its events. The list is stored as passed, not copied.
 */
package unnamed;

import java.util.List;

/**
 * The events of one upload. StoreQuery kind 1, registered in TransportBackend's encoder, writes it
 * as a JSON object.
 */
public final class BatchRequest {
    public final String backendName;
    public final List events;

    public BatchRequest(String backendName, List events) {
        this.backendName = backendName;
        this.events = events;
    }
}
