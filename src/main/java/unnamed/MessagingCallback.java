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
        // Kind 0 sends an incoming message as a map. Any other kind sends the refreshed token
        // string. Neither call registers a reply handler.
        switch (this.kind) {
            case 0:
                MessagingPlugin messagingPlugin = this.plugin;
                HashMap messageMap = MessageMaps.toMap((IncomingMessage) obj);
                messagingPlugin.channel.invokeMethod("Messaging#onMessage", messageMap, null);
                return;
            default:
                MessagingPlugin tokenPlugin = this.plugin;
                String token = (String) obj;
                tokenPlugin.channel.invokeMethod("Messaging#onTokenRefresh", token, null);
                return;
        }
    }
}
