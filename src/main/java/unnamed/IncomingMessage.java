/*
 * Immutable holder of a push message's id, sender, data map and send time. The map is stored as
 * passed, not copied.
 */
package unnamed;

import java.util.Map;

/**
 * A received push message.
 */
public final class IncomingMessage {
    public final String messageId;
    public final String from;
    public final Map data;
    public final long sentTime;

    public IncomingMessage(String messageId, String from, Map data, long sentTime) {
        this.messageId = messageId;
        this.from = from;
        this.data = data;
        this.sentTime = sentTime;
    }
}
