/*
 * Turns an IncomingMessage into a plain HashMap with four fixed keys, copying each value as it is.
 */
package unnamed;

import java.util.HashMap;

public final class MessageMaps {
    /**
     * The message as the map the Dart side reads.
     */
    public static HashMap toMap(IncomingMessage message) {
        HashMap map = new HashMap();
        map.put("messageId", message.messageId);
        map.put("from", message.from);
        map.put("data", message.data);
        map.put("sentTime", message.sentTime);
        return map;
    }
}
