/*
 * Forwards results to the plugin's channel. Kind 0 converts an IncomingMessage into a map and
 * invokes Messaging#onMessage; any other kind sends the String token to Messaging#onTokenRefresh.
 * The null handler means no reply is awaited.
 */
package unnamed;

import java.util.HashMap;

public final class MessagingCallback implements ResultConsumer {
    public final int kind;
    public final MessagingPlugin plugin;

    public MessagingCallback(MessagingPlugin messagingPlugin, int kind) {
        this.kind = kind;
        this.plugin = messagingPlugin;
    }

    @Override
    public final void onResult(Object obj) {
        switch (this.kind) {
            case 0:
                HashMap messageMap = MessageMaps.toMap((IncomingMessage) obj);
                this.plugin.channel.invokeMethod("Messaging#onMessage", messageMap, null);
                return;
            default:
                String token = (String) obj;
                this.plugin.channel.invokeMethod("Messaging#onTokenRefresh", token, null);
                return;
        }
    }
}
